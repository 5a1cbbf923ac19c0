/*
 * Bridges the ViewUtil login and payment library to WSdkPlatform_Comm. init initialises the
 * library and registers one login observer and one payment observer. Later login and recharge
 * calls only start library flows, and their outcomes arrive through those observers. The observers
 * update the cached account strings and notify WSdkPlatformObserver. init therefore has to run
 * before login or recharge, or no result reaches the game.
 */
package com.tencent.weysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ijinshan.ksmglogin.inteface.IKSLoginResultObserver;
import com.ijinshan.ksmglogin.inteface.IKSPayResultObserver;
import com.ijinshan.ksmglogin.util.ViewUtil;

public class WSdkPlatform_Ks extends WSdkPlatform_Comm {

	private String m_sNickName = "";
	private String m_sUid = "";
	private String m_sSession = "";
	
	@Override
	public void init(Activity activity, Context context, String appId,String appKey, String appSecret, int orient, boolean bDebug) {
		m_activity = activity;
		m_context = context;
		ViewUtil.initialize(m_context, appId, appKey, appSecret);//初始化接口
		ViewUtil.registerLoginResult(new IKSLoginResultObserver()
		{
			@Override
			public void loginResult(boolean loginSuccess, String uid,String utk, String guid)
			{
				//保存用户信息
				if(loginSuccess)
				{
					// The guid argument, not uid, becomes the cached user id, and the nickname is
					// a fixed placeholder text.
					m_sUid = guid;
					m_sSession = utk;
					m_sNickName = "Welcome";	
					WSdkPlatformObserver.onLogin(0, m_sUid, m_sNickName, m_sSession,new byte[] {});
				}
				else
					WSdkPlatformObserver.onLogin(1,"","","",new byte[] {});
			} 
 
			//取消登录处理
			@Override
			public void onCancel()
			{
				m_sNickName = "";
				m_sUid = "";
				m_sSession = "";
				WSdkPlatformObserver.onLogin(2,"","","",new byte[] {});
			}
		}); 
		ViewUtil.registerPayResult(new IKSPayResultObserver() {
			@Override
			public void payResult(boolean isPayFinished) {
				// The payment observer only distinguishes finished from not finished, so a false
				// flag always maps to code 1.
				if(isPayFinished)
					WSdkPlatformObserver.onExitCharge(0, "");
				else
					WSdkPlatformObserver.onExitCharge(1, "");
			}
		});
	}

	@Override
	public void login() {
		ViewUtil.login();		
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
		 // Only the local cache is cleared and the library is not called, so isLogin turns false
		 // at once.
		 m_sNickName = "";
		 m_sUid = "";
		 m_sSession = "";
	}
	@Override
	public void recharge(String amount,String desc) {
		// Float.valueOf throws NumberFormatException on non-numeric text; the float is scaled by
		// 100 and turned into a string, so "6" becomes 600.0f and is sent as "600.0".
		float fAmount = Float.valueOf(amount);
		String money = "" + (fAmount*100);
		ViewUtil.pay(desc,money,"63","1001","部落守卫战");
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
		// The library is released here, so init must run again before any further login or
		// payment.
		ViewUtil.Uninitialize(m_context);	//释放资源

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

}
