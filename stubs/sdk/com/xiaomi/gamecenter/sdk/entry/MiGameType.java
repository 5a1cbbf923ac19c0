// Stand-in for the Xiaomi game-center SDK's game types (not the real SDK).
package com.xiaomi.gamecenter.sdk.entry;

public enum MiGameType { online }
