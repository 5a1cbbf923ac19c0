// Stand-in for the DJ (dpay) SDK's account-switch listener (not the real SDK).
package com.bodong.dpaysdk.listener;

public interface DPaySwitchAccountListener {
    void onSwitchAccount();
}
