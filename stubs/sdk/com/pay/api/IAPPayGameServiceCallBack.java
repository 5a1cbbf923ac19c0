// Stand-in for the old pay SDK's callback (not the real SDK).
package com.pay.api;

public interface IAPPayGameServiceCallBack {
    void PayGameServiceCallBack(APPayResponseInfo responseInfo);

    void PayGameNeedLogin();
}
