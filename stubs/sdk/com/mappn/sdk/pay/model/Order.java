// Stand-in for the GFan payment SDK (not the real SDK): an order, its fields as given.
package com.mappn.sdk.pay.model;

public class Order {
    public final String payName, payDesc, orderId;
    public final int money;

    public Order(String payName, String payDesc, int money, String orderId) {
        this.payName = payName;
        this.payDesc = payDesc;
        this.money = money;
        this.orderId = orderId;
    }
}
