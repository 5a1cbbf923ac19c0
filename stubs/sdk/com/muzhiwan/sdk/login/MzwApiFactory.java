// Stand-in for the Mzw channel's sign-in and payment SDK (not the real SDK): answers the callbacks
// given to it, on the main looper, from the public static fields below (code 1 is success), and
// records what it was given. By default nobody is signed in, logins fail and payments come back
// unpaid (code 0).
package com.muzhiwan.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.muzhiwan.lib.datainterface.domain.User;
import com.muzhiwan.sdk.pay.domain.Order;

public class MzwApiFactory {
    // Answers (set by tests). A login answered 1 signs in the account below.
    public static int loginCode, payCode;
    public static long userId;
    public static String userName, token;

    // Records.
    public static Context initContext;
    public static int[] initArgs;                // init's two numbers, in order
    public static boolean initialized;           // from init until destroy
    public static boolean signedIn;              // from a login answered 1 until doLogout
    public static int logoutCount;
    public static Order lastOrder;

    private static final MzwApiFactory instance = new MzwApiFactory();

    static {
        reset();
    }

    public static void reset() {
        loginCode = payCode = 0;
        userId = 0;
        userName = token = "";
        initContext = null;
        initArgs = null;
        initialized = signedIn = false;
        logoutCount = 0;
        lastOrder = null;
    }

    public static MzwApiFactory getInstance() {
        return instance;
    }

    public void init(Context context, int orientation, int option, MzwApiCallback callback) {
        initContext = context;
        initArgs = new int[] {orientation, option};
        initialized = true;
    }

    public void doLogin(Activity activity, final MzwApiCallback callback) {
        final int code = loginCode;
        final String session = token;
        post(new Runnable() {
            public void run() {
                if (code == 1) signedIn = true;
                callback.onResult(code, code == 1 ? session : null);
            }
        });
    }

    public User getUser(Context context) {
        return signedIn ? new User(userId, userName) : null;
    }

    public void doLogout(Activity activity) {
        signedIn = false;
        logoutCount++;
    }

    public void doPay(Activity activity, Order order, final MzwApiCallback callback) {
        lastOrder = order;
        final int code = payCode;
        post(new Runnable() {
            public void run() {
                callback.onResult(code, null);
            }
        });
    }

    public void destroy(Context context) {
        initialized = false;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
