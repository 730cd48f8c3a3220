/*
 * Singleton that moves account and order server calls onto the COSDK looper before building HTTP
 * requests. Each public method packs its params and callback into a small item, tags a Message
 * with a kind code and sends it to mCallHandler. handleMessage dispatches on that code to a
 * handler method that builds the matching request object and passes it to the HttpRequestManager
 * from COSDKSystem. init must run before any request method, because mCallHandler stays null until
 * then.
 */
package com.tencent.cosdk.framework.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.request.createorder.CreateOrderHttpRequest;
import com.tencent.cosdk.framework.request.createorder.CreateOrderParams;
import com.tencent.cosdk.framework.request.createorder.CreateOrderResponseHandler;
import com.tencent.cosdk.framework.request.login.LoginHttpRequest;
import com.tencent.cosdk.framework.request.login.LoginParams;
import com.tencent.cosdk.framework.request.login.LoginResponseHandler;
import com.tencent.cosdk.framework.request.logout.LogoutHttpRequest;
import com.tencent.cosdk.framework.request.logout.LogoutParams;
import com.tencent.cosdk.framework.request.logout.LogoutResponseHandler;
import com.tencent.cosdk.framework.request.setorderstatus.SetOrderStatusHttpRequest;
import com.tencent.cosdk.framework.request.setorderstatus.SetOrderStatusParams;
import com.tencent.cosdk.framework.request.setorderstatus.SetOrderStatusResponseHandler;
import com.tencent.cosdk.libware.tools.Logger;

public class COServer {
    /**
     * volatile makes the fully built instance visible to other threads under the double-checked
     * locking in getInstance.
     */
    private volatile static COServer instance = null;

    /**
     * Checks without the lock first so later calls skip synchronization, then rechecks inside it
     * so two racing first callers create only one instance.
     */
    public static COServer getInstance() {
        if (null == instance) {
            synchronized (COServer.class) {
                if (null == instance) {
                    instance = new COServer();
                }
            }
        }
        return instance;
    }

    /**
     * Item classes bundle a request's params with its callback so both travel in one Message.obj;
     * each handler method checks the item type before use.
     */
    class LoginItem {
        LoginParams params;
        LoginResponseHandler handler;
    }

    class LogoutItem {
        LogoutParams params;
        LogoutResponseHandler handler;
    }

    class CreateOrderItem {
        CreateOrderParams params;
        CreateOrderResponseHandler handler;
    }
    class SetOrderStatusItem {
        SetOrderStatusParams params;
        SetOrderStatusResponseHandler handler;
    }

    /**
     * Message kind codes read from msg.what; handleMessage ignores any other code.
     */
    private static final int MSG_LOGIN = 1;
    private static final int MSG_LOGOUT = 2;
    private static final int MSG_CREATE_ORDER = 3;
    private static final int MSG_SET_ORDER_STATUS = 4;

    /**
     * Null until init runs; every request method uses it, so calling one before init throws
     * NullPointerException.
     */
    private Handler mCallHandler;

    private COServer() {
    }

    /**
     * Calling init again replaces the handler; messages already queued stay with the old handler
     * and are still processed on the same looper.
     */
    public void init() {
        // Every call is handled on COSDKSystem's COSDK looper, so requests are posted one at a time
        // in send order.
        Looper callLooper = COSDKSystem.getInstance().getLooper(COSDKSystem.LOOPER_TYPE_COSDK);
        mCallHandler = new Handler(callLooper) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_LOGIN:
                        handlerLoginMessage(msg);
                        break;
                    case MSG_LOGOUT:
                        handlerLogoutMessage(msg);
                        break;
                    case MSG_CREATE_ORDER:
                        handlerCreateOrderMessage(msg);
                        break;
                    case MSG_SET_ORDER_STATUS:
                        handlerSetOrderStatusMessage(msg);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Runs on the COSDK looper. A message whose obj is not a LoginItem is only logged, so no
     * request is sent and the callback is never called.
     */
    private void handlerLoginMessage(Message msg) {
        if (null != msg.obj && msg.obj instanceof LoginItem) {
            LoginItem loginItem = (LoginItem) msg.obj;
            LoginParams params = loginItem.params;
            LoginResponseHandler handler = loginItem.handler;

            LoginHttpRequest req = new LoginHttpRequest(params, handler);

            HttpRequestManager httpRequestManager = COSDKSystem.getInstance().getHttpRequestManager();
            httpRequestManager.postRequest(req);
        } else {
            Logger.e("login params error!!!");
        }
    }

    /**
     * Same flow as login: unpack the LogoutItem, build a LogoutHttpRequest with its callback and
     * post it; a wrong item type is only logged.
     */
    private void handlerLogoutMessage(Message msg) {
        if (null != msg.obj && msg.obj instanceof LogoutItem) {
            LogoutItem logoutItem = (LogoutItem) msg.obj;
            LogoutParams logoutParams = logoutItem.params;
            LogoutResponseHandler logoutHandler = logoutItem.handler;

            LogoutHttpRequest req = new LogoutHttpRequest(logoutParams, logoutHandler);

            HttpRequestManager httpRequestManager = COSDKSystem.getInstance().getHttpRequestManager();
            httpRequestManager.postRequest(req);
        } else {
            Logger.e("login params error!!!");
        }
    }

    /**
     * Nothing is returned here; the callback goes into the CreateOrderHttpRequest, which the
     * request manager receives.
     */
    private void handlerCreateOrderMessage(Message msg) {
        if (null != msg.obj && msg.obj instanceof CreateOrderItem) {
            CreateOrderItem createOrderItem = (CreateOrderItem) msg.obj;
            CreateOrderParams params = createOrderItem.params;
            CreateOrderResponseHandler handler = createOrderItem.handler;

            CreateOrderHttpRequest req = new CreateOrderHttpRequest(params, handler);

            HttpRequestManager httpRequestManager = COSDKSystem.getInstance().getHttpRequestManager();
            httpRequestManager.postRequest(req);
        } else {
            Logger.e("create order params error!!!");
        }
    }

    /**
     * Order status updates follow the same unpack, build and post steps; an obj of the wrong type
     * is logged and dropped.
     */
    private void handlerSetOrderStatusMessage(Message msg) {
        if (null != msg.obj && msg.obj instanceof SetOrderStatusItem) {
            SetOrderStatusItem setOrderStatusItem = (SetOrderStatusItem) msg.obj;
            SetOrderStatusParams params = setOrderStatusItem.params;
            SetOrderStatusResponseHandler handler = setOrderStatusItem.handler;

            SetOrderStatusHttpRequest req = new SetOrderStatusHttpRequest(params, handler);

            HttpRequestManager httpRequestManager = COSDKSystem.getInstance().getHttpRequestManager();
            httpRequestManager.postRequest(req);
        } else {
            Logger.e("set order status params error!!!");
        }
    }

    /**
     * Returns at once, and the request is built later on the looper thread; obtainMessage takes a
     * pooled Message already targeted at mCallHandler.
     */
    public void login(LoginParams params, LoginResponseHandler callback) {
        Message msg = mCallHandler.obtainMessage();
        msg.what = MSG_LOGIN;
        LoginItem item = new LoginItem();
        item.params = params;
        item.handler = callback;
        msg.obj = item;
        mCallHandler.sendMessage(msg);
    }

    /**
     * Queued under MSG_LOGOUT like login; params and callback are stored as given, with no null
     * checks.
     */
    public void logout(LogoutParams params, LogoutResponseHandler callback) {
        Message msg = mCallHandler.obtainMessage();
        msg.what = MSG_LOGOUT;
        LogoutItem item = new LogoutItem();
        item.params = params;
        item.handler = callback;
        msg.obj = item;
        mCallHandler.sendMessage(msg);
    }

    /**
     * Queues order creation; a null params or callback is not checked here and passes on to
     * CreateOrderHttpRequest.
     */
    public void createOrder(CreateOrderParams params, CreateOrderResponseHandler callback) {
        Message msg = mCallHandler.obtainMessage();
        msg.what = MSG_CREATE_ORDER;
        CreateOrderItem item = new CreateOrderItem();
        item.params = params;
        item.handler = callback;
        msg.obj = item;
        mCallHandler.sendMessage(msg);
    }

    /**
     * Queues an order status update on the same handler under MSG_SET_ORDER_STATUS.
     */
    public void setOrderStatus(SetOrderStatusParams params, SetOrderStatusResponseHandler callback){
        Message msg = mCallHandler.obtainMessage();
        msg.what = MSG_SET_ORDER_STATUS;
        SetOrderStatusItem item = new SetOrderStatusItem();
        item.params = params;
        item.handler = callback;
        msg.obj = item;
        mCallHandler.sendMessage(msg);
    }
}
