/*
 * Declares static and instance methods that take titles, descriptions and pixel arrays, but every
 * body is empty or returns a fixed value. Both capability checks return false, and bmpToByteArray
 * returns a zero-length array. Only HadInstallWeixin reaches outside the class: it forwards to the
 * instance stored in AnI2dActivity.m_WeiXinApi.
 */
package com.tencent.nmrq.lib;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.File;

public class WeiXinApi{
	private static final String m_Wei_Xin_APP_ID = "WEIXIN_APP_ID";
	
     private static final int THUMB_SIZE = 64;  
     private static final int COLOR_WHITE = 0xFFFFFFFF;
     private static final int COLOR_BLACK = 0xFF000000;
     private static final int DimensionalCenterSize = 32;
 	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;


 	
 	protected int m_Wei_Xin_Version = 0;
    
    public static void bitmapToPNG(Bitmap bitmap,File file)  {
    }
    
    public static void ShareToWeiXin(String titlemsg, String description, String tipsmsg, boolean bSceneTimeline, int size, int type, int[] pixels)
    {
    }
    
    public static void ShareToWeiXinImage(String titlemsg, String description, boolean bSceneTimeline, int width, int height, int[] pixels)
    {
    	
    }

    public static boolean HadInstallWeixin()
    {
    	// Reads the instance that MainActivity.onCreate assigns. If it is called while that static
    	// field is still null, it throws a NullPointerException.
    	return AnI2dActivity.m_WeiXinApi.isWXAppInstalled();
    }
    
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		// Neither argument is used, so needRecycle has no effect.
		return new byte[0];
	} 
    
    public WeiXinApi(Activity activity)
    {
    }
    
    public void SendImage(String titlemsg, String description, boolean bSceneTimeline, int width, int height, int[] pixels)
    {
    }
    public void SendMessage(String titlemsg, String description, String tipsmsg, boolean bSceneTimeline, int width, int height, int[] pixels)
    {
    }
    
    public boolean isWXAppInstalled()
    {
    	return false;
    }
    
    public boolean isWXAppSupportAPI()
    {
    	return false;
    }

    public static void getDimensionalBtm(String savefilepath, String savefilename, String dimensionalurl, int width, int height)
    {
    }
    
    public void onDestroy()
    { 
    }
}
