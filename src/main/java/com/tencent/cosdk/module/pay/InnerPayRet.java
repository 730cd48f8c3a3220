/*
 * The channel's pay result passed to PayCallback: a CallbackRet with a p_orderid that starts
 * empty.
 */
package com.tencent.cosdk.module.pay;

import com.tencent.cosdk.api.CallbackRet;
import com.tencent.cosdk.framework.consts.eFlag;

public class InnerPayRet extends CallbackRet {
    public String p_orderid = "";

    public InnerPayRet() {
    }

    public InnerPayRet(eFlag ret, int errorCode, String msg) {
        super(ret, errorCode, msg,null);
    }
}
