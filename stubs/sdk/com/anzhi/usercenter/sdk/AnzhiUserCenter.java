// Stand-in for the Anzhi user-centre SDK (not the real SDK): answers login, logout and pay through
// the one registered callback, on the main looper, with the JSON texts held in the public static
// fields below, and records what it was given. By default nobody signs in and every payment fails
// (no code 200).
package com.anzhi.usercenter.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anzhi.usercenter.sdk.item.CPInfo;
import com.anzhi.usercenter.sdk.item.UserInfo;

public class AnzhiUserCenter {
    public static final String LOGIN_FAILED = "{\"callback_key\":\"key_login\",\"code\":1,\"code_desc\":\"not signed in\"}";
    public static final String LOGGED_OUT = "{\"callback_key\":\"key_logout\"}";
    public static final String PAY_FAILED = "{\"callback_key\":\"key_pay\",\"code\":1}";

    // Answers (set by tests).
    public static String loginResult = LOGIN_FAILED;
    public static String logoutResult = LOGGED_OUT;
    public static String payResult = PAY_FAILED;
    public static UserInfo user;                 // the signed-in account, null = nobody
    public static String sessionToken;

    // Records.
    public static CPInfo cpInfo;
    public static AnzhiCallback callback;
    public static AnzhiLoginback loginback;
    public static Context lastContext;
    public static Object[] lastPay;              // order id, amount, coin name, description
    public static int userInfoViews;

    private static final AnzhiUserCenter instance = new AnzhiUserCenter();

    public static AnzhiUserCenter getInstance() { return instance; }

    public void setCPInfo(CPInfo info) { cpInfo = info; }
    public void setCallback(AnzhiCallback c) { callback = c; }
    public void setAnzhiLoginback(AnzhiLoginback l) { loginback = l; }
    public UserInfo getUserInfo() { return user; }
    public String getSessionToken() { return sessionToken; }

    public void login(Context c) {
        lastContext = c;
        answer(loginResult);
    }

    public void logout(Context c) {
        lastContext = c;
        user = null;
        sessionToken = null;
        answer(logoutResult);
    }

    public void pay(Context c, int orderId, int amount, String coinName, String desc) {
        lastContext = c;
        lastPay = new Object[] { orderId, amount, coinName, desc };
        answer(payResult);
    }

    public void viewUserInfo(Context c) {
        lastContext = c;
        userInfoViews++;
    }

    private static void answer(final String result) {
        final AnzhiCallback c = callback;
        new Handler(Looper.getMainLooper()).post(() -> c.onCallback(cpInfo, result));
    }

    public static void reset() {
        loginResult = LOGIN_FAILED;
        logoutResult = LOGGED_OUT;
        payResult = PAY_FAILED;
        user = null;
        sessionToken = null;
        cpInfo = null;
        callback = null;
        loginback = null;
        lastContext = null;
        lastPay = null;
        userInfoViews = 0;
    }
}
