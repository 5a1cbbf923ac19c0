// Stand-in for the cross-promotion SDK (not the real SDK): records the list it prepared and showed.
package com.tencent.ICLib;

import android.content.Context;

public class InterCallAgent {
    public static boolean _useDebugServer = false;
    public static String preparedAppName;
    public static String shownAppName;
    public static String shownUid;
    public static IgnoreAction shownAction;
    public static int showListCount = 0;

    private static InterCallAgent instance;

    private InterCallAgent() {
    }

    public static InterCallAgent sharedInstance(Context context) {
        if (instance == null) {
            instance = new InterCallAgent();
        }
        return instance;
    }

    public void prepareList(String appName) {
        preparedAppName = appName;
    }

    public void showList(Context context, String appName, String uid, IgnoreAction action) {
        shownAppName = appName;
        shownUid = uid;
        shownAction = action;
        showListCount++;
    }

    public static void reset() {
        _useDebugServer = false;
        instance = null;
        preparedAppName = null;
        shownAppName = null;
        shownUid = null;
        shownAction = null;
        showListCount = 0;
    }
}
