// Stand-in for the Anzhi user-centre SDK's app settings (not the real SDK): holds what it is given.
package com.anzhi.usercenter.sdk.item;

public class CPInfo {
    public String appKey, secret;

    public void setAppKey(String key) { appKey = key; }
    public void setSecret(String s) { secret = s; }
}
