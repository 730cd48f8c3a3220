/*
 * Runs a game payment in two stages. pay() packs the order into a PayRequest and posts it to the
 * COSDK background looper. There, AsyncCreateOrder builds CreateOrderParams from the last login
 * record, the order, the role and the game/channel data, and asks COServer to create the order. On
 * success the returned p_orderid is stored and AdapterPay is started with a PayCallbackImp bound
 * to that request, whose result goes to the game through onPlatformPayNotify and then back to
 * COServer as a status code. init() must run first, since pay() posts through mBgHandler.
 */
package com.tencent.cosdk.module.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.cosdk.api.PayRet;
import com.tencent.cosdk.api.RoleInfo;
import com.tencent.cosdk.framework.COSDKGame;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.consts.eSDKType;
import com.tencent.cosdk.framework.request.COServer;
import com.tencent.cosdk.framework.request.createorder.CreateOrderParams;
import com.tencent.cosdk.framework.request.createorder.CreateOrderResponse;
import com.tencent.cosdk.framework.request.createorder.CreateOrderResponseHandler;
import com.tencent.cosdk.framework.request.setorderstatus.SetOrderStatusParams;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.auth.AuthDBModel;
import com.tencent.cosdk.module.auth.InnerLoginRet;
import com.tencent.cosdk.plugin.adapter.AdapterPay;

/**
 * COSDK 支付管理类
 *
 * Notice : 支付请求状态取决于支付渠道返回结果, 并非结束于 COSDK 的逻辑响应 ( 即COServer response )
 *
 */
public class COSDKPay {

    // pay order status
    private static final int PAY_ORDER_STATUS_SUCCESS = 1;
    /**
     * Values written to p_orderstatus by setOrderStatusOnServer: together with the success value 1
     * above, failed is 8 and canceled is 9.
     */
    private static final int PAY_ORDER_STATUS_FAILED = 8;
    private static final int PAY_ORDER_STATUS_CANCELED = 9;

    private volatile static COSDKPay instance = null;

    private AdapterPay mAdapterPay;

    /**
     * mBgHandler carries MSG_PAY to the COSDK looper; mUiHandler is bound to the UI looper.
     */
    private Handler mBgHandler;
    private Handler mUiHandler;
    /**
     * The what-code of the message pay() posts; HandlerInBG turns it into payAsync.
     */
    private static final int MSG_PAY = 1;

    public static COSDKPay getInstance() {
        if (null == instance) {
            synchronized (COSDKPay.class) {
                if (instance == null) {
                    instance = new COSDKPay();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before pay(), which posts to mBgHandler; the order creation and channel pay are
     * then started on the COSDK looper, off the UI thread.
     */
    public void init() {

        // Both handlers are bound to loopers supplied by COSDKSystem, so messages sent to
        // mBgHandler are handled on the COSDK looper's thread.
        Looper mainLooper = COSDKSystem.getInstance().getLooper(COSDKSystem.LOOPER_TYPE_UI);
        mUiHandler = new HandlerInUI(mainLooper);

        Looper bgLooper = COSDKSystem.getInstance().getLooper(COSDKSystem.LOOPER_TYPE_COSDK);
        mBgHandler = new HandlerInBG(bgLooper);

        mAdapterPay = new AdapterPay();
        mAdapterPay.init(COSDKSystem.getInstance().getActivity());
    }


    /**
     * b. 促发渠道支付逻辑, 同步阻塞
     */
    private void payAsync(PayRequest request) {

        // request coserver
        AsyncCreateOrder(request);
    }

    /**
     * a. 请求支付, 异步处理请求, 非阻塞
     */
    public void pay(final String pay_order, final long pay_fee, final int pay_model, final long pay_ratio,
                    String pay_time, final String product_code, String product_name, final long product_price, final int product_count,
                    final int gift_product_count, final RoleInfo role_info, final String server_secret, final String c_extinfo,
                    final Object requestTag) {


        // p_orderid is not set here and keeps its default until the create-order response fills
        // it.
        PayInterface.PayOrderInfo orderInfo = new PayInterface.PayOrderInfo();
        orderInfo.pay_order = pay_order;
        orderInfo.pay_fee = pay_fee;
        orderInfo.pay_model = pay_model;
        orderInfo.pay_ratio = pay_ratio;
        orderInfo.pay_time = pay_time;
        orderInfo.product_code = product_code;
        orderInfo.product_name = product_name;
        orderInfo.product_price = product_price;
        orderInfo.product_count = product_count;
        orderInfo.gift_product_count = gift_product_count;
        orderInfo.role_info = role_info;
        orderInfo.server_secret = server_secret;
        orderInfo.c_extinfo = c_extinfo;
        Logger.d("Pay OrderInfo: \n" + orderInfo.toString());

        PayRequest request = new PayRequest();
        request.orderInfo = orderInfo;
        request.requestTag = requestTag;

        // sendMessage only queues the request, so pay() returns at once; order creation and the
        // channel pay start later in HandlerInBG.handleMessage.
        Message msg = new Message();
        msg.what = MSG_PAY;
        msg.obj = request;
        mBgHandler.sendMessage(msg);
    }

    /**
     * 渠道支付结果回调
     */
    private class PayCallbackImp implements PayInterface.PayCallback {
        /**
         * The request this callback belongs to: its orderInfo supplies pay_order for the game and
         * p_orderid for the status update.
         */
        private PayRequest mRequest = null;


        public PayCallbackImp(PayRequest request){
            mRequest = request;
        }

        /**
         * Sends the final status to COServer with a null response handler, so nothing here reacts
         * to the reply. With no stored login record the update is skipped, while the game has
         * already been notified by the caller.
         */
        private void setOrderStatusOnServer(int orderStatus) {
            SetOrderStatusParams params = new SetOrderStatusParams();

            // from auth db
            InnerLoginRet loginRet = AuthDBModel.getLastInnerLoginRet();
            if (null != loginRet) {
                params.p_appid = loginRet.p_appid;
                params.p_openid = loginRet.p_openid;
                params.p_accesstoken = loginRet.p_accesstoken;
                // from game
                COSDKGame game = COSDKSystem.getInstance().getGame();
                params.g_cid = game.getG_cid();
                // from channel
                params.p_appid = game.p_appid;
                params.p_appkey = game.p_appkey;
                // from pay
                params.p_orderid = mRequest.orderInfo.p_orderid;
                params.p_orderstatus = orderStatus;

                // request coserver set order status
                COServer.getInstance().setOrderStatus(params, null);

            }
        }

        /**
         * Classifies the channel result in order: ret SUCC comes first, then error_code
         * PAY_CHANNEL_PAY_CANCELED. Any other result is reported as PAY_CHANNEL_PAY_FAILED with
         * the channel's msg. For example, ret FAIL with an unrelated error code gives the game
         * PAY_CHANNEL_PAY_FAILED and sends status 8 to the server. In each branch the game is
         * notified before the server update.
         */
        @Override
        public void onPayFinished(InnerPayRet ret) {

            // 支付成功
            if(ret.ret == eFlag.SUCC) {
                // 回调游戏
                PayRet result = new PayRet();
                // No error_code or msg is set for success, so those keep the PayRet defaults.
                result.ret = eFlag.SUCC;
                result.pay_order = mRequest.orderInfo.pay_order;
                result.requestTag = mRequest.requestTag;
                COSDKSystem.getInstance().getCallback().onPlatformPayNotify(result);

                // 更新服务器订单状态
                setOrderStatusOnServer(PAY_ORDER_STATUS_SUCCESS);
            }
            // 支付取消 or 撤单
            else if(ret.error_code == ErrorCode.PAY_CHANNEL_PAY_CANCELED) {
                // 回调游戏
                PayRet result = new PayRet();
                result.ret = eFlag.FAIL;
                result.pay_order = mRequest.orderInfo.pay_order;
                result.error_code = ErrorCode.PAY_CHANNEL_PAY_CANCELED;
                result.msg = ret.msg;
                result.requestTag = mRequest.requestTag;
                COSDKSystem.getInstance().getCallback().onPlatformPayNotify(result);

                setOrderStatusOnServer(PAY_ORDER_STATUS_CANCELED);
            }
            else {
                // 回调游戏
                PayRet result = new PayRet();
                result.ret = eFlag.FAIL;
                result.pay_order = mRequest.orderInfo.pay_order;
                result.error_code = ErrorCode.PAY_CHANNEL_PAY_FAILED;
                result.msg = ret.msg;
                result.requestTag = mRequest.requestTag;
                COSDKSystem.getInstance().getCallback().onPlatformPayNotify(result);

                // set order status
                setOrderStatusOnServer(PAY_ORDER_STATUS_FAILED);
            }
        }
    }

    /***
     * 请求 COServer -> CreateOrder 创建游戏订单
     */
    private class CreateOrderResponseHandlerImp implements CreateOrderResponseHandler {
        /**
         * Keeps the request across the asynchronous COServer call so the response can be tied back
         * to its order and requestTag.
         */
        private PayRequest mPayRequest = null;

        public CreateOrderResponseHandlerImp(PayRequest request){
            mPayRequest = request;
        }

        @Override
        public void onResponse(CreateOrderResponse response) {
            // ret is an int here, so it is compared with the numeric value of eFlag.SUCC.
            if (response.ret == eFlag.SUCC.val()) {

                // 1. 填充游戏订单
                // p_orderid为渠道的订单号
                mPayRequest.orderInfo.p_orderid = response.p_orderid;

                // 2. 促发支付
                int ret = mAdapterPay.pay(mPayRequest.orderInfo, new PayCallbackImp(mPayRequest));

                // A non-success return from the adapter is reported to the game here, with the
                // code in msg; for example ret 3 gives "channel pay failed, ret: 3".
                if(ret != eFlag.SUCC.val()) {
                    PayRet result = new PayRet();
                    result.pay_order = mPayRequest.orderInfo.pay_order;
                    result.ret = eFlag.FAIL;
                    result.error_code = ErrorCode.PAY_CHANNEL_PAY_FAILED;
                    result.msg = "channel pay failed, ret: " + ret;
                    result.requestTag = mPayRequest.requestTag;
                    COSDKSystem.getInstance().getCallback().onPlatformPayNotify(result);
                }

            } else {
                // create order failed
                PayRet result = new PayRet();
                result.pay_order = mPayRequest.orderInfo.pay_order;
                result.ret = eFlag.FAIL;
                result.error_code = ErrorCode.PAY_CREATE_ORDER_FAILED;
                // The whole response is put into msg as text so the game can see what COServer
                // answered.
                result.msg = "COServer response : " + response.toString();
                result.requestTag = mPayRequest.requestTag;
                COSDKSystem.getInstance().getCallback().onPlatformPayNotify(result);
            }
        }
    }

    /**
     * UI处理
     */
    private class HandlerInUI extends Handler {

        public HandlerInUI(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }

        }
    }

    /**
     * BG处理
     */
    private class HandlerInBG extends Handler {
        public HandlerInBG(Looper looper) {
            super(looper);
        }

        /**
         * MSG_PAY unpacks the PayRequest and starts order creation; other codes are ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_PAY: {
                    PayRequest request = (PayRequest) msg.obj;
                    payAsync(request);
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * 请求整理参数,包括创建订单,促发支付,对客户端的回调由支付结果异步通知
     */
    private class PayRequest {
        PayInterface.PayOrderInfo orderInfo = null;
        Object requestTag = null;
    }

    /**
     * 请求 COServer 创建订单
     */
    private void AsyncCreateOrder(PayRequest request) {
        CreateOrderParams params = new CreateOrderParams();

        // from auth db
        InnerLoginRet loginRet = AuthDBModel.getLastInnerLoginRet();
        // Without a stored login record the request stops before any server call and the game gets
        // PAY_MISS_TOKEN.
        if (null != loginRet) {
            params.p_appid = loginRet.p_appid;
            params.p_openid = loginRet.p_openid;
            params.p_accesstoken = loginRet.p_accesstoken;
        }
        else {
            PayRet ret = new PayRet();
            ret.pay_order = request.orderInfo.pay_order;
            ret.ret = eFlag.FAIL;
            ret.error_code = ErrorCode.PAY_MISS_TOKEN;
            COSDKSystem.getInstance().getCallback().onPlatformPayNotify(ret);
            return;
        }

        // from pay oder info
        PayInterface.PayOrderInfo orderInfo = request.orderInfo;
        if (null != orderInfo) {
            params.pay_order = orderInfo.pay_order;
            // Numeric fields are sent as decimal strings, e.g. pay_fee 600 becomes "600" and
            // pay_model 0 becomes "0".
            params.pay_fee = String.valueOf(orderInfo.pay_fee);
            params.pay_model = String.valueOf(orderInfo.pay_model);
            params.pay_ratio = String.valueOf(orderInfo.pay_ratio);
            params.pay_time = orderInfo.pay_time;
            params.product_code = orderInfo.product_code;
            params.product_name = orderInfo.product_name;
            params.product_price = String.valueOf(orderInfo.product_price);
            params.product_count = String.valueOf(orderInfo.product_count);
            params.gift_product_count = String.valueOf(orderInfo.gift_product_count);
            params.server_secret = orderInfo.server_secret;
            params.c_extinfo = orderInfo.c_extinfo;

            // from role info
            RoleInfo roleInfo = orderInfo.role_info;
            // Role fields are optional; a null role_info leaves them at the CreateOrderParams
            // defaults.
            if (null != roleInfo) {
                params.user_lv = roleInfo.user_lv;
                params.user_party = roleInfo.user_party;
                params.user_race = roleInfo.user_race;
                params.user_roleid = roleInfo.user_roleid;
                params.user_rolename = roleInfo.user_rolename;
                params.user_vip = roleInfo.user_vip;
                params.server_id = roleInfo.server_id;
                params.server_name = roleInfo.server_name;
            }
        }

        // from game info
        COSDKGame game = COSDKSystem.getInstance().getGame();
        params.g_cid = game.getG_cid();

        // from channel info
        params.c_appid = game.getSDKInnerInfo(eSDKType.ACCOUNT).getAppID();
        params.p_appid = game.p_appid;
        params.p_appkey = game.p_appkey;

        // The handler holds the request, and its onResponse continues the flow once COServer
        // answers.
        COServer.getInstance().createOrder(params, new CreateOrderResponseHandlerImp(request));
    }
}
