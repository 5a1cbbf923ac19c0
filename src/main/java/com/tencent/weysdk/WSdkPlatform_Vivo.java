/*
 * Connects the common platform calls to separate login and payment activities. login and
 * accountMgr start LoginActivity with request code 0, and recharge starts PaymentActivity with
 * request code 1. Results arrive only when the host activity forwards its onActivityResult to this
 * class. That method parses the login JSON into the nickname, uid and session fields that the
 * getters return, and reports logins and charges through WSdkPlatformObserver. init only stores
 * the activity and context, which every later call needs.
 */
package com.tencent.weysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bbkmobile.iqoo.payment.PaymentActivity;
import com.vivo.account.base.activity.LoginActivity;

import java.text.DecimalFormat;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class WSdkPlatform_Vivo extends WSdkPlatform_Comm
{
	/**
	 * These three fields are set together from a login result and cleared together on logout or on
	 * any failed login. logout clears them without notifying the observer.
	 */
	private String m_sNickName = "";
	private String m_sUid = "";
	private String m_sSession = "";

	public void init( Activity activity, Context context, String appId, String appKey, String appSecret, int orient, boolean bDebug )
	{
		m_activity = activity;
		m_context = context;

	}

	public void login()
	{
		Intent loginIntent = new Intent(m_activity, LoginActivity.class);
		// Request code 0 sends the result to the login branch of onActivityResult.
		m_activity.startActivityForResult(loginIntent, 0);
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
		m_sNickName = "";
		m_sUid = "";
		m_sSession = "";		
	}

	public void recharge( String fmoney, String wording )
	{
		// The same fixed text serves as product name and description for every payment.
		String product = "元宝";

		String packageName = m_activity.getPackageName();
		// second comma-separated field carries "transNo:signature"
		String[] info2s = wording.split(",")[1].split(":");
		Bundle localBundle = new Bundle();
		DecimalFormat format_d = new DecimalFormat("#.##");
		
		Log.d("weysdk","transNo:" + info2s[0]);
		Log.d("weysdk","sig:" + info2s[1]);

		localBundle.putString("transNo", info2s[0]);
		localBundle.putString("signature", info2s[1]);
		localBundle.putString("package", packageName);
		localBundle.putString("useMode", "00");
		localBundle.putString("productDes", product);
		localBundle.putString("productName", product);
		
		try {
			// parse reads fmoney as a number, so "6.5" gives 6.5. If it cannot be parsed, price
			// stays unset and the payment screen still opens.
			localBundle.putDouble("price",format_d.parse(fmoney).doubleValue());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// userId is the uid from the last login, or empty if no login has succeeded.
		localBundle.putString("userId", m_sUid);
		
		Intent localIntent = new Intent(m_activity,PaymentActivity.class);
		localIntent.putExtra("payment_params",localBundle);
		// Request code 1 sends the result to the payment branch of onActivityResult.
		m_activity.startActivityForResult(localIntent, 1);		
		
	}


	public boolean isLogin()
	{
		return !TextUtils.isEmpty(m_sSession);
	}

	public String getUid()
	{
		return m_sUid;
	}

	public String getNickName()
	{
		return m_sNickName;
	}

	public String getSession()
	{
		return m_sSession;
	}

	public void accountMgr()
	{
		Intent loginIntent = new Intent(m_activity, LoginActivity.class);
		// This opens the same login screen with the switchAccount flag set. Its result goes
		// through the request-code-0 branch and replaces the stored fields.
		loginIntent.putExtra("switchAccount", true);
		m_activity.startActivityForResult(loginIntent, 0);		
	}

	public void createFloatButton()
	{
		
	}

	public void showFloatButton( int x, int y, boolean bVisible )
	{
		
	}

	public void destroyFloatButton()
	{	
		
	}

	public void onExit()
	{
		
	}

	public void reportGameUser( String worldName, String account, String lvl )
	{
		return;
	}
	
	public void showForum()
	{
		
	}

	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		Log.d("weysdk","onActivityResult requestCode=" + requestCode);
		// Login status values are 0 for success, 2 for cancelled and 1 for any other result or a
		// parse failure.
		if( requestCode == 0 )
		{
			if( resultCode == Activity.RESULT_OK )
			{
				String loginResult = data.getStringExtra("LoginResult");
				try {
					// A missing key throws JSONException: the login fails and the fields are cleared.
					JSONObject loginResultObj = new JSONObject(loginResult);
					m_sNickName = loginResultObj.getString("name");
					m_sUid = loginResultObj.getString("openid");
					m_sSession = loginResultObj.getString("authtoken"); 
					
					WSdkPlatformObserver.onLogin( 0, m_sUid, m_sNickName, m_sSession, new byte[]{} );					
				} catch (JSONException e) {
						e.printStackTrace();
						m_sNickName = "";
						m_sUid = "";
						m_sSession = "";
						WSdkPlatformObserver.onLogin( 1, "", "", "", new byte[]{} );
				}
			}
			else if( resultCode == Activity.RESULT_CANCELED )
			{
				m_sNickName = "";
				m_sUid = "";
				m_sSession = "";
				WSdkPlatformObserver.onLogin( 2, "", "", "", new byte[]{} );
			}
			else
			{
				m_sNickName = "";
				m_sUid = "";
				m_sSession = "";
				WSdkPlatformObserver.onLogin( 1, "", "", "", new byte[]{} );
			}
		}
		else if( requestCode == 1 )
		{
			// Backing out of the payment screen hands back no intent: a failed charge.
			if( data == null )
			{
				WSdkPlatformObserver.onExitCharge( 1, "" );
				return;
			}
			Bundle localbundle =data.getBundleExtra("pay_info");
			String trans_no =  localbundle.getString("transNo");
			// Bundle.getBoolean returns false when the key is missing, so a bundle without
			// pay_result counts as a failure. Success sends an empty order id, and only a failure
			// passes the transaction number along.
			boolean pay_result = localbundle.getBoolean("pay_result");
			
			if( pay_result )
				WSdkPlatformObserver.onExitCharge( 0, "" );	
			else
				WSdkPlatformObserver.onExitCharge( 1, trans_no );
		}
			
	}
}
