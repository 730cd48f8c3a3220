/*
 * Defines what a channel pay implementation receives and returns. PayOrderInfo carries the game
 * order through order creation and payment. PayCallback delivers the channel's InnerPayRet, and
 * pay() returns an int status that COSDKPay compares with eFlag.SUCC.val().
 */
package com.tencent.cosdk.module.pay;

import android.app.Activity;

import com.tencent.cosdk.api.RoleInfo;

public interface PayInterface {

    public static final String COSDK_MODULE_NAME_DUMMY_PAY = "dummy_pay";

    /**
     * Each field starts at a non-null default (empty string or zero) except role_info, which may
     * stay null.
     */
    public class PayOrderInfo{
        /**
         * Empty until COSDKPay copies in the id from the COServer create-order response, before
         * the channel pay starts.
         */
        public String p_orderid = "";
        public String pay_time = "";
        public String pay_order= "";
        public String server_secret= "";
        public long pay_fee= 0L;
        public int pay_model = 0;
        public String product_code= "";
        public String product_name= "";
        public int product_count = 0;
        public int gift_product_count= 0;
        public long product_price = 0L;
        public long pay_ratio = 0L;
        public RoleInfo role_info = null;
        public String c_extinfo= "";

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // server_secret is masked so it never reaches the log
            return builder.append("p_orderid: ").append(p_orderid).append("\n")
                    .append("pay_time: ").append(pay_time).append("\n")
                    .append("pay_order: ").append(pay_order).append("\n")
                    .append("server_secret: ").append(server_secret != null ? "***" : "null").append("\n")
                    .append("pay_fee: ").append(pay_fee).append("\n")
                    .append("pay_model: ").append(pay_model).append("\n")
                    .append("product_code: ").append(product_code).append("\n")
                    .append("product_name: ").append(product_name).append("\n")
                    .append("product_count: ").append(product_count).append("\n")
                    .append("gift_product_count: ").append(gift_product_count).append("\n")
                    .append("product_price: ").append(product_price).append("\n")
                    .append("pay_ratio: ").append(pay_ratio).append("\n")
                    .append("role_info: ").append(role_info != null ? role_info.toString() : "null").append("\n")
                    .append("c_extinfo:").append(c_extinfo).append("\n")
                    .toString();
        }
    }

    public interface PayCallback {
        void onPayFinished(InnerPayRet ret);
    }

    public void init(Activity activity);
    public int pay(PayOrderInfo orderInfo, PayCallback callback);
}
