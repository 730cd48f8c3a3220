/*
 * Drives COSDKApi.pay after a login and checks both the PayRet given to the game and the order the
 * PlatformServer records. The awaitStatus helper waits until findOrder shows that pay_order with
 * the wanted status. Outcomes are steered by UCGameSDK.setPayAnswer and setUserCloses, which
 * tearDown resets because defaultSDK() is one instance per process. They are also steered by
 * editing the saved login or the channel id. Going by the tests, status 1 marks a paid order and 8
 * a failed one.
 */
package com.tencent.cosdk.module.pay;

import static com.tencent.cosdk.AppHarness.await;
import static com.tencent.cosdk.AppHarness.awaitNth;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.cosdk.AppHarness;
import com.tencent.cosdk.api.COSDKApi;
import com.tencent.cosdk.api.PayRet;
import com.tencent.cosdk.api.RoleInfo;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.consts.eSDKType;
import com.tencent.cosdk.module.auth.AuthDBModel;
import com.tencent.cosdk.module.auth.InnerLoginRet;
import com.tencent.cosdk.stub.PlatformServer;

import cn.uc.gamesdk.UCGameSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class COSDKPayTest {

    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        app = AppHarness.start();
    }

    @After
    public void tearDown() {
        UCGameSDK.defaultSDK().setPayAnswer(false);
        UCGameSDK.defaultSDK().setUserCloses(false);
    }

    /**
     * Each test logs in at most once, so the login answer is always the first on app.logins.
     */
    private void login() {
        COSDKApi.login("login");
        assertEquals(eFlag.SUCC, awaitNth(app.logins, 1).ret);
    }

    private PayRet pay(String payOrder) {
        RoleInfo role = new RoleInfo();
        role.user_roleid = "r1";
        role.server_id = "s3";
        // Of these arguments the tests check payOrder, a 600 that reaches the server as pay_fee,
        // the server secret that must never be logged, and payTag, which returns as requestTag.
        COSDKApi.pay(payOrder, 600, 1, 10, "2026-12-12 20:00:00", "gem60", "60 gems", 600, 1, 0, role,
                "server-secret", "ext", "payTag");
        return awaitNth(app.pays, 1);
    }

    private PlatformServer.Order awaitStatus(String payOrder, int status) {
        return await(() -> {
            PlatformServer.Order order = app.server.findOrder(payOrder);
            return order != null && order.status == status ? order : null;
        });
    }

    @Test
    public void paidOrderReachesGameThenServer() {
        login();
        UCGameSDK.defaultSDK().setPayAnswer(true);

        PayRet ret = pay("game-paid");
        assertEquals(eFlag.SUCC, ret.ret);
        assertEquals("game-paid", ret.pay_order);
        assertEquals("payTag", ret.requestTag);
        // The server records status 1 only after the game has its answer, so the test waits for it
        // instead of reading it at once.
        PlatformServer.Order order = awaitStatus("game-paid", 1);
        assertEquals("600", order.pay_fee);
        // UC pay got the server's order id and pay_fee x 0.01
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("COSDK")) {
            logged |= item.msg.contains("订单号:" + order.p_orderid + ",订单金额:6.0");
        }
        assertTrue(logged);
        // the game's server secret stays on the client: the request body logged above lacks it
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("COSDK")) {
            assertFalse(item.msg, item.msg.contains("server-secret"));
        }
    }

    @Test
    public void unpaidOrderFailsAndServerRecordsFailed() {
        login();

        PayRet ret = pay("game-unpaid");
        assertEquals(eFlag.FAIL, ret.ret);
        // setPayAnswer is left false, so UCGameSDK.pay answers -2. The game must see -10202, and
        // the server must still be told the order failed with status 8.
        assertEquals(-10202, ret.error_code);
        assertEquals("game-unpaid", ret.pay_order);
        awaitStatus("game-unpaid", 8);
    }

    @Test
    public void closedPayScreenFailsAndServerRecordsFailed() {
        login();
        UCGameSDK.defaultSDK().setUserCloses(true);

        PayRet ret = pay("game-closed");
        assertEquals(eFlag.FAIL, ret.ret);
        assertEquals(-10202, ret.error_code);
        awaitStatus("game-closed", 8);
    }

    @Test
    public void channelWithNoPayClassFails() {
        login();
        InnerLoginRet stored = AuthDBModel.getLastInnerLoginRet();
        ReflectionHelpers.setField(COSDKSystem.getInstance().getGame().getSDKInnerInfo(eSDKType.ACCOUNT),
                "c_id", "10003");
        AuthDBModel.saveInnerLoginRet(stored); // the login now stands under that channel
        // COSDKPay.init runs again after the channel change; pay must then fail with -10202 and
        // still keep payTag.
        COSDKPay.getInstance().init();

        PayRet ret = pay("game-nochannel");
        assertEquals(eFlag.FAIL, ret.ret);
        assertEquals(-10202, ret.error_code);
        assertEquals("payTag", ret.requestTag);
    }

    @Test
    public void payWithoutLoginFails() {
        PayRet ret = pay("game-nologin");
        assertEquals(eFlag.FAIL, ret.ret);
        // With nothing logged in, the game must see -10200 together with its own pay_order.
        assertEquals(-10200, ret.error_code);
        assertEquals("game-nologin", ret.pay_order);
    }

    @Test
    public void orderTheServerRefusesFails() {
        login();
        InnerLoginRet stored = AuthDBModel.getLastInnerLoginRet();
        // A saved token that the server no longer accepts makes it refuse create_order, which the
        // game must see as -10201.
        stored.p_accesstoken = "stale";
        AuthDBModel.saveInnerLoginRet(stored);

        PayRet ret = pay("game-refused");
        assertEquals(eFlag.FAIL, ret.ret);
        assertEquals(-10201, ret.error_code);
        assertEquals("game-refused", ret.pay_order);
    }
}
