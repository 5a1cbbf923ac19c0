// Stand-in for the 91 channel SDK's payment order (not the real SDK): plain fields.
package com.nd.commplatform.entry;

public class NdBuyInfo {
    public String serial, productId, productName, payDescription;
    public float productPrice, productOrginalPrice;
    public int count;

    public void setSerial(String serial) { this.serial = serial; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductPrice(float price) { this.productPrice = price; }
    public void setProductOrginalPrice(float price) { this.productOrginalPrice = price; }
    public void setCount(int count) { this.count = count; }
    public void setPayDescription(String payDescription) { this.payDescription = payDescription; }
}
