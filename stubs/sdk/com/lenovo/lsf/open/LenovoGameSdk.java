// Stand-in for the Lenovo game sign-in SDK (not the real SDK): answers the authentication listener
// on the main looper from the public static fields below and records what it was given. By default
// nobody is signed in and authentication fails.
package com.lenovo.lsf.open;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class LenovoGameSdk {
    public interface OnAuthenListener {
        void onFinished(boolean ret, String data);
    }

    public interface OnLogoutFinishListener {
        void onLogoutFinish();
    }

    // Answer (set by tests): the signed-in user's token (ST); null = nobody, the listener gets false.
    public static String st;

    // Records. The SDK calls logoutListener when the user signs out on its side.
    public static OnLogoutFinishListener logoutListener;
    public static Bundle lastLoginOption;
    public static Boolean lastStDataFlag;
    public static int exitCount;

    public static void setLogoutFinishListener(OnLogoutFinishListener listener) { logoutListener = listener; }

    public static void quickLogin(Context context, OnAuthenListener listener, Bundle option) {
        lastLoginOption = option;
        answer(listener);
    }

    public static void getStData(Context context, OnAuthenListener listener, boolean flag) {
        lastStDataFlag = flag;
        answer(listener);
    }

    public static void exit() { exitCount++; }

    private static void answer(final OnAuthenListener listener) {
        final String token = st;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onFinished(token != null, token != null ? token : "not signed in");
            }
        });
    }

    public static void reset() {
        st = null;
        logoutListener = null;
        lastLoginOption = null;
        lastStDataFlag = null;
        exitCount = 0;
    }
}
