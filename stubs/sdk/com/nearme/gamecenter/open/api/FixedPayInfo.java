// Stand-in for the Oppo game-centre SDK (not the real SDK): a fixed-price order, its fields as given.
package com.nearme.gamecenter.open.api;

public class FixedPayInfo {
    public final String orderId, desc;
    public final int amount; // in fen
    public String productName, callbackUrl;
    public int goodsCount;

    public FixedPayInfo(String orderId, String desc, int amount) {
        this.orderId = orderId;
        this.desc = desc;
        this.amount = amount;
    }

    public void setProductName(String name) { productName = name; }
    public void setCallbackUrl(String url) { callbackUrl = url; }
    public void setGoodsCount(int count) { goodsCount = count; }
}
