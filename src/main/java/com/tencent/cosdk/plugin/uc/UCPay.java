/*
 * Starts channel payments through the UC game SDK and reports each outcome as an InnerPayRet. pay
 * bundles the order and callback into a UCPayRequest, posts it as a UC_PAY message and returns at
 * once. HandlerInUI hands the request to payAsync. payAsync builds a PaymentInfo and calls the
 * SDK. The SDK's listener maps the status code to success or failure and calls the request's
 * callback. HandlerInBG, the second handler built by init, acts on no message code.
 */
package com.tencent.cosdk.plugin.uc;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.Module;
import com.tencent.cosdk.module.pay.InnerPayRet;
import com.tencent.cosdk.module.pay.PayInterface;

/**
 * Channel payment module: each pay request is posted to the handler built on the UI looper, and
 * the result is delivered only through the request's callback.
 */
public class UCPay extends Module implements PayInterface {

    /**
     * Message code shared by pay and HandlerInUI's switch. Being a constant, it can serve as a
     * case label, and both sides must use the same value.
     */
    private final int UC_PAY = 0;

    private Activity mActivity;
    private Handler mUiHandler;
    private Handler mBgHandler;

    public UCPay() {
        this.name = "uc";
    }

    @Override
    public void init(Activity activity) {
        Logger.d("UC pay init");
        mActivity = activity;
        // The UI looper backs the handler that runs payAsync and the COSDK looper the background
        // handler, so init must run before pay or mUiHandler is still null.
        Looper looper = COSDKSystem.getInstance().getLooper(COSDKSystem.LOOPER_TYPE_UI);
        mUiHandler = new HandlerInUI(looper);
        looper = COSDKSystem.getInstance().getLooper(COSDKSystem.LOOPER_TYPE_COSDK);
        mBgHandler = new HandlerInBG(looper);
    }

    /**
     * Runs on the UI looper's thread, never on the caller's thread.
     */
    private void payAsync(final UCPayRequest request) {

        // pay_fee is scaled by 0.01 below. For example, a pay_fee of 600 becomes an amount of 6.0.
        float price = request.orderInfo.pay_fee;
        String orderId = request.orderInfo.p_orderid;

        PaymentInfo pInfo = new PaymentInfo();


        pInfo.setAllowContinuousPay(true);

        pInfo.setCustomInfo("callback");

        pInfo.setServerId(0);

        pInfo.setAmount(price * 0.01f);   //该次充值的金额，为人民币：元

        pInfo.setTransactionNumCP(orderId);//CP商起用于标记该笔交易的商家交易订单号，用于发货、对账。

        try {
            // Passes the application context rather than the activity itself, so mActivity must
            // already be set by init.
            UCGameSDK.defaultSDK().pay(mActivity.getApplicationContext(), pInfo,
                new UCCallbackListener<OrderInfo>() {

                    @Override
                    public void callback(int statudcode, OrderInfo orderInfo) {
                        // Only one of the three branches below fills this result, and each branch
                        // calls onPayFinished exactly once with the caller's own p_orderid.
                        InnerPayRet innerPayRet = new InnerPayRet();

                        //处理的状态码:
                        //-10 没有初始化
                        //-2 订单失败
                        //0 成功
                        if(statudcode == -10) {
                            Logger.e("UC pay fail no init");
                            innerPayRet.ret = eFlag.FAIL;
                            innerPayRet.p_orderid = request.orderInfo.p_orderid;
                            innerPayRet.error_code = ErrorCode.PAY_CHANNEL_PAY_FAILED;
                            innerPayRet.msg = "Channel:uc channel_error_code:" + statudcode + " channel_error_msg: no init before pay";
                            request.callback.onPayFinished(innerPayRet);
                        }
                        // 订单支付成功
                        else if (statudcode == 0 && orderInfo != null) {

                            // These order details are only logged; the success result carries just
                            // ret and p_orderid.
                            String ordereId = orderInfo.getOrderId();//获取之前生成的订单号
                            float orderAmount = orderInfo.getOrderAmount();//获取之前设置的交易金额
                            int payWay = orderInfo.getPayWay();//获取之前设置的交易方式
                            String payWayName = orderInfo.getPayWayName();//获取之前设置的交易方式名称

                            Logger.d("UC pay success 订单号:" + ordereId + ",订单金额:" + orderAmount
                                    + ",充值类型:" + payWay + "," + payWayName);

                            // No error_code or msg is set on success.
                            innerPayRet.ret = eFlag.SUCC;
                            innerPayRet.p_orderid = request.orderInfo.p_orderid;
                            request.callback.onPayFinished(innerPayRet);
                        }

                        // 订单支付失败 (-2), 及其他状态 (如用户关闭支付界面, 或成功却无订单信息): 按支付失败回调
                        else {
                            Logger.e("UC pay fail");

                            innerPayRet.ret = eFlag.FAIL;
                            innerPayRet.p_orderid = request.orderInfo.p_orderid;
                            innerPayRet.error_code = ErrorCode.PAY_CHANNEL_PAY_FAILED;
                            innerPayRet.msg = "Channel:uc channel_error_code:" + statudcode + " channel_error_msg: pay fail";
                            request.callback.onPayFinished(innerPayRet);
                        }

                    }
                });
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
            InnerPayRet innerPayRet = new InnerPayRet();
            innerPayRet.ret = eFlag.FAIL;
            innerPayRet.p_orderid = request.orderInfo.p_orderid;
            request.callback.onPayFinished(innerPayRet);
        }
    }

    @Override
    public int pay(PayInterface.PayOrderInfo orderInfo,PayInterface.PayCallback callback) {
        UCPayRequest request = new UCPayRequest();
        request.orderInfo = orderInfo;
        request.callback = callback;
        Message message = new Message();
        message.what = UC_PAY;
        message.obj = request;
        mUiHandler.sendMessage(message);

        return eFlag.SUCC.val();
    }

    /**
     * Every message falls to the default case and is dropped.
     */
    private class HandlerInBG extends Handler {

        public HandlerInBG(Looper looper) {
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

    private class HandlerInUI extends Handler {
        public HandlerInUI(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Matches messages posted by pay, whose obj is always a UCPayRequest.
            case UC_PAY:
                UCPayRequest request=(UCPayRequest)msg.obj;
                payAsync(request);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Carries the order and its callback together in a single Message obj, so payAsync can reply
     * to the right caller.
     */
    private class UCPayRequest {
        PayInterface.PayOrderInfo orderInfo;
        PayInterface.PayCallback callback;
    }

}
