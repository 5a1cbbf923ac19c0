/*
 * Drives WSdkPlatform on ePlatform_Mi against MiCommplatform, whose statics the tests set to
 * script answers and read to see the inputs. Init turns the app id into a number and the
 * orientation argument into a ScreenOrientation, and login maps SDK codes to engine results. A
 * logout, or a LOGGED_OUT answer to a login, tells the engine. Recharge sends a MiBuyInfoOnline,
 * and the pay code decides the charge result.
 */
package com.tencent.weysdk;

import static org.junit.Assert.*;

import com.tencent.nmrq.engine.Engine;
import com.tencent.nmrq.lib.GameTest;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.*;

import org.junit.Before;
import org.junit.Test;

public class MiChannelTest extends GameTest {
	WSdkPlatform p;

	@Before
	public void sdk() throws Exception {
		MiCommplatform.reset();
		start("mi");
	}

	/**
	 * Builds a fresh platform and runs init with the given app id and orientation. Init reaches
	 * the SDK only inside idle(), so a parse error surfaces from this helper.
	 */
	void mi(String appid, int orient) {
		WSdkPlatform.s_instance = null;
		p = WSdkPlatform.getInstance();
		p.init_wsdk(activity, activity);
		p.WSdkPlatformInit(WSdkPlatform.ePlatform_Mi, appid, "key", "sec", orient, true);
		idle();
	}

	void login(int code) {
		MiCommplatform.loginCode = code;
		MiCommplatform.account = new MiAccountInfo(42, "nick", "sess");
		p.WSdkLogin();
		idle();
	}

	@Test
	public void init() {
		initPlatform(activity, WSdkPlatform.ePlatform_Mi, "2882303", "key", "sec");
		MiAppInfo i = MiCommplatform.appInfo;
		assertSame(activity, MiCommplatform.context);
		// The default init gives type online, pay mode custom and vertical orientation;
		// orientation 1 gives horizontal.
		assertEquals("2882303 key online custom vertical", i.appId + " " + i.appKey + " " + i.appType + " " + i.payMode + " " + i.orientation);
		mi("7", 1);
		assertEquals(ScreenOrientation.horizontal, MiCommplatform.appInfo.orientation);
		MiCommplatform.appInfo = null;
		// A non-numeric app id fails the parse before appInfo is set, so appInfo stays null.
		assertThrows(NumberFormatException.class, () -> mi("app", 0));
		assertNull(MiCommplatform.appInfo);
	}

	@Test
	public void loginAndLogout() {
		p = initPlatform(activity, WSdkPlatform.ePlatform_Mi, "1", "key", "sec");
		p.WSdkLogin();
		idle();
		// With no code scripted the login fails with 1.
		assertEquals("OnLoginNotify(1, , , , )", last("OnLoginNotify"));
		assertFalse(p.WSdkIsLogin());
		login(MiCommplatform.OK);
		assertEquals("OnLoginNotify(0, 42, nick, sess, )", last("OnLoginNotify"));
		assertEquals("true 42 nick sess", p.WSdkIsLogin() + " " + p.WSdkGetUid() + " " + p.WSdkGetNickName() + " " + p.WSdkGetSession());
		login(-102); // a failed login keeps the account signed in before
		assertEquals("OnLoginNotify(1, , , , )", last("OnLoginNotify"));
		assertTrue(p.WSdkIsLogin());
		p.WSdkLogout();
		idle();
		assertEquals(1, MiCommplatform.logoutCount);
		assertEquals(1, Engine.calls("OnLogoutNotify").size());
		assertEquals("false  ", p.WSdkIsLogin() + " " + p.WSdkGetUid() + p.WSdkGetNickName() + " " + p.WSdkGetSession());
		// A LOGGED_OUT answer to a login sends a second OnLogoutNotify.
		login(MiCommplatform.LOGGED_OUT);
		assertEquals(2, Engine.calls("OnLogoutNotify").size());
	}

	@Test
	public void recharge() {
		p = initPlatform(activity, WSdkPlatform.ePlatform_Mi, "1", "key", "sec");
		p.WSdkRecharge("6", "60 gems");
		idle();
		MiBuyInfoOnline b = MiCommplatform.lastBuy;
		assertSame(activity, MiCommplatform.lastActivity);
		assertEquals("6 60 gems", b.miBi + " " + b.cpUserInfo);
		// The order id is a UUID string, and 6 goes as 6 miBi with the description. With no pay
		// code scripted the result is 2.
		assertTrue(b.cpOrderId.matches("\\p{XDigit}{8}(-\\p{XDigit}{4}){3}-\\p{XDigit}{12}"));
		assertEquals("OnChargeNotify(2, )", last("OnChargeNotify"));
		// Pay code 0 gives 0, -12 and -18004 give 2, and -1 gives 1.
		for (int[] c : new int[][] { { 0, 0 }, { -12, 2 }, { -18004, 2 }, { -1, 1 } }) {
			MiCommplatform.payCode = c[0];
			p.WSdkRecharge("1", "d");
			idle();
			assertEquals("OnChargeNotify(" + c[1] + ", )", last("OnChargeNotify"));
		}
		p.WSdkRecharge("6.5", "d");
		assertThrows(NumberFormatException.class, () -> idle());
	}
}
