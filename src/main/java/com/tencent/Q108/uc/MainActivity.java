/*
 * Game entry activity: it sets up the SDK and registers itself as the listener, lets the base
 * activity run its splash, and starts a login tagged "launcher" once the splash reports
 * completion. Every lifecycle call except destroy is forwarded to COSDKApi after the base class
 * has handled it; destroy reaches the SDK first. The four notify callbacks only write their
 * results to the debug log.
 */
package com.tencent.Q108.uc;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.cosdk.api.COSDKActivity;
import com.tencent.cosdk.api.COSDKApi;
import com.tencent.cosdk.api.COSDKListener;
import com.tencent.cosdk.api.LoginRet;
import com.tencent.cosdk.api.PageRet;
import com.tencent.cosdk.api.PayRet;
import com.tencent.cosdk.libware.tools.Logger;

/**
 * 游戏入口：初始化COSDK，闪屏结束后登录；游戏引擎不在本程序中
 */
public class MainActivity extends COSDKActivity implements COSDKListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init comes before the splash starts in super.onCreate, since a splash that is off
        // completes at once and onComplete logs in.
        COSDKApi.init(this);
        COSDKApi.setListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onComplete() {
        Logger.d("splash complete, login");
        // The tag comes back in the login result as its requestTag, so the game can tell this
        // login apart from others.
        COSDKApi.login("launcher");
    }

    @Override
    protected void onResume() {
        super.onResume();
        COSDKApi.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        COSDKApi.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        COSDKApi.onStop(this);
    }

    @Override
    protected void onDestroy() {
        // This is the reverse of the other hooks: the SDK hears of destroy before the base class
        // tears down.
        COSDKApi.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        COSDKApi.onRestart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        COSDKApi.onNewIntent(intent);
    }

    @Override
    public void OnLoginNotify(LoginRet loginRet) {
        Logger.d("OnLoginNotify " + loginRet);
    }

    @Override
    public void OnLogoutNotify(LoginRet loginRet) {
        Logger.d("OnLogoutNotify " + loginRet);
    }

    @Override
    public void OnPageClosed(PageRet ret) {
        Logger.d("OnPageClosed " + ret + ";page_type:" + ret.page_type + ";page_ret:" + ret.page_ret);
    }

    @Override
    public void OnPayNotify(PayRet payRet) {
        Logger.d("OnPayNotify " + payRet);
    }
}
