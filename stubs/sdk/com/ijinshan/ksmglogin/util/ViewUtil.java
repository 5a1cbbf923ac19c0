// Stand-in for the Ks channel's sign-in and payment SDK (not the real SDK): answers the observers
// registered with it, on the main looper, from the public static fields below, and records what it
// was given. By default every login is cancelled and every payment comes back unfinished.
package com.ijinshan.ksmglogin.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ijinshan.ksmglogin.inteface.IKSLoginResultObserver;
import com.ijinshan.ksmglogin.inteface.IKSPayResultObserver;

public class ViewUtil {
    public static final int LOGIN_OK = 0, LOGIN_FAILED = 1, LOGIN_CANCELLED = 2;

    // Answers (set by tests).
    public static int loginAnswer;
    public static String uid, utk, guid;         // the account a LOGIN_OK answer gives
    public static boolean payFinished;

    // Records.
    public static Object[] initArgs;             // context, appId, appKey, appSecret
    public static boolean initialized;           // from initialize until Uninitialize
    public static String[] lastPay;              // pay's five arguments, in order

    private static IKSLoginResultObserver loginObserver;
    private static IKSPayResultObserver payObserver;

    static {
        reset();
    }

    public static void reset() {
        loginAnswer = LOGIN_CANCELLED;
        uid = utk = guid = "";
        payFinished = false;
        initArgs = null;
        initialized = false;
        lastPay = null;
        loginObserver = null;
        payObserver = null;
    }

    public static void initialize(Context context, String appId, String appKey, String appSecret) {
        initArgs = new Object[] {context, appId, appKey, appSecret};
        initialized = true;
    }

    public static void registerLoginResult(IKSLoginResultObserver observer) {
        loginObserver = observer;
    }

    public static void registerPayResult(IKSPayResultObserver observer) {
        payObserver = observer;
    }

    public static void login() {
        final int answer = loginAnswer;
        final String u = uid, t = utk, g = guid;
        post(new Runnable() {
            public void run() {
                if (loginObserver == null) return;
                if (answer == LOGIN_CANCELLED) loginObserver.onCancel();
                else loginObserver.loginResult(answer == LOGIN_OK, u, t, g);
            }
        });
    }

    public static void pay(String desc, String money, String arg3, String arg4, String gameName) {
        lastPay = new String[] {desc, money, arg3, arg4, gameName};
        final boolean finished = payFinished;
        post(new Runnable() {
            public void run() {
                if (payObserver != null) payObserver.payResult(finished);
            }
        });
    }

    public static void Uninitialize(Context context) {
        initialized = false;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
