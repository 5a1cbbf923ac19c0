// Stand-in for the Xiaomi game-center SDK's online order (not the real SDK): holds what it is given.
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfoOnline {
    public String cpOrderId, cpUserInfo;
    public int miBi;

    public void setCpOrderId(String id) { cpOrderId = id; }
    public void setCpUserInfo(String info) { cpUserInfo = info; }
    public void setMiBi(int amount) { miBi = amount; }
}
