// Stand-in for the MSDK platform enum (not the real SDK): ids match WeGame.WXPLATID / QQPLATID.
package com.tencent.msdk.consts;

import com.tencent.msdk.WeGame;

public enum EPlatform {
    ePlatform_None(0),
    ePlatform_Weixin(WeGame.WXPLATID),
    ePlatform_QQ(WeGame.QQPLATID);

    private final int value;

    EPlatform(int value) {
        this.value = value;
    }

    public int val() {
        return value;
    }
}
