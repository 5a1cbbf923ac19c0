/*
 * Connects the MiCommplatform library to WSdkPlatform_Comm, with the class itself acting as the
 * login and payment listener. init builds the app description and initialises the library. login,
 * logout and recharge each pass this object, so every outcome comes back through
 * finishLoginProcess or finishPayProcess. Those two methods are the only places where the cached
 * account changes and WSdkPlatformObserver is notified. logout clears nothing itself and relies on
 * the library calling back with the logged-out code.
 */
package com.tencent.weysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;
import com.xiaomi.gamecenter.sdk.entry.MiGameType;
import com.xiaomi.gamecenter.sdk.entry.PayMode;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import java.util.UUID;

public class WSdkPlatform_Mi extends WSdkPlatform_Comm implements OnLoginProcessListener,OnPayProcessListener {

	
	private String m_sUid = "";
	private String m_sNickName = "";
	private String m_sSession = "";

	@Override
	public void init(Activity activity, Context context, String appId,
			String appKey, String appSecret, int orient, boolean bDebug) {
		
		m_activity = activity;
		m_context = context;
		Log.d("misdk", "appid:" + appId);
		// 填入游戏在小米应用平台申请的appid和appkey
		MiAppInfo appInfo = new MiAppInfo();
		// appId must be decimal integer text, or Integer.parseInt throws NumberFormatException
		// before the library is initialised.
		appInfo.setAppId(Integer.parseInt(appId));
		appInfo.setAppKey(appKey);
		appInfo.setAppType(MiGameType.online);
		appInfo.setPayMode(PayMode.custom);
		// An orient of 0 selects vertical; every other value selects horizontal.
		appInfo.setOrientation(orient == 0 ? ScreenOrientation.vertical:ScreenOrientation.horizontal);
		MiCommplatform.Init(m_context, appInfo); 	
	}

	@Override
	public void login() {
		// The result does not come back from this call; it arrives later in finishLoginProcess
		// because this object is the listener.
		MiCommplatform.getInstance().miLogin(m_activity,this);
	}

	@Override
	public void loginUin(String uin,String pwd) {

	}

	@Override
	public void refreshPicData(String uin) {

	}

	@Override
	public void checkCode(String uin,byte[] code) {

	}

	@Override
	public void logout() {
		// The cache is cleared in finishLoginProcess when the library reports the logged-out code,
		// not here.
		MiCommplatform.getInstance().miLogout(this);
	}

	@Override
	public void recharge(String amount,String desc) {
		// The amount is passed unscaled, so "6" is sent as 6; non-integer text throws
		// NumberFormatException.
		int money = Integer.parseInt(amount);
        MiBuyInfoOnline online = new MiBuyInfoOnline();
        // A random UUID serves as the order id, so each call gets a new one.
        online.setCpOrderId(UUID.randomUUID().toString());
        online.setCpUserInfo(desc);
        online.setMiBi(money);
        // If miUniPayOnline throws, the exception is only printed and no onExitCharge is sent for
        // this attempt.
        try {
            MiCommplatform.getInstance().miUniPayOnline(m_activity, online,this);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public boolean isLogin() {
		return !TextUtils.isEmpty(m_sSession);
	}

	@Override
	public void createFloatButton() {

	}

	@Override
	public void showFloatButton(int x,int y,boolean show) {

	}

	@Override
	public void destroyFloatButton() {

	}

	@Override
	public void onExit() {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void accountMgr() {

	}

	@Override
	public void showForum() {

	}

	@Override
	public String getUid() {
		return m_sUid;
	}

	@Override
	public String getNickName() {
		return m_sNickName;
	}

	@Override
	public String getSession() {
		return m_sSession;
	}

	@Override
	public void reportGameUser(String worldName, String account, String lvl) {

	}

	@Override
	public void finishLoginProcess(int resultCode, MiAccountInfo accountInfo) {
		Log.d("weysdk","finishLoginProcess:"+resultCode+" Info:"+accountInfo);
		// -104: logged out
		if(-104 == resultCode)
		{
			m_sSession = "";
			m_sUid = "";
			m_sNickName = "";	
			WSdkPlatformObserver.onLogout();
		}
		else if(0 == resultCode)
		{
			// accountInfo is read only on code 0; the uid is the numeric account id rendered in
			// decimal.
			m_sUid = Long.toString(accountInfo.getUid());
			m_sNickName = accountInfo.getNikename();
			m_sSession = accountInfo.getSessionId();
			WSdkPlatformObserver.onLogin(0,m_sUid,m_sNickName,m_sSession,new byte[]{});			
		}
		else
		{
			// Any other code reports failure 1 without touching the cached account values.
			WSdkPlatformObserver.onLogin(1,"","","",new byte[]{});
		}		
	}

	@Override
	public void finishPayProcess(int code) {
		if(code == 0)
		{
			WSdkPlatformObserver.onExitCharge(0,"");
		}
		// -12 and -18004 are reported as a cancelled payment
		else if(code == -12 || code == -18004)
		{
			WSdkPlatformObserver.onExitCharge(2,"");
		}
		else
		{
			WSdkPlatformObserver.onExitCharge(1,"");
		}
	}

}
