/*
 * Adapts the GfanPay and GfanUCenter libraries to the WSdkPlatform_Comm contract. init readies the
 * payment singleton, and login and recharge hand work to the library through anonymous callbacks.
 * Those callbacks cache the account and forward results to WSdkPlatformObserver. The three cached
 * strings are the only state: isLogin and the getters read them, and logout or a failed login
 * empties them. init must run first because login, logout and recharge all use the stored activity
 * or context.
 */
package com.tencent.weysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.mappn.sdk.pay.GfanPay;
import com.mappn.sdk.pay.GfanPayCallback;
import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.GfanUCCallback;
import com.mappn.sdk.uc.GfanUCenter;
import com.mappn.sdk.uc.User;

public class WSdkPlatform_GFan extends WSdkPlatform_Comm{

	/**
	 * The cached account values start empty, so isLogin is false until a successful login fills
	 * the session.
	 */
	private String m_sNickName="";
	private String m_sUid="";
	private String m_sSession="";
	
	@Override
	public void init(Activity activity, Context context, String appId,
			String appKey, String appSecret, int orient, boolean bDebug) {
		m_activity = activity;
		m_context = context;
		GfanPay.getInstance(m_context).init();		
	}
	
	@Override
	public void login() {
		GfanUCenter.login(m_activity,new GfanUCCallback() {
			private static final long serialVersionUID = 8082863654145655537L;

			public void onSuccess(User user, int loginType) {
				
				// Only a success with loginType 0 stores the account and notifies the observer;
				// any other type leaves the cached values untouched and sends no callback.
				if(loginType == 0)
				{
					 m_sUid = Long.toString(user.getUid());
					 m_sNickName = user.getUserName();
					 m_sSession = user.getToken();				 
					 WSdkPlatformObserver.onLogin(0,m_sUid,m_sNickName,m_sSession,new byte[]{});
				}
			}
			public void onError(int loginType)
			{
				m_sNickName = "";
				m_sUid = "";
				m_sSession = "";
				// The error path clears the cache before reporting code 1, so isLogin turns false
				// after a failed login even if an earlier one succeeded.
				WSdkPlatformObserver.onLogin(1,"","","",new byte[]{});
			}
		});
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
		m_sNickName = "";
		m_sUid = "";
		m_sSession = "";
		GfanUCenter.logout(m_activity);
    }
	
	@Override
	public void recharge(String amount,String desc) {
		// The amount must be decimal integer text, or Integer.valueOf throws NumberFormatException
		// before any order exists; it is scaled by ten, so "6" becomes 60.
		int payValue = (Integer.valueOf(amount).intValue() * 10);
		String orderid = "" + System.currentTimeMillis();
		
		// The order id is the current millisecond count, a bar, then the description, so a
		// description "x" gives the millisecond count followed by "|x".
		orderid = orderid + "|" + desc;
		Log.d("weysdk", "orderid:" + orderid);

		Order order = new Order("元宝", desc, payValue, orderid);

		GfanPay.getInstance(m_context).pay(order, new GfanPayCallback() {

			public void onSuccess(User user, Order order) {
				WSdkPlatformObserver.onExitCharge(0,"");				
			}

			@Override
			public void onError(User user) {
				WSdkPlatformObserver.onExitCharge(1,"");				
			}

		});		
	}

	@Override
	public boolean isLogin() {
		// TextUtils.isEmpty treats null as empty, so a null token from the library also reads as
		// logged out.
		return !TextUtils.isEmpty(m_sSession);
	}

	@Override
	public void createFloatButton() {

	}

	@Override
	public void showFloatButton(int x, int y, boolean show) {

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

}
