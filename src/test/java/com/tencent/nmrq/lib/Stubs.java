package com.tencent.nmrq.lib;

/** The Tencent SDK and wtlogin stand-ins back to their defaults: nobody signed in, nothing installed, nothing paid. */
class Stubs {
	static void reset() {
		com.tencent.msdk.api.WGPlatform.reset();
		com.tencent.midas.api.APMidasPayAPI.reset();
		com.pay.AndroidPay.reset();
		com.tencent.qqgame.QQGameHall.reset();
		com.tencent.tp.TssSdk.reset();
		com.tencent.tauth.Tencent.reset();
		com.tencent.android.tpush.XGPushManager.reset();
		com.tencent.stat.StatService.reset();
		com.tencent.ICLib.InterCallAgent.reset();
		oicq.wlogin_sdk.request.WtloginHelper.reset();
	}
}
