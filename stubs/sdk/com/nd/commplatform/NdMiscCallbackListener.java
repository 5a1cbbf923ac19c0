// Stand-in for the 91 channel SDK's login and payment listeners (not the real SDK).
package com.nd.commplatform;

public class NdMiscCallbackListener {
    public interface OnLoginProcessListener {
        void finishLoginProcess(int code);
    }

    public interface OnPayProcessListener {
        void finishPayProcess(int result);
    }
}
