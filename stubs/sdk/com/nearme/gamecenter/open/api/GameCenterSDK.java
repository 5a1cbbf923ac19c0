// Stand-in for the Oppo game-centre SDK (not the real SDK): answers each ApiCallback on the main
// looper from the public static fields below and records what it was given. By default nobody is
// signed in and every payment fails (unpaid).
package com.nearme.gamecenter.open.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class GameCenterSDK {
    public static final int OK = 200, FAILED = -1;

    // Answers (set by tests).
    public static String user;          // the signed-in user's info, JSON {"id", "nickname"}; null = nobody
    public static String userInfoError; // when set, doGetUserInfo fails with it
    public static String accessToken = "";
    public static int payCode = FAILED; // OK = paid

    // Records.
    public static GameCenterSettings settings;
    public static Context context, currentContext;
    public static FixedPayInfo lastPayInfo;
    public static final List<String> shown = new ArrayList<String>(); // screens shown, by method name

    private static final GameCenterSDK instance = new GameCenterSDK();

    public static void init(GameCenterSettings s, Context c) {
        settings = s;
        context = c;
    }

    public static void setmCurrentContext(Context c) { currentContext = c; }

    public static GameCenterSDK getInstance() { return instance; }

    public void doLogin(ApiCallback callback, Activity activity) {
        answer(callback, user != null ? OK : FAILED, user != null ? "" : "not signed in");
    }

    public void doGetUserInfo(ApiCallback callback, Activity activity) {
        if (user == null)
            answer(callback, FAILED, "not signed in");
        else
            answer(callback, userInfoError == null ? OK : FAILED, userInfoError == null ? user : userInfoError);
    }

    public String doGetAccessToken() { return user != null ? accessToken : ""; }

    public void doFixedKebiPayment(ApiCallback callback, FixedPayInfo info, Activity activity) {
        lastPayInfo = info;
        answer(callback, payCode, payCode == OK ? "paid" : "unpaid");
    }

    public void doShowGameCenter(Activity activity) { shown.add("doShowGameCenter"); }
    public void doShowSprite(Activity activity) { shown.add("doShowSprite"); }
    public void doDismissSprite(Activity activity) { shown.add("doDismissSprite"); }
    public void doShowForum(Activity activity) { shown.add("doShowForum"); }

    private static void answer(final ApiCallback callback, final int code, final String content) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (code == OK)
                    callback.onSuccess(content, code);
                else
                    callback.onFailure(content, code);
            }
        });
    }

    public static void reset() {
        user = userInfoError = null;
        accessToken = "";
        payCode = FAILED;
        settings = null;
        context = currentContext = null;
        lastPayInfo = null;
        shown.clear();
        GameCenterSettings.reset();
    }
}
