// Stand-in for the anti-cheat SDK's game status record (not the real SDK).
package com.tencent.tp;

public class TssSdkGameStatusInfo {
    public int game_status;
}
