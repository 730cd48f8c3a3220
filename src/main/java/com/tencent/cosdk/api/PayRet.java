/*
 * Payment result that adds the game's order number, "" by default, to the common status fields and
 * prints all of them one per line in toString.
 */
package com.tencent.cosdk.api;

import com.tencent.cosdk.framework.consts.eFlag;

/**
 * 支付结果信息类
 */
public class PayRet extends CallbackRet {

    public String pay_order = ""; // 游戏方传入的支付的时候生成的订单号

    public PayRet() {
    }

    public PayRet(final eFlag ret, final int error_code, final String msg,
            final Object tag) {
        super(ret, error_code, msg, tag);
    }

    public String toString() {
        return "ret : " + this.ret + "\nerror_code : " + this.error_code
                + "\nmsg : " + this.msg + "\nrequestTag : " + this.requestTag
                + "\npay_order : " + this.pay_order + "\n";
    }

}
