// Stand-in for the Duoku platform SDK's app settings (not the real SDK): holds what it is given.
package com.duoku.platform;

public class DkPlatformSettings {
    public enum GameCategory { ONLINE_Game }

    public GameCategory category;
    public String appId, appKey, appSecret;

    public void setGameCategory(GameCategory c) { category = c; }
    public void setmAppid(String s) { appId = s; }
    public void setmAppkey(String s) { appKey = s; }
    public void setmApp_secret(String s) { appSecret = s; }
}
