/*
 * Login result: the base status fields, the account details from the reply's info object, and
 * extInfo. LoginHttpRequest sets extInfo from the request, not from the reply.
 */
package com.tencent.cosdk.framework.request.login;

import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.request.Response;
import com.tencent.cosdk.libware.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse extends Response{
	public LoginInfo loginInfo;
    public String extInfo = "";
    public LoginResponse(){}
    
    public LoginResponse(int ret, int error_code, String msg, LoginInfo loginInfo, String extInfo) {
		super(ret, error_code, msg);
		this.loginInfo = loginInfo;
        this.extInfo = extInfo;
	}

	/**
	 * Every key read here is required. A missing one, including any of the five inside info, sets
	 * loginInfo to null and turns the response into a parse failure. So a non-null loginInfo means
	 * all five were present. This method never touches extInfo.
	 */
	public void parseJson(JSONObject json){
        try {
        	this.ret = json.getInt("ret");
        	this.msg = json.getString("msg");
        	this.error_code = json.getInt("error_code");
        	JSONObject jsonInfo = json.getJSONObject("info");
        	this.loginInfo = new LoginInfo();
        	this.loginInfo.p_accesstoken = jsonInfo.getString("p_accesstoken");
        	this.loginInfo.p_appid = jsonInfo.getString("p_appid");
        	this.loginInfo.p_nickname = jsonInfo.getString("p_nickname");
        	this.loginInfo.p_openid = jsonInfo.getString("p_openid");
        	this.loginInfo.p_avatar = jsonInfo.getString("p_avatar");
        } catch (JSONException e) {
        	Logger.d("LoginResponse JSONException : " + e.getMessage());
        	this.loginInfo = null;
        	this.ret = eFlag.FAIL.val();
        	this.error_code = ErrorCode.NET_RESP_PARAMS_PARSE_ERROR;
        	this.msg = "LoginResponse JsonException:" + e.getMessage();
        }
    }
    
    @Override
    public String toString() {
    	String info;
    	// loginInfo is null after a failed parse or on the request-failure path, and is printed as
    	// "null".
    	if(this.loginInfo == null){
    		info = "null";
    	}else{
    		info = this.loginInfo.toString();
    	}
        return "{baseInfo:" + super.toString() + ";loginInfo:" + info + ";extInfo:" + this.extInfo + "}";
    }
}
