package com.tencent.cosdk.framework.request.createorder;

/**
 * Values sent by CreateOrderHttpRequest; all default to empty strings so unset fields go out
 * empty.
 */
public class CreateOrderParams {

	public String p_appid = "";// 平台的appid
	public String p_openid = "";// 平台的用户openid
	public String p_accesstoken = "";// 平台的用户access token
	public String g_cid = "";// 渠道号
	public String c_appid = "";	// 游戏本身的appid
	public String server_id = "";// 玩家游戏区服ID
	public String server_name = "";// 玩家游戏区服名
	public String pay_order = "";// 游戏订单
	public String pay_time = "";// 玩家下充值订单的时间
	public String pay_fee = "";// 支付金额
	public String pay_model = "";// 订单生成时的模式
	public String pay_ratio = "";// 支付比例
	public String user_vip = "";// 玩家在本区服的VIP等级
	public String user_lv = "";// 玩家在游戏中的等级
	public String user_party = "";// 玩家在游戏中的帮派
	public String user_race = "";// 玩家在游戏中的种族
	public String user_rolename = "";// 玩家在游戏中的角色名
	public String user_roleid = "";// 玩家在游戏中的角色ID
	public String product_code = "";// 商品编码
	public String product_name = "";// 商品名称
	public String product_count = "";// 商品数量
	public String gift_product_count = "";// 赠送商品数量
	public String product_price = "";// 商品单价
	public String c_extinfo = "";// 游戏额外参数
	/**
	 * Stays on the client: it is not one of the keys getBody sends.
	 */
	public String server_secret = "";
	/**
	 * Not sent as a body field; returned as the client secret by getClientSecret.
	 */
	public String p_appkey = "";
	
}
