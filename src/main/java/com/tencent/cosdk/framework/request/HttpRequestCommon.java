/*
 * String names shared by request bodies and server replies: form keys for app, user, device and
 * payment fields, the signature key, and the reply fields ret, msg, error_code and info.
 * HttpRequest matches keys against the device names to choose DeviceInfo values. It removes sig
 * and then re-appends it, and it signs with p_appkey.
 */
package com.tencent.cosdk.framework.request;

public final class HttpRequestCommon {

	/*
	 * http request signature
	 * 
	 */
	public static final String HTTP_REQ_PARAM_P_CSECRET = "sig";

	/*
	 * http request/response p_accesstoken
	 */
	public static final String HTTP_REQ_PARAM_P_ACCTOKEN = "p_accesstoken";

	/*
	 * http response error code
	 */
	public static final String HTTP_RESP_PARAM_ERRCODE = "error_code";

	/*
	 *  http response error message
	 */
	public static final String HTTP_RESP_PARAM_MSG = "msg";

	/*
	 * http response result
	 */
	public static final String HTTP_RESP_PARAM_RET = "ret";
	
	/*
	 *  http response additional infomation
	 */
	public static final String HTTP_RESP_PARAM_INFO = "info";
	

	/*
	 * http request content type
	 */
	public static final String HTTP_REQ_CONTENT_TYPE = "application/x-www-form-urlencoded";

	/*
	 * http request/response c_appid
	 */
	public static final String HTTP_REQ_PARAM_C_APPID = "c_appid";

	/*
	 * http request p_appkey
	 */
	public static final String HTTP_REQ_PARAM_APP_KEY = "p_appkey";
	
	public static final String HTTP_REQ_PARAM_SERVER_SECRET = "server_secret";

	/*
	 * http request/response c_extinfo
	 */
	public static final String HTTP_REQ_PARAM_C_EXTINFO = "c_extinfo";

	/*
	 * http request/response c_uid
	 */
	public static final String HTTP_REQ_PARAM_C_UID = "c_uid";

	/*
	 * http request/response device_app_ver
	 */
	public static final String HTTP_REQ_PARAM_APP_VER = "device_app_ver";

	/*
	 * http request/response device_cpu
	 */
	public static final String HTTP_REQ_PARAM_DEV_CPU = "device_cpu";


	/*
	 * http request g_cid
	 */
	public static final String HTTP_REQ_PARAM_G_CID = "g_cid";

	/**
	 * This key, those through device_sys_ver, and device_screen_width, device_screen_height and
	 * device_sdk_ver below each have a DeviceInfo branch in getBaseBody. Changing a value here
	 * changes both the name sent and which branch matches.
	 */
	public static final String HTTP_REQ_PARAM_DEV_DPI = "device_dpi";
	/**
	 * Filled from DeviceInfo.getMid; the IMEI goes under device_imei instead.
	 */
	public static final String HTTP_REQ_PARAM_DEVID = "device_id";
	public static final String HTTP_REQ_PARAM_DEV_IMEI = "device_imei";
	public static final String HTTP_REQ_PARAM_DEV_MAC = "device_mac";
	public static final String HTTP_REQ_PARAM_DEV_MANUFACTURER = "device_manufacturer";
	public static final String HTTP_REQ_PARAM_DEV_MEM = "device_mem";
	public static final String HTTP_REQ_PARAM_DEV_MODEL = "device_model";
	public static final String HTTP_REQ_PARAM_DEV_NET = "device_net";
	public static final String HTTP_REQ_PARAM_DEV_OS = "device_os";
	public static final String HTTP_REQ_PARAM_DEV_SP = "device_sp";
	public static final String HTTP_REQ_PARAM_DEV_SYS_VER = "device_sys_ver";
	/**
	 * Apart from the screen and SDK device keys, the keys from here on have no DeviceInfo branch,
	 * so their values come from the subclass's getReqValue.
	 */
	public static final String HTTP_REQ_PARAM_P_APPID = "p_appid";
	public static final String HTTP_REQ_PARAM_P_OPENID = "p_openid";
	/**
	 * Like every body key, these user_ keys are included in the signed string with their raw
	 * values.
	 */
	public static final String HTTP_REQ_PARAM_PAY_USER_RACE = "user_race";
	public static final String HTTP_REQ_PARAM_PAY_USER_PARTY = "user_party";
	public static final String HTTP_REQ_PARAM_PAY_USER_LV = "user_lv";
	public static final String HTTP_REQ_PARAM_PAY_USER_VIP = "user_vip";
	public static final String HTTP_REQ_PARAM_SCREEN_WIDTH = "device_screen_width";
	public static final String HTTP_REQ_PARAM_SCREEN_HEIGHT = "device_screen_height";
	public static final String HTTP_REQ_PARAM_IS_FROM_BACKGROUND = "is_from_background";
	public static final String HTTP_REQ_PARAM_PAUSED_TIME = "paused_time";
	public static final String HTTP_REQ_PARAM_SDK_VER = "device_sdk_ver";
	/**
	 * These payment keys reach the body in alphabetical key order, not in declaration order.
	 */
	public static final String HTTP_REQ_PARAM_PAY_ORDER_NUMBER="pay_order";
	public static final String HTTP_REQ_PARAM_PAY_PAY_TIME="pay_time";
	public static final String HTTP_REQ_PARAM_PAY_SERVERID="server_id";
	public static final String HTTP_REQ_PARAM_PAY_USER_ROLEID="user_roleid";
	public static final String HTTP_REQ_PARAM_PAY_USER_ROLENAME="user_rolename";
	public static final String HTTP_REQ_PARAM_PAY_PRODUCT_CODE="product_code";
	public static final String HTTP_REQ_PARAM_PAY_PRODUCT_NAME="product_name";
	public static final String HTTP_REQ_PARAM_PAY_PRODUCT_COUNT="product_count";
	public static final String HTTP_REQ_PARAM_PAY_PRODUCT_PRICE="product_price";
	public static final String HTTP_REQ_PARAM_PAY_PAY_FEE="pay_fee";
	public static final String HTTP_REQ_PARAM_PAY_PAY_MODEL="pay_model";
	public static final String HTTP_REQ_PARAM_PAY_PAY_RATIO="pay_ratio";
	/**
	 * Holds the same string as HTTP_RESP_PARAM_PAY_PORDERID, so the request key and the reply
	 * field share one name.
	 */
	public static final String HTTP_REQ_PARAM_PAY_PORDERID="p_orderid";
	public static final String HTTP_REQ_PARAM_PAY_ORDER_STATUS="p_orderstatus";
	public static final String HTTP_REQ_PARAM_PAY_SERVER_NAME="server_name";
	public static final String HTTP_REQ_PARAM_PAY_GIFT_PRODUCT_COUNT="gift_product_count";
	/**
	 * Reply-side name for the "p_orderid" field, equal to the request key
	 * HTTP_REQ_PARAM_PAY_PORDERID.
	 */
	public static final String HTTP_RESP_PARAM_PAY_PORDERID="p_orderid";

}
