// Stand-in for the DJ (dpay) SDK's login listener (not the real SDK).
package com.bodong.dpaysdk.listener;

public interface DPayLoginListener {
    void onLogin();
}
