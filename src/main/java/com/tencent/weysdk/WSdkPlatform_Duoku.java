/*
 * Adapts DkPlatform to the WSdkPlatform_Comm interface. init configures the SDK as an online game
 * and stores the activity and context. It also builds the charge-center listener that recharge
 * hands to the SDK, and registers a logout listener that calls WSdkPlatformObserver.onLogout.
 * login turns result codes into onLogin statuses, and the user getters fetch DkBaseUserInfo from
 * the SDK on every call.
 */
package com.tencent.weysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.DkProCallbackListener;
import com.duoku.platform.entry.DkBaseUserInfo;

import java.util.UUID;

public class WSdkPlatform_Duoku extends WSdkPlatform_Comm {
	/**
	 * Null until init builds it. recharge passes it to the SDK, so a recharge before init hands
	 * over null.
	 */
	private DkProCallbackListener.OnExitChargeCenterListener mOnExitChargeCenterListener = null;
	
	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#init(android.app.Activity, android.content.Context, java.lang.String, java.lang.String, java.lang.String, int, boolean)
	 */
	@Override
	public void init(Activity activity, Context context, String sAppId, String sKey, String sSec, int nOrient, boolean bDebug) {
		m_activity = activity;
		m_context = context;
		
		DkPlatformSettings appInfo = new DkPlatformSettings();
		  appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);  //设置当前游戏为联网游戏
		  appInfo.setmAppid(sAppId);
		  appInfo.setmAppkey(sKey);
		  appInfo.setmApp_secret(sSec);
       	  DkPlatform.getInstance().init(m_context, appInfo);
       	  // nOrient is passed through unchanged, with no 0-or-1 mapping.
       	  DkPlatform.getInstance().dkSetScreenOrientation(nOrient);
       	  
		  mOnExitChargeCenterListener = new DkProCallbackListener.OnExitChargeCenterListener(){
			  @Override
			  public void doOrderCheck(boolean needCheck, String orderId) {
				  WSdkPlatformObserver.onExitCharge(0, orderId);
			  }
          };
       	  
		  DkPlatform.getInstance().dkSetOnUserLogoutListener(new DkProCallbackListener.OnUserLogoutLister(){
			  @Override
			  public void onUserLogout() {
				  Log.d("weysdk", "logout!");
				  WSdkPlatformObserver.onLogout();
			  }  
              
          });
	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#login()
	 */
	@Override
	public void login() {
		// 登录成功的返回码为1021，当返回码为1106时表示用户关闭登录界面
		DkPlatform.getInstance().dkLogin(m_activity, new DkProCallbackListener.OnLoginProcessListener(){
			@Override
			public void onLoginProcess(int resultCode) {
				// Code 1021 reports status 0 with the uid, user name and session from
				// dkGetMyBaseInfo. Code 1106 reports status 2, and any other code reports status 1
				// with empty strings.
				if (resultCode == 1021)
				{
					DkBaseUserInfo info = DkPlatform.getInstance().dkGetMyBaseInfo(m_activity);
					WSdkPlatformObserver.onLogin(0, info.getUid(), info.getUserName(), info.getSessionId(),new byte[0]);
				}else if (resultCode == 1106)
				{
					//关闭了登录界面
					WSdkPlatformObserver.onLogin(2,"", "", "",new byte[0]);
				}
				else 
				{
					WSdkPlatformObserver.onLogin(1,"", "", "",new byte[0]);
				}
			}  
          });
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
		DkPlatform.getInstance().dkLogout(m_activity);
	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#isLogin()
	 */
	@Override
	public boolean isLogin() {
		boolean ret = DkPlatform.getInstance().dkIsLogined();
		Log.d("weysdk", "isLogin:" + ret);
		return ret;
	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#getUid()
	 */
	@Override
	public String getUid() {
		// A null base info yields an empty string; the same check guards getNickName and
		// getSession.
		DkBaseUserInfo info = DkPlatform.getInstance().dkGetMyBaseInfo(m_activity);
		return info != null ? info.getUid() : "";
	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#getNickName()
	 */
	@Override
	public String getNickName() {
		DkBaseUserInfo info = DkPlatform.getInstance().dkGetMyBaseInfo(m_activity);
		return info != null ? info.getUserName() : "";
	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#getSession()
	 */
	@Override
	public String getSession() {
		DkBaseUserInfo info = DkPlatform.getInstance().dkGetMyBaseInfo(m_activity);
		return info != null ? info.getSessionId() : "";
	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#recharge(java.lang.String, java.lang.String)
	 */
	@Override
	public void recharge(String sAmount, String sDesc) {
		// sAmount must be a decimal integer, or Integer.valueOf throws before the order is built.
		// The amount is passed unchanged along with the fixed ratio 10, e.g. "6" passes 6 and 10.
		int amount = Integer.valueOf(sAmount);
		int exchangeRatio = 10;	
		UUID guid = UUID.randomUUID();
		String orderid = guid.toString();
		// The order ID is a random UUID with its hyphens removed, leaving 32 hexadecimal
		// characters.
		orderid = orderid.replace("-", "".trim());
		// The result arrives through mOnExitChargeCenterListener, which init built, not through a
		// callback made here.
		DkPlatform.getInstance().dkUniPayForCoin(m_activity,exchangeRatio,"元宝",orderid,amount,sDesc,mOnExitChargeCenterListener);
	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#accountMgr()
	 */
	@Override
	public void accountMgr() {
		DkPlatform.getInstance().dkAccountManager(m_activity);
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
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {

	}

	/* (non-Javadoc)
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#reportGameUser(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void reportGameUser(String sWorldName, String sAccount, String sLvl) {

	}

}
