/*
 * Bridges Java callbacks to native code: each lowercase static method forwards its arguments
 * unchanged to the matching native method. The native library must be loaded and bound before any
 * callback fires, or the call throws UnsatisfiedLinkError. OnLaunchPayNotify and WSdkPlatformInit
 * have no wrapper here.
 */
package com.tencent.weysdk;

public class WSdkPlatformObserver {

    public static void onLogin(int nResult, String uid, String token, String openId, byte data[])
    {
        OnLoginNotify(nResult, uid, token, openId, data);
    }

    public static void onLogout()
    {
        OnLogoutNotify();
    }

    /**
     * The names differ, but nResult and payInfo pass to OnChargeNotify unchanged.
     */
    public static void onExitCharge(int nResult, String payInfo)
    {
        OnChargeNotify(nResult, payInfo);
    }

    public static void onShareNotify(WSdkShareRet shareRetParm ){
        OnShareNotify(shareRetParm);
    }

    public static void onWakeupNotify(WSdkWakeupRet wakeupRetParm){
        OnWakeupNotify(wakeupRetParm);
    }

    public static void onRelationNotify(int nResult,WSdkPersonInfo personInfo){
        OnRelationNotify(nResult,personInfo);
    }
    // 以下方法由native层实现
    public static native void OnLoginNotify(int nResult, String uid, String token, String openId, byte data[]);
    public static native void OnLogoutNotify();
    public static native void OnChargeNotify(int nResult, String payInfo);
    public static native void OnLaunchPayNotify(int nResult);
    public static native void WSdkPlatformInit();
    public static native void OnShareNotify(WSdkShareRet shareRetParm);
    public static native void OnWakeupNotify(WSdkWakeupRet wakeupRetParm);
    public static native void OnRelationNotify(int nResult,WSdkPersonInfo personInfo);
}
