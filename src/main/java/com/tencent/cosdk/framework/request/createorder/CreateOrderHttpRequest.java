/*
 * Sends the create-order call to the pay endpoint and turns every outcome into a
 * CreateOrderResponse for the handler given at construction. getBody lists the keys, and the base
 * HttpRequest's getBaseBody reads the value for each one through getReqValue. getClientSecret
 * supplies the params' p_appkey to the base class. onRequestSuccess and onRequestFailure both set
 * ret, error_code and msg, so the handler can branch on ret alone. If the handler is null, the
 * result is only logged.
 */
package com.tencent.cosdk.framework.request.createorder;

import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.request.HttpRequest;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.libware.tools.SafeJSONObject;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderHttpRequest extends HttpRequest {
	
	/**
	 * Path only; getUrl appends it to whatever getDomain returns.
	 */
	private static final String ACTION_URL = "/v1/pay/create_order";
	
	/**
	 * Both getReqValue and getClientSecret read this. When it is null, every key value and the
	 * secret come back as empty strings.
	 */
	private CreateOrderParams mPayOrderParams = null;

	private CreateOrderResponseHandler mHandler = null;
	
	public CreateOrderHttpRequest(CreateOrderParams payOrderParams, CreateOrderResponseHandler handler){
		mPayOrderParams = payOrderParams;
		mHandler = handler;
	}

	@Override
	protected String getUrl() {
		return getDomain() + CreateOrderHttpRequest.ACTION_URL;
	}
	
	@Override
	protected byte[] getBody() {
		// Starts from the device keys and appends the order keys. getBaseBody looks each key up
		// through getReqValue, so a key added here with no matching branch there is sent as an
		// empty string.
		ArrayList<String> ids = getDeviceReqKeys();
		ids.add("c_appid");
		ids.add("c_extinfo");
		ids.add("g_cid");
		ids.add("p_accesstoken");
		ids.add("p_appid");
		ids.add("p_openid");
		ids.add("server_id");
		ids.add("server_name");
		ids.add("pay_order");
		ids.add("pay_time");
		ids.add("pay_fee");
		ids.add("pay_model");
		ids.add("pay_ratio");
		ids.add("user_vip");
		ids.add("user_lv");
		ids.add("user_party");
		ids.add("user_race");
		ids.add("user_rolename");
		ids.add("user_roleid");
		ids.add("product_code");
		ids.add("product_name");
		ids.add("product_count");
		ids.add("gift_product_count");
		ids.add("product_price");
		return getBaseBody(ids);
	}

	@Override
	protected void onRequestSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		CreateOrderResponse createOrderRsp = new CreateOrderResponse();
		// A null or zero-length body counts as a failure even on a success status, and gets
		// NET_RESP_PARAMS_NULL_ERROR.
		if(responseBody != null && responseBody.length != 0) {
			// Decoded with the platform default charset.
			String netContent = new String(responseBody);
			
            try {
                // Only JSON that cannot be parsed at all throws here. Missing fields are caught
                // inside parseJson, which writes its own parse-error message without the status
                // code.
                JSONObject js = new SafeJSONObject(netContent);
                createOrderRsp.parseJson(js); 
            } catch (JSONException e) {
            	Logger.d("create order JSONException json: " + netContent);
            	createOrderRsp.ret = eFlag.FAIL.val();
            	createOrderRsp.error_code = ErrorCode.NET_RESP_PARAMS_PARSE_ERROR;
            	createOrderRsp.msg = "create order  JsonException:" + e.getMessage() + " statusCode:" + statusCode;
            }
            
		}else {
        	createOrderRsp.ret = eFlag.FAIL.val();
        	createOrderRsp.error_code = ErrorCode.NET_RESP_PARAMS_NULL_ERROR;
        	createOrderRsp.msg = "msg body is null, statusCode:" + statusCode;
        }
		Logger.d("DBG " + createOrderRsp.toString());

        // Guarded because the constructor accepts a null handler.
        if (mHandler != null) {
        	mHandler.onResponse(createOrderRsp);
        }
	}

	@Override
	protected void onRequestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		CreateOrderResponse createOrderRsp = new CreateOrderResponse();
		createOrderRsp.ret =   eFlag.FAIL.val();
		// The base-class helpers derive the code and message from the status code and the
		// throwable.
		createOrderRsp.error_code =  processNetErrorCode(statusCode, error);
		createOrderRsp.msg = processNetErrorMsg(statusCode, headers, responseBody, error);
		Logger.d("DBG " + createOrderRsp.toString());

        if (mHandler != null) {
        	mHandler.onResponse(createOrderRsp);
        }
	}

	@Override
	protected String getReqValue(String key) {
		// Example: the key pay_fee returns mPayOrderParams.pay_fee. A key with no branch, or any
		// key when the params are null, returns the empty string. A field set to null is returned
		// as null.
		String value = "";
		if(mPayOrderParams == null) return value;
		if("c_appid".equals(key)){
			value = mPayOrderParams.c_appid;
		}else if("c_extinfo".equals(key)){
			value = mPayOrderParams.c_extinfo;
		}else if("g_cid".equals(key)){
			value = mPayOrderParams.g_cid;
		}else if("p_accesstoken".equals(key)){
			value = mPayOrderParams.p_accesstoken;
		}else if("p_appid".equals(key)){
			value = mPayOrderParams.p_appid;
		}else if("p_openid".equals(key)){
			value = mPayOrderParams.p_openid;
		}else if("server_id".equals(key)){
			value = mPayOrderParams.server_id;
		}else if("server_name".equals(key)){
			value = mPayOrderParams.server_name;
		}else if("pay_order".equals(key)){
			value = mPayOrderParams.pay_order;
		}else if("pay_time".equals(key)){
			value = mPayOrderParams.pay_time;
		}else if("pay_fee".equals(key)){
			value = mPayOrderParams.pay_fee;
		}else if("pay_model".equals(key)){
			value = mPayOrderParams.pay_model;
		}else if("pay_ratio".equals(key)){
			value = mPayOrderParams.pay_ratio;
		}else if("user_vip".equals(key)){
			value = mPayOrderParams.user_vip;
		}else if("user_lv".equals(key)){
			value = mPayOrderParams.user_lv;
		}else if("user_party".equals(key)){
			value = mPayOrderParams.user_party;
		}else if("user_race".equals(key)){
			value = mPayOrderParams.user_race;
		}else if("user_rolename".equals(key)){
			value = mPayOrderParams.user_rolename;
		}else if("user_roleid".equals(key)){
			value = mPayOrderParams.user_roleid;
		}else if("product_code".equals(key)){
			value = mPayOrderParams.product_code;
		}else if("product_name".equals(key)){
			value = mPayOrderParams.product_name;
		}else if("product_count".equals(key)){
			value = mPayOrderParams.product_count;
		}else if("gift_product_count".equals(key)){
			value = mPayOrderParams.gift_product_count;
		}else if("product_price".equals(key)){
			value = mPayOrderParams.product_price;
		}else if("server_secret".equals(key)){
			value = mPayOrderParams.server_secret;
		}
		return value;
	}

	@Override
	protected String getClientSecret() {
		String p_appsecret = "";
		// Null params or a null p_appkey give the empty string and log an error instead of
		// throwing. An empty p_appkey passes this check and is returned as it is.
		if(mPayOrderParams != null && mPayOrderParams.p_appkey != null){
			p_appsecret = mPayOrderParams.p_appkey;
		}else{
			Logger.e("No good, there is no p_appsecret!");
		}
		return p_appsecret;
	}
}
