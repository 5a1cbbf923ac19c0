// Stand-in for the native engine's receivers of platform results (see Engine).
package com.tencent.nmrq.engine;

import com.tencent.weysdk.WSdkPersonInfo;
import com.tencent.weysdk.WSdkPlatformObserver;
import com.tencent.weysdk.WSdkShareRet;
import com.tencent.weysdk.WSdkWakeupRet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric, each static method of WSdkPlatformObserver shown here is replaced by a call
 * to Engine.call with the method's name and its arguments in order.
 */
@Implements(WSdkPlatformObserver.class)
public class ShadowWSdkPlatformObserver {
	@Implementation protected static void OnLoginNotify(int nResult, String uid, String token, String openId, byte[] data) { Engine.call("OnLoginNotify", nResult, uid, token, openId, data); }
	@Implementation protected static void OnLogoutNotify() { Engine.call("OnLogoutNotify"); }
	@Implementation protected static void OnChargeNotify(int nResult, String payInfo) { Engine.call("OnChargeNotify", nResult, payInfo); }
	@Implementation protected static void OnLaunchPayNotify(int nResult) { Engine.call("OnLaunchPayNotify", nResult); }
	@Implementation protected static void WSdkPlatformInit() { Engine.call("WSdkPlatformInit"); }
	@Implementation protected static void OnShareNotify(WSdkShareRet ret) { Engine.call("OnShareNotify", ret); }
	@Implementation protected static void OnWakeupNotify(WSdkWakeupRet ret) { Engine.call("OnWakeupNotify", ret); }
	@Implementation protected static void OnRelationNotify(int nResult, WSdkPersonInfo personInfo) { Engine.call("OnRelationNotify", nResult, personInfo); }
}
