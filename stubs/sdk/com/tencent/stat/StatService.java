// Stand-in for the analytics SDK (not the real SDK): records the last reports.
package com.tencent.stat;

import android.content.Context;

/**
 * Only records each report; the real analytics SDK sends it to its servers.
 */
public class StatService {
    public static String lastQQ;
    public static StatGameUser lastGameUser;
    public static int reportQQCount = 0;
    public static int reportGameUserCount = 0;

    public static void reportQQ(Context context, String qq) {
        lastQQ = qq;
        reportQQCount++;
    }

    public static void reportGameUser(Context context, StatGameUser user) {
        lastGameUser = user;
        reportGameUserCount++;
    }

    public static void reset() {
        lastQQ = null;
        lastGameUser = null;
        reportQQCount = 0;
        reportGameUserCount = 0;
    }
}
