/*
 * Shows pause and exit pages as modal AlertDialogs on the activity given to init, and reports each
 * button press through the listener given to setChannelPageListener. The show methods return
 * PAGE_SHOWN straight away; the actual choice arrives later, on a click, as a PageRet. init must
 * run before either show method, and the lifecycle hooks do nothing.
 */
package com.tencent.cosdk.plugin.uc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.cosdk.api.PageRet;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.page.PageInterface;

/**
 * UC渠道的暂停和退出页面：在activity上弹出对话框，按下的按钮通过ChannelPageListener告诉游戏
 */
public class UCPage implements PageInterface {

	private Activity mActivity;
	private ChannelPageListener mListener;

	@Override
	public void init(Activity activity) {
		mActivity = activity;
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

	@Override
	public void setChannelPageListener(ChannelPageListener channelPageListener) {
		// The listener may stay null; button presses are then only logged.
		mListener = channelPageListener;
	}

	/**
	 * 暂停页面：一个继续游戏按钮
	 */
	@Override
	public int showPuasePage() {
		AlertDialog.Builder builder = newPage("游戏暂停", "游戏已暂停");
		builder.setPositiveButton("继续游戏", new PageButton(PageRet.COSDK_PAGE_TYPE_PAUSE,
				PageRet.COSDK_PAGE_RET_CONTINUE_GAME));
		builder.show();
		return PageRet.COSDK_PAGE_RET_PAGE_SHOWN;
	}

	/**
	 * 退出页面：退出游戏和继续游戏两个按钮
	 */
	@Override
	public int showExitPage() {
		AlertDialog.Builder builder = newPage("退出游戏", "确定要退出游戏吗？");
		builder.setPositiveButton("退出游戏", new PageButton(PageRet.COSDK_PAGE_TYPE_EXIT,
				PageRet.COSDK_PAGE_RET_EXIT_GAME));
		// On the exit page, continuing reports page type EXIT with CONTINUE_GAME, so the listener
		// must check page_ret and not only page_type.
		builder.setNegativeButton("继续游戏", new PageButton(PageRet.COSDK_PAGE_TYPE_EXIT,
				PageRet.COSDK_PAGE_RET_CONTINUE_GAME));
		builder.show();
		return PageRet.COSDK_PAGE_RET_PAGE_SHOWN;
	}

	/**
	 * A page closes only through its buttons.
	 */
	private AlertDialog.Builder newPage(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		return builder;
	}

	/**
	 * Reports the page and the button pressed to the channel page listener.
	 */
	private class PageButton implements DialogInterface.OnClickListener {
		private final int mPageType;
		private final int mPageRet;

		PageButton(int pageType, int pageRet) {
			mPageType = pageType;
			mPageRet = pageRet;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			PageRet ret = new PageRet();
			// Every press counts as a success with error code 0; which button was pressed is
			// carried only in page_ret.
			ret.ret = eFlag.SUCC;
			ret.error_code = 0;
			ret.page_type = mPageType;
			ret.page_ret = mPageRet;
			Logger.d("UC page closed, page_type:" + mPageType + " page_ret:" + mPageRet);
			// The dialog closes on the press whether or not a listener is set.
			if (mListener != null) {
				mListener.OnPageClosed(ret);
			}
		}
	}
}
