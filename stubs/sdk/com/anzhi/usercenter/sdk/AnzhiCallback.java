// Stand-in for the Anzhi user-centre SDK's result callback (not the real SDK).
package com.anzhi.usercenter.sdk;

import com.anzhi.usercenter.sdk.item.CPInfo;

public interface AnzhiCallback {
    void onCallback(CPInfo info, String result);
}
