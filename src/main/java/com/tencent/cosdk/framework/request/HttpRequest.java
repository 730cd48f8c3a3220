/*
 * Base class for one asynchronous form POST. A subclass supplies the URL, the body bytes, a client
 * secret and the values for its own keys, and gets the outcome back through onRequestSuccess or
 * onRequestFailure. getBaseBody builds such a body from a key list: it fills device keys from
 * DeviceInfo and the rest from getReqValue, sorts them, and appends an MD5 sig computed over the
 * raw values plus the client secret. execute posts those bytes, TEA-encoded when isEncode is set,
 * and mResponseHandler decodes the reply the same way before dispatching. parseResponse and
 * setNetError turn either outcome into a Response.
 */
package com.tencent.cosdk.framework.request;

import android.app.Activity;
import android.content.Context;

import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.config.ConfigManager;
import com.tencent.cosdk.framework.config.DeviceInfo;
import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.libware.encrypt.TEACoding;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.cosdk.libware.tools.HexUtil;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.libware.tools.SafeJSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpRequest {

	/**
	 * http request common parameters
	 */
	public static final String HTTP_REQ_ENTITY_JOIN = "&";
	/**
	 * Key/value separator; together with HTTP_REQ_ENTITY_JOIN it gives "k1=v1&k2=v2&".
	 */
	public static final String HTTP_REQ_ENTITY_MERGE = "=";

	// application context
	protected final Context mAppContext;
	/**
	 * Built with a fixed key in each constructor and used only when isEncode is true, for both the
	 * outgoing body and the incoming reply.
	 */
	private TEACoding teaCode;

	/**
	 * Static, so one switch covers every request instance; while false, bodies go out and come
	 * back unchanged.
	 */
	private static boolean isEncode = false;

	public HttpRequest() {
		// COSDKSystem must already hold an Activity before any request is built; a null Activity
		// makes getApplicationContext throw NullPointerException.
		teaCode = new TEACoding("TEA_KEY_16_BYTES".getBytes());
		Activity activity = COSDKSystem.getInstance().getActivity();
		mAppContext = activity.getApplicationContext();
	}

	/**
	 * 
	 * @Title: getContentType
	 * @Description:get Http Request Content Type Header
	 * @return String
	 */
	protected String getContentType() {
		return HttpRequestCommon.HTTP_REQ_CONTENT_TYPE;
	}

	/**
	 * 
	 * @Title: execute
	 * @Description:BaseRequest do the real http request then call either
	 *                            onRequestSuccess or onRequestFailure when http
	 *                            request finished
	 * @param context
	 * @param client
	 */
	public final void execute(Context context, AsyncHttpClient client) {

		// get base request entity body
		ByteArrayEntity req_entity = null;
		// getBody runs once per execute; a null result is allowed and the post is sent with a null
		// entity.
		byte[] body = getBody();
		if (body != null) {
			if(isEncode){
				byte[] tea2Body = teaCode.encode(body);
				req_entity = new ByteArrayEntity(tea2Body);
			}else {
				req_entity = new ByteArrayEntity(body);
			}
		} else {
			Logger.d("execute body is null");
		}

		String reqUrl = getUrl();
		Logger.d("KLM req url:" + reqUrl);

		// Content-Type is set through this header array, because the content-type argument to post
		// below is null.
		Header[] headers = new Header[3];
		headers[0] = new BasicHeader("Content-Type", "application/x-www-form-urlencoded");
		headers[1] = new BasicHeader("Content-Encrypt", "COSDKtea");
		headers[2] = new BasicHeader("Accept-Encrypt", "COSDKtea");

		// Returns at once; the result arrives later through mResponseHandler.
		client.post(context, reqUrl, headers, req_entity, null, mResponseHandler);

	}

	/**
	 * 
	 * @Title: process http request network error code
	 * @Description:default process http request network error code
	 * @param statusCode
	 * @param throwable
	 * @return int return back to extended process method
	 */
	public int processNetErrorCode(int statusCode, Throwable throwable) {
		// The throwable is not inspected. Status 0 gives NET_REQ_THROWABLE_DEFAULT, and anything
		// above 300, such as 404, gives NET_REQ_HTTP_STATUS_ERROR. Any other value, such as 300 or
		// 200, keeps NET_DEFAULT_ERROR.
		int code = ErrorCode.NET_DEFAULT_ERROR;
		if (statusCode == 0) {
			code = ErrorCode.NET_REQ_THROWABLE_DEFAULT;
		} else if (statusCode > 300) {
			code = ErrorCode.NET_REQ_HTTP_STATUS_ERROR;
		}

		return code;
	}

	/**
	 * 
	 * @Title: process http request network error msg
	 * @Description:default process http request network error message
	 * @param statusCode
	 * @param throwable
	 */
	public String processNetErrorMsg(int statusCode, Header[] headers, byte[] errorResponse, Throwable exception) {
		// Example: 500 with message "timeout" and no body gives "statusCode:500,
		// throwable:timeout,response:null"; the body bytes are decoded with the platform default
		// charset.
		return "statusCode:" + statusCode + ", throwable:" + (exception == null ? "null" : exception.getMessage())
				+ ",response:" + (errorResponse == null ? "null" : new String(errorResponse));
	}

	/**
	 * 
	 * @Title: getUrlEncodeValue
	 * @Description:get url params after url encode (utf-8) when isEncode is set
	 * @param origValue
	 * @return String
	 */
	private static String getUrlEncodeValue(String origValue, boolean isEncode) {
		// Null becomes "", so no output ever holds "null". Example: "a b&c" encodes to "a+b%26c"
		// when isEncode is true and stays "a b&c" when it is false. The parameter shadows the
		// static field of the same name.
		String retVal = origValue;
		if (origValue == null) {
			retVal = "";
		}

		if (isEncode) {

			try {
				retVal = URLEncoder.encode(retVal, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				if (isEncode) {
					// Fallback encoder that uses the platform default charset.
					retVal = URLEncoder.encode(retVal);
				}
			}

		}

		return retVal;
	}

	/**
	 * 
	 * @Title: getBaseBody
	 * @Description:build common request http body entity
	 * @param reqList
	 * @return byte[]
	 */
	public byte[] getBaseBody(ArrayList<String> reqList) {

		byte[] retEntity = null;

		// A null or empty list returns null, which execute then posts without a body. Otherwise
		// the caller's list is changed in place: the first "sig" entry is removed so sig never
		// feeds its own hash, and the keys are sorted in String order, so both outputs follow that
		// order whatever order the keys arrived in.
		if (reqList != null && reqList.size() != 0) {

			// remove sig from request if exist
			reqList.remove(HttpRequestCommon.HTTP_REQ_PARAM_P_CSECRET);

			// sort request parameter
			Collections.sort(reqList);

			// The two builders are filled in step: the body gets URL-encoded values and the
			// signing input gets raw values. Every entry ends in "&".
			StringBuilder encryptBuilder = new StringBuilder();
			StringBuilder entityBuilder = new StringBuilder();

			for (int i = 0; i < reqList.size(); i++) {

				String key = reqList.get(i);
				String value = null;

				// Keys equal to a device constant take their value from DeviceInfo and never from
				// getReqValue. A duplicate key is emitted twice, in both outputs.
				if (HttpRequestCommon.HTTP_REQ_PARAM_APP_VER.equals(key)) {
					value = DeviceInfo.getAppVersion(mAppContext);
				} else if (HttpRequestCommon.HTTP_REQ_PARAM_DEV_CPU.equals(key)) {
					value = DeviceInfo.getTotalCpuInfo();
				} else if (HttpRequestCommon.HTTP_REQ_PARAM_DEV_DPI.equals(key)) {
					value = DeviceInfo.getScreenDpi(COSDKSystem.getInstance().getActivity());
				} else if (HttpRequestCommon.HTTP_REQ_PARAM_DEV_MAC.equals(key)) {
					value = DeviceInfo.getMac(mAppContext);
				} else if (HttpRequestCommon.HTTP_REQ_PARAM_DEV_MANUFACTURER.equals(key)) {
					value = DeviceInfo.getManufacturer();
				} else if (HttpRequestCommon.HTTP_REQ_PARAM_DEV_MEM.equals(key)) {
					value = DeviceInfo.getRAMInfo();
				} else if (HttpRequestCommon.HTTP_REQ_PARAM_DEV_MODEL.equals(key)) {
					value = DeviceInfo.getModel();
				} else if (HttpRequestCommon.HTTP_REQ_PARAM_DEV_NET.equals(key)) {
					value = DeviceInfo.getNetTypeName(mAppContext);
				} else if (HttpRequestCommon.HTTP_REQ_PARAM_DEV_OS.equals(key)) {
					value = DeviceInfo.getOS();
				} else if (HttpRequestCommon.HTTP_REQ_PARAM_DEV_SP.equals(key)) {
					value = DeviceInfo.getApnName(mAppContext);
				} else if (HttpRequestCommon.HTTP_REQ_PARAM_DEV_SYS_VER.equals(key)) {
					value = DeviceInfo.getSysVersion();
				} else if (HttpRequestCommon.HTTP_REQ_PARAM_DEVID.equals(key)) {
					value = DeviceInfo.getMid(mAppContext);
				} else if (HttpRequestCommon.HTTP_REQ_PARAM_DEV_IMEI.equals(key)) {
					value = DeviceInfo.getIMEI(mAppContext);
				} else if (HttpRequestCommon.HTTP_REQ_PARAM_SCREEN_HEIGHT.equals(key)) {
					value = DeviceInfo.getScreenHeight(COSDKSystem.getInstance().getActivity());
				} else if (HttpRequestCommon.HTTP_REQ_PARAM_SCREEN_WIDTH.equals(key)) {
					value = DeviceInfo.getScreenWidth(COSDKSystem.getInstance().getActivity());
				} else if (HttpRequestCommon.HTTP_REQ_PARAM_SDK_VER.equals(key)) {
					value = DeviceInfo.getSDKVerion();
				} else {
					value = getReqValue(key);
				}

				String reqEntry = key + HTTP_REQ_ENTITY_MERGE + getUrlEncodeValue(value, true)
						+ HTTP_REQ_ENTITY_JOIN;
				String encryptEntry = key + HTTP_REQ_ENTITY_MERGE + getUrlEncodeValue(value, false)
						+ HTTP_REQ_ENTITY_JOIN;
				entityBuilder.append(reqEntry);
				encryptBuilder.append(encryptEntry);
			}

			String bodyPre = entityBuilder.toString();
			String encrptPre = encryptBuilder.toString();

			// The signing input ends with p_appkey=<client secret>, and p_appkey itself never
			// appears in the body. Example: sorted keys c_appid=1 and c_uid="a b" give the body
			// "c_appid=1&c_uid=a+b&sig=<md5>" and the signing input "c_appid=1&c_uid=a
			// b&p_appkey=<secret>".
			encrptPre = encrptPre + HttpRequestCommon.HTTP_REQ_PARAM_APP_KEY + HTTP_REQ_ENTITY_MERGE + getClientSecret();
			String pCSecretValue = md5Enitity(encrptPre);
			Logger.d("KLM pCSecretValue:" + pCSecretValue);

			bodyPre += HttpRequestCommon.HTTP_REQ_PARAM_P_CSECRET + HTTP_REQ_ENTITY_MERGE + pCSecretValue;

			Logger.d("KLM body:" + bodyPre);

			// Uses the platform default charset; the values are plain ASCII by now because they
			// were URL-encoded.
			retEntity = bodyPre.getBytes();
		}

		return retEntity;
	}

	/**
	 * Hashes the default-charset bytes of entity with MD5 and returns them as lowercase hex. If
	 * MD5 is unavailable it returns "", and sig is then sent empty.
	 */
	private String md5Enitity(String entity) {

		String secretValue = "";
		MessageDigest md5Digest = null;
		try {
			md5Digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		if (md5Digest == null) {
			return secretValue;
		}
		md5Digest.update(entity.getBytes());

		byte[] value = md5Digest.digest();
		secretValue = HexUtil.bytes2HexStr(value);

		return secretValue.toLowerCase(Locale.CHINA);
	}

	/**
	 * Device keys listed first; each getBody appends its own keys after them, so the body carries
	 * both groups in this order.
	 */
	protected ArrayList<String> getDeviceReqKeys(){
		// A new list is built on each call, so getBaseBody's in-place sort and removal never leak
		// into later calls. Each key here matches a DeviceInfo branch in getBaseBody. Their order
		// here does not carry into the body, because getBaseBody sorts the keys.
		ArrayList<String> ids = new ArrayList<String>();
		ids.add("device_app_ver");
		ids.add("device_cpu");
		ids.add("device_dpi");
		ids.add("device_mac");
		ids.add("device_manufacturer");
		ids.add("device_mem");
		ids.add("device_model");
		ids.add("device_net");
		ids.add("device_os");
		ids.add("device_sp");
		ids.add("device_sys_ver");
		ids.add("device_id");
		ids.add("device_imei");
		ids.add("device_screen_height");
		ids.add("device_screen_width");
		ids.add("device_sdk_ver");
        return ids;
	}
	
	/**
	 * Fills ret, error_code and msg from the server's answer as CreateOrderHttpRequest does: an
	 * empty body gives -10043, a body that is not that JSON -10044.
	 */
	protected void parseResponse(Response rsp, int statusCode, byte[] responseBody) {
		// A missing or empty body stops here, before any JSON parsing.
		if (responseBody == null || responseBody.length == 0) {
			rsp.ret = eFlag.FAIL.val();
			rsp.error_code = ErrorCode.NET_RESP_PARAMS_NULL_ERROR;
			rsp.msg = "msg body is null, statusCode:" + statusCode;
			return;
		}
		// Any JSONException while parsing or reading ret, msg or error_code replaces all three
		// with FAIL, the parse error code and the exception text. This happens even if ret was
		// already read.
		try {
			JSONObject js = new SafeJSONObject(new String(responseBody));
			rsp.ret = js.getInt("ret");
			rsp.msg = js.getString("msg");
			rsp.error_code = js.getInt("error_code");
		} catch (JSONException e) {
			rsp.ret = eFlag.FAIL.val();
			rsp.error_code = ErrorCode.NET_RESP_PARAMS_PARSE_ERROR;
			rsp.msg = "JsonException:" + e.getMessage() + " statusCode:" + statusCode;
		}
	}

	/**
	 * Fills a failed network request's ret, error_code and msg.
	 */
	protected void setNetError(Response rsp, int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
		// The code and the message come from the overridable processNetErrorCode and
		// processNetErrorMsg, so overriding either one changes what is stored here.
		rsp.ret = eFlag.FAIL.val();
		rsp.error_code = processNetErrorCode(statusCode, error);
		rsp.msg = processNetErrorMsg(statusCode, headers, errorResponse, error);
	}

	/**
	 * Appended as p_appkey only to the signing input in getBaseBody; it is never sent in the body.
	 */
	protected abstract String getClientSecret();

	/**
	 * 
	 * @Title: getBody
	 * @Description:get Request Body
	 * @return byte[]
	 */
	protected abstract byte[] getBody();

	protected abstract void onRequestSuccess(int statusCode, Header[] headers, byte[] responseBody);

	protected abstract void onRequestFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable);

	/**
	 * 
	 * @Title: getDomain
	 * @Description:get Request Domain
	 * @return String
	 */
	protected String getDomain() {
		return ConfigManager.getConfigDomain(mAppContext);
	}

	/**
	 * 
	 * @Title: getUrl
	 * @Description:get Request Url
	 * @return String
	 */
	protected abstract String getUrl();

	/**
	 * getBaseBody calls this for each key that is not a device key; a null return is sent as an
	 * empty value.
	 */
	protected abstract String getReqValue(String paramName);

	/**
	 * http request response handler, receives the real result for the whole request
	 */
	private AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] response) {
			byte[] tea2Body = null;
			// A null response skips decoding and is passed on as null.
			if (response == null) {
				Logger.d("responseBody is null");
				onRequestSuccess(statusCode, headers, null);
			} else {
				if(isEncode){
					tea2Body = teaCode.decode(response);
				}else {
					tea2Body = response;
				}
				onRequestSuccess(statusCode, headers, tea2Body);
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
			// Follows the same rules as onSuccess: null stays null, and anything else is decoded
			// only when isEncode is set.
			byte[] tea2Body = null;
			if (errorResponse == null) {
				Logger.d("responseBody is null");
				onRequestFailure(statusCode, headers, null, throwable);
			} else {
				if(isEncode){
					tea2Body = teaCode.decode(errorResponse);
				}else {
					tea2Body = errorResponse;
				}
				onRequestFailure(statusCode, headers, tea2Body, throwable);
			}
		}

	};
}
