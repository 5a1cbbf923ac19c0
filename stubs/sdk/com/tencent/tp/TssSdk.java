// Stand-in for the anti-cheat SDK (not the real SDK): records the last game status it was given.
package com.tencent.tp;

public class TssSdk {
    /** game_status of the last info passed to setgamestatus; -1 until it is called. */
    public static int lastGameStatus = -1;
    public static int setGameStatusCount = 0;

    public static void setgamestatus(TssSdkGameStatusInfo info) {
        lastGameStatus = info.game_status;
        setGameStatusCount++;
    }

    public static void reset() {
        lastGameStatus = -1;
        setGameStatusCount = 0;
    }
}
