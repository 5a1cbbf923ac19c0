// Stand-in for the MSDK platform id constants (not the real SDK).
package com.tencent.msdk;

public class WeGame {
    public static final int WXPLATID = 1;
    public static final int QQPLATID = 2;
}
