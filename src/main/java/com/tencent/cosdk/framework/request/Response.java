/*
 * Holds a server reply's ret, error_code and msg, filled by HttpRequest.parseResponse or
 * setNetError.
 */
package com.tencent.cosdk.framework.request;

/**
 * 服务器应答基类
 */
public class Response {
	public Response() {
	}

	public Response(int ret, int error_code, String msg) {
		this.ret = ret;
		this.error_code = error_code;
		this.msg = msg;
	}

	/**
	 * 返回结果
	 * 
	 */
	public int ret;

	/**
	 * 错误码
	 * 
	 */
	public int error_code;

	/**
	 * 错误信息
	 * 
	 */
	public String msg;

	@Override
	public String toString() {
		// Example: ret 1, error_code 0, msg "ok" give "ret=1&error_code=0&msg=ok"; a null msg
		// prints as "null".
		String str = "ret=" +  this.ret;
		str += "&error_code=" +  this.error_code;
		str += "&msg=" + this.msg;
		return str;
	}
}
