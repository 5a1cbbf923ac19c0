// Stand-in for the QQ game hall SDK (not the real SDK): answers from the public static fields below
// and records what it was given. By default the hall is not enabled and holds no account.
package com.tencent.qqgame;

import android.app.Activity;
import android.content.Intent;

public class QQGameHall {
    public static Activity lastActivity;
    public static Intent lastIntent;
    public static boolean launched = false;
    public static int loginCount = 0;
    /** setAccount stores the number as its decimal text bytes; getAccount returns this array. */
    public static byte[] account = new byte[0];
    public static byte[] password = new byte[0];
    public static byte[] chid = new byte[0];
    public static byte[] statChannel = new byte[0];
    public static byte[] a2a2Key = new byte[0];
    public static boolean enabled = false;

    public QQGameHall(Activity activity, Intent intent) {
        lastActivity = activity;
        lastIntent = intent;
    }

    public void launch() { launched = true; }
    public void login() { loginCount++; }
    public void setAccount(long uin) { account = String.valueOf(uin).getBytes(); }
    public void setPassword(byte[] pwd) { password = pwd; }
    public byte[] getAccount() { return account; }
    public byte[] getPassword() { return password; }
    public byte[] getChid() { return chid; }
    public byte[] getstatChannel() { return statChannel; }
    public byte[] getA2A2Key() { return a2a2Key; }
    public boolean isEnable() { return enabled; }

    public static void reset() {
        lastActivity = null;
        lastIntent = null;
        launched = false;
        loginCount = 0;
        account = new byte[0];
        password = new byte[0];
        chid = new byte[0];
        statChannel = new byte[0];
        a2a2Key = new byte[0];
        enabled = false;
    }
}
