/*
 * Holds the payment session fields as public strings. The no-argument constructor sets all seven
 * to empty strings, so a default instance, like the one WSdkPlatform_Comm.getPayInfo returns, has
 * no null fields; the full constructor stores whatever it is given.
 */
package com.tencent.weysdk;

public class WSdkPayInfo {
	public String appId;
	public String platform;
	public String sessionId;
	public String sessionType;
	public String payToken;
	public String pf;
	public String pfKey;
	
	public WSdkPayInfo() {
		appId = "";
		platform = "";
		sessionId = "";
		sessionType = "";
		payToken = "";
		pf = "";
		pfKey = "";
	}
	
	public WSdkPayInfo(String _appId, String _platform, String _sessionId, String _sessionType,
			String _payToken, String _pf, String _pfKey) {
		appId = _appId;
		platform = _platform;
		sessionId = _sessionId;
		sessionType = _sessionType;
		payToken = _payToken;
		pf = _pf;
		pfKey = _pfKey;
	}
}
