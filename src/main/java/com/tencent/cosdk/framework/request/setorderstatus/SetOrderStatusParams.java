package com.tencent.cosdk.framework.request.setorderstatus;

/**
 * Values for a set order status request; p_appkey is the client secret, not a body field.
 */
public class SetOrderStatusParams {
	public String g_cid = "";// 渠道号
	public String p_appid = "";// 平台的appid
	public String p_appkey = "";
	public String p_openid = "";// 平台的用户openid
	public String p_accesstoken = "";// 平台的用户access token
	public String p_orderid = "";// 平台订单号
	/**
	 * The default 0 is none of 1, 8 or 9.
	 */
	public int p_orderstatus = 0;// 订单状态：1成功，8失败，9取消
}
