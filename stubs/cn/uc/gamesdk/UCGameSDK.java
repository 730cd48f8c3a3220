/*
 * Stand-in for the UC game SDK (a sign-in and billing SDK that no registry serves): only the
 * members the UC plugins call, with no UI. It is not the real SDK. Login always succeeds and opens
 * a session that lasts until logout; pay answers unpaid (-2) unless a test's own setPayAnswer
 * call has made it pay. A test's setUserCloses call stands for a user who closes the next screen.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

import java.util.UUID;

public class UCGameSDK {

    private static final int SUCCESS = 0;
    private static final int FAIL = -2;
    private static final int NO_INIT = -10;
    private static final int LOGIN_EXIT = -600;
    private static final int PAY_EXIT = -500;

    private static final UCGameSDK INSTANCE = new UCGameSDK();

    private boolean inited;
    private String sid;
    private boolean paying;
    private boolean userCloses;
    private UCCallbackListener<String> logoutListener;
    private String lastExtendDataType;
    private JSONObject lastExtendData;

    public static UCGameSDK defaultSDK() {
        return INSTANCE;
    }

    private static void check(Object listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException();
        }
    }

    public synchronized void setLogoutNotifyListener(UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        logoutListener = listener;
    }

    public void setOrientation(UCOrientation orientation) {
    }

    public void setLoginUISwitch(UCLoginFaceType faceType) {
    }

    public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo gameParamInfo,
            UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        synchronized (this) {
            inited = true;
        }
        listener.callback(SUCCESS, "init succ, cpId:" + gameParamInfo.getCpId() + " gameId:" + gameParamInfo.getGameId());
    }

    /**
     * Answers -10 before initSDK, -600 when the user closes the screen; else 0, keeping the open session or opening a new one.
     */
    public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        synchronized (this) {
            if (!inited) {
                listener.callback(NO_INIT, "not inited");
                return;
            }
            if (userCloses) {
                listener.callback(LOGIN_EXIT, "login screen closed");
                return;
            }
            if (sid == null) {
                sid = UUID.randomUUID().toString().replace("-", "");
            }
        }
        listener.callback(SUCCESS, "login succ");
    }

    public synchronized String getSid() {
        return sid == null ? "" : sid;
    }

    /**
     * Ends the session and answers the logout notify listener: 0, or -2 when no one is logged in.
     */
    public void logout() throws UCCallbackListenerNullException {
        UCCallbackListener<String> listener;
        boolean loggedIn;
        synchronized (this) {
            check(logoutListener);
            listener = logoutListener;
            loggedIn = sid != null;
            sid = null;
        }
        listener.callback(loggedIn ? SUCCESS : FAIL, loggedIn ? "logout succ" : "no one logged in");
    }

    public synchronized void submitExtendData(String type, JSONObject data) {
        lastExtendDataType = type;
        lastExtendData = data;
    }

    /** The type of the last submitExtendData call. */
    public synchronized String getLastExtendDataType() {
        return lastExtendDataType;
    }

    /** The data of the last submitExtendData call. */
    public synchronized JSONObject getLastExtendData() {
        return lastExtendData;
    }

    /**
     * Pays only when a test has called setPayAnswer(true); otherwise answers -2 with no order, or
     * -500 when the user closes the screen.
     */
    public void pay(Context context, PaymentInfo paymentInfo, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        boolean pays;
        synchronized (this) {
            if (!inited) {
                listener.callback(NO_INIT, null);
                return;
            }
            if (userCloses) {
                listener.callback(PAY_EXIT, null);
                return;
            }
            pays = paying;
        }
        if (pays) {
            listener.callback(SUCCESS, new OrderInfo(paymentInfo.getTransactionNumCP(), paymentInfo.getAmount()));
        } else {
            listener.callback(FAIL, null);
        }
    }

    /**
     * For tests only: whether pay answers paid.
     */
    public synchronized void setPayAnswer(boolean paid) {
        paying = paid;
    }

    /**
     * For tests only: whether the user closes each login or pay screen unfinished.
     */
    public synchronized void setUserCloses(boolean closes) {
        userCloses = closes;
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        check(listener);
    }

    public void showFloatButton(Activity activity, double x, double y, boolean visible)
            throws UCCallbackListenerNullException {
    }

    public void destoryFloatButton(Activity activity) {
    }
}
