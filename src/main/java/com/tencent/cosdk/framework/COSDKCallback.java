/*
 * Delivers login, logout, pay and page-closed results to the app's COSDKListener on the main
 * thread. Each notify method posts a Runnable to a Handler bound to the main looper, so it can be
 * called from any thread and returns before the listener runs. The listener is read when the
 * Runnable runs, not when it is posted, so a listener set in between still receives the result;
 * with none set, the result is only logged as a warning and dropped.
 */
package com.tencent.cosdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cosdk.api.COSDKListener;
import com.tencent.cosdk.api.LoginRet;
import com.tencent.cosdk.api.PageRet;
import com.tencent.cosdk.api.PayRet;
import com.tencent.cosdk.libware.tools.Logger;

public class COSDKCallback {

    private Handler mUIhandler;
    private COSDKListener mListener;

    /**
     * Only the main looper is used, so building this object does not depend on the worker thread.
     */
    public COSDKCallback() {
        Looper uiLooper = COSDKSystem.getInstance().getLooper(
                COSDKSystem.LOOPER_TYPE_UI);
        mUIhandler = new Handler(uiLooper);
    }

    public void init() {

    }

    public void setListener(final COSDKListener listener) {
        mListener = listener;
    }

    public void onPlatformLoginNotify(final LoginRet loginRet) {
        mUIhandler.post(new Runnable() {

            @Override
            public void run() {
                if (mListener == null) {
                    Logger.w("java mListener is null then call c++ listener");
                } else {
                    mListener.OnLoginNotify(loginRet);
                }
            }
        });
    }

    public void onPlatformLogoutNotify(final LoginRet loginRet) {
        mUIhandler.post(new Runnable() {

            @Override
            public void run() {
                if (mListener == null) {
                    Logger.w("java mListener is null then call c++ listener");
                } else {
                    mListener.OnLogoutNotify(loginRet);
                }
            }
        });
    }

    public void onPlatformPayNotify(final PayRet payRet) {
        mUIhandler.post(new Runnable() {

            @Override
            public void run() {
                if (mListener == null) {
                    Logger.w("java mListener is null then call c++ listener");
                } else {
                    mListener.OnPayNotify(payRet);
                }
            }
        });
    }

    public void onPlatformPageClosed(final PageRet ret) {
        mUIhandler.post(new Runnable() {

            @Override
            public void run() {
                if (mListener == null) {
                    Logger.w("java mListener is null then call c++ listener");
                } else {
                    mListener.OnPageClosed(ret);
                }
            }
        });
    }

}
