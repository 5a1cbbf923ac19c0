// Stand-in for the Midas payment SDK (not the real SDK): answers the pay callback on the main
// looper from the public static fields below. By default every payment comes back unpaid (code 2).
package com.tencent.midas.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.midas.api.request.APMidasBaseRequest;

public class APMidasPayAPI {
    // Answers (set by tests).
    public static int payResultCode = 2;
    public static boolean payNeedLogin = false;

    // Records.
    public static Activity initActivity;
    public static APMidasBaseRequest initRequest;
    public static String env;
    public static Boolean logEnable;
    public static Activity lastPayActivity;
    public static APMidasBaseRequest lastPayRequest;
    public static int launchPayCount = 0;

    public static void init(Activity activity) {
        initActivity = activity;
    }

    public static void init(Activity activity, APMidasBaseRequest request) {
        initActivity = activity;
        initRequest = request;
    }

    /**
     * Only stored here, while the real Midas SDK uses the environment it is given to choose
     * between its test and release servers.
     */
    public static void setEnv(String e) {
        env = e;
    }

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    /**
     * No payment screen opens here, unlike the real SDK, which shows its payment UI before calling
     * back.
     */
    public static void launchPay(Activity activity, APMidasBaseRequest request, final IAPMidasPayCallBack callback) {
        lastPayActivity = activity;
        lastPayRequest = request;
        launchPayCount++;
        final boolean needLogin = payNeedLogin;
        final APMidasResponse response = new APMidasResponse();
        response.resultCode = payResultCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (needLogin) {
                    callback.MidasPayNeedLogin();
                } else {
                    callback.MidasPayCallBack(response);
                }
            }
        });
    }

    public static void reset() {
        payResultCode = 2;
        payNeedLogin = false;
        initActivity = null;
        initRequest = null;
        env = null;
        logEnable = null;
        lastPayActivity = null;
        lastPayRequest = null;
        launchPayCount = 0;
    }
}
