// Stand-in for the Lenovo payment SDK (not the real SDK): the payment result callback.
package com.lenovo.mpay.ifmgr;

public interface IPayResultCallback {
    void onPayResult(int resultCode, String signValue, String resultInfo);
}
