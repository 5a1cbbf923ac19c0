// Stand-in for the Duoku platform SDK's listener types (not the real SDK).
package com.duoku.platform;

public class DkProCallbackListener {
    public interface OnLoginProcessListener { void onLoginProcess(int resultCode); }
    public interface OnUserLogoutLister { void onUserLogout(); }
    public interface OnExitChargeCenterListener { void doOrderCheck(boolean needCheck, String orderId); }
}
