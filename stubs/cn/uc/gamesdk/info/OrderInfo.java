/*
 * Stand-in for the UC game SDK (a sign-in and billing SDK that no registry serves): only the
 * members the UC plugins call, with no UI. It is not the real SDK.
 */
package cn.uc.gamesdk.info;

/** A paid order: the CP's transaction number and the amount that was paid. */
public class OrderInfo {
    private final String orderId;
    private final float orderAmount;

    public OrderInfo(String orderId, float orderAmount) {
        this.orderId = orderId;
        this.orderAmount = orderAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    /** The stand-in has one way of paying. */
    public int getPayWay() {
        return 0;
    }

    public String getPayWayName() {
        return "stand-in";
    }
}
