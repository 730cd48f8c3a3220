/*
 * Common base of the result objects handed to COSDKListener: a status flag, an error code, a
 * message and the requestTag the caller passed with the request.
 */
package com.tencent.cosdk.api;

import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eFlag;

public abstract class CallbackRet {

    public eFlag ret; // 返回结果标志
    public int error_code; // 错误码
    public String msg; // 错误信息
    public Object requestTag; // 外层给此次请求的标识

    /**
     * A result whose fields are never set reports failure with ErrorCode.DEFAULT_ERROR.
     */
    public CallbackRet() {
        this.ret = eFlag.FAIL;
        this.error_code = ErrorCode.DEFAULT_ERROR; // 未设置返回值时的默认错误码
        this.msg = "";
        this.requestTag = null;
    }

    public CallbackRet(final eFlag tempFlag, final int tempErrCode,
            final String tempMsg, final Object tempRequest) {
        this.ret = tempFlag;
        this.error_code = tempErrCode;
        this.msg = tempMsg;
        this.requestTag = tempRequest;
    }

    /**
     * Renders all four fields as semicolon-separated key:value pairs.
     */
    public String toString() {
        return "ret:" + ret + ";error_code:" + error_code + ";msg:" + msg
                + ";requestTag:" + requestTag;
    }

}
