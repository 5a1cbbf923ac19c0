// Stand-in for the Oppo game-centre SDK (not the real SDK): the settings given to init, whose
// callbacks the SDK calls on a forced re-login or a cancelled forced upgrade.
package com.nearme.gamecenter.open.api;

public abstract class GameCenterSettings {
    public static boolean isDebugModel, isOritationPort;

    public final String appKey, appSecret;

    public GameCenterSettings(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public abstract void onForceReLogin();

    public abstract void onForceUpgradeCancel();

    public static void reset() {
        isDebugModel = isOritationPort = false;
    }
}
