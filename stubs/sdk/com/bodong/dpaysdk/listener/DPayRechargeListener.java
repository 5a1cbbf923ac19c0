// Stand-in for the DJ (dpay) SDK's recharge listener (not the real SDK).
package com.bodong.dpaysdk.listener;

import com.bodong.dpaysdk.entity.DPayRechargeOrder;

public interface DPayRechargeListener {
    void onRechargeSubmitted(DPayRechargeOrder order);
    void onRechargeFinished(DPayRechargeOrder order);
}
