/*
 * Adapts LenovoGameSdk login and SDKApi payment to WSdkPlatform_Comm. init stores the app id, key
 * and the appSecret argument, initialises payments and registers a logout listener. login runs a
 * quick login whose callback caches the session and notifies WSdkPlatformObserver. When the
 * library finishes a logout, the listener clears the cache, reports the logout and immediately
 * starts a fresh authentication handled the same way as login. recharge builds a request signed
 * with the stored key and reports success only when the reply carries a signature that verifies
 * against that same key.
 */
package com.tencent.weysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.lsf.open.LenovoGameSdk;
import com.lenovo.mpay.ifmgr.IPayResultCallback;
import com.lenovo.mpay.ifmgr.SDKApi;
import com.lenovo.mpay.tools.PayRequest;

public class WSdkPlatform_Lenovo extends WSdkPlatform_Comm {

	private String m_sNickName = "";
	private String m_sUid = "";
	private String m_sSession = "";
	/**
	 * These fields are copied from init's appId, appKey and appSecret. The key both signs outgoing
	 * pay requests and verifies returned signatures, and the third value is reused as the cached
	 * user id.
	 */
	private String m_sAppId = "";
	private String m_sAppKey = "";
	private String m_sRealm = "";
	private boolean m_bDebug = false;
	
	@Override
	public void init(Activity activity, Context context, String appId,String appKey, String appSecret, int orient, boolean bDebug) {
		m_activity = activity;
		m_context = context;
		m_bDebug = bDebug;
		m_sAppId = appId;
		m_sAppKey = appKey;
		m_sRealm = appSecret;

		SDKApi.init(m_activity, 0, appId);
		SDKApi.preGettingData(m_activity, appId);
		LenovoGameSdk.setLogoutFinishListener(new LenovoGameSdk.OnLogoutFinishListener() {

			@Override
			public void onLogoutFinish() {
				m_sNickName = "";
				m_sUid = "";
				m_sSession = "";
				WSdkPlatformObserver.onLogout();
				// Re-authentication starts straight after the cache is cleared, so observers see
				// onLogout followed by an onLogin with code 0 or 1.
				LenovoGameSdk.getStData(WSdkPlatform_Lenovo.this.m_context, new LenovoGameSdk.OnAuthenListener()
				{
					@Override
					public void onFinished(boolean ret, String data)
				  	{
							if(ret)
							{
									Log.d("weysdk","login success!");
									// The user id is the realm value from init rather than
									// anything in the reply, so every login through this class
									// reports the same uid and only the session data differs.
									m_sUid = m_sRealm;
									m_sSession = data;
									m_sNickName = "Welcome";
									WSdkPlatformObserver.onLogin(0,m_sUid,m_sNickName,m_sSession,new byte[]{});
							}
							else
							{
								Log.d("weysdk","login fail!");
								WSdkPlatformObserver.onLogin(1,"","","",new byte[]{});
							}
					}
			  
				},true);
			}
			
		});
	}

	@Override
	public void login() {
		Bundle loginOption = new Bundle();
		loginOption.putBoolean("isShowWelcome", true);
		LenovoGameSdk.quickLogin(m_context, new LenovoGameSdk.OnAuthenListener() {
            @Override
            public void onFinished(boolean ret, String data) {
                    // This branch mirrors the handling in the logout listener; a change to one
                    // should be made to both so that the two login paths cache the same values.
                    if(ret) {
                    		Log.d("weysdk","login success!");
                            m_sUid = m_sRealm;
                            m_sSession = data;
                            m_sNickName = "Welcome";
                            WSdkPlatformObserver.onLogin(0,m_sUid,m_sNickName,m_sSession,new byte[]{});
                    } else {
                    		Log.d("weysdk","login fail!");
						// A failed quick login reports code 1 without clearing the cache, so an
						// earlier session stays readable through the getters.
						WSdkPlatformObserver.onLogin(1,"","","",new byte[]{});
                    }
            }
		}, loginOption);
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
		// This clears only the local cache and makes no library call.
		m_sNickName = "";
		m_sUid = "";
		m_sSession = "";
	}

	@Override
	public void recharge(String amount,String desc) {
		// Amounts are whole-number strings scaled by 100, so "6" becomes a price of 600;
		// non-integer text throws NumberFormatException before the request is built.
		int price = Integer.valueOf(amount).intValue()*100;
		PayRequest payRequest = new PayRequest();
		payRequest.addParam("notifyurl", null);
		payRequest.addParam("appid", m_sAppId);
		payRequest.addParam("waresid", 1);
		payRequest.addParam("exorderno", "order" + System.currentTimeMillis()); 
		payRequest.addParam("price", price);
		payRequest.addParam("cpprivateinfo",desc);
		// Signing uses the stored key to produce the URL parameter string; the same key verifies
		// the reply below, so init must have stored it first.
		String paramUrl = payRequest.genSignedUrlParamString(m_sAppKey);
		SDKApi.startPay(m_activity, paramUrl, new IPayResultCallback() {

		@Override
		public void onPayResult(int resultCode, String signValue, String resultInfo) {
				// Only result code 1001 with a non-null signature that passes isLegalSign reports
				// success 0. A null or failing signature, or any other code, reports 1.
				if(1001 == resultCode) {
                                boolean flag;
                        	if(signValue==null) 
                                {
                                        WSdkPlatformObserver.onExitCharge(1,"");
                        	} 
                        	else 
                        	{                                                       
                                        flag = PayRequest.isLegalSign(signValue,m_sAppKey);                                   
                                        if(flag) 
                                        {                                               
                        			WSdkPlatformObserver.onExitCharge(0,"");
                                        } 
                                        else 
                                        {                                               
                                        	WSdkPlatformObserver.onExitCharge(1,"");
                                        }
                            	}
				} 
				else 
				{                                       
					WSdkPlatformObserver.onExitCharge(1,"");
				}				            				
			}
		});	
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
		LenovoGameSdk.exit();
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
