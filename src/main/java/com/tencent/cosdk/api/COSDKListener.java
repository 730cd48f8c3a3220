package com.tencent.cosdk.api;

/**
 * Every callback is delivered on the main thread by COSDKCallback, and only if a listener has been
 * set.
 */
public interface COSDKListener {

	/**
	 * 登录消息回调
	 * 
	 * @param loginRet
	 *            登录信息
	 */
	void OnLoginNotify(LoginRet loginRet);

	/**
	 * 登出消息通知
	 * 
	 * @param loginRet
	 */
	void OnLogoutNotify(LoginRet loginRet);

	void OnPageClosed(PageRet ret);

	/**
	 * 支付消息回调
	 * 
	 * @param payRet
	 *            支付信息
	 */
	void OnPayNotify(PayRet payRet);

}
