/*
 * Sets up the game activity: it fills the base class's configuration fields, picks save and cache
 * folders, builds the render surface and UI kit layout, starts the QQGameHall interface once, and
 * publishes itself in a static field. Activity results go only to the shared WSdkPlatform
 * instance.
 */
package com.tencent.nmrq.vivo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.tencent.nmrq.lib.AnI2dActivity;
import com.tencent.nmrq.lib.AnI2dUIKit;
import com.tencent.nmrq.lib.I2dSurface;
import com.tencent.nmrq.lib.WeiXinApi;
import com.tencent.qqgame.QQGameHall;
import com.tencent.weysdk.WSdkPlatform;

public class MainActivity extends AnI2dActivity {
	/**
	 * Set to the newest instance at the end of onCreate, so it stays null until the first onCreate
	 * finishes.
	 */
	public static MainActivity g_MainActivityInstance = null;

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Results go to WSdkPlatform without calling the superclass method.
		WSdkPlatform.getInstance().WSdkOnActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These fields are assigned before super.onCreate, so they already hold these values when
		// the base class's onCreate runs.
		IsDebug=false;
		UsingGLES1=true;
		ms_appPath="";
		// When external storage is mounted, both folders go under its Android/data area for this
		// package; otherwise they go under the device data directory.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){//检查是否有SD卡
			ms_savePath=Environment.getExternalStorageDirectory().getPath()+"/Android/data/com.tencent.nmrq.vivo/Save/";
			ms_cachesPath =  Environment.getExternalStorageDirectory().getPath()+"/Android/data/com.tencent.nmrq.vivo/Caches/";
		}else{
			ms_savePath=Environment.getDataDirectory().getPath()+"/data/com.tencent.nmrq.vivo/Save/";
			ms_cachesPath =  Environment.getDataDirectory().getPath()+"/data/com.tencent.nmrq.vivo/Caches/";//否则写入内部
		}
		ms_appName="部落守卫战";
		ms_i2dAppLibName="nmrq";
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (msSurface==null) {
			msSurface=new I2dSurface(this);
		}
		msSurface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_GPU);
		// 自动获取屏幕分辨率
		int screenWidth = this.getWindow().getWindowManager()
				.getDefaultDisplay().getWidth();
		int screenHeight = this.getWindow().getWindowManager()
				.getDefaultDisplay().getHeight();
		m_UIKit = AnI2dUIKit.getInstance();
		// getIdentifier returns 0 when no resource has that name and type, and init then receives
		// that 0.
		int iStartRes = this.getResources().getIdentifier("splash", "drawable",
				this.getPackageName());
		int iBackRes = this.getResources().getIdentifier("back", "string",
				this.getPackageName());
		m_UIKit.init(this, msSurface, screenWidth, screenHeight,
				iStartRes, iBackRes);
		setContentView(m_UIKit.getLayoutView());

		// The hall interface is created and launched only while the field is still null.
		if (qqgamehall == null) {
			// 初始化QQGame平台接口
			qqgamehall = new QQGameHall(this, getIntent());

			Log.d("XXXX", "QQGame Init in Main Activity");
			qqgamehall.launch();
		}

		MainActivity.g_MainActivityInstance = this;
		m_WeiXinApi=new WeiXinApi(this);
	}
}
