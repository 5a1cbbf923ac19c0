// Stand-in for the Xiaomi game-center SDK's pay modes (not the real SDK).
package com.xiaomi.gamecenter.sdk.entry;

public enum PayMode { custom }
