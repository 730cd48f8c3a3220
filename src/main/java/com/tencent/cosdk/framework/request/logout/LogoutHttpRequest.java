/*
 * Builds the logout call for the shared HttpRequest flow. getUrl and getBody describe the request,
 * and getReqValue and getClientSecret supply values from LogoutParams. Both outcomes of the
 * request become a LogoutResponse, which is logged and then passed to the handler.
 */
package com.tencent.cosdk.framework.request.logout;

import com.tencent.cosdk.framework.request.HttpRequest;
import com.tencent.cosdk.libware.tools.Logger;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Sends a logout request to the logout action and always answers the handler with a
 * LogoutResponse.
 */
public class LogoutHttpRequest extends HttpRequest {

	private static final String ACTION_URL = "/v1/user/logout";

	private LogoutParams mLogoutParams = null;

	private LogoutResponseHandler mHandler = null;

	public LogoutHttpRequest(LogoutParams params, LogoutResponseHandler handler){
		mLogoutParams = params;
		mHandler = handler;
	}

	@Override
	protected String getUrl() {
		return getDomain() + LogoutHttpRequest.ACTION_URL;
	}

	@Override
	protected byte[] getBody() {
		// Starts from the device keys and appends the four logout fields; getReqValue answers for
		// exactly these four.
		ArrayList<String> ids = getDeviceReqKeys();
		ids.add("g_cid");
		ids.add("p_accesstoken");
		ids.add("p_appid");
		ids.add("p_openid");
		return getBaseBody(ids);
	}

	@Override
	protected void onRequestSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LogoutResponse logoutRsp = new LogoutResponse();
		parseResponse(logoutRsp, statusCode, responseBody);
		onResponse(logoutRsp);
	}

	@Override
	protected void onRequestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LogoutResponse logoutRsp = new LogoutResponse();
		// A failed call still yields a response, filled by setNetError from the status, body and
		// error, so the handler is reached on failure too.
		setNetError(logoutRsp, statusCode, headers, responseBody, error);
		onResponse(logoutRsp);
	}

	private void onResponse(LogoutResponse logoutRsp) {
		Logger.d("DBG " + logoutRsp.toString());
		if (mHandler != null) {
			mHandler.onResponse(logoutRsp);
		}
	}

	@Override
	protected String getReqValue(String key) {
		String value = "";
		// With no params, every key gives "". A key outside the four also gives "", and a null
		// field is returned as null.
		if(mLogoutParams == null) return value;
		if("g_cid".equals(key)){
			value = mLogoutParams.g_cid;
		}else if("p_accesstoken".equals(key)){
			value = mLogoutParams.p_accesstoken;
		}else if("p_appid".equals(key)){
			value = mLogoutParams.p_appid;
		}else if("p_openid".equals(key)){
			value = mLogoutParams.p_openid;
		}
		return value;
	}

	@Override
	protected String getClientSecret() {
		String p_appsecret = "";
		// An empty p_appkey is returned as is, without the error log; only missing params or a
		// null key are logged.
		if(mLogoutParams != null && mLogoutParams.p_appkey != null){
			p_appsecret = mLogoutParams.p_appkey;
		}else{
			Logger.e("No good, there is no p_appsecret!");
		}
		return p_appsecret;
	}
}
