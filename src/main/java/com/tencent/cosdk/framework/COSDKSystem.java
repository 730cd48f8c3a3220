/*
 * Process-wide singleton that COSDKApi uses to set up and reach the SDK's shared parts: the
 * current activity, the worker thread and its looper, the HTTP manager, the game config and the
 * callback that reaches the app's listener. init must run before the getters are used, since those
 * fields stay null until then, and it builds the parts in dependency order. Activity lifecycle
 * events are passed on to the page and auth modules.
 */
package com.tencent.cosdk.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.cosdk.api.COSDKListener;
import com.tencent.cosdk.framework.config.ConfigManager;
import com.tencent.cosdk.framework.consts.eSDKType;
import com.tencent.cosdk.framework.request.COServer;
import com.tencent.cosdk.framework.request.HttpRequestManager;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.auth.COSDKAuth;
import com.tencent.cosdk.module.page.COSDKPage;
import com.tencent.cosdk.module.pay.COSDKPay;
import com.tencent.cosdk.plugin.PluginManager;

/**COSDK系统master*/
public class COSDKSystem {

    public final static int LOOPER_TYPE_UI = 0;
    public final static int LOOPER_TYPE_COSDK = 1;
    private static final String COSDK_VERSION = "1.0.4a";

    private Activity mActivity;
    private COSDKGame mGame;
    private COSDKCallback mCallback;
    private HttpRequestManager mHttpRequestManager;
    private HandlerThread mHandlerThread;
    private volatile static COSDKSystem instance;// 构造单例

    /**
     * Double-checked locking; the volatile field makes another thread see a fully built instance
     * rather than a partly constructed one.
     */
    public static COSDKSystem getInstance() {
        if (instance == null) {
            synchronized (COSDKSystem.class) {
                if (instance == null) {
                    instance = new COSDKSystem();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity) {
        // Set first because COSDKGame's SDK-info lookup reads the activity back through
        // getActivity.
        mActivity = activity;
        // The logger is configured from "localLog" before any later step writes a log.
        String logTypeString = ConfigManager.readValueByKey(activity, "localLog");
        Logger.init(logTypeString);
        // 创建工作线程; a later init, for a new activity, keeps the running one
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("COSDK");
            mHandlerThread.start();
        }
        // 创建网络连接类
        mHttpRequestManager = new HttpRequestManager(activity);
        mHttpRequestManager.init();
        PluginManager.getInstance().init();
        COServer.getInstance().init();
        mGame = new COSDKGame(activity);
        // A listener set on the previous callback is lost here, so setListener has to be called
        // again after a repeated init.
        mCallback = new COSDKCallback();
        COSDKAuth.getInstance().init();
        COSDKPay.getInstance().init();
        COSDKPage.getInstance().init();
        // printCOSDKInfo reads getGame, so it must come after the game config is built.
        printCOSDKInfo();
    }

    public void deInit(Activity activity){


    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * The SDK looper exists only after init has started the worker thread; before that this throws
     * a NullPointerException, and HandlerThread.getLooper waits until the thread's looper is
     * ready. Any other type returns null.
     */
    public Looper getLooper(int type) {
        if (type == LOOPER_TYPE_UI) {
            return Looper.getMainLooper();
        } else if (type == LOOPER_TYPE_COSDK) {
            return mHandlerThread.getLooper();
        }
        return null;
    }

    public COSDKCallback getCallback() {
        return mCallback;
    }

    public COSDKGame getGame() {
        return mGame;
    }

    public HttpRequestManager getHttpRequestManager() {
        return mHttpRequestManager;
    }

    public void setListener(COSDKListener listener) {
        // Throws a NullPointerException before init, since mCallback is still null.
        mCallback.setListener(listener);
    }

    public String getVersion() {
        // A missing value, or one still holding "$" (an unfilled placeholder), is replaced by the
        // built-in version. A real value that differs is only logged and still returned.
        String configVersion = ConfigManager.readValueByKey(COSDKSystem
                .getInstance().getActivity(), "COSDKinfo.ini", "VERSION");
        if (configVersion.length() == 0 || configVersion.contains("$")) {
            configVersion = COSDK_VERSION;
        } else if (!COSDK_VERSION.equals(configVersion)) {
            Logger
                    .d("COSDK_VERSION in code is different from VERSION in assets/COSDKinfo.ini");
        }
        return configVersion;
    }

    public String getChannelID() {
        // Throws a NullPointerException before init, since mGame is still null.
        return getGame().getG_cid();
    }

    /**
     * 调试信息打印
     */
    public void printCOSDKInfo() {
        Logger.d("******************COSDK System Info Start************************");
        // getVersion rereads COSDKinfo.ini on each call.
        Logger.d("COSDK Version:" + getVersion());
        Logger.d("COSDK Platform Info: p_appid:" + getGame().p_appid
                + ",p_appkey:" + getGame().p_appkey + ",screenDir:"
                + getGame().mScreenDir);
        Logger.d("COSDK SDK Info: g_cid:" + getGame().getG_cid());
        Logger.d("COSDK Account SDK Info: accountSDKinfo:"
                + getGame().getSDKInnerInfo(eSDKType.ACCOUNT).toString());
        Logger.d("COSDK Pay SDK Info: paySDKinfo:"
                + getGame().getSDKInnerInfo(eSDKType.PAY).toString());
        Logger
                .d("******************COSDK System Info End************************");
    }

    /**
     * Each lifecycle method here forwards to COSDKPage first and then to COSDKAuth.
     */
    public void onResume(Activity activity) {
        COSDKPage.getInstance().onResume(activity);
        COSDKAuth.getInstance().onResume(activity);
    }
     

    public void onPause(Activity activity) {
    	 COSDKPage.getInstance().onPause(activity);
        COSDKAuth.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
    	COSDKPage.getInstance().onStop(activity);
        COSDKAuth.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
    	COSDKPage.getInstance().onDestroy(activity);
        COSDKAuth.getInstance().onDestroy(activity);
    }

    public void onRestart(Activity activity) {
    	COSDKPage.getInstance().onRestart(activity);
        COSDKAuth.getInstance().onRestart(activity);
    }

    public void onNewIntent(Intent intent) {
    	COSDKPage.getInstance().onNewIntent(intent);
        COSDKAuth.getInstance().onNewIntent(intent);
    }

}
