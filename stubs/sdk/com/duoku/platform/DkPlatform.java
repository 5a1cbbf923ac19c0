// Stand-in for the Duoku platform SDK (not the real SDK): answers the listeners on the main looper
// from the public static fields below and records what it was given. By default nobody is signed
// in, the login screen is closed (1106), and the charge centre is left with nothing to check.
package com.duoku.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duoku.platform.entry.DkBaseUserInfo;

public class DkPlatform {
    public static final int LOGIN_OK = 1021, LOGIN_CLOSED = 1106;

    // Answers (set by tests).
    public static int loginCode = LOGIN_CLOSED;
    public static DkBaseUserInfo loginUser;        // who is signed in after LOGIN_OK
    public static boolean payNeedCheck;            // false: left the charge centre, nothing paid
    public static boolean accountManagerLogsOut;   // the user signs out in the account manager

    // State and records.
    public static DkBaseUserInfo user;             // the signed-in user, null = nobody
    public static Context context;
    public static DkPlatformSettings settings;
    public static int orientation;
    public static DkProCallbackListener.OnUserLogoutLister logoutListener;
    public static Activity lastActivity;
    public static Object[] lastPay;                // ratio, coin name, order id, amount, description
    public static int accountManagerCount;

    private static final DkPlatform instance = new DkPlatform();

    public static DkPlatform getInstance() { return instance; }

    public void init(Context c, DkPlatformSettings s) { context = c; settings = s; }
    public void dkSetScreenOrientation(int o) { orientation = o; }
    public void dkSetOnUserLogoutListener(DkProCallbackListener.OnUserLogoutLister l) { logoutListener = l; }
    public DkBaseUserInfo dkGetMyBaseInfo(Activity a) { return user; }
    public boolean dkIsLogined() { return user != null; }
    public void dkLogout(Activity a) { lastActivity = a; user = null; }

    public void dkLogin(Activity a, final DkProCallbackListener.OnLoginProcessListener l) {
        lastActivity = a;
        final int code = loginCode;
        post(() -> {
            if (code == LOGIN_OK) user = loginUser;
            l.onLoginProcess(code);
        });
    }

    public void dkUniPayForCoin(Activity a, int ratio, String coinName, final String orderId, int amount, String desc,
            final DkProCallbackListener.OnExitChargeCenterListener l) {
        lastActivity = a;
        lastPay = new Object[] { ratio, coinName, orderId, amount, desc };
        final boolean check = payNeedCheck;
        post(() -> l.doOrderCheck(check, orderId));
    }

    public void dkAccountManager(Activity a) {
        lastActivity = a;
        accountManagerCount++;
        if (accountManagerLogsOut)
            post(() -> {
                user = null;
                logoutListener.onUserLogout();
            });
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public static void reset() {
        loginCode = LOGIN_CLOSED;
        loginUser = user = null;
        payNeedCheck = accountManagerLogsOut = false;
        context = null;
        settings = null;
        orientation = 0;
        logoutListener = null;
        lastActivity = null;
        lastPay = null;
        accountManagerCount = 0;
    }
}
