// Stand-in for the Xiaomi game-center SDK's screen orientations (not the real SDK).
package com.xiaomi.gamecenter.sdk.entry;

public enum ScreenOrientation { vertical, horizontal }
