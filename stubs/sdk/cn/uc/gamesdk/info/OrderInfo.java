// Stand-in for the UC game SDK's order result (not the real SDK): gives back what it was made with.
package cn.uc.gamesdk.info;

public class OrderInfo {
    private final String orderId;

    public OrderInfo(String orderId) { this.orderId = orderId; }

    public String getOrderId() { return orderId; }
}
