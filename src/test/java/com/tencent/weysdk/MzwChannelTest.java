/*
 * Checks that the Mzw channel of WSdkPlatform turns the SDK's login, logout, pay and exit results
 * into engine notifications and account state. Each test drives the channel by setting stub fields
 * (login code, user, token, pay code) before a platform call. It then runs idle() and reads what
 * the stub recorded (init arguments, last order, logout count) or what the engine was notified.
 * setUp resets the stub and builds a fresh platform for every test.
 */
package com.tencent.weysdk;

import static com.muzhiwan.sdk.login.MzwApiFactory.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.muzhiwan.sdk.login.MzwApiFactory;
import com.muzhiwan.sdk.pay.domain.Order;
import com.tencent.nmrq.lib.GameTest;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class MzwChannelTest extends GameTest {
	WSdkPlatform p;

	@Before
	public void setUp() throws Exception {
		// Clears the stub's static state so counts and last values from an earlier test do not
		// leak into this one.
		MzwApiFactory.reset();
		p = initPlatform(start("mzw"), WSdkPlatform.ePlatform_Mzw, "app", "key", "secret");
	}

	/**
	 * The stub answers login with this code and user, so a following account() shows what the
	 * channel kept from that answer.
	 */
	void login(int code) {
		loginCode = code;
		userId = 42;
		userName = "nick";
		token = "tk";
		p.WSdkLogin();
		idle();
	}

	List<Object> account() {
		// Snapshot in the order isLogin, uid, nickname, session; uid comes back as text, so user
		// 42 reads as "42".
		return asList(p.WSdkIsLogin(), p.WSdkGetUid(), p.WSdkGetNickName(), p.WSdkGetSession());
	}

	@Test
	public void initGivesOrientationZeroAsOne() {
		assertEquals(activity, initContext);
		assertArrayEquals(new int[] { 1, 0 }, initArgs);
		// Dropping the singleton lets getInstance build a new platform, since a second init on the
		// same instance is dropped.
		WSdkPlatform.s_instance = null;
		WSdkPlatform.getInstance().init_wsdk(activity, activity);
		WSdkPlatform.getInstance().WSdkPlatformInit(WSdkPlatform.ePlatform_Mzw, "app", "key", "secret", 1, true);
		idle();
		// With orientation 1 passed in, the SDK's first init argument is 0.
		assertArrayEquals(new int[] { 0, 0 }, initArgs);
	}

	@Test
	public void loginTakesTheSdkUserAndSession() {
		login(1);
		// Notification fields are result, uid, nickname, session and an empty last field; login
		// code 1 maps to result 0.
		assertEquals("OnLoginNotify(0, 42, nick, tk, )", last("OnLoginNotify"));
		assertEquals(asList(true, "42", "nick", "tk"), account());
	}

	@Test
	public void anotherCodeFailsAndForgetsTheAccount() {
		login(1);
		// A failing login after a successful one reports result 1 with empty fields and clears the
		// kept account.
		login(0);
		assertEquals("OnLoginNotify(1, , , , )", last("OnLoginNotify"));
		assertEquals(asList(false, "", "", ""), account());
	}

	@Test
	public void logoutAndAccountManagerLogOut() {
		login(1);
		p.WSdkLogout();
		idle();
		assertEquals(asList(false, "", "", ""), account());
		login(1);
		p.WSdkAccountMgr();
		idle();
		assertEquals(asList(false, "", "", ""), account());
		// Both the logout call and the account manager reach the SDK's logout, so it counts 2.
		assertEquals(2, logoutCount);
	}

	@Test
	public void rechargeOrdersTheWholeAmount() {
		login(1);
		p.WSdkRecharge("6", "order-1");
		idle();
		Order o = lastOrder;
		// Order takes the nickname, a fixed product name, the amount as an integer and the game's
		// order id as extern.
		assertEquals(asList("nick", "元宝", 6, "order-1"), asList(o.accountname, o.productname, o.money, o.extern));
		assertEquals("OnChargeNotify(1, )", last("OnChargeNotify"));
		payCode = 1;
		p.WSdkRecharge("6", "order-2");
		idle();
		assertEquals("OnChargeNotify(0, )", last("OnChargeNotify"));
		p.WSdkRecharge("6.5", "order-3");
		// "6.5" does not parse as an integer; the error surfaces when the queued recharge runs in
		// idle().
		assertThrows(NumberFormatException.class, GameTest::idle);
	}

	@Test
	public void exitReleasesTheSdkAndTheFloatButtonDoesNot() {
		p.WSdkShowFloatButton(0, 0, true);
		idle();
		assertTrue(initialized);
		// Exit takes effect at once, without idle(), while showing the float button left the SDK
		// initialised.
		p.WSdkExit();
		assertFalse(initialized);
	}
}
