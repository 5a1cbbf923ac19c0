/*
 * Drives WSdkPlatform on ePlatform_Ks against ViewUtil, whose statics (loginAnswer, guid, utk,
 * payFinished, initialized) the tests set or read. Login takes guid as the uid and utk as the
 * session, with the fixed nickname Welcome. Failure and cancel become 1 and 2, recharge sends the
 * amount times 100, and WSdkExit releases the SDK.
 */
package com.tencent.weysdk;

import static com.ijinshan.ksmglogin.util.ViewUtil.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.ijinshan.ksmglogin.util.ViewUtil;
import com.tencent.nmrq.engine.Engine;
import com.tencent.nmrq.lib.GameTest;

import org.junit.Before;
import org.junit.Test;

public class KsChannelTest extends GameTest {
	WSdkPlatform p;

	@Before
	public void setUp() throws Exception {
		ViewUtil.reset();
		// start returns the activity, which init then receives as its first argument.
		p = initPlatform(start("ks"), WSdkPlatform.ePlatform_Ks, "app", "key", "secret");
	}

	void login(int answer) {
		loginAnswer = answer;
		p.WSdkLogin();
		idle();
	}

	@Test
	public void initGivesTheIds() {
		assertEquals(asList(activity, "app", "key", "secret"), asList(initArgs));
	}

	@Test
	public void loginKeepsTheGuidSessionAndWelcome() {
		guid = "g1";
		utk = "tk";
		login(LOGIN_OK);
		assertEquals("OnLoginNotify(0, g1, Welcome, tk, )", last("OnLoginNotify"));
		assertEquals(asList(true, "g1", "Welcome", "tk"), asList(p.WSdkIsLogin(), p.WSdkGetUid(), p.WSdkGetNickName(), p.WSdkGetSession()));
	}

	@Test
	public void logoutClearsTheAccount() {
		utk = "tk";
		login(LOGIN_OK);
		p.WSdkLogout();
		idle();
		assertEquals(asList(false, "", "", ""), asList(p.WSdkIsLogin(), p.WSdkGetUid(), p.WSdkGetNickName(), p.WSdkGetSession()));
	}

	@Test
	public void failureAndCancelAreOneAndTwo() {
		login(LOGIN_FAILED);
		login(LOGIN_CANCELLED);
		assertEquals(asList("OnLoginNotify(1, , , , )", "OnLoginNotify(2, , , , )"), Engine.calls("OnLoginNotify"));
		assertFalse(p.WSdkIsLogin());
	}

	@Test
	public void rechargePaysTheAmountInCents() {
		p.WSdkRecharge("6", "gems");
		idle();
		// The first four pay fields are the description, 600.0 for 6, then 63 and 1001. With
		// payFinished unset the result is 1.
		assertEquals(asList("gems", "600.0", "63", "1001"), asList(lastPay).subList(0, 4));
		assertEquals("OnChargeNotify(1, )", last("OnChargeNotify"));
		payFinished = true;
		p.WSdkRecharge("6", "gems");
		idle();
		assertEquals("OnChargeNotify(0, )", last("OnChargeNotify"));
		p.WSdkRecharge("six", "gems");
		// A non-numeric amount throws from idle(), when the queued recharge runs.
		assertThrows(NumberFormatException.class, GameTest::idle);
	}

	@Test
	public void exitReleasesTheSdkAndTheFloatButtonDoesNot() {
		// The float button leaves the SDK initialised; WSdkExit clears it at once, without idle().
		p.WSdkShowFloatButton(0, 0, true);
		idle();
		assertTrue(initialized);
		p.WSdkExit();
		assertFalse(initialized);
	}
}
