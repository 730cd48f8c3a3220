/*
 * Static entry points for the game, each forwarding its arguments unchanged to a singleton:
 * COSDKSystem for setup, lifecycle, listener, channel id and version, COSDKAuth for login, logout
 * and role data, COSDKPay for payment, and COSDKPage for the pause and exit pages. init must run
 * first, because it creates the callback, game config and worker thread that the other calls read.
 * Results come back asynchronously through the COSDKListener registered with setListener.
 */
package com.tencent.cosdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.module.auth.COSDKAuth;
import com.tencent.cosdk.module.page.COSDKPage;
import com.tencent.cosdk.module.pay.COSDKPay;

public final class COSDKApi {

	/**
	 * 初始化
	 * 
	 * @param activity
	 *            Activity
	 */
	public static void init(Activity activity) {
		// Stores the activity, reads the config and initializes every module; calling it again
		// rebuilds the HTTP manager, game config and callback but keeps the running worker thread.
		COSDKSystem.getInstance().init(activity);
	}


	/**
	 * 结束COSDK
	 *
	 */
	public static void deInit(Activity activity){
		COSDKSystem.getInstance().deInit(activity);
	}
	/**
	 * 设置消息监听者，在初始化完成后执行
	 * 
	 * @param listener
	 */
	public static void setListener(COSDKListener listener) {
		// Before init the system's callback object does not exist, so this call would throw a
		// NullPointerException; after a repeated init it must be called again.
		COSDKSystem.getInstance().setListener(listener);
	}

	public static String getChannelID() {
		// Returns the GLOBAL_CHANNEL_ID config value, or "" when any of the four global config
		// values was missing or the screen direction was not a number.
		return COSDKSystem.getInstance().getChannelID();
	}

	public static String getCOSDKVersion() {
		return COSDKSystem.getInstance().getVersion();
	}

	/**
	 * Activity 方法嵌入COSDK代码
	 *
	 * @param activity
	 */
	public static void onResume(Activity activity) {
		// Each lifecycle call is passed to the page module first and then to the auth module.
		COSDKSystem.getInstance().onResume(activity);
	}

	public static void onPause(Activity activity) {
		COSDKSystem.getInstance().onPause(activity);
	}

	public static void onStop(Activity activity) {
		COSDKSystem.getInstance().onStop(activity);
	}

	public static void onDestroy(Activity activity) {
		COSDKSystem.getInstance().onDestroy(activity);
	}

	public static void onRestart(Activity activity) {
		COSDKSystem.getInstance().onRestart(activity);
	}

	public static void onNewIntent(Intent intent) {
		COSDKSystem.getInstance().onNewIntent(intent);
	}

	/**
	 * 登录
	 * 
	 * @param requestTag
	 */
	public static void login(Object requestTag) {
		COSDKAuth.getInstance().login(requestTag);
	}

	public static void logout(Object requestTag) {
		COSDKAuth.getInstance().logout(requestTag);
	}

	public static void setRoleInfo(final RoleInfo roleInfo) {
		COSDKAuth.getInstance().setRoleInfo(roleInfo);
	}

	/**
	 *
	 * @param pay_order
	 * @param pay_fee
	 *            支付费用
	 * @param pay_model
	 *            支付模式
	 * @param pay_ratio
	 *            支付比例
	 * @param pay_time
	 *            支付的时间
	 * @param product_code
	 *            支付的商品id
	 * @param product_name
	 *            支付的商品name
	 * @param product_price
	 *            商品价格
	 * @param product_count
	 *            商品数量
	 * @param gift_product_count
	 *            赠送商品数量
	 * @param role_info
	 *            玩家角色信息
	 * @param server_secret
	 *            交互密钥
	 * @param requestTag
	 */
	public static void pay(String pay_order, long pay_fee, int pay_model,
			long pay_ratio, String pay_time, String product_code,
			String product_name, long product_price, int product_count,
			int gift_product_count, RoleInfo role_info, String server_secret,
			String c_extinfo, Object requestTag) {
		COSDKPay.getInstance().pay(pay_order, pay_fee, pay_model, pay_ratio,
				pay_time, product_code, product_name, product_price,
				product_count, gift_product_count, role_info, server_secret,
				c_extinfo, requestTag);
	}

	/**
	 * 暂停动作
	 * 
	 * @return 暂停的结果
	 */
	public static int pause() {
		return COSDKPage.getInstance().showPuasePage();
	}

	/**
	 * 退出动作
	 * 
	 * @return 退出的结果
	 */
	public static int exit(){
		return COSDKPage.getInstance().showExitPage();
	}

}
