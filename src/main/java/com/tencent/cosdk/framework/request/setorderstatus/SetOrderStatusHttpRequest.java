/*
 * Reports an order's status through the shared HttpRequest flow. The body is the device keys plus
 * six order fields, whose values getReqValue reads from SetOrderStatusParams, and getClientSecret
 * supplies p_appkey. Success and failure both end in a plain Response, which onResponse logs and
 * forwards when a handler is set.
 */
package com.tencent.cosdk.framework.request.setorderstatus;

import com.tencent.cosdk.framework.request.HttpRequest;
import com.tencent.cosdk.framework.request.Response;
import com.tencent.cosdk.libware.tools.Logger;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Sends an order's status to the set_order_status action; a null handler only logs the answer.
 */
public class SetOrderStatusHttpRequest extends HttpRequest {

	private static final String ACTION_URL = "/v1/pay/set_order_status";

	private SetOrderStatusParams mParams = null;

	private SetOrderStatusResponseHandler mHandler = null;

	public SetOrderStatusHttpRequest(SetOrderStatusParams params, SetOrderStatusResponseHandler handler){
		mParams = params;
		mHandler = handler;
	}

	@Override
	protected String getUrl() {
		return getDomain() + SetOrderStatusHttpRequest.ACTION_URL;
	}

	@Override
	protected byte[] getBody() {
		ArrayList<String> ids = getDeviceReqKeys();
		ids.add("g_cid");
		ids.add("p_accesstoken");
		ids.add("p_appid");
		ids.add("p_openid");
		ids.add("p_orderid");
		ids.add("p_orderstatus");
		return getBaseBody(ids);
	}

	@Override
	protected void onRequestSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Response rsp = new Response();
		parseResponse(rsp, statusCode, responseBody);
		onResponse(rsp);
	}

	@Override
	protected void onRequestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Response rsp = new Response();
		// A network failure is mapped into the same Response type, so callers read one shape for
		// both outcomes.
		setNetError(rsp, statusCode, headers, responseBody, error);
		onResponse(rsp);
	}

	private void onResponse(Response rsp) {
		Logger.d("DBG set order status " + rsp.toString());
		if (mHandler != null) {
			mHandler.onResponse(rsp);
		}
	}

	@Override
	protected String getReqValue(String key) {
		String value = "";
		if(mParams == null) return value;
		if("g_cid".equals(key)){
			value = mParams.g_cid;
		}else if("p_accesstoken".equals(key)){
			value = mParams.p_accesstoken;
		}else if("p_appid".equals(key)){
			value = mParams.p_appid;
		}else if("p_openid".equals(key)){
			value = mParams.p_openid;
		}else if("p_orderid".equals(key)){
			value = mParams.p_orderid;
		}else if("p_orderstatus".equals(key)){
			// This is the only non-string field: String.valueOf turns status 8 into "8" and the
			// default 0 into "0", so this value is never empty.
			value = String.valueOf(mParams.p_orderstatus);
		}
		return value;
	}

	@Override
	protected String getClientSecret() {
		String p_appsecret = "";
		// Null params or a null p_appkey log an error and give ""; an empty p_appkey passes
		// through without a log.
		if(mParams != null && mParams.p_appkey != null){
			p_appsecret = mParams.p_appkey;
		}else{
			Logger.e("No good, there is no p_appsecret!");
		}
		return p_appsecret;
	}
}
