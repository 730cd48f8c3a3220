package com.tencent.cosdk.framework.request.logout;

/**
 * Values for a logout request; p_appkey is the client secret, not a body field.
 */
public class LogoutParams {
	/**
	 * Fields default to "", so an unset field is sent empty.
	 */
	public String g_cid = "";// 渠道号
	public String p_appid = "";// 平台的appid
	public String p_appkey = "";
	public String p_openid = "";// 平台的用户openid
	public String p_accesstoken = "";// 平台的用户access token
}
