/*
 * Connects the common platform calls to the UCGameSDK singleton. init copies the three id strings
 * into a GameParamInfo, sets orientation and log level, and starts the SDK. When initialisation
 * succeeds, its callback creates the float button. login saves the SDK session id and reports
 * through WSdkPlatformObserver, and isLogin and getSession read that saved id. recharge opens the
 * SDK pay screen and turns its callback code into an onExitCharge status. init must run first,
 * because the other calls use the activity and context it stores.
 */
package com.tencent.weysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

public class WSdkPlatform_Uc extends WSdkPlatform_Comm
{
	/**
	 * Holds the sid from the last successful login. An empty value means logged out, which is what
	 * isLogin tests. A login callback with code -600 clears it.
	 */
	private String m_sSession = "";

	public void init( Activity activity, Context context, String appId, String appKey, String appSecret, int orient, boolean bDebug )
	{
		m_activity = activity;
		m_context = context;

		GameParamInfo gpi = new GameParamInfo();
		// appId, appKey and appSecret are reused as cp id, game id and server id, so each must be a
		// decimal integer string, or parseInt throws out of init.
		gpi.setCpId(Integer.parseInt(appId));
		gpi.setGameId(Integer.parseInt(appKey));
		gpi.setServerId(Integer.parseInt(appSecret));

		try {
			// Only 0 selects portrait; every other value of orient gives landscape.
			if( orient == 0 )
				UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
			else
				UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);

			// bDebug raises logging from ERROR to DEBUG and is also passed to initSDK as its
			// debug-mode argument.
			UCLogLevel level = UCLogLevel.ERROR;
			if( bDebug )
				level = UCLogLevel.DEBUG;
			UCGameSDK.defaultSDK().initSDK(m_context, level, bDebug, gpi,
					new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							// Only code 0 creates the float button. Every other init result is
							// ignored, so after a failed init no button appears and nothing is
							// reported.
							switch (code) {
							case 0: {
								createFloatButton();
							}

								break;
							default: {
							}
								break;
							}

						}
					});
		} catch (UCCallbackListenerNullException e) {
		}
	}

	public void login()
	{
		try {
			UCGameSDK.defaultSDK().login(m_activity,
					new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							Log.d("ucsdk", "code:" + code + " msg:" + msg);
							// Code 0 reports status 0 with the SDK sid as the session. Code -600
							// is handled as a logout and clears the session. Any other code
							// reports status 1 with empty fields. Uid and nickname are always sent
							// empty from here.
							if (code == 0) {
								m_sSession = UCGameSDK.defaultSDK().getSid();
								WSdkPlatformObserver.onLogin( 0, "", "", m_sSession, new byte[]{} );
							} else if (code == -600) {
								m_sSession = "";
								WSdkPlatformObserver.onLogout();
							} else {
								WSdkPlatformObserver.onLogin( 1, "", "", "", new byte[]{} );
							}
						}

					});
		} catch (UCCallbackListenerNullException e) {
		}

	}

	public void loginUin( String sUin, String sPwd )
	{

	}

	public void refreshPicData( String sUin )
	{

	}
	public void checkCode( String sUin, byte[] bCode )
	{

	}

	public void logout()
	{

	}

	public void recharge( String fmoney, String wording )
	{
		UUID guid = UUID.randomUUID();
		String orderid =  guid.toString();
		orderid.replace("-","".trim());

		PaymentInfo pInfo = new PaymentInfo();
		pInfo.setAllowContinuousPay(true);
		pInfo.setCustomInfo(wording);
		// Float.valueOf must parse fmoney, so "6" gives 6.0, and a non-numeric string throws
		// NumberFormatException out of recharge.
		pInfo.setAmount(Float.valueOf(fmoney));

		try {
			UCGameSDK.defaultSDK().pay(m_context, pInfo
					,new UCCallbackListener<OrderInfo>() {
						@Override
						public void callback(int code, OrderInfo msg) {
							// Status 0 carries the SDK order id. Code -500 gives status 2, and any
							// other code gives status 1 with an empty order id.
							if( code == 0 )
							{
								WSdkPlatformObserver.onExitCharge( 0, msg.getOrderId() );

							}
							else if( code == -500 )
							{
								WSdkPlatformObserver.onExitCharge( 2, "" );

							}
							else
							{
								WSdkPlatformObserver.onExitCharge( 1, "" );

							}
						}

					});

		} catch (UCCallbackListenerNullException e) {
		}


	}

	public void reportGameUser( String worldName, String account, String lvl )
	{
		return;
	}


	public boolean isLogin()
	{
		// This is true only after a login callback has stored a non-empty sid.
		return !TextUtils.isEmpty(m_sSession);
	}

	public String getUid()
	{
		return "";
	}

	public String getNickName()
	{
		return "";
	}

	public String getSession()
	{
		return m_sSession;
	}

	public void accountMgr()
	{

		try {
			UCGameSDK.defaultSDK().enterUserCenter(m_context,
					new UCCallbackListener<String>() {

						@Override
						public void callback(int statusCode, String data) {

						}

					});
		} catch (UCCallbackListenerNullException e) {
		}
	}

	public void createFloatButton()
	{
		try {
			// This runs from the init callback after success. Both creation exceptions are only
			// printed, so the game gets no signal that it failed.
			UCGameSDK.defaultSDK().createFloatButton(m_activity,
					new UCCallbackListener<String>() {
						@Override
						public void callback(int statusCode, String data) {
							Log.d("weysdk","uc floatbutton statusCode == " + statusCode + "  data == " + data);
						}
					});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (UCFloatButtonCreateException e) {
			e.printStackTrace();
		}
	}

	public void showFloatButton( int x, int y, boolean bVisible )
	{
		try {
			Log.d("weysdk","showFloatButton:" + x + ":" + y + ":" + bVisible);
			// x, y and bVisible are passed to the SDK unchanged.
			UCGameSDK.defaultSDK().showFloatButton(m_activity, x, y, bVisible);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	public void destroyFloatButton()
	{
		UCGameSDK.defaultSDK().destoryFloatButton(m_activity);
	}

	public void onExit()
	{
		// The session field is not cleared here, so isLogin can still return true after exit.
		UCGameSDK.defaultSDK().exitSDK();
	}

	public void showForum()
	{

	}

	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{

	}
}
