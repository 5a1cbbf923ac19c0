/*
 * Adapts the DPayManager SDK to the WSdkPlatform_Comm interface. init configures the SDK and
 * registers four listeners held in fields. Login results arrive through loginListener and recharge
 * results through rechargeListener, and both are passed on to WSdkPlatformObserver. Login state
 * and user data are read from DPayManager on each call. logout, the float-button methods and
 * onExit have empty bodies.
 */
package com.tencent.weysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bodong.dpaysdk.DPayManager;
import com.bodong.dpaysdk.entity.DPayRechargeOrder;
import com.bodong.dpaysdk.listener.DPayLoginListener;
import com.bodong.dpaysdk.listener.DPayRechargeListener;
import com.bodong.dpaysdk.listener.DPaySDKExitListener;
import com.bodong.dpaysdk.listener.DPaySwitchAccountListener;

import java.util.UUID;

public class WSdkPlatform_DJ extends WSdkPlatform_Comm {

	/**
	 * The exit and switch-account listeners only log; a switched account is not reported to the
	 * observer.
	 */
	private DPaySDKExitListener exitListener = new DPaySDKExitListener() {

		@Override
		public void onExit() {
			Log.d("weysdk", "DJ onExit");
		}

	};

	/**
	 * Each onLogin reports status 0 with the uid, name and session read back from DPayManager; no
	 * failure status is sent from here.
	 */
	private DPayLoginListener loginListener = new DPayLoginListener() {

		@Override
		public void onLogin() {
			Log.d("weysdk", "DJ onLogin");
			WSdkPlatformObserver.onLogin(0,getUid(), getNickName(), getSession(),new byte[0]);
		}

	};

	private DPaySwitchAccountListener switchListener = new DPaySwitchAccountListener() {

		@Override
		public void onSwitchAccount() {
			Log.d("weysdk", "DJ onSwitchAccount");
		}

	};

	private DPayRechargeListener rechargeListener = new DPayRechargeListener() {

		@Override
		public void onRechargeSubmitted(DPayRechargeOrder order) {
			Log.d("weysdk", "订单已经提交平台服务器："
					+ order.rechargeId + " 开发者传入订单号："
					+ order.uRechargeId + " extra："
					+ order.extra + " 用户充值金额（人民币）："
					+ order.money + " 用户充值金额（游戏币）："
					+ order.amount);
		}

		@Override
		public void onRechargeFinished(DPayRechargeOrder order) {
			// A null order is dropped without a report.
			if (order != null) {
				int rechargeResult = order.status;
				String rechargeId = order.rechargeId;
				String uRechargeId = order.uRechargeId;
				String extra = order.extra;
				float money = order.money;
				int amount = order.amount;
				
				// Order status 1 reports status 0 to the observer, and any other status reports 1.
				// The ID passed is empty in both cases, although the order carries rechargeId.
				if (rechargeResult == 1)
				{
					WSdkPlatformObserver.onExitCharge(0, "");
				}else
				{
					WSdkPlatformObserver.onExitCharge(1, "");
				}
				Log.d("weysdk", "充值订单号："
						+ rechargeId + " 开发者传入订单号："
						+ uRechargeId + " extra："
						+ extra + " 充值订单状态："
						+ rechargeResult + " 用户充值金额（人民币）："
						+ money + " 用户充值金额（游戏币）："
						+ amount);
			}
		}

	};

	/*
	 * @see
	 * com.tencent.weysdk.WSdkPlatform_Comm#init(android.app.Activity,
	 * android.content.Context, java.lang.String, java.lang.String,
	 * java.lang.String, int, boolean)
	 */
	@Override
	public void init(Activity activity, Context context, String sGameId, String sKey, String sSec, int nOrient,boolean bDebug) {
		m_activity = activity;
		m_context = context;

		// 初始化SDK
		DPayManager.init(m_context);

		// 设置应用信息
		DPayManager.setAppId(sGameId);
		DPayManager.setAppKey(sKey);
		// 设置应用方向，横屏、竖屏
		DPayManager.setRequestedOrientation(nOrient == 0 ? 0 : 1);
		
		DPayManager.setNavigationBarEnabled(false);

		// 设置回调
		DPayManager.setLoginListener(loginListener);
		DPayManager.setSDKExitListener(exitListener);
		DPayManager.setSwitchAccountListener(switchListener);
		DPayManager.setRechargeListener(rechargeListener);
	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#login()
	 */
	@Override
	public void login() {
		DPayManager.login(m_context);
	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#loginUin(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public void loginUin(String sUin, String sPwd) {

	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#refreshPicData(java.lang.String)
	 */
	@Override
	public void refreshPicData(String sUin) {

	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#checkCode(java.lang.String,
	 * byte[])
	 */
	@Override
	public void checkCode(String sUin, byte[] cCode) {

	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#logout()
	 */
	@Override
	public void logout() {

	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#isLogin()
	 */
	@Override
	public boolean isLogin() {
		return DPayManager.isUserLoggedIn();
	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#getUid()
	 */
	@Override
	public String getUid() {
		// The user ID is turned into its decimal text by concatenating it with an empty string,
		// e.g. 12345 becomes "12345".
		return DPayManager.getUserId()+"";
	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#getNickName()
	 */
	@Override
	public String getNickName() {
		return DPayManager.getUserName();
	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#getSession()
	 */
	@Override
	public String getSession() {
		return DPayManager.getSessionId();
	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#recharge(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public void recharge(String sAmount, String sDesc) {
		// The developer order ID is a UUID with its hyphens removed, leaving 32 hexadecimal
		// characters.
		UUID guid = UUID.randomUUID();
		String orderid = guid.toString();
		orderid = orderid.replace("-", "".trim());
		// sAmount must be a decimal integer. It is multiplied by 10 before the recharge screen
		// opens, e.g. "6" becomes 60; an invalid string throws NumberFormatException.
		int nAmount = Integer.valueOf(sAmount);
		nAmount = nAmount * 10;
		DPayManager.startRechargeActivity(m_context,orderid,sDesc,nAmount);
	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#accountMgr()
	 */
	@Override
	public void accountMgr() {
		DPayManager.startUserCenterActivity(m_context);
	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#createFloatButton()
	 */
	@Override
	public void createFloatButton() {

	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#showFloatButton(int, int,
	 * boolean)
	 */
	@Override
	public void showFloatButton(int x, int y, boolean bVisible) {

	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#destroyFloatButton()
	 */
	@Override
	public void destroyFloatButton() {

	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#onExit()
	 */
	@Override
	public void onExit() {

	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#showForum()
	 */
	@Override
	public void showForum() {

	}

	/*
	 * @see
	 * com.tencent.weysdk.WSdkPlatform_Comm#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {

	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#reportGameUser(java.lang.String,
	 * java.lang.String, java.lang.String)
	 */
	@Override
	public void reportGameUser(String sWorldName, String sAccount, String sLvl) {

	}

}
