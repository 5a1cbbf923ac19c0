// Stand-in for the Mzw channel SDK's payment order (not the real SDK): plain fields.
package com.muzhiwan.sdk.pay.domain;

public class Order {
    public String accountname, productname, extern;
    public int money;

    public void setAccountname(String accountname) { this.accountname = accountname; }
    public void setProductname(String productname) { this.productname = productname; }
    public void setMoney(int money) { this.money = money; }
    public void setExtern(String extern) { this.extern = extern; }
}
