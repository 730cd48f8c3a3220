package com.tencent.cosdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.tencent.cosdk.api.COSDKApi;
import com.tencent.cosdk.api.COSDKListener;
import com.tencent.cosdk.api.LoginRet;
import com.tencent.cosdk.api.PageRet;
import com.tencent.cosdk.api.PayRet;
import com.tencent.cosdk.framework.config.ConfigManager;
import com.tencent.cosdk.module.auth.AuthDBModel;
import com.tencent.cosdk.stub.PlatformServer;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Joins the SDK to an activity as the app does, with the platform server stand-in running, and
 * records every result the game gets.
 */
public class AppHarness implements COSDKListener {

    /**
     * Results are kept in order of arrival and never cleared; each test starts a new harness.
     */
    public final List<LoginRet> logins = new ArrayList<>();
    public final List<LoginRet> logouts = new ArrayList<>();
    public final List<PayRet> pays = new ArrayList<>();
    public final List<PageRet> pages = new ArrayList<>();
    public PlatformServer server;
    public Activity activity;

    /** Starts the server, joins a new activity and clears the login the last test stored. */
    public static AppHarness start() throws Exception {
        AppHarness app = new AppHarness();
        // The server is started from this activity's context once setup has run.
        app.activity = Robolectric.buildActivity(Activity.class).setup().get();
        app.server = startServer(app.activity);
        COSDKApi.init(app.activity);
        COSDKApi.setListener(app);
        AuthDBModel.deleteAll();
        return app;
    }

    public static PlatformServer startServer(Context context) throws Exception {
        // The URL and key come from the same config the SDK reads, so the client and server agree.
        return PlatformServer.start(ConfigManager.readValueByKey(context, "COSDK_URL"),
                ConfigManager.readValueByKey(context, "GLOBAL_APP_KEY"));
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static <T> T await(Supplier<T> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs tasks already posted to the main looper. The sleep below lets other threads
            // post more.
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            // null and FALSE mean "not yet". Any other value, TRUE or a list item, ends the wait
            // and is returned.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // fail throws an AssertionError, so the return is never reached.
        fail("timed out");
        return null;
    }

    /** The n-th result (1 for the first) of the list, once it has come. */
    public static <T> T awaitNth(List<T> results, int n) {
        // n counts from 1. For example, n = 2 waits for two results and returns results.get(1).
        return await(() -> results.size() >= n ? results.get(n - 1) : null);
    }

    @Override
    public void OnLoginNotify(LoginRet loginRet) {
        logins.add(loginRet);
    }

    @Override
    public void OnLogoutNotify(LoginRet loginRet) {
        logouts.add(loginRet);
    }

    @Override
    public void OnPageClosed(PageRet ret) {
        pages.add(ret);
    }

    @Override
    public void OnPayNotify(PayRet payRet) {
        pays.add(payRet);
    }
}
