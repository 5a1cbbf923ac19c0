package com.tencent.nmrq.lib;

import android.app.ActivityManager;

/**
 * Holds the activity manager that memory queries go through.
 */
public class I2dMemoryInfo {
	private static ActivityManager ms_ActivityManager = null;

	public static void setActivityManager(ActivityManager am) {
		ms_ActivityManager = am;
	}
}
