/*
 * Declares what a channel page implementation provides: init with an activity, forwarded lifecycle
 * events and new intents, pause and exit pages that return an int, and close reports sent to a
 * ChannelPageListener.
 */
package com.tencent.cosdk.module.page;

import android.app.Activity;
import android.content.Intent;

import com.tencent.cosdk.api.PageRet;

public interface PageInterface {

    public interface ChannelPageListener {
        public void OnPageClosed(PageRet pageRet);
    }


    public void init(Activity activity);


    public void onCreate(Activity activity);

    public void onResume(Activity activity);

    public void onPause(Activity activity);

    public void onStop(Activity activity);

    public void onDestroy(Activity activity);

    public void onRestart(Activity activity);

    public void onNewIntent(Intent intent);


    public void setChannelPageListener(ChannelPageListener channelPageListener);

    public int showPuasePage();
    public int showExitPage();


}
