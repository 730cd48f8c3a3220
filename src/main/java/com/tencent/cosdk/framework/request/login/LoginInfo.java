/*
 * Plain holder for the platform account returned at login; toString joins the fields as key=value
 * pairs separated by &. LoginResponse.parseJson fills five of them and leaves g_cid at "".
 */
package com.tencent.cosdk.framework.request.login;

public class LoginInfo {
	public String p_appid = "";
	public String p_openid = "";
	public String p_accesstoken = "";
	public String p_nickname = "";
	public String p_avatar = "";
	public String g_cid = "";

	@Override
	public String toString() {
		String s = "p_appid=" + this.p_appid;
		s += "&p_openid=" + this.p_openid;
		s += "&p_accesstoken=" + this.p_accesstoken;
		s += "&p_nickname=" + this.p_nickname;
		s += "&p_avatar=" + this.p_avatar;
		s += "&g_cid=" + this.g_cid;
		
		return s;
	}
}
