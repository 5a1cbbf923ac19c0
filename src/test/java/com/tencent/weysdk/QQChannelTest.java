/*
 * Checks the QQ channel of WSdkPlatform: uin and password login, picture-code check and refresh,
 * logout, and the forum page. Each test starts the root activity and initialises the platform for
 * ePlatform_QQ. It sets static fields of WtloginHelper to choose the helper's result, calls the
 * platform, and runs idle() so queued work finishes. It then reads the latest OnLoginNotify line,
 * whose fields are code, uid, two text fields and the session key, along with the last* fields in
 * which WtloginHelper and Tencent keep what they were called with.
 */
package com.tencent.weysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.tencent.nmrq.lib.GameTest;
import com.tencent.tauth.Tencent;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import oicq.wlogin_sdk.request.WtloginHelper;

public class QQChannelTest extends GameTest {
	WSdkPlatform platform;

	void startQQ() throws Exception {
		start("root");
		// The app id "1001" must be numeric, because the login test expects it to reach
		// WtloginHelper as the long 1001.
		platform = initPlatform(activity, WSdkPlatform.ePlatform_QQ, "1001", "key", "secret");
	}

	/**
	 * A 4x3 image encoded as PNG; once it is set as WtloginHelper.pictureData, a login asks for a
	 * picture code.
	 */
	static byte[] picture() {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		return png.toByteArray();
	}

	static void assertPicture(String line) {
		// Code 3 carries the picture in the last field. Engine's log writes byte arrays as UTF-8
		// text, and a PNG signature holds the letters PNG, so the check looks for those letters
		// instead of exact bytes.
		assertTrue(line, line.startsWith("OnLoginNotify(3, 10001, , , ") && line.contains("PNG"));
	}

	@Test
	public void loginUinSendsThePasswordMd5AndLogoutClearsTheSession() throws Exception {
		startQQ();
		WtloginHelper.getStRet = 0;
		WtloginHelper.sessionKey = "skey".getBytes();
		platform.WSdkLoginUin("10001", "e10adc3949ba59abbe56e057f20f883e");
		idle();
		// The helper received the uin, the app id parsed to a long, and the digest unchanged.
		assertEquals(Arrays.asList("10001", 1001L, "e10adc3949ba59abbe56e057f20f883e"),
				Arrays.asList(WtloginHelper.lastUin, WtloginHelper.lastAppId, WtloginHelper.lastPwdMd5));
		assertEquals("OnLoginNotify(0, 10001, , , skey)", last("OnLoginNotify"));
		assertTrue(platform.WSdkIsLogin());
		assertEquals("10001", platform.WSdkGetUid());
		assertEquals("skey", platform.WSdkGetSession());
		platform.WSdkLogout();
		idle();
		assertFalse(platform.WSdkIsLogin());
		assertEquals("", platform.WSdkGetUid());
		// Besides clearing the uid and the login flag, logout resets the helper exactly once.
		assertEquals(1, WtloginHelper.resetCount);
	}

	@Test
	public void loginUinResults() throws Exception {
		startQQ();
		// This is the listener the platform gave the helper at init: an exception reported through
		// it gives code 1 with every other field empty.
		WtloginHelper.lastListener.OnException(new Exception(), 0);
		assertEquals("OnLoginNotify(1, , , , )", last("OnLoginNotify"));
		WtloginHelper.errorMessage = "wrong password";
		platform.WSdkLoginUin("10001", "md5");
		idle();
		// With no result chosen in this test the login fails, and the helper's error message fills
		// the fourth field.
		assertEquals("OnLoginNotify(1, , , wrong password, )", last("OnLoginNotify"));
		WtloginHelper.getStRet = 2;
		platform.WSdkLoginUin("10001", "md5");
		idle();
		// A result of 2 with no picture data is a plain failure, and the error message set above
		// is not passed on.
		assertEquals("OnLoginNotify(1, , , , )", last("OnLoginNotify"));
		WtloginHelper.pictureData = picture();
		platform.WSdkLoginUin("10001", "md5");
		idle();
		// The same 2 with picture data gives code 3 and leaves the platform logged out.
		assertPicture(last("OnLoginNotify"));
		assertFalse(platform.WSdkIsLogin());
		WtloginHelper.getStReturn = -1;
		platform.WSdkLoginUin("10001", "md5");
		idle();
		// A getStReturn of -1 fails with an empty message, even though getStRet is still 2 and
		// picture data is set.
		assertEquals("OnLoginNotify(1, , , , )", last("OnLoginNotify"));
	}

	@Test
	public void pictureCheckAndRefreshResults() throws Exception {
		startQQ();
		WtloginHelper.sessionKey = "skey".getBytes();
		WtloginHelper.errorMessage = "bad code";
		// Paired by index with rets: a check result of 0 logs in with the session key, 2 gives
		// code 4, and -1 fails with the helper's error message.
		String[] checks = { "OnLoginNotify(0, 10001, , , skey)", "OnLoginNotify(4, , , , )", "OnLoginNotify(1, , , bad code, )" };
		int[] rets = { 0, 2, -1 };
		for (int i = 0; i < rets.length; i++) {
			WtloginHelper.checkPictureRet = rets[i];
			platform.WSdkCheckCode("10001", "abcd".getBytes());
			idle();
			assertEquals(checks[i], last("OnLoginNotify"));
		}
		assertEquals("abcd", new String(WtloginHelper.lastPictureCode));
		WtloginHelper.refreshPictureRet = 0;
		platform.WSdkRefreshPicData("10001");
		idle();
		// A refresh result of 0 before this test sets any picture data gives a failure with no
		// message.
		assertEquals("OnLoginNotify(1, , , , )", last("OnLoginNotify"));
		WtloginHelper.pictureData = picture();
		platform.WSdkRefreshPicData("10001");
		idle();
		assertPicture(last("OnLoginNotify"));
		WtloginHelper.refreshPictureRet = -1;
		platform.WSdkRefreshPicData("10001");
		idle();
		// A refresh result of -1 fails with the message even though picture data is set.
		assertEquals("OnLoginNotify(1, , , bad code, )", last("OnLoginNotify"));
	}

	@Test
	public void showForumOpensTheAppBar() throws Exception {
		startQQ();
		platform.WSdkShowForum();
		idle();
		// Tencent receives the fixed app id text shown, not the "1001" given at init, and opens
		// the siteIndex page.
		assertEquals(Arrays.asList("YOUR_QQ_APP_ID", "siteIndex"), Arrays.asList(Tencent.lastAppId, Tencent.lastAppbarPage));
		assertSame(activity, Tencent.lastAppbarActivity);
	}
}
