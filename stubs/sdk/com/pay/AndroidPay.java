// Stand-in for the old pay SDK entry point (not the real SDK): records that it was shut down.
package com.pay;

public class AndroidPay {
    public static int destroyCount = 0;

    public static void Destory() {
        destroyCount++;
    }

    public static void reset() {
        destroyCount = 0;
    }
}
