/*
 * Adapts AnzhiUserCenter to the WSdkPlatform_Comm interface. init installs a JSON callback that
 * handles login, logout and pay results by their callback_key and tracks login state in m_bLogin.
 * isLogin and the user getters read that flag, so they return false or empty strings until a
 * code-200 login result arrives. login, logout, recharge and accountMgr only start SDK screens,
 * and their results come back through that callback.
 */
package com.tencent.weysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.anzhi.usercenter.sdk.AnzhiCallback;
import com.anzhi.usercenter.sdk.AnzhiLoginback;
import com.anzhi.usercenter.sdk.AnzhiUserCenter;
import com.anzhi.usercenter.sdk.item.CPInfo;
import com.anzhi.usercenter.sdk.item.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class WSdkPlatform_Anzhi extends WSdkPlatform_Comm {
	/**
	 * Set true by a key_login result with code 200 and false by key_logout; a failed login leaves
	 * it unchanged.
	 */
	private boolean m_bLogin=false;
	
	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#init(android.app.Activity, android.content.Context, java.lang.String, java.lang.String, java.lang.String, int, boolean)
	 */
	@Override
	public void init(Activity activity, Context context, String sGameId, String sKey, String sSec, int nOrient, boolean bDebug) {
		m_activity=activity;
		m_context=context;
		CPInfo cpi = new CPInfo();
		cpi.setAppKey(sKey);
		cpi.setSecret(sSec);
		AnzhiUserCenter.getInstance().setCPInfo(cpi);
		AnzhiUserCenter.getInstance().setCallback(new AnzhiCallback(){
			@Override
			public void onCallback(CPInfo info, String result) {
				JSONObject jo;
				try {
					// A result that is not valid JSON throws JSONException, which is only printed,
					// so no observer is called for it.
					jo = new JSONObject(result);
					String callbackKey = jo.optString("callback_key");
					Log.d("weysdk", "2222_callback_key:" + callbackKey);
					// 登录的回调
					if ("key_login".equals(callbackKey)) {
						// optInt yields 0 when code is missing, so a result without a code is
						// handled as a failure.
						if (jo.optInt("code") == 200) {
							// result success
							m_bLogin=true;
							UserInfo userInfo = AnzhiUserCenter.getInstance().getUserInfo();
							String sUid = userInfo.getUid();
							String sNickName = userInfo.getNickname();
							String sSession = AnzhiUserCenter.getInstance().getSessionToken();
							Log.d("weysdk", "sUid:" + sUid + "||" + "sNickName:" + sNickName);
							WSdkPlatformObserver.onLogin(0, sUid, sNickName, sSession,new byte[0]);
						} else {
							String code_desc = jo.optString("code_desc");
							// On failure the code_desc text goes in the session argument, with
							// status 1.
							WSdkPlatformObserver.onLogin(1,"", "", code_desc,new byte[0]);
						}
					}else if ("key_logout".equals(callbackKey)) {
						m_bLogin=false;
						WSdkPlatformObserver.onLogout();
					}
					// 充值的回调
					else if ("key_pay".equals(callbackKey)) {
						// Payment code 200 reports status 0 with the order_id from the result; any
						// other code reports status 1 with an empty ID.
						if (jo.optInt("code") == 200) {
							String orderId = jo.optString("order_id");
							WSdkPlatformObserver.onExitCharge(0, orderId);
						} else {
							WSdkPlatformObserver.onExitCharge(1, "");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}
		});
		// The login-back callback is registered, but it ignores its argument.
		AnzhiUserCenter.getInstance().setAnzhiLoginback(new AnzhiLoginback() {
			@Override
			public void loginback(final String st) {
				
			}
		});
	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#login()
	 */
	@Override
	public void login() {
		AnzhiUserCenter.getInstance().login(m_context);
	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#loginUin(java.lang.String, java.lang.String)
	 */
	@Override
	public void loginUin(String sUin, String sPwd) {

	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#refreshPicData(java.lang.String)
	 */
	@Override
	public void refreshPicData(String sUin) {

	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#checkCode(java.lang.String, byte[])
	 */
	@Override
	public void checkCode(String sUin, byte[] cCode) {

	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#logout()
	 */
	@Override
	public void logout() {
		AnzhiUserCenter.getInstance().logout(m_context);
	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#isLogin()
	 */
	@Override
	public boolean isLogin() {
		return m_bLogin;
	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#getUid()
	 */
	@Override
	public String getUid() {
		// User info is fetched only while m_bLogin is true; otherwise the empty default is
		// returned. getNickName and getSession follow the same rule.
		String sUid="";
		if (m_bLogin){
			UserInfo userInfo = AnzhiUserCenter.getInstance().getUserInfo();
			sUid = userInfo.getUid();
		}
		return sUid;
	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#getNickName()
	 */
	@Override
	public String getNickName() {
		String sNickName="";
		if (m_bLogin){
			UserInfo userInfo = AnzhiUserCenter.getInstance().getUserInfo();
			sNickName = userInfo.getNickname();			
		}
		return sNickName;
	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#getSession()
	 */
	@Override
	public String getSession() {
		String sSession="";
		if (m_bLogin){
			sSession = AnzhiUserCenter.getInstance().getSessionToken();
		}
		return sSession;
	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#recharge(java.lang.String, java.lang.String)
	 */
	@Override
	public void recharge(String sAmount, String sDesc) {
		// The order ID is the millisecond clock cast to int, which keeps only its low 32 bits, so
		// it can be negative. sAmount must be a decimal integer, e.g. "6" passes 6, while "6.5"
		// throws NumberFormatException.
		int orderid=(int)System.currentTimeMillis();
		int nAmount=Integer.valueOf(sAmount);
		AnzhiUserCenter.getInstance().pay(m_context, orderid, nAmount, "元宝", sDesc);
	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#accountMgr()
	 */
	@Override
	public void accountMgr() {
		// Account management opens the SDK's user info screen.
		AnzhiUserCenter.getInstance().viewUserInfo(m_context);
	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#createFloatButton()
	 */
	@Override
	public void createFloatButton() {

	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#showFloatButton(int, int, boolean)
	 */
	@Override
	public void showFloatButton(int x, int y, boolean bVisible) {

	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#destroyFloatButton()
	 */
	@Override
	public void destroyFloatButton() {

	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#onExit()
	 */
	@Override
	public void onExit() {

	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#showForum()
	 */
	@Override
	public void showForum() {

	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#reportGameUser(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void reportGameUser(String sWorldName, String sAccount, String sLvl) {

	}

}
