// Stand-in for the DJ (dpay) SDK's exit listener (not the real SDK).
package com.bodong.dpaysdk.listener;

public interface DPaySDKExitListener {
    void onExit();
}
