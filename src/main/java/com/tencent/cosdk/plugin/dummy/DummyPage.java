/*
 * A page module that does nothing: every lifecycle hook is empty, and both page requests answer at
 * once with not supported.
 */
package com.tencent.cosdk.plugin.dummy;

import android.app.Activity;
import android.content.Intent;

import com.tencent.cosdk.api.PageRet;
import com.tencent.cosdk.module.page.PageInterface;

/**
 * 示例页面插件：渠道没有自己的暂停和退出页面，由游戏显示自己的页面
 */
public class DummyPage extends com.tencent.cosdk.module.Module implements PageInterface {

	public DummyPage() {
		// name is the field inherited from Module, and it is the only state this page sets.
		super.name = "dummy_page";
	}

	@Override
	public void init(Activity activity) {
	}

	@Override
	public void onCreate(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	/**
	 * No page is ever shown, so the listener is never called.
	 */
	@Override
	public void setChannelPageListener(ChannelPageListener channelPageListener) {
	}

	@Override
	public int showPuasePage() {
		// Returned at once with no dialog, so callers learn synchronously that they must show a
		// page of their own.
		return PageRet.COSDK_PAGE_RET_NOT_SUPPORT;
	}

	@Override
	public int showExitPage() {
		return PageRet.COSDK_PAGE_RET_NOT_SUPPORT;
	}
}
