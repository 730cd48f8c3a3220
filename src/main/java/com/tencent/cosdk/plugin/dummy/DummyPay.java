/*
 * Pay module that reports success for every order. pay wraps the order and callback in a
 * DummyPayRequest, posts it to a handler on the UI looper and returns SUCC at once. That handler
 * passes the request to payAsync, which answers the callback with a success carrying the order's
 * p_orderid. init must run before pay, since it creates the handlers.
 */
package com.tencent.cosdk.plugin.dummy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.module.pay.InnerPayRet;
import com.tencent.cosdk.module.pay.PayInterface;

/**
 * 示例支付插件，支付时直接返回支付成功
 */
public class DummyPay extends com.tencent.cosdk.module.Module implements PayInterface {

	private static final int DUMMY_PAY = 0;
	private Handler mUiHandler;
	private Handler mBgHandler;

	public DummyPay() {
		super.name = "dummy_pay";
	}

	@Override
	public void init(Activity activity) {
		super.init();
		Looper uiLooper = COSDKSystem.getInstance().getLooper(COSDKSystem.LOOPER_TYPE_UI);
		mUiHandler = new HandlerInUI(uiLooper);
		Looper bgLooper = COSDKSystem.getInstance().getLooper(COSDKSystem.LOOPER_TYPE_COSDK);
		mBgHandler = new HandlerInBG(bgLooper);
	}

	@Override
	public int pay(PayOrderInfo orderInfo, PayCallback callback) {
		DummyPayRequest request = new DummyPayRequest();
		request.orderInfo = orderInfo;
		request.callback = callback;
		Message msg = new Message();
		msg.what = DUMMY_PAY;
		msg.obj = request;
		mUiHandler.sendMessage(msg);
		// This value only means the request was queued; the payment result arrives later through
		// the callback.
		return eFlag.SUCC.val();
	}

	private class DummyPayRequest {
		PayOrderInfo orderInfo;
		PayCallback callback;
	}


	private void payAsync(DummyPayRequest request) {
		InnerPayRet ret = new InnerPayRet();
		ret.ret = eFlag.SUCC;
		// Echoing the order id lets the caller match the result to its order.
		ret.p_orderid = request.orderInfo.p_orderid;
		request.callback.onPayFinished(ret);
	}

	private class HandlerInUI extends Handler {

		public HandlerInUI(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DUMMY_PAY:
					DummyPayRequest request = (DummyPayRequest) msg.obj;
					payAsync(request);
					break;
			}
		}
	}

	private class HandlerInBG extends Handler {

		public HandlerInBG(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				default:
					break;
			}
		}
	}

}
