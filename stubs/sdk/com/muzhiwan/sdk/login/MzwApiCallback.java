// Stand-in for the Mzw channel SDK's result callback (not the real SDK).
package com.muzhiwan.sdk.login;

public interface MzwApiCallback {
    void onResult(int errCode, Object data);
}
