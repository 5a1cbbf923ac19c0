// Stand-in for the Lenovo payment SDK (not the real SDK): answers the payment callback on the main
// looper from the public static fields below and records what it was given. By default every
// payment is cancelled (unpaid), with no signature.
package com.lenovo.mpay.ifmgr;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class SDKApi {
    public static final int PAID = 1001, CANCELLED = 1003;

    // Answers (set by tests; only tests set PAID). signValue is the signed result (see PayRequest).
    public static int payResultCode = CANCELLED;
    public static String signValue;

    // Records.
    public static Activity activity;
    public static int initMode = -1;
    public static String initAppId, preloadAppId, lastPayParams;

    public static void init(Activity a, int mode, String appId) {
        activity = a;
        initMode = mode;
        initAppId = appId;
    }

    public static void preGettingData(Activity a, String appId) { preloadAppId = appId; }

    public static void startPay(Activity a, String paramUrl, final IPayResultCallback callback) {
        lastPayParams = paramUrl;
        final int code = payResultCode;
        final String sign = signValue;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onPayResult(code, sign, code == PAID ? "paid" : "cancelled");
            }
        });
    }

    public static void reset() {
        payResultCode = CANCELLED;
        signValue = null;
        activity = null;
        initMode = -1;
        initAppId = preloadAppId = lastPayParams = null;
    }
}
