/*
 * Keeps one process-wide object that passes activity lifecycle events and pause/exit page requests
 * to an AdapterPage. It also relays the adapter's page-closed events to the game through the
 * COSDKSystem callback. init() has to run before any other instance method, because each of them
 * calls mAdapterPage, which is null until then.
 */
package com.tencent.cosdk.module.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.tencent.cosdk.api.PageRet;
import com.tencent.cosdk.framework.COSDKCallback;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.plugin.adapter.AdapterPage;

public class COSDKPage {

    private volatile static COSDKPage instance = null;

    private AdapterPage mAdapterPage = null;

    private PageListener mListener = null;

    private Handler mBgHandler,mUiHandler;



    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two racing threads from each creating
     * one.
     */
    public static COSDKPage getInstance() {
        if (null == instance) {
            synchronized (COSDKPage.class) {
                if (instance == null) {
                    instance = new COSDKPage();
                }
            }
        }
        return instance;
    }


    /**
     * Each call builds a new adapter and listener and uses the activity COSDKSystem holds at that
     * moment, so calling it twice replaces the earlier adapter.
     */
    public void init()
    {
        mAdapterPage = new AdapterPage();
        mAdapterPage.init(COSDKSystem.getInstance().getActivity());
        mListener = new PageListener();
        mAdapterPage.setChannelPageListener(mListener);



    }



    public void onCreate(Activity activity) {
        mAdapterPage.onCreate(activity);
    }

    public void onResume(Activity activity) {
        mAdapterPage.onResume(activity);
    }

    public void onPause(Activity activity) {
        mAdapterPage.onPause(activity);
    }

    public void onStop(Activity activity) {
        mAdapterPage.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        mAdapterPage.onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        mAdapterPage.onRestart(activity);
    }

    public void onNewIntent(Intent intent) {
        mAdapterPage.onNewIntent(intent);
    }

    /**
     * Returns the adapter's int result unchanged.
     */
    public int showPuasePage(){
      return mAdapterPage.showPuasePage();
    }

    public int showExitPage(){
        return mAdapterPage.showExitPage();
    }







    private class PageListener implements PageInterface.ChannelPageListener{



        /**
         * Looks up the callback on each close, so the callback COSDKSystem holds at that moment
         * receives the PageRet.
         */
        @Override
        public void OnPageClosed(PageRet pageRet) {
            COSDKCallback cosdkCallback = COSDKSystem.getInstance().getCallback();
            cosdkCallback.onPlatformPageClosed(pageRet);
        }
    }



}
