// Stand-in for the DJ (dpay) SDK's recharge order (not the real SDK).
package com.bodong.dpaysdk.entity;

public class DPayRechargeOrder {
    public String rechargeId, uRechargeId, extra;
    public float money;
    public int amount, status;
}
