package com.tencent.cosdk.module.splash;

import android.app.Activity;

/*
 * This is the splash screen open interface that you should implement for your platform integration
 */
public interface SplashInterface {

	public void splash(Activity activity, OnSplashCallBack callBack);

    /*
     * 开机屏结束的回调
     */
    public interface OnSplashCallBack {

        /*
         * 开机屏结束时回调
         */
        public void onComplete();

    }
}
