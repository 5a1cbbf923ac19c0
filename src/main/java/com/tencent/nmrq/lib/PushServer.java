/*
 * Android service that logs each lifecycle callback, starts a named background thread running the
 * native nativePushThread on creation, and asks to be restarted if killed.
 */
package com.tencent.nmrq.lib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

public class PushServer extends Service {

	public IBinder onBind(Intent intent) {
		Log.i("nomadli", "onBind");
		// Returning null means clients cannot bind to this service.
		return null;
	}

	public void onCreate() {
		Log.i("nomadli", "onCreate");
		super.onCreate();
		// Each onCreate starts a new thread, keeping the native call off the main thread.
		PushThread pushThread = new PushThread();
		pushThread.setName("push server thread");
		pushThread.start();
	}
	
	public void onDestroy() {
		Log.i("nomadli", "onDestroy");
		super.onDestroy();
	}
	
	public void onRebind(Intent intent)
    {
        Log.i("nomadli", "onRebind");
        super.onRebind(intent);
    }
	
	public void onStart(Intent intent, int startId) {
		Log.i("nomadli", "onStart");
		super.onStart(intent, startId);
	}
	
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("nomadli", "flags---->" + flags);
		Log.i("nomadli", "startId---->" + startId);
		Log.i("nomadli", "Service onStartCommand");
		super.onStartCommand(intent, flags, startId);
		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onCreate and starts a fresh thread.
		return START_STICKY;
	}
	
	public boolean onUnbind(Intent intent)
    {
        Log.i("nomadli", "onUnbind");
        return super.onUnbind(intent);
    }
	
	class PushThread extends Thread {
		public void run() {
			PushServer.nativePushThread();
			return;
		}
	};

	public static native void nativePushThread();
	
	// 弹出通知
	public static void showNotification(String notifyMsg, int iconID)
	{
		// Code 2 carries the text in obj and the icon ID in arg1; AnI2dActivity.m_Handler must be
		// non-null here.
		Message m = new Message();
	    m.what = 2;
	    m.obj = notifyMsg;
	    m.arg1 = iconID;
	    AnI2dActivity.m_Handler.sendMessage(m);
	}
}
