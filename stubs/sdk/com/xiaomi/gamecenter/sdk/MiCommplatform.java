// Stand-in for the Xiaomi game-center SDK (not the real SDK): answers the login and pay listeners
// on the main looper from the public static fields below and records what it was given. By default
// nobody signs in (code -1) and every payment is cancelled (-18004); a logout answers -104.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

public class MiCommplatform {
    public static final int OK = 0, LOGGED_OUT = -104, PAY_CANCELLED = -18004;

    // Answers (set by tests).
    public static int loginCode = -1;
    public static MiAccountInfo account;          // given with loginCode OK
    public static int payCode = PAY_CANCELLED;

    // Records.
    public static Context context;
    public static MiAppInfo appInfo;
    public static Activity lastActivity;
    public static MiBuyInfoOnline lastBuy;
    public static int logoutCount;

    private static final MiCommplatform instance = new MiCommplatform();

    public static void Init(Context c, MiAppInfo info) {
        context = c;
        appInfo = info;
    }

    public static MiCommplatform getInstance() { return instance; }

    public void miLogin(Activity a, final OnLoginProcessListener l) {
        lastActivity = a;
        final int code = loginCode;
        final MiAccountInfo info = code == OK ? account : null;
        post(() -> l.finishLoginProcess(code, info));
    }

    public void miLogout(final OnLoginProcessListener l) {
        logoutCount++;
        post(() -> l.finishLoginProcess(LOGGED_OUT, null));
    }

    public void miUniPayOnline(Activity a, MiBuyInfoOnline buy, final OnPayProcessListener l) {
        lastActivity = a;
        lastBuy = buy;
        final int code = payCode;
        post(() -> l.finishPayProcess(code));
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public static void reset() {
        loginCode = -1;
        account = null;
        payCode = PAY_CANCELLED;
        context = null;
        appInfo = null;
        lastActivity = null;
        lastBuy = null;
        logoutCount = 0;
    }
}
