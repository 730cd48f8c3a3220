/*
 * Robolectric tests that drive MainActivity through its splash to login, and through its whole
 * lifecycle. They read the SDK's debug log lines instead of hooking the listener, so debug logging
 * must be on. They step the main looper by hand so that each splash image can be seen before the
 * next one replaces it.
 */
package com.tencent.Q108.uc;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.cosdk.AppHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Expected ARGB colour of pixel (1,1) in the first and second splash images.
     */
    private static final int SPLASH_0 = 0xFF1E50B4;
    private static final int SPLASH_1 = 0xFFE07A10;

    @Before
    public void setUp() throws Exception {
        // Starts the platform server from the COSDK_URL and GLOBAL_APP_KEY configuration values,
        // so the login request gets an answer.
        AppHarness.startServer(RuntimeEnvironment.getApplication());
        // The splash timer runs from onCreate while the splash view waits to be attached: a first
        // activity loads the window classes, so that no splash image is over before it shows.
        Robolectric.buildActivity(Activity.class).setup();
    }

    private static List<String> logs(String prefix) {
        List<String> found = new ArrayList<>();
        // Only the "COSDK" tag is read, which is Logger's tag; Logger.d lines appear here only
        // when debug output is on.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("COSDK")) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    /**
     * Runs the launcher's main looper one task at a time until it has logged in, and returns the
     * splash colours it showed.
     */
    private static List<Integer> runUntilLogin(MainActivity activity) throws InterruptedException {
        List<Integer> shown = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (logs("OnLoginNotify").isEmpty()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // An idle looper may still be waiting for work from other threads, such as the login
            // response, so the loop sleeps briefly instead of spinning.
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                // Runs one task at a time, so a splash image that the very next task replaces is
                // still sampled.
                looper.runOneTask();
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content.getChildAt(0) instanceof ImageView) {
                BitmapDrawable image = (BitmapDrawable) ((ImageView) content.getChildAt(0)).getDrawable();
                int color = image == null ? 0 : image.getBitmap().getPixel(1, 1);
                // Only changes are recorded: seeing A, A, B gives [A, B]. A null drawable is
                // skipped.
                if (image != null && (shown.isEmpty() || shown.get(shown.size() - 1) != color)) {
                    shown.add(color);
                }
            }
        }
        return shown;
    }

    @Test
    public void startShowsSplashThenLogsIn() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.create().start().resume().visible().get();

        List<Integer> shown = runUntilLogin(activity);
        assertEquals(List.of(SPLASH_0, SPLASH_1), shown);
        // onComplete must fire exactly once, so that exactly one login starts.
        assertEquals(1, logs("splash complete").size());
        String login = logs("OnLoginNotify").get(0);
        assertTrue(login, login.contains("ret : SUCC") && login.contains("requestTag : launcher"));
    }

    @Test
    public void endAnimationStillCompletesOnce() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // Set after create, whose onCreate has already begun the splash, and before start.
        controller.get().setHasSplashEndAnimation(true);
        MainActivity activity = controller.start().resume().visible().get();

        runUntilLogin(activity);
        assertEquals(1, logs("splash complete").size());
    }

    @Test
    public void lifecycleForwardsReachPluginsWithoutException() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            // Runs a full pause, restart, new intent and destroy cycle; anything the SDK or
            // plugins print to System.err fails the test.
            controller.pause().stop().restart().start().resume().newIntent(new Intent()).pause().stop().destroy();
        } finally {
            // Restored in finally, so that a failure here does not hide error output from later
            // tests.
            System.setErr(err);
        }
        assertEquals("", printed.toString());
    }
}
