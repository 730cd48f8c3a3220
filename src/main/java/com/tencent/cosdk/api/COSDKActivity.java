/*
 * Base activity that shows a splash screen in a full-screen, title-less window as soon as it is
 * created, then calls the subclass's onComplete. One lazily created COSDKSplash is shared by
 * onCreate and the two end-animation setters, so settings applied before the splash starts reach
 * the same instance.
 */
package com.tencent.cosdk.api;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.tencent.cosdk.module.splash.COSDKSplash;
import com.tencent.cosdk.module.splash.SplashInterface;

/**
 * 带闪屏的Activity基类，闪屏结束后回调onComplete
 */
public abstract class COSDKActivity extends Activity {


    private COSDKSplash mCOSDKSplash;

    /**
     * 闪屏结束后调用
     */
    public abstract void onComplete();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and flags are set before super.onCreate and before any content view
        // exists, because requestWindowFeature fails once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        super.onCreate(savedInstanceState);
        // The callback field is initialized when the object is constructed, so it is non-null
        // here; it routes the end of the splash to onComplete.
        getCOSDKSplash().splash(this, mOnSplashCallBack);
    }


    /**
     * Creates the splash helper on first use, so the setters also work when called before
     * onCreate.
     */
    private COSDKSplash getCOSDKSplash() {
        if (mCOSDKSplash == null) {
            mCOSDKSplash = new COSDKSplash();
        }
        return mCOSDKSplash;
    }


    /**
     * 是否设置闪屏的结束动画
     * @param hasEndAnimation
     */
    public void setHasSplashEndAnimation(boolean hasEndAnimation) {
        getCOSDKSplash().setHasSplashEndAnimation(hasEndAnimation);
    }

    /**
     * 设置闪屏的结束动画
     * @param mAnimation
     */
    public void setSplashEndAnimation(Animation mAnimation) {
        getCOSDKSplash().setSplashEndAnimation(mAnimation);
    }


    /**
     * 应用闪屏结束
     */
    private SplashInterface.OnSplashCallBack mOnSplashCallBack = new SplashInterface.OnSplashCallBack() {

        @Override
        public void onComplete() {
            COSDKActivity.this.onComplete();
        }
    };

    @Override
    protected void onDestroy() {
        // After this, a setter call would build a fresh COSDKSplash rather than reuse the finished
        // one.
        mCOSDKSplash = null;
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
