// Stand-in for the Midas payment SDK's result (not the real SDK).
package com.tencent.midas.api;

public class APMidasResponse {
    /** 0 = paid, 2 = cancelled (unpaid), anything else = error. */
    public int resultCode = 2;
}
