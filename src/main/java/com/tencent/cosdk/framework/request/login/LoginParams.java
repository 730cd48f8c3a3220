/*
 * Input for LoginHttpRequest: every field except p_appkey maps to a body key, and p_appkey is
 * returned as the client secret. Fields default to ""; the full constructor stores its appkey
 * argument into p_appkey.
 */
package com.tencent.cosdk.framework.request.login;

public class LoginParams {
	public String g_cid = "";// 渠道号
	public String c_appid = "";// 游戏本身的appid
	public String c_uid = "";// 游戏账号ID
	public String p_appid = "";// 第三方平台的appid
	public String p_appkey = "";
	public String p_openid = "";// 第三方平台的UID
	public String p_accesstoken = "";// 第三方平台的登录Access Token
	public String c_extinfo = "";// 游戏额外参数，透传给服务端
	public LoginParams() {}
	
	public LoginParams(String g_cid, String c_appid, String c_uid,
			String p_appid, String appkey, String p_openid, String p_accesstoken,
			String c_extinfo) {
		this.g_cid = g_cid;
		this.c_appid = c_appid;
		this.c_uid = c_uid;
		this.p_appid = p_appid;
		this.p_appkey = appkey;
		this.p_openid = p_openid;
		this.p_accesstoken = p_accesstoken;
		this.c_extinfo = c_extinfo;
	}
}
