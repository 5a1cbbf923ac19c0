// Stand-in for the QQ open-platform SDK (not the real SDK): records what it was asked to open.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {
    public static String lastAppId;
    public static Activity lastAppbarActivity;
    public static String lastAppbarPage;
    public static int startAppbarCount = 0;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        lastAppId = appId;
        return new Tencent();
    }

    public void startAppbar(Activity activity, String page) {
        lastAppbarActivity = activity;
        lastAppbarPage = page;
        startAppbarCount++;
    }

    public static void reset() {
        lastAppId = null;
        lastAppbarActivity = null;
        lastAppbarPage = null;
        startAppbarCount = 0;
    }
}
