// Stand-in for the DJ (dpay) SDK (not the real SDK): answers the registered listeners on the main
// looper from the public static fields below and records what it was given. By default nobody
// signs in (the login listener is not called) and every recharge finishes unpaid (status 0; 1 is
// paid).
package com.bodong.dpaysdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bodong.dpaysdk.entity.DPayRechargeOrder;
import com.bodong.dpaysdk.listener.DPayLoginListener;
import com.bodong.dpaysdk.listener.DPayRechargeListener;
import com.bodong.dpaysdk.listener.DPaySDKExitListener;
import com.bodong.dpaysdk.listener.DPaySwitchAccountListener;

public class DPayManager {
    // Answers (set by tests).
    public static boolean loginSucceeds;
    public static long userId;                   // the account signed in with
    public static String userName, sessionId;
    public static int rechargeStatus;            // 1 = paid
    public static String rechargeId = "";        // the platform's order id
    public static boolean userCenterSwitchesAccount;

    // State and records.
    public static boolean loggedIn;
    public static Context context;
    public static String appId, appKey;
    public static int orientation = -1;
    public static Boolean navigationBar;
    public static DPayLoginListener loginListener;
    public static DPaySDKExitListener exitListener;
    public static DPaySwitchAccountListener switchListener;
    public static DPayRechargeListener rechargeListener;
    public static DPayRechargeOrder lastOrder;
    public static int userCenterCount;

    public static void init(Context c) { context = c; }
    public static void setAppId(String id) { appId = id; }
    public static void setAppKey(String key) { appKey = key; }
    public static void setRequestedOrientation(int o) { orientation = o; }
    public static void setNavigationBarEnabled(boolean on) { navigationBar = on; }
    public static void setLoginListener(DPayLoginListener l) { loginListener = l; }
    public static void setSDKExitListener(DPaySDKExitListener l) { exitListener = l; }
    public static void setSwitchAccountListener(DPaySwitchAccountListener l) { switchListener = l; }
    public static void setRechargeListener(DPayRechargeListener l) { rechargeListener = l; }
    public static boolean isUserLoggedIn() { return loggedIn; }
    public static long getUserId() { return loggedIn ? userId : 0; }
    public static String getUserName() { return loggedIn ? userName : null; }
    public static String getSessionId() { return loggedIn ? sessionId : null; }

    public static void login(Context c) {
        if (loginSucceeds)
            post(() -> {
                loggedIn = true;
                loginListener.onLogin();
            });
    }

    /** The order carries the amount in game coins and in yuan (10 coins a yuan). */
    public static void startRechargeActivity(Context c, String uRechargeId, String extra, int amount) {
        final DPayRechargeOrder order = new DPayRechargeOrder();
        order.rechargeId = rechargeId;
        order.uRechargeId = uRechargeId;
        order.extra = extra;
        order.amount = amount;
        order.money = amount / 10f;
        order.status = rechargeStatus;
        lastOrder = order;
        post(() -> {
            rechargeListener.onRechargeSubmitted(order);
            rechargeListener.onRechargeFinished(order);
        });
    }

    public static void startUserCenterActivity(Context c) {
        userCenterCount++;
        if (userCenterSwitchesAccount)
            post(() -> switchListener.onSwitchAccount());
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public static void reset() {
        loginSucceeds = loggedIn = userCenterSwitchesAccount = false;
        userId = 0;
        userName = sessionId = appId = appKey = null;
        rechargeStatus = 0;
        rechargeId = "";
        context = null;
        orientation = -1;
        navigationBar = null;
        loginListener = null;
        exitListener = null;
        switchListener = null;
        rechargeListener = null;
        lastOrder = null;
        userCenterCount = 0;
    }
}
