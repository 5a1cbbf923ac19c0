/*
 * Runs a native game inside an Android activity and offers static hooks the native code calls back
 * into. onCreate loads the native libraries, resets the shared static state, passes the storage
 * paths down, and starts and binds PushServer. The lifecycle callbacks on the UI thread and the
 * thread that calls startLoop share msPause, msHasSurface, msWidth, msHeight, msInit and
 * msSizeChange under I2dThreadLock, using wait and notifyAll to park and wake the loop. Touches
 * are queued by addTouchEvent under I2dEventLock and drained into onNativeTouch on each startLoop.
 * Quitting goes through dialog(), then nativeQuit, then exit2, which ends the process.
 */
package com.tencent.nmrq.lib;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.tencent.msdk.api.WGPlatform;
import com.tencent.qqgame.QQGameHall;
import com.tencent.tp.TssSdk;
import com.tencent.tp.TssSdkGameStatusInfo;
import com.tencent.weysdk.WSdkPlatform;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Queue;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;

public class AnI2dActivity extends Activity {

	/**
	 * What codes for ms_Handler; the shown handler only acts on Handler_Quit_App, which opens the
	 * quit dialog on i2dActivity.
	 */
	public static final int Handler_send_weixin_Message = 1;
	public static final int Handler_send_weixin_Image = 2;
	public static final int Handler_Quit_App = 3;
	public static final int Handler_send_Dimensional_Message = 34;
	/**
	 * Set in onCreate to the newest instance; exit2, swtichContentView, the sound loaders and
	 * m_Handler all dereference it, so onCreate must have run first.
	 */
	public static AnI2dActivity i2dActivity;
	/**
	 * Created once in onCreate and kept across activity instances; GameQuit needs it to be
	 * non-null.
	 */
	public static Handler ms_Handler;
	// Message 2 posts a notification: the text in obj, the icon id in arg1 (see PushServer).
	public static Handler m_Handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 2) {
				NotificationManager nm = (NotificationManager) i2dActivity.getSystemService(NOTIFICATION_SERVICE);
				Notification.Builder builder;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					// The channel id is TAG; on API 26+ recreating a channel with an existing id
					// just updates it, so doing this on every message is harmless.
					nm.createNotificationChannel(new NotificationChannel(TAG, ms_appName, NotificationManager.IMPORTANCE_DEFAULT));
					builder = new Notification.Builder(i2dActivity, TAG);
				} else
					builder = new Notification.Builder(i2dActivity);
				builder.setSmallIcon(msg.arg1).setContentTitle(ms_appName).setContentText((String) msg.obj).setAutoCancel(true);
				// The notification id is fixed at 2, so each new message replaces the notification
				// already shown.
				nm.notify(2, builder.build());
			}
		}
	};
	/**
	 * Serves as both the log tag and the notification channel id.
	 */
	public static String TAG = "AnI2dActivity";
	public AnI2dUIKit m_UIKit;
	
	/**
	 * Read by needToWait together with msPause, msWidth and msHeight; while this is false,
	 * startLoop stays blocked.
	 */
	public static boolean msHasSurface;
	/**
	 * Set by createGLContext and cleared in onCreate; until it is true, startLoop sends no focus
	 * events, recreates no EGL surface and delivers no touches.
	 */
	public static boolean msInit;
	public static boolean msPause;
	/**
	 * When this is true and msInit is set, startLoop rebuilds the EGL surface after waking and
	 * then clears the flag.
	 */
	public static boolean msSizeChange;
	public static int msHeight;
	public static int msWidth;
	
	/**
	 * Screenshot request filled in by saveScreenImage just before msSurface.takeScreenshot is
	 * called; ms_saveImageState is 2 for PNG and 1 otherwise.
	 */
	public static String ms_saveImagePath;
	public static int ms_saveImageState;
	public static int ms_saveImageWidth;
	public static int ms_saveImageHeight;
	
	protected static I2dSurface msSurface;
	private static AnI2dMovingAsset ms_movingAsset;
	
	/**
	 * Created at most once and reused when the activity is recreated within the same process.
	 */
	public static I2dTaskThread ms_TaskThread = null;

	/**
	 * When true, onCreate loads ms_i2dAppLibName with a "d" suffix ("i2dAppd") instead of the
	 * plain name.
	 */
	protected static boolean IsDebug = true;
	protected static boolean UsingGLES1 = false;
	/**
	 * Passed to nativeSetMainAppPath in onCreate; ms_cachesPath is also the root used by
	 * AnI2dMovingAsset.
	 */
	protected static String ms_appPath = "i2d_demo";
	protected static String ms_savePath = "Save";
	protected static String ms_cachesPath = "Caches";
	protected static String ms_appName = "i2dTest";
	protected static String ms_i2dAppLibName = "i2dApp";
	/**
	 * checkCopiedFiles looks for this file under the moving-asset root.
	 */
	protected static final String EndFile = "end.dat";
	
	/**
	 * Zero-length arrays used only as monitors: I2dThreadLock guards the pause and surface flags
	 * and carries wait/notifyAll, while I2dEventLock guards queueEvent.
	 */
	public static byte[] I2dThreadLock = new byte[0];
	public static byte[] I2dEventLock = new byte[0];
	
	public static QQGameHall qqgamehall=null;
	public static WeiXinApi m_WeiXinApi=null;
	public static WtloginHelper mLoginHelper=null;
	public static long mAppid = 0L;
	/**
	 * Both branches, and OnException as well, call nativeWtloginCallback with two empty arrays, so
	 * native code gets empty keys whatever the outcome; a non-numeric uin only prints a stack
	 * trace.
	 */
	WtloginListener mListener = new WtloginListener(){
		public void OnGetStWithoutPasswd(String uin, long dwSrcAppid, long dwDstAppid, int dwMainSigMap, long dwSubDstAppid, WUserSigInfo userSigInfo, int ret) {
			if(ret == 0){
				try{
					Long.parseLong(uin);
				}catch (NumberFormatException e){
				e.printStackTrace();
				}
				nativeWtloginCallback(new byte[0], new byte[0]);
			}else{
				nativeWtloginCallback(new byte[0], new byte[0]);
			}
		}
		public void OnException(Exception e, int ret) {
			Log.d("xxxx", "OnException:"+e.getMessage());
			nativeWtloginCallback(new byte[0], new byte[0]);
		}
	};
	
    /**
     * Written by addTouchEvent and emptied by handleMotionEvents, always under I2dEventLock;
     * queueEventCopy is only touched inside handleMotionEvents, so it is accessed without the
     * lock.
     */
    public static Queue<TouchEvent> queueEvent = new LinkedList<TouchEvent>();
    private static Queue<TouchEvent> queueEventCopy = new LinkedList<TouchEvent>();
 
	/**
	 * Answers at once with empty keys when mLoginHelper is set; when it is null, native code gets
	 * no callback at all.
	 */
	public static void WtLogin_GetVKey(){
		if(mLoginHelper != null)
		{
			nativeWtloginCallback(new byte[0], new byte[0]);
		}
	}
	
	/**
	 * These natives are resolved from the libraries loaded in onCreate; calling any of them before
	 * System.loadLibrary throws UnsatisfiedLinkError.
	 */
	public static native void nativeInit();

	public static native void nativeWtloginCallback(byte[] keyA2, byte[] keySession);

	public static native void nativeSetMainAppPath(String appPath, String savePath, String cachesPath);

	public static native void nativeSetScreenSize(int w, int h);

	public static native void nativeResume();

	public static native void nativePause();

	public static native void nativeQuit();

	public static native void onNativeKeyDown(int keyCode);

	public static native void onNativeKeyUp(int keyCode);

	public static native Object[] nativeExitMessage();

	public static native void onNativeAccel(float x, float y, float z);

	public static native void nativeSetLocation(double latitude, double longitude);

	public static native void onNativeResize(int width, int height, float density, float scaledDensity);

	public static native void onNativeTouch(int action, int pointerId, float x, float y, float pressure);

	public static native void nativeSetAssetManager(AssetManager mgr);

	public static native void nativeSetShaderSupport(boolean shaderSupport);
	
	public static native void nativeSendFocusEvent(int focus);
	public static native void nativeOnFocusEditor(int editorId, boolean hasFocus);
	public static native void nativeOnKeyboardDone(int editorId);
    public static native void nativeOnKeyPressed(int editorId);

	public static native void nativeGamePostImage(byte[] path);
	
	/**
	 * Can be called from any thread: it posts to ms_Handler, so the dialog is built on that
	 * handler's looper thread.
	 */
	public static void GameQuit(){
		Message ms=new Message();
		ms.what=Handler_Quit_App;
		ms_Handler.sendMessage(ms);
	}

	/**
	 * Counts activities in the top running task only below Lollipop; on API 21+, or when the
	 * manager is unavailable or tasks is null, it returns 0.
	 */
	public int getActivityNum() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			ActivityManager am = (ActivityManager)this.getSystemService(ACTIVITY_SERVICE);
			if (am != null) {
				List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
				if (tasks != null) {
					ActivityManager.RunningTaskInfo task = tasks.get(0);
					return task.numActivities;
				}
			}
		}
		return 0;
	}

	/**
	 * Returns true, and logs a warning, when the task holds more than one activity or
	 * WGPlatform.IsDifferentActivity reports a different activity; otherwise it returns false.
	 */
	public boolean isMainActivityDuplicated() {
		if (getActivityNum() > 1) {
			Log.w(TAG, "Warning: ActivityNum>1!   Reduplicate game activity was detected! Current activity will finish immediately!");
		} else if (WGPlatform.IsDifferentActivity(this)) {
			Log.w(TAG, "Warning: WGPlatform.IsDifferentActivity!   Reduplicate game activity was detected! Current activity will finish immediately!");
		} else
            return false;

        return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "-----onCreate-----");

		super.onCreate(savedInstanceState);
        if(msInit) {
        }
		
		// Lets the window show over a non-secure keyguard.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		
		// tersafe is loaded before the game library; every native method declared above depends on
		// the game library being loaded.
		System.loadLibrary("tersafe");
		
		if (IsDebug)
			System.loadLibrary(ms_i2dAppLibName + "d");
		else
			System.loadLibrary(ms_i2dAppLibName);
		// Starting the service as well as binding it keeps PushServer running after onDestroy
		// unbinds conn.
		Intent push = new Intent(this, PushServer.class);
		startService(push);
		bindService(push, conn, BIND_AUTO_CREATE);
		// The statics outlive activity instances in the same process, so they are reset here; a
		// new instance keeps startLoop waiting until a surface and a non-zero size arrive.
		msWidth = 0;
		msHeight = 0;
		msPause = false;
		msHasSurface = false;
		msSizeChange = false;
		msInit = false;
		
		i2dActivity = this;
		I2dMemoryInfo.setActivityManager( (ActivityManager) getSystemService(ACTIVITY_SERVICE));
		
		// Paths are handed to native code before AnI2dMovingAsset is built on ms_cachesPath.
		nativeSetMainAppPath(ms_appPath, ms_savePath, ms_cachesPath);
		ms_movingAsset = new AnI2dMovingAsset(ms_cachesPath);
		
		AnI2dAPKFileHelper.getInstance().setContext(this);
		AnI2dLocationManager.getInstance();
		AnI2dLocationManager.init(this);

		if (ms_TaskThread == null)
			ms_TaskThread = new I2dTaskThread();
		
		// The handler is built once, on the thread running onCreate, and then reused; quit
		// requests open the dialog on the newest activity, i2dActivity.
		if (ms_Handler == null) {
			// The no-argument Handler binds to the looper of the calling thread, which is the main
			// thread because onCreate runs there.
			ms_Handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
		            Object[] obj;
		            switch (msg.what)
		            {
		            case AnI2dActivity.Handler_send_weixin_Message:
		                obj = (Object[]) msg.obj;
			    	break;
		            case AnI2dActivity.Handler_send_weixin_Image:
		            	obj = (Object[]) msg.obj;
		            	break;	
		            case Handler_Quit_App:
		            	i2dActivity.dialog();
		            	break;
		            }
				}
			};
		}

	}
 
	/**
	 * Needs msSurface to be set already; it always reports true, and closeAccel does the same.
	 */
	public static boolean initAccel() {
		msSurface.enableSensor(Sensor.TYPE_ACCELEROMETER, true);
		return true;
	}
	
	public static boolean closeAccel() {
		msSurface.enableSensor(Sensor.TYPE_ACCELEROMETER, false);
		return true;
	}

	/**
	 * True when the root of the moving-asset store does not exist.
	 */
	protected static boolean checkUpdating() {
		return !ms_movingAsset.isExistedFile("");
	}
	
	/**
	 * True when EndFile is absent from the moving-asset store.
	 */
	protected static boolean checkCopiedFiles() {
		return !ms_movingAsset.isExistedFile(EndFile);
	}
	
	@Override
	protected void onPause() {
		Log.i(TAG, "-----onPause-----");

		super.onPause();
		// Setting msPause under the lock means startLoop's next needToWait check blocks, and
		// nativePause cannot interleave with startLoop's locked section.
		synchronized (I2dThreadLock) {
			msPause = true;
			Log.d(TAG, "AnI2dActivity nativePause");
			nativePause();
		}
		// The status reported to TssSdk is 2 on pause and 1 on resume.
		TssSdkGameStatusInfo struInfo = new TssSdkGameStatusInfo();
        struInfo.game_status=2;
        TssSdk.setgamestatus(struInfo);
	}

	@Override
	protected void onResume() {
		Log.i(TAG, "-----onResume-----");
		
		super.onResume();
		synchronized (I2dThreadLock) {
			msPause = false;
			Log.i(TAG, "onResume   I2dThreadLock.notifyAll");
	        // Wakes the thread parked in startLoop; it still re-checks needToWait, so without a
	        // surface or a size it goes back to waiting.
	        I2dThreadLock.notifyAll();
	        Log.d(TAG, "AnI2dActivity nativeResume");
	        nativeResume();
        }
		
		TssSdkGameStatusInfo struInfo = new TssSdkGameStatusInfo();
        struInfo.game_status=1;
        TssSdk.setgamestatus(struInfo);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		Log.d(TAG, "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
		// Any configuration change forces landscape again.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
	@Override
	protected void onDestroy() {
		Log.i(TAG, "-----On Destroy!!-----");
		// Views are cleared before teardown; unbindService here pairs with the bindService call in
		// onCreate.
		if(m_UIKit != null){
			m_UIKit.m_GameLayout.removeAllViews();
		}
		unbindService(conn);
		super.onDestroy();
        WSdkPlatform.getInstance().WSdkDestroyFloatButton();
	}
	
	public void onActivityResult( int requestCode, int resultCode, Intent intent )
    {

        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards the result to both SDK platforms after the framework has handled it.
        WGPlatform.onActivityResult(requestCode, resultCode, intent);
        WSdkPlatform.getInstance().WSdkOnActivityResult(requestCode, resultCode, intent);
    }
	
	@Override
	protected void onNewIntent(Intent intent){
		try{
			Log.i(TAG, "-----onNewIntent-----");

			// Replaces the stored intent so that later getIntent calls see the newest one; any
			// exception raised here is swallowed.
			if(intent!=null){
				super.onNewIntent(intent);
				setIntent(intent);
			}
	      }
	      catch(Exception e){}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and opens the quit confirmation instead of finishing the activity.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Log.i(TAG, "onKeyDown KEYCODE_BACK");
			dialog();
			return true;
        } else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

        }
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Reads MemoryInfo.availMem and formats it as a human-readable size string.
	 */
	private String getAvailMemory() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return Formatter.formatFileSize(i2dActivity, mi.availMem);
    }
	/**
	 * The four strings are looked up by resource name at runtime; getIdentifier returns 0 for a
	 * missing name, and getString(0) then throws Resources.NotFoundException. Because message is
	 * empty, the shown text begins with a newline.
	 */
	protected void dialog() {
        
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

        String message = "";
		
		Resources res = this.getResources();
        String packName = this.getPackageName();
        
        int titleId = res.getIdentifier("dialog_title", "string", packName);
        String dialog_title = res.getString(titleId);

        int msgId = res.getIdentifier("dialog_message", "string", packName);
        String dialog_message = res.getString(msgId);

        int btn1Id = res.getIdentifier("button_confirm", "string", packName);
        String button_confirm = res.getString(btn1Id);

        int btn2Id = res.getIdentifier("button_cancel", "string", packName);
        String button_cancel = res.getString(btn2Id);

        builder.setMessage(message + "\n" + dialog_message);
        builder.setTitle(dialog_title);
        builder.setPositiveButton(button_confirm, new DialogInterface.OnClickListener() {
                
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// nativeQuit is called under I2dThreadLock so it cannot run while startLoop is
				// inside its locked section.
				synchronized (I2dThreadLock) {
					Log.d(TAG, "OnClickListener   AnI2dActivity nativeQuit");
			        nativeQuit();
		        }
				WSdkPlatform.getInstance().WSdkExit();
				dialog.dismiss();
				exit2();
			}
		});
        builder.setNegativeButton(button_cancel,
            new DialogInterface.OnClickListener() {
            	public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
            	}
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
     
}
	private static ProgressDialog ms_AlertDialog = null;

	/**
	 * On the UI thread it finishes every activity tracked by ActivityMgr and then kills its own
	 * process; the System.exit call after killProcess normally never runs.
	 */
	public static void exit2() {
        Log.i(TAG, "-----exit2-----");

		i2dActivity.runOnUiThread(new Runnable() {

	      @Override
	      public void run() {
	    	  Log.d(TAG, "-----exit2----- runOnUiThread");
	    	  Log.d(TAG, "-----exit2----- AnI2dActivity finish");
			  ActivityMgr.getInstance().finishAllActivities();
			  Log.d(TAG, "-----exit2----- killProcess " + Integer.toString(android.os.Process.myPid()));

              android.os.Process.killProcess(android.os.Process.myPid());
              Log.d(TAG, "-----exit2----- exit(0)");

              System.exit(0);
		

	      }
		});
	}

	/**
	 * Initializes EGL on msSurface and only then sets msInit, which turns on focus events, surface
	 * rebuilds and touch delivery in startLoop.
	 */
	public static void createGLContext(int colorDepth, boolean depthBuffer) {
		Log.i(TAG, "createGLContext");

        msSurface.initEGL(colorDepth, depthBuffer);
    	msInit = true;
	}
	
	/**
	 * always returns 1
	 */
	public static int startLoop(){
		synchronized(I2dThreadLock){
			// The pause state is captured on entry so a loop that arrives while paused sends focus
			// 0 before waiting and focus 1 after waking; for example, paused on entry leads to
			// sending 0, waiting for resume and a surface, then sending 1.
			boolean storePause = msPause;
			if(msPause && msInit){
				//pause event be sent to native
				Log.d(TAG, "I2dThread  startLoop   nativeSendFocusEvent(0)");
				nativeSendFocusEvent(0);
			}
			
			// Looping re-checks every condition after each wake-up; an InterruptedException is
			// logged and the wait starts again.
			while (needToWait()) {
				try
				{
					Log.i(TAG, "I2dThread  startLoop   I2dThreadLock.wait");

					I2dThreadLock.wait();
				}
				catch(InterruptedException ex)
				{
					Log.e("I2d Demo","thread lock error");
					ex.printStackTrace();
				}
			}
			if(msSizeChange && msInit) {
				Log.d(TAG, "I2dThread  startLoop   msSizeChange   mSurface.createEGLSurface");

				// The EGL surface is rebuilt here on the loop thread, still under the lock and
				// after waiting has finished.
				msSurface.createEGLSurface();
		        msSizeChange = false;
			}
			if(storePause && msInit){
				Log.d(TAG, "I2dThread  startLoop   nativeSendFocusEvent(1)");

				nativeSendFocusEvent(1);
			}
		}
		
		//process motion events
		if (msInit && !msPause)
			handleMotionEvents();
		
		return 1;
	}
	/**
	 * For example, with msWidth at 0 this returns true even when a surface exists and the activity
	 * is not paused.
	 */
	public static boolean needToWait(){
		return msPause|| !msHasSurface|| msWidth<=0 || msHeight<=0;
	}
	public static int endLoop(){
		return 1;
	}
	public static void flipBuffers()
	{
    	msSurface.flipEGL();
	}
	/**
	 * Posts to the UI thread to remove the splash view; this needs m_UIKit to be set and its
	 * m_Splash to still be present.
	 */
	public static void swtichContentView(){
		Log.i(TAG, "swtichContentView");
		i2dActivity.runOnUiThread(new Runnable() {

		      @Override
		      public void run() {
					Log.d(TAG, "swtichContentView   runOnUiThread   removeView Splash");

					i2dActivity.m_UIKit.m_GameLayout.removeView(i2dActivity.m_UIKit.m_Splash);
					i2dActivity.m_UIKit.m_Splash=null;
		      }
			});
	}
	public static boolean saveScreenImage(String path, boolean bPNG, int width, int height)
    {
    	ms_saveImagePath = path;
    	ms_saveImageState = bPNG ? 2 : 1;
    	ms_saveImageWidth = width;
    	ms_saveImageHeight = height;
    	return msSurface.takeScreenshot();
    }
	
	//mediaplayer
	public static boolean setMediaPlayerDataSource(MediaPlayer mediaPlayer, String fileName /* start with assets, absolute path */, boolean loadFromApk) {
    	try {
    		if (loadFromApk) {
    			AssetFileDescriptor afd = i2dActivity.getAssets().openFd(fileName);
    			long start = afd.getStartOffset();
    			long len = afd.getLength();
    			mediaPlayer.setDataSource(afd.getFileDescriptor(), start, len);     		
    			afd.close();
    		}
    		else {
    			mediaPlayer.setDataSource(fileName);
    		}
			return true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Log.e("i2d",        			"an error when loading music");
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Log.e("i2d",        			"an error when loading music");
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("i2d",        			"an error when loading music");
		}
		
		return false;
    }
	
	public static int loadSound(SoundPool soundpool, String fileName /* start with assets, absolute path */, boolean loadFromApk) {
		int soundid = 0;
    	try {
    		if (loadFromApk) {
    			AssetFileDescriptor afd = i2dActivity.getAssets().openFd(fileName);
    			// Priority is 1; when an IOException is caught, soundid stays 0 and 0 is returned.
    			soundid = soundpool.load(afd, 1);       		
    			afd.close();
    		}
    		else {
    			soundid = soundpool.load(fileName, 1);
    		}
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("i2d",        			"an error when loading sound");
		}
		return soundid;
    }
////////////////////////read motion event//////////////////////////////////	
	
	public class TouchEvent {
		public int action;
		public int id;
		public float x;
		public float y;
		public float pressure;
		TouchEvent(int _action, int _id, float _x, float _y, float _pressure) {
			action = _action;
			id = _id;
			x = _x;
			y = _y;
			pressure = _pressure;
		}
	}

	/**
	 * Works in two phases: it moves everything from queueEvent into queueEventCopy under
	 * I2dEventLock, then dispatches to onNativeTouch without the lock, so producers can keep
	 * queueing while native code works. If a NoSuchElementException occurs, the pending queue is
	 * cleared.
	 */
	public static void handleMotionEvents() {
		try {
			queueEventCopy.clear();
			synchronized (I2dEventLock) {
				//有事件才分析事件
				if (queueEvent.size() > 0)
				{
					//复制
					TouchEvent event = queueEvent.peek();
					while (event != null){
						queueEvent.remove();
						queueEventCopy.offer(event);
						event = queueEvent.peek();		
					}
				}
			}		
			
			if (queueEventCopy.size() > 0)
			{
				//获取并处理事件，已经复制过来了可以直接使用queueEventCopy队列里的数据
				TouchEvent event = queueEventCopy.peek();
				while (event != null){
					queueEventCopy.remove();		
					onNativeTouch(				
						event.action,			
						event.id, event.x, event.y, event.pressure);
					event = queueEventCopy.peek();		
				}
			}
		} catch(NoSuchElementException exc) { //queue.remove抛出的异常
			synchronized (I2dEventLock) {
				//删除事件
				queueEvent.clear();
			}
        }
	}

	/**
	 * The arguments are stored in the same order onNativeTouch later receives them.
	 */
	public void    addTouchEvent(int _action, int _id, float _x, float _y, float _pressure) {
		synchronized (I2dEventLock) {
			//存放触摸事件
			queueEvent.offer(new TouchEvent(_action, _id, _x, _y, _pressure));
		}
	}
	// QQ GAME CALLBACK
	public static void qqgame_login(){
		// Each qqgame wrapper checks qqgamehall for null first; when it is absent, account,
		// password and key calls return empty arrays, chid and stat channel return null, and
		// isEnable returns false.
		if(qqgamehall!=null) qqgamehall.login();
	}
	public static void qqgame_setAccount(long account){
		if(qqgamehall!=null) qqgamehall.setAccount(account);
	}
	public static void qqgame_setPwd(byte[] pwd){
		if(qqgamehall!=null) qqgamehall.setPassword(pwd);
	}
	public static byte[] qqgame_getAccount(){
		if(qqgamehall!=null) return qqgamehall.getAccount();
		return new byte[0];
	}
	public static byte[] qqgame_getPwd(){
		if(qqgamehall!=null) return qqgamehall.getPassword();
		return new byte[0];
	}
	
	public static byte[] qqgame_getChid(){
		if(qqgamehall!=null) return qqgamehall.getChid();
		return null;
	}
	public static byte[] qqgame_getStatChannel(){
		if(qqgamehall!=null) return qqgamehall.getstatChannel();
		return null;
	}
	public static byte[] qqgame_getA2a2key(){
		if(qqgamehall!=null) return qqgamehall.getA2A2Key();
		return new byte[0];
	}
	public static boolean qqgame_isEnable(){
		if(qqgamehall!=null) return qqgamehall.isEnable();
		return false;
	}
	/**
	 * 获取CPU最大频率（单位KHZ）
	 * @return 读取失败时返回空字符串
	 */
	public static String GetCpuInfo_MaxFreq() {
		String result = "";
		ProcessBuilder cmd;
		Process process = null;
		try {
			// Runs cat on the sysfs file and reads its output in 24-byte chunks; trim removes the
			// trailing newline and the zero padding, so "1800000\n" becomes "1800000".
			String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
			cmd = new ProcessBuilder(args);
			process = cmd.start();
			InputStream in = process.getInputStream();
			byte[] re = new byte[24];
			while(in.read(re) != -1){
				result = result + new String(re);
			}
			in.close();
		} catch (IOException ex) {
			ex.printStackTrace();
			result = "";
		} finally {
			// The child process is destroyed whether the read succeeds or not.
			if (process != null)
				process.destroy();
		}
		result = result.trim();
		Log.d("AnI2dActivity", "GetCpuInfo_MaxFreq   result: " + result);
		return result;
	}

	/**
	 * 获取CPU最大频率（单位KHZ）
	 * @return
	 * -1-结果为空
	 * -2-无法解析
	 */
	public static int GetCpuInfo_MaxFreq_Int() {
		// Returns -1 when the text is empty, -2 when it does not parse, and otherwise the value in
		// kHz; for example, "1800000" gives 1800000.
		String str = GetCpuInfo_MaxFreq();
		int val;
		if (0 == str.compareTo(""))
			val = -1;
		else {
			val = -2;
			try {
				val = Integer.parseInt(str);
			} catch(NumberFormatException nfe) {
				;
			}
		}
		Log.d("AnI2dActivity", "GetCpuInfo_MaxFreq_Int   val: " + String.valueOf(val));
		return val;
	}

	/////////////////////
	
	@Override
	protected void onStop() {
		Log.i(TAG, "-----onStop-----");
		
		super.onStop();
	}
    
    /**
     * Passed to bindService in onCreate and unbindService in onDestroy; its callbacks only log.
     */
    private ServiceConnection conn = new ServiceConnection(){

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.i("nomadli", "bind ok!");
			
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.i("nomadli", "unbind ok!");
			
		}		
	};
	
}
