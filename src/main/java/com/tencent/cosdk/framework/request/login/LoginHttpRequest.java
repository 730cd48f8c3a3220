/*
 * Sends the login call and hands a LoginResponse to the registered handler, using the same
 * key-list, value-lookup and callback pattern as order creation. It adds two background fields to
 * the device keys, and getReqValue answers both with "0". After a reply parses, the request's
 * c_extinfo is copied into the response, so the caller gets it back unchanged.
 */
package com.tencent.cosdk.framework.request.login;

import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.request.HttpRequest;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.libware.tools.SafeJSONObject;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginHttpRequest extends HttpRequest {
	
	private static final String ACTION_URL = "/v1/user/login";
	
	private LoginParams mLoginParams = null;

	private LoginResponseHandler mHandler = null;
	
	public LoginHttpRequest(LoginParams params, LoginResponseHandler handler){
		mLoginParams = params;
		mHandler = handler;
	}

	@Override
	protected String getUrl() {
		return getDomain() + LoginHttpRequest.ACTION_URL;
	}
	
	@Override
	protected ArrayList<String> getDeviceReqKeys(){
		ArrayList<String> ids = super.getDeviceReqKeys();
		ids.add("is_from_background");
		ids.add("paused_time");
        return ids;
	}
	
	@Override
	protected byte[] getBody() {
		ArrayList<String> ids = getDeviceReqKeys();
		ids.add("c_appid");
		ids.add("c_extinfo");
		ids.add("c_uid");
		ids.add("g_cid");
		ids.add("p_accesstoken");
		ids.add("p_appid");
		ids.add("p_openid");
		return getBaseBody(ids);
	}

	@Override
	protected void onRequestSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LoginResponse loginRsp = new LoginResponse();
		
		// A null or empty body fails with NET_RESP_PARAMS_NULL_ERROR, whatever the status code.
		if(responseBody != null && responseBody.length != 0) {
			String netContent = new String(responseBody);
            try {
                JSONObject js = new SafeJSONObject(netContent);
               
                // parseJson catches its own errors, so extInfo is still attached when fields are
                // missing. It stays empty only when the JSON is malformed and the catch below
                // runs.
                loginRsp.parseJson(js);
                // A request built with null params leaves extInfo empty.
                String extInfo = mLoginParams == null ? "" : mLoginParams.c_extinfo;
                loginRsp.extInfo = extInfo;
                Logger.d("DBG extInfo:" + extInfo);
            } catch (JSONException e) {
            	// the body may carry the access token, so it is not logged
            	Logger.d("login JSONException, statusCode:" + statusCode);
            	loginRsp.ret = eFlag.FAIL.val();
            	loginRsp.error_code = ErrorCode.NET_RESP_PARAMS_PARSE_ERROR;
            	loginRsp.msg = "login JsonException:" + e.getMessage() + " statusCode:" + statusCode;
            }
            
		}else {
        	loginRsp.ret = eFlag.FAIL.val();
        	loginRsp.error_code = ErrorCode.NET_RESP_PARAMS_NULL_ERROR;
        	loginRsp.msg = "msg body is null, statusCode:" + statusCode;
        }
		// Logs only the base fields, not toString, so the parsed loginInfo and its access token
		// stay out of the log.
		Logger.d("DBG ret=" + loginRsp.ret + " error_code=" + loginRsp.error_code + " msg=" + loginRsp.msg);

        if (mHandler != null) {
        	mHandler.onResponse(loginRsp);
        }
	}

	@Override
	protected void onRequestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LoginResponse loginRsp = new LoginResponse();
		loginRsp.ret =   eFlag.FAIL.val();
		loginRsp.error_code =  processNetErrorCode(statusCode, error);
		loginRsp.msg = processNetErrorMsg(statusCode, headers, responseBody, error);
		// On this path loginInfo is still null, so toString prints it as "null".
		Logger.d("DBG " + loginRsp.toString());

        if (mHandler != null) {
        	mHandler.onResponse(loginRsp);
        }
	}

	@Override
	protected String getReqValue(String key) {
		String value = "";
		// The null check runs first, so with null params even is_from_background and paused_time
		// return "" rather than "0".
		if(mLoginParams == null) return value;
		if("c_appid".equals(key)){
			value = mLoginParams.c_appid;
		}else if("c_extinfo".equals(key)){
			value = mLoginParams.c_extinfo;
		}else if("c_uid".equals(key)){
			value = mLoginParams.c_uid;
		}else if("g_cid".equals(key)){
			value = mLoginParams.g_cid;
		}else if("p_accesstoken".equals(key)){
			value = mLoginParams.p_accesstoken;
		}else if("p_appid".equals(key)){
			value = mLoginParams.p_appid;
		}else if("p_openid".equals(key)){
			value = mLoginParams.p_openid;
		}else if("is_from_background".equals(key)){
			value = "0";
		}else if("paused_time".equals(key)){
			value = "0";
		}
		return value;
	}

	@Override
	protected String getClientSecret() {
		String p_appsecret = "";
		// Null params or a null p_appkey give the empty string and log an error. An empty p_appkey
		// is returned as it is.
		if(mLoginParams != null && mLoginParams.p_appkey != null){
			p_appsecret = mLoginParams.p_appkey;
		}else{
			Logger.e("No good, there is no p_appsecret!");
		}
		return p_appsecret;
	}
}
