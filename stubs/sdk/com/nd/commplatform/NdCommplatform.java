// Stand-in for the 91 channel's sign-in and payment SDK (not the real SDK): answers the listeners
// given to it, on the main looper, from the public static fields below, and records what it was
// given. By default nobody is signed in, the login screens are closed by hand (-12) and payments
// are cancelled (-18004).
package com.nd.commplatform;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;

public class NdCommplatform {
    // Answers (set by tests). A login answered 0 signs in the account below until ndLogout.
    public static int loginCode, payResult;
    public static String uin, nickName, sessionId;
    public static boolean logined;

    // Records.
    public static Integer debugMode, screenOrientation;
    public static Activity initActivity;
    public static NdAppInfo appInfo;
    public static NdBuyInfo lastBuyInfo;
    public static int accountManageCount, exitCount;

    private static final NdCommplatform instance = new NdCommplatform();

    static {
        reset();
    }

    public static void reset() {
        loginCode = -12;
        payResult = -18004;
        uin = nickName = sessionId = "";
        logined = false;
        debugMode = screenOrientation = null;
        initActivity = null;
        appInfo = null;
        lastBuyInfo = null;
        accountManageCount = exitCount = 0;
    }

    public static NdCommplatform getInstance() {
        return instance;
    }

    public void ndSetDebugMode(int mode) { debugMode = mode; }
    public void ndSetScreenOrientation(int orientation) { screenOrientation = orientation; }

    public void ndInit(Activity activity, NdAppInfo info, OnInitCompleteListener listener) {
        initActivity = activity;
        appInfo = info;
    }

    public void ndLogin(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
        answerLogin(listener);
    }

    public void ndEnterAccountManage(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
        accountManageCount++;
        answerLogin(listener);
    }

    public void ndLogout(int mode, Context context) {
        logined = false;
        uin = nickName = sessionId = "";
    }

    public boolean isLogined() { return logined; }
    public String getLoginUin() { return uin; }
    public String getLoginNickName() { return nickName; }
    public String getSessionId() { return sessionId; }

    public void ndUniPayAsyn(NdBuyInfo info, Context context, final NdMiscCallbackListener.OnPayProcessListener listener) {
        lastBuyInfo = info;
        final int result = payResult;
        post(new Runnable() {
            public void run() {
                listener.finishPayProcess(result);
            }
        });
    }

    public void ndExit(final NdPageCallbackListener.OnExitCompleteListener listener) {
        exitCount++;
        post(new Runnable() {
            public void run() {
                listener.onComplete();
            }
        });
    }

    private static void answerLogin(final NdMiscCallbackListener.OnLoginProcessListener listener) {
        final int code = loginCode;
        post(new Runnable() {
            public void run() {
                if (code == 0) logined = true;
                listener.finishLoginProcess(code);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
