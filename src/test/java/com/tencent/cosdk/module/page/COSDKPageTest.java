/*
 * Checks the pause and exit pages. COSDKApi.pause and exit must return PAGE_SHOWN at once, and the
 * choice made on the dialog arrives later as a PageRet on app.pages. The press helper clicks a
 * button on the latest AlertDialog, runs the main looper until idle and then waits for the nth
 * PageRet.
 */
package com.tencent.cosdk.module.page;

import static com.tencent.cosdk.AppHarness.awaitNth;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.tencent.cosdk.AppHarness;
import com.tencent.cosdk.api.COSDKApi;
import com.tencent.cosdk.api.PageRet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class COSDKPageTest {

    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        app = AppHarness.start();
    }

    private PageRet press(int button, int n) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Robolectric holds back main-looper tasks posted by the click until the looper is idled,
        // so without this the PageRet might never be delivered.
        shadowOf(Looper.getMainLooper()).idle();
        return awaitNth(app.pages, n);
    }

    @Test
    public void pausePageContinuesTheGame() {
        assertEquals(PageRet.COSDK_PAGE_RET_PAGE_SHOWN, COSDKApi.pause());
        PageRet ret = press(AlertDialog.BUTTON_POSITIVE, 1);
        assertEquals(PageRet.COSDK_PAGE_TYPE_PAUSE, ret.page_type);
        assertEquals(PageRet.COSDK_PAGE_RET_CONTINUE_GAME, ret.page_ret);
    }

    @Test
    public void exitPageExitsOrContinues() {
        assertEquals(PageRet.COSDK_PAGE_RET_PAGE_SHOWN, COSDKApi.exit());
        PageRet exit = press(AlertDialog.BUTTON_POSITIVE, 1);
        assertEquals(PageRet.COSDK_PAGE_TYPE_EXIT, exit.page_type);
        assertEquals(PageRet.COSDK_PAGE_RET_EXIT_GAME, exit.page_ret);

        // A second exit in the same test: n is 2 because app.pages still holds the first answer.
        assertEquals(PageRet.COSDK_PAGE_RET_PAGE_SHOWN, COSDKApi.exit());
        PageRet stay = press(AlertDialog.BUTTON_NEGATIVE, 2);
        assertEquals(PageRet.COSDK_PAGE_TYPE_EXIT, stay.page_type);
        assertEquals(PageRet.COSDK_PAGE_RET_CONTINUE_GAME, stay.page_ret);
    }
}
