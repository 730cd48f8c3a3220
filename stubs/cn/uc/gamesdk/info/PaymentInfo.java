/*
 * Stand-in for the UC game SDK (a sign-in and billing SDK that no registry serves): only the
 * members the UC plugins call, with no UI. It is not the real SDK.
 */
package cn.uc.gamesdk.info;

public class PaymentInfo {
    private float amount;
    private String transactionNumCP;

    /** The stand-in pays once per call: not read. */
    public void setAllowContinuousPay(boolean allowContinuousPay) {
    }

    /** Not read: the stand-in calls no game server back. */
    public void setCustomInfo(String customInfo) {
    }

    /** The stand-in has one server: not read. */
    public void setServerId(int serverId) {
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getTransactionNumCP() {
        return transactionNumCP;
    }

    public void setTransactionNumCP(String transactionNumCP) {
        this.transactionNumCP = transactionNumCP;
    }
}
