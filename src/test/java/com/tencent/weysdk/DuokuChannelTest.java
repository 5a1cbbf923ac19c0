/*
 * Drives WSdkPlatform on ePlatform_Duoku against DkPlatform, whose statics the tests set to script
 * the SDK and read to see its inputs. Init fills DkPlatformSettings and the orientation, and login
 * maps the SDK code to the engine's result code. WSdkLogout clears the account without telling the
 * engine, while a logout from the account manager also sends OnLogoutNotify. Recharge reports the
 * order id back through OnChargeNotify.
 */
package com.tencent.weysdk;

import static org.junit.Assert.*;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.entry.DkBaseUserInfo;
import com.tencent.nmrq.engine.Engine;
import com.tencent.nmrq.lib.GameTest;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

public class DuokuChannelTest extends GameTest {
	WSdkPlatform p;

	@Before
	public void sdk() throws Exception {
		DkPlatform.reset();
		start("dk");
		p = initPlatform(activity, WSdkPlatform.ePlatform_Duoku, "3001", "key", "sec");
	}

	/**
	 * Every login here returns the same user (u7, nick, sess); only the code decides whether it is
	 * taken.
	 */
	void login(int code) {
		DkPlatform.loginCode = code;
		DkPlatform.loginUser = new DkBaseUserInfo("u7", "nick", "sess");
		p.WSdkLogin();
		idle();
	}

	@Test
	public void init() {
		DkPlatformSettings s = DkPlatform.settings;
		assertSame(activity, DkPlatform.context);
		assertEquals("ONLINE_Game 3001 key sec", s.category + " " + s.appId + " " + s.appKey + " " + s.appSecret);
		WSdkPlatform.s_instance = null;
		WSdkPlatform.getInstance().init_wsdk(activity, activity);
		WSdkPlatform.getInstance().WSdkPlatformInit(WSdkPlatform.ePlatform_Duoku, "3001", "key", "sec", 3, true);
		idle();
		// Orientation 3 reaches the SDK unchanged.
		assertEquals(3, DkPlatform.orientation);
	}

	@Test
	public void loginAndLogout() {
		p.WSdkLogin();
		idle();
		// With no code scripted the login reports 2. Code 0 reports 1 and leaves nobody signed in,
		// and LOGIN_OK gives 0 with the user.
		assertEquals("OnLoginNotify(2, , , , )", last("OnLoginNotify"));
		login(0);
		assertEquals("OnLoginNotify(1, , , , )", last("OnLoginNotify"));
		assertEquals("false ", p.WSdkIsLogin() + " " + p.WSdkGetUid());
		login(DkPlatform.LOGIN_OK);
		assertEquals("OnLoginNotify(0, u7, nick, sess, )", last("OnLoginNotify"));
		assertEquals("true u7 nick sess", p.WSdkIsLogin() + " " + p.WSdkGetUid() + " " + p.WSdkGetNickName() + " " + p.WSdkGetSession());
		p.WSdkLogout();
		idle();
		assertEquals("false  ", p.WSdkIsLogin() + " " + p.WSdkGetUid() + p.WSdkGetNickName() + " " + p.WSdkGetSession());
		// No OnLogoutNotify here, unlike the account-manager logout below.
		assertTrue(Engine.calls("OnLogoutNotify").isEmpty());
	}

	@Test
	public void accountManagerLogout() {
		login(DkPlatform.LOGIN_OK);
		DkPlatform.accountManagerLogsOut = true;
		p.WSdkAccountMgr();
		idle();
		assertEquals(1, DkPlatform.accountManagerCount);
		assertSame(activity, DkPlatform.lastActivity);
		assertEquals(1, Engine.calls("OnLogoutNotify").size());
		assertFalse(p.WSdkIsLogin());
	}

	@Test
	public void rechargeReportsEachChargeCentreExit() {
		for (boolean check : new boolean[] { false, true }) {
			DkPlatform.payNeedCheck = check;
			p.WSdkRecharge("6", "60 gems");
			idle();
			Object[] pay = DkPlatform.lastPay;
			assertTrue(((String) pay[2]).matches("\\p{XDigit}{32}"));
			// The pay call gets 10, the fixed currency name, a fresh 32-hex order id, the amount 6
			// and the description. Both payNeedCheck values end in result 0 with that same order
			// id.
			assertEquals(Arrays.asList(10, "元宝", pay[2], 6, "60 gems"), Arrays.asList(pay));
			assertEquals("OnChargeNotify(0, " + pay[2] + ")", last("OnChargeNotify"));
		}
		p.WSdkRecharge("6.5", "d");
		// 6.5 is rejected by the integer parse when the queued recharge runs.
		assertThrows(NumberFormatException.class, () -> idle());
	}
}
