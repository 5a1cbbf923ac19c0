// Stand-in for the GFan user-centre SDK (not the real SDK): answers the sign-in callback on the main
// looper from the public static fields below. By default nobody is signed in and sign-in fails.
package com.mappn.sdk.uc;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class GfanUCenter {
    // Answers (set by tests).
    public static User user;        // the signed-in user; null = nobody, login answers onError
    public static int loginType;    // the type of sign-in given with the answer

    // Records.
    public static int logoutCount;

    public static void login(Activity activity, final GfanUCCallback callback) {
        final User u = user;
        final int type = loginType;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (u != null)
                    callback.onSuccess(u, type);
                else
                    callback.onError(type);
            }
        });
    }

    /** Signs the user out. */
    public static void logout(Activity activity) {
        logoutCount++;
        user = null;
    }

    public static void reset() {
        user = null;
        loginType = 0;
        logoutCount = 0;
    }
}
