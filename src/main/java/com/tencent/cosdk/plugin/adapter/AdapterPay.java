/*
 * Pay module that picks a channel pay class from the game's account channel ID, creates it by
 * reflection in the constructor, and forwards init and pay to it. pay returns the channel's int
 * result, or eFlag.FAIL.val() when the class is missing or the call fails. No callback is invoked
 * on failure, so the return value is this class's only failure signal.
 */
package com.tencent.cosdk.plugin.adapter;

import android.app.Activity;

import com.tencent.cosdk.framework.COSDKGame;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.eChannel;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.Module;
import com.tencent.cosdk.module.pay.PayInterface;

import java.lang.reflect.Method;

public class AdapterPay extends Module implements PayInterface {

    private COSDKGame mGame;
    private Class realPayClass;
    private Object realPayObj;

    public AdapterPay() {
        super();
        name = "dummy_pay";
        // The pay class is chosen by the account channel ID, the same ID the login and page
        // adapters use.
        String payChannleID = COSDKSystem.getInstance().getGame().getAccountChannelID();
        String className = getChannelClassNameById(payChannleID);
        Logger.d("AdapterPay:" + className);
        try {
            realPayClass = Class.forName(className);
            realPayObj = realPayClass.newInstance();


        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("no pay class for account channel " + payChannleID + ": " + e);
        }


    }

    private String getChannelClassNameById(String channleID) {
        String payClassName;
        // The ID must be a decimal integer string; otherwise parseInt throws NumberFormatException
        // out of the constructor.
        int channel = Integer.parseInt(channleID);
        // 10010 has a login class here but no pay class, so pay for that channel answers a failure.
        switch (channel) {
            case eChannel.BAIDU: {
                payClassName = "com.tencent.cosdk.plugin.baidu.BaiduPay";
                break;
            }
            case eChannel.XIAOMI: {
                payClassName = "com.tencent.cosdk.plugin.xiaomi.XiaoMiPay";
                break;
            }
            case eChannel.WANDOUJIA: {
                payClassName = "com.tencent.cosdk.plugin.wdj.WanDouJiaPay";
                break;
            }
            case eChannel.OPPO: {
                payClassName = "com.tencent.cosdk.plugin.oppo.OppoPay";
                break;
            }
            case eChannel.HUAWEI: {
                payClassName = "com.tencent.cosdk.plugin.huawei.HuaWeiPay";
                break;
            }
            case eChannel.ANZHI: {
                payClassName = "com.tencent.cosdk.plugin.anzhi.AnzhiPay";
                break;
            }
            case eChannel.UC: {
                payClassName = "com.tencent.cosdk.plugin.uc.UCPay";
                break;
            }
            default:
                payClassName = "";
                break;
        }
        return payClassName;
    }


    @Override
    public int pay(PayOrderInfo orderInfo, PayCallback callback) {

        // Overwritten on both paths; the catch covers reflection errors and exceptions thrown by
        // the channel pay.
        int ret = 0;
        try {
            Method pay = realPayClass.getMethod("pay", PayOrderInfo.class, PayCallback.class);
            // The channel receives the caller's callback, so results after a successful call come
            // from the channel code.
            ret = (Integer) pay.invoke(realPayObj, orderInfo, callback);
        } catch (Exception e) {
            e.printStackTrace();
            ret = eFlag.FAIL.val();
        }
        return ret;
    }

    @Override
    public void init(Activity activity) {
        try {
            // A missing class or init method is only printed; pay later reports FAIL by itself.
            Method init = realPayClass.getMethod("init", Activity.class);
            init.invoke(realPayObj, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
