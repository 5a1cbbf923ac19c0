// Stand-in for the push SDK (not the real SDK): records the last registration.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    public static Context lastRegisterContext;
    public static String lastRegisteredAccount;
    public static int registerCount = 0;

    public static void registerPush(Context context, String account) {
        lastRegisterContext = context;
        lastRegisteredAccount = account;
        registerCount++;
    }

    public static void reset() {
        lastRegisterContext = null;
        lastRegisteredAccount = null;
        registerCount = 0;
    }
}
