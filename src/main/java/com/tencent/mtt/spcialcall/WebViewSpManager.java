/*
 * Placeholder hooks: registering a web view does nothing, and recover mode is never needed.
 */
package com.tencent.mtt.spcialcall;

import android.content.Context;

import com.tencent.mtt.engine.IWebView;

public class WebViewSpManager {
	
	public static void addWebViewToMap(String key, IWebView webView) {
		
	}
	public static boolean needRecoverMode(Context context, String url) {
		return false;
	}
}
