/*
 * Drives login, logout and role reporting through COSDKApi on the app that AppHarness starts,
 * whose logins and logouts lists receive the game's answers. Each test steers the outcome from
 * outside and then checks the LoginRet fields and error codes that follow. It does so by editing
 * the saved row in AuthDBModel, calling UCGameSDK.setUserCloses, or changing the channel id or app
 * key on the game held in COSDKSystem. Several tests rely on the saved login and the UCGameSDK
 * session lasting from one login call to the next.
 */
package com.tencent.cosdk.module.auth;

import static com.tencent.cosdk.AppHarness.await;
import static com.tencent.cosdk.AppHarness.awaitNth;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.AlertDialog;

import com.tencent.cosdk.AppHarness;
import com.tencent.cosdk.api.COSDKApi;
import com.tencent.cosdk.api.LoginRet;
import com.tencent.cosdk.api.RoleInfo;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.consts.eSDKType;
import com.tencent.cosdk.framework.request.login.LoginResponse;

import com.tencent.cosdk.plugin.dummy.DummyLogin;

import cn.uc.gamesdk.UCGameSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class COSDKAuthTest {

    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        app = AppHarness.start();
    }

    /**
     * n counts answers since setUp, so a second login in the same test passes 2 to get its own
     * answer and not the first one again.
     */
    private LoginRet login(String tag, int n) {
        COSDKApi.login(tag);
        return awaitNth(app.logins, n);
    }

    @Test
    public void loginStoresNewTokenThenChecksIt() {
        LoginRet first = login("first", 1);
        assertEquals(eFlag.SUCC, first.ret);
        assertEquals("first", first.requestTag);
        assertFalse(first.p_openid.isEmpty());
        assertFalse(first.p_device_info.isEmpty());
        // A first login leaves its openid and token in AuthDBModel. The second login below finds
        // them there and must hand back the same openid and token.
        InnerLoginRet stored = AuthDBModel.getLastInnerLoginRet();
        assertEquals(first.p_openid, stored.p_openid);
        assertEquals(first.p_accesstoken, stored.p_accesstoken);

        LoginRet second = login("second", 2);
        assertEquals(eFlag.SUCC, second.ret);
        assertEquals("second", second.requestTag);
        assertEquals(first.p_openid, second.p_openid);
        assertEquals(first.p_accesstoken, second.p_accesstoken);
    }

    @Test
    public void storedTokenTheServerRefusesStartsLoginAgain() {
        LoginRet first = login("first", 1);
        InnerLoginRet stored = AuthDBModel.getLastInnerLoginRet();
        // Overwriting the saved token makes the next login's token check fail. COSDK must then log
        // in afresh, which keeps the openid but gets a new token and saves it.
        stored.p_accesstoken = "stale";
        AuthDBModel.saveInnerLoginRet(stored);

        LoginRet second = login("second", 2);
        assertEquals(eFlag.SUCC, second.ret);
        assertEquals(first.p_openid, second.p_openid);
        assertNotEquals(first.p_accesstoken, second.p_accesstoken);
        assertEquals(second.p_accesstoken, AuthDBModel.getLastInnerLoginRet().p_accesstoken);
    }

    /**
     * Returns the latest dialog only once it is showing, has a neutral button and is not previous,
     * so a dialog already handled is never returned twice; otherwise it gives null.
     */
    private static AlertDialog awaitDialogAfter(AlertDialog previous) {
        return await(() -> {
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            boolean shown = dialog != null && dialog != previous && dialog.isShowing()
                    && dialog.getButton(AlertDialog.BUTTON_NEUTRAL) != null;
            return shown ? dialog : null;
        });
    }

    @Test
    public void closedLoginScreenIsReportedAsCancelled() {
        // With setUserCloses(true), UCGameSDK.login answers -600 and opens no session; the game
        // must see FAIL with -10108. The switch is reset in finally because defaultSDK() is one
        // instance shared by the whole process.
        UCGameSDK.defaultSDK().setUserCloses(true);
        try {
            LoginRet ret = login("closed", 1);
            assertEquals(eFlag.FAIL, ret.ret);
            assertEquals(-10108, ret.error_code);
            assertEquals("closed", ret.requestTag);
        } finally {
            UCGameSDK.defaultSDK().setUserCloses(false);
        }
    }

    @Test
    public void channelWithNoLoginClassFailsTheLogin() {
        // The account SDK's c_id is changed by reflection and COSDKAuth.init runs again after the
        // change. The login must then fail with -10103 and still carry its tag.
        ReflectionHelpers.setField(COSDKSystem.getInstance().getGame().getSDKInnerInfo(eSDKType.ACCOUNT),
                "c_id", "10003");
        COSDKAuth.getInstance().init();

        LoginRet ret = login("none", 1);
        assertEquals(eFlag.FAIL, ret.ret);
        assertEquals(-10103, ret.error_code);
        assertEquals("none", ret.requestTag);
    }

    @Test
    public void dummyChannelLogoutAnswers() {
        // Calls DummyLogin directly, outside COSDKApi, and collects its logout answer in a local
        // list so awaitNth can wait on it.
        DummyLogin dummy = new DummyLogin();
        dummy.init(app.activity);
        List<InnerLoginRet> outs = new ArrayList<>();
        dummy.logout(outs::add);
        assertEquals(eFlag.SUCC, awaitNth(outs, 1).ret);
    }

    @Test
    public void loginAnswerLackingAFieldFailsAndLogsNoToken() throws Exception {
        // The info holds only p_accesstoken and p_appid even though the outer ret is 0. parseJson
        // must turn that into FAIL with -10044, and neither toString nor any log under the COSDK
        // tag may show the token.
        LoginResponse rsp = new LoginResponse();
        rsp.parseJson(new JSONObject("{\"ret\":0,\"msg\":\"ok\",\"error_code\":0,"
                + "\"info\":{\"p_accesstoken\":\"tok-4711\",\"p_appid\":\"108001\"}}"));

        assertEquals(eFlag.FAIL.val(), rsp.ret);
        assertEquals(-10044, rsp.error_code);
        assertFalse(rsp.toString().contains("tok-4711"));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("COSDK")) {
            assertFalse(item.msg, item.msg.contains("tok-4711"));
        }
    }

    @Test
    public void refusedNewTokenAsksAndGivingUpFails() {
        // With a wrong p_appkey on the game the login is refused and a dialog with a neutral
        // button appears. Pressing that button gives up, and the game gets FAIL with -10104.
        COSDKSystem.getInstance().getGame().p_appkey = "not-the-app-key";
        COSDKApi.login("refused");
        AlertDialog dialog = awaitDialogAfter(null);

        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        LoginRet ret = awaitNth(app.logins, 1);
        assertEquals(eFlag.FAIL, ret.ret);
        assertEquals(-10104, ret.error_code);
        assertEquals("refused", ret.requestTag);
        // giving up logs the UC session out, and the UC plugin opens its login again: asked again
        AlertDialog again = awaitDialogAfter(dialog);
        again.dismiss();
        await(() -> !again.isShowing());
    }

    @Test
    public void logoutEndsBothLoginsAndDeletesTheStoredOne() {
        LoginRet first = login("in", 1);
        InnerLoginRet stored = AuthDBModel.getLastInnerLoginRet();

        // The logout answer arrives on app.logouts and carries the request tag. The saved row of
        // the earlier login must be gone afterwards.
        COSDKApi.logout("out");
        LoginRet out = awaitNth(app.logouts, 1);
        assertEquals(eFlag.SUCC, out.ret);
        assertEquals(0, out.error_code);
        assertEquals("out", out.requestTag);
        // the UC plugin opens its login again, in a new UC session
        LoginRet again = awaitNth(app.logins, 2);
        assertNotEquals(first.p_openid, again.p_openid);
        assertFalse(AuthDBModel.isExisted(stored));
    }

    @Test
    public void roleInfoReachesTheUCSDK() throws Exception {
        // setRoleInfo must reach UCGameSDK.submitExtendData before it returns, since nothing is
        // awaited. The type must be loginGameRole, with user_roleid, user_rolename, user_lv,
        // server_id and server_name sent as roleId, roleName, roleLevel, zoneId and zoneName.
        RoleInfo role = new RoleInfo();
        role.user_roleid = "r1";
        role.user_rolename = "勇者";
        role.user_lv = "12";
        role.server_id = "s3";
        role.server_name = "三区";
        COSDKApi.setRoleInfo(role);

        assertEquals("loginGameRole", UCGameSDK.defaultSDK().getLastExtendDataType());
        JSONObject json = UCGameSDK.defaultSDK().getLastExtendData();
        assertEquals("r1", json.getString("roleId"));
        assertEquals("勇者", json.getString("roleName"));
        assertEquals("12", json.getString("roleLevel"));
        assertEquals("s3", json.getString("zoneId"));
        assertEquals("三区", json.getString("zoneName"));
    }
}
