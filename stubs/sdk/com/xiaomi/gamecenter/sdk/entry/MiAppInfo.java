// Stand-in for the Xiaomi game-center SDK's app settings (not the real SDK): holds what it is given.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    public int appId;
    public String appKey;
    public MiGameType appType;
    public PayMode payMode;
    public ScreenOrientation orientation;

    public void setAppId(int id) { appId = id; }
    public void setAppKey(String key) { appKey = key; }
    public void setAppType(MiGameType t) { appType = t; }
    public void setPayMode(PayMode m) { payMode = m; }
    public void setOrientation(ScreenOrientation o) { orientation = o; }
}
