// Stand-in for the old pay SDK's result (not the real SDK).
package com.pay.api;

public class APPayResponseInfo {
    /** 0 = paid, 2 = cancelled, anything else = error. */
    public int resultCode = 2;
}
