/*
 * Sends text messages through the default SmsManager and shows the send result as a toast. It also
 * derives a small carrier code from the device's operator digits. SendSMS registers a fresh
 * mServiceReceiver for SMS_SEND_ACTION and passes a matching broadcast PendingIntent, so the send
 * result comes back to that receiver's onReceive. GetCarrier is independent of sending and caches
 * what it parses in static fields.
 */
package com.tencent.nmrq.lib;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

public class SMS {
	/**
	 * Filled by GetCarrier and kept between calls; the numbers stay -1 until a long enough code
	 * parses.
	 */
	private static String m_MCCMNCMIN = null;
	private static int m_iMCC = -1;
	private static int m_iMNC = -1;
	private static String SMS_SEND_ACTION = "SMS_SEND_ACTIOIN_FOR_THE_HORDE";
	private static String SMS_DELIVERED_ACTION = "SMS_DELIVERED_ACTION_FOR_THE_HORDE";
	private mServiceReceiver mSendReceiver;
	private mServiceReceiver mReceiver02;

	/**
	 * Each call registers a new receiver and asks for a send report only, with no delivery report.
	 * The outcome arrives as a SMS_SEND_ACTION broadcast.
	 */
	public void SendSMS(String number, String msg) {
		SmsManager sms = SmsManager.getDefault();
		// The field keeps only the receiver from the latest call.
		mSendReceiver = new mServiceReceiver();
		AnI2dActivity.i2dActivity.registerReceiver(mSendReceiver,
				new IntentFilter(SMS_SEND_ACTION));

		try {
			Intent sendIntent = new Intent(SMS_SEND_ACTION);

			// Request code 0 and flags 0 build a broadcast PendingIntent for SMS_SEND_ACTION,
			// which the receiver registered above listens for.
			PendingIntent sentIntent = PendingIntent.getBroadcast(
					AnI2dActivity.i2dActivity, 0, sendIntent, 0);
			sms.sendTextMessage(number, null, msg, sentIntent, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int GetCarrier() {
		if (AnI2dActivity.i2dActivity == null) {
			Log.d("AnI2dActivity", "AnI2dActivity Failure~~~~");
			return 0;
		}
		;

		Log.d("TelephonyManager", "TelephonyManager Start~~~~");
		TelephonyManager tm = (TelephonyManager) AnI2dActivity.i2dActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		
		if (tm != null) {				
			Log.d("TelephonyManager", "TelephonyManager Success~~~~");
			try {
				if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
					// GSM phones parse the subscriber id, and other types except NONE use the SIM
					// operator code. With NONE, the string from an earlier call is kept.
					m_MCCMNCMIN = tm.getSubscriberId();
				} else if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {

				} else {
					m_MCCMNCMIN = tm.getSimOperator();
				}

				// The first three digits are the country code and the next two the network code.
				// For example, "46001" gives m_iMCC 460 and m_iMNC 1, so the switch below returns
				// 2. A parse error leaves the earlier values in place.
				if (m_MCCMNCMIN != null && m_MCCMNCMIN.length() >= 3) {
					m_iMCC = Integer.parseInt(m_MCCMNCMIN.substring(0, 3));
				}

				if (m_MCCMNCMIN != null && m_MCCMNCMIN.length() >= 5) {
					m_iMNC = Integer.parseInt(m_MCCMNCMIN.substring(3, 5));
				}
			} catch (Exception e) {
				Log.d("m_iMNC", "m_iMNC Failure~~~~");
			}

			
			// Network codes 0, 2 and 7 map to 1; codes 1 and 6 map to 2; codes 3 and 5 map to 3.
			// Anything else gives 0, including -1 when nothing has parsed.
			switch (m_iMNC)
			{
		    default:   
		    	return 0;	
		    	
			case 0:
			case 2:
			case 7:
				return 1;	

			case 1:
			case 6:
				return 2;	
				
			case 3:
			case 5:
				return 3;
			}			
		} else {
			Log.d("TelephonyManager", "TelephonyManager Failure~~~~");
			return 0;
		}
	}

	public class mServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context _context, Intent _intent) {
			Log.d("onReceive", "onReceive Success~~~~");
			// Success shows a toast saying the message was sent and to watch for the payment
			// result. Result codes without a case, such as no-service errors, show no toast.
			if (_intent.getAction().equals(SMS_SEND_ACTION)) {
				try {
					Log.d("SMS_SEND_ACTIOIN", "SMS_SEND_ACTIOIN Success~~~~");
					switch (getResultCode()) {
					case Activity.RESULT_OK:
						Log.d("RESULT_OK", "RESULT_OK Success~~~~");
						Toast.makeText(AnI2dActivity.i2dActivity,
								"短信已发送，支付结果，请留意邮件。",
								Toast.LENGTH_SHORT).show();
						break;
					case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
						Toast.makeText(AnI2dActivity.i2dActivity,
								"发送短信失败",
								Toast.LENGTH_SHORT).show();
						break;
					case SmsManager.RESULT_ERROR_RADIO_OFF:
						Toast.makeText(AnI2dActivity.i2dActivity,
								"发送短信失败 RADIO_OFF",
								Toast.LENGTH_SHORT).show();
						break;
					case SmsManager.RESULT_ERROR_NULL_PDU:
						Toast.makeText(AnI2dActivity.i2dActivity,
								"发送短信失败 NULL_PDU",
								Toast.LENGTH_SHORT).show();
						break;
					}
				} catch (Exception e) {
					e.getStackTrace();
				}
			}
		}
	}

}
