/*
 * Wraps the MzwApiFactory singleton for WSdkPlatform_Comm. init initialises it with an orientation
 * flag, and login, logout and recharge call into it with the stored activity. The login and pay
 * callbacks cache the account and forward results to WSdkPlatformObserver, treating only errCode 1
 * as success. accountMgr behaves the same as logout, and onExit destroys the library instance.
 */
package com.tencent.weysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.muzhiwan.lib.datainterface.domain.User;
import com.muzhiwan.sdk.login.MzwApiCallback;
import com.muzhiwan.sdk.login.MzwApiFactory;
import com.muzhiwan.sdk.pay.domain.Order;

public class WSdkPlatform_Mzw extends WSdkPlatform_Comm{

	private String m_sNickName = "";
	private String m_sUid = "";
	private String m_sSession = "";
	
	@Override
	public void init(Activity activity, Context context, String appId,String appKey, String appSecret, int orient, boolean bDebug){
		m_activity = activity;
		m_context = context;
		// An orient of 0 becomes 1 and any other value becomes 0; the init callback ignores its
		// result.
		MzwApiFactory.getInstance().init(m_context, orient == 0 ? 1:0, 0, new MzwApiCallback() {
			@Override
			public void onResult(int errCode, Object data) {

			}
		});
	}

	@Override
	public void login() {		
		MzwApiFactory.getInstance().doLogin(m_activity, new MzwApiCallback() {
			@Override
			public void onResult(int errCode, Object data) {
				if(errCode == 1){		
					 // On success the user record comes from the library, while the session is the
					 // callback's data object cast to String.
					 User user = MzwApiFactory.getInstance().getUser(m_context);
					 m_sUid = "" +  user.getUserid();
					 m_sNickName = user.getUsername();
					 m_sSession = (String)data;				 
					 WSdkPlatformObserver.onLogin(0,m_sUid,m_sNickName,m_sSession,new byte[]{});
				}else{
					// Any code other than 1 clears the cache, so isLogin becomes false even if a
					// previous login had succeeded.
					m_sNickName = "";
					m_sUid = "";
					m_sSession = "";
					WSdkPlatformObserver.onLogin(1,"","","",new byte[]{});
				}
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
		MzwApiFactory.getInstance().doLogout(m_activity);
	}

	@Override
	public void recharge(String amount,String desc) {
		Order order = new Order();
		 // The order carries the cached nickname, which is empty unless a login succeeded.
		 order.setAccountname(m_sNickName);
		 order.setProductname("元宝");
		 // The amount goes through unscaled as an Integer; non-integer text throws
		 // NumberFormatException before doPay is reached.
		 order.setMoney(Integer.valueOf(amount));
		 order.setExtern(desc);
		 MzwApiFactory.getInstance().doPay(m_activity, order, new MzwApiCallback() {
			@Override
			public void onResult(int errCode, Object data) {
				// Only errCode 1 counts as a completed payment; every other code reports 1, and
				// there is no separate cancel code.
				if(errCode == 1){	
					WSdkPlatformObserver.onExitCharge(0,"");	
				}else{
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
		MzwApiFactory.getInstance().destroy(m_context);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void accountMgr() {
		// This has the same effect as logout: the local cache is cleared, then the library is
		// asked to log out.
		m_sNickName = "";
		m_sUid = "";
		m_sSession = "";
		MzwApiFactory.getInstance().doLogout(m_activity);
	}

	@Override
	public void showForum() {
		
	}

	@Override
	public String getUid(){
		return m_sUid;
	}
	@Override
	public String getNickName(){
		return m_sNickName;
	}
	@Override
	public String getSession(){
		return m_sSession;
	}

	@Override
	public void reportGameUser(String worldName, String account, String lvl) {
		
	}

}
