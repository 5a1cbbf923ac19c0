/*
 * Checks the OPPO channel against stubbed GameCenterSDK and GameCenterSettings. Unlike the other
 * channel tests, setUp only loads the channel, so each test runs init itself. Login works in two
 * SDK steps: a sign-in that gives the access token, then a user-info JSON that gives id and
 * nickname. Failure in either step, or unreadable info, signs the player out. Recharge, the game
 * centre, the sprite and the forum are checked through what the stub records.
 */
package com.tencent.weysdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.nearme.gamecenter.open.api.*;
import com.tencent.nmrq.engine.Engine;
import com.tencent.nmrq.lib.GameTest;

import org.junit.Before;
import org.junit.Test;

public class OppoChannelTest extends GameTest {
	/**
	 * User info JSON returned by the stub: id becomes the uid and nickname the nickname.
	 */
	static final String USER = "{\"id\":\"u1\",\"nickname\":\"Ann\"}";
	WSdkPlatform p;

	@Before
	public void oppo() throws Exception {
		GameCenterSDK.reset();
		start("nearme.gamecenter");
		p = WSdkPlatform.getInstance();
		p.init_wsdk(activity, activity);
	}

	@Test
	public void initGivesKeysOrientationAndDebugFlag() {
		p.WSdkPlatformInit(WSdkPlatform.ePlatform_OPPO, "appid", "key", "secret", 1, true);
		idle();
		assertEquals(asList("key", "secret", activity, activity), asList(GameCenterSDK.settings.appKey,
				GameCenterSDK.settings.appSecret, GameCenterSDK.context, GameCenterSDK.currentContext));
		assertTrue(GameCenterSettings.isDebugModel);
		// Debug true sets the SDK's debug flag, and orientation 1 leaves portrait off.
		assertFalse(GameCenterSettings.isOritationPort);
		p.WSdkRecharge("1", "gems");
		idle();
		// Under debug init, the pay callback URL points at the debug pay host.
		assertEquals("http://debug.pay.example/m/oppo", GameCenterSDK.lastPayInfo.callbackUrl);
	}

	@Test
	public void loginTakesTwoStepsAndForcedReLoginSignsOut() {
		initPlatform(activity, WSdkPlatform.ePlatform_OPPO, "appid", "key", "secret");
		GameCenterSDK.user = USER;
		GameCenterSDK.accessToken = "tok";
		p.WSdkLogin();
		idle();
		assertEquals("OnLoginNotify(0, u1, Ann, tok, )", last("OnLoginNotify"));
		assertTrue(p.WSdkIsLogin());
		assertEquals(asList("u1", "Ann", "tok"), asList(p.WSdkGetUid(), p.WSdkGetNickName(), p.WSdkGetSession()));
		// The SDK's forced re-login callback signs out at once, without idle(), and notifies
		// result 1.
		GameCenterSDK.settings.onForceReLogin();
		assertEquals("OnLoginNotify(1, , , , )", last("OnLoginNotify"));
		assertFalse(p.WSdkIsLogin());
		assertEquals("", p.WSdkGetUid() + p.WSdkGetNickName());
	}

	@Test
	public void eitherStepFailingOrUnreadableUserInfoSignsOut() {
		initPlatform(activity, WSdkPlatform.ePlatform_OPPO, "appid", "key", "secret");
		GameCenterSDK.accessToken = "tok";
		// Each row holds the user the stub returns, the user-info error, and the text expected in
		// the session slot of the failure notification.
		String[][] fails = { { null, null, "not signed in" }, { USER, "no info", "no info" } };
		// Each round first logs in successfully, so the failure must clear a kept account.
		for (String[] f : fails) {
			GameCenterSDK.user = USER;
			GameCenterSDK.userInfoError = null;
			p.WSdkLogin();
			idle();
			GameCenterSDK.user = f[0];
			GameCenterSDK.userInfoError = f[1];
			p.WSdkLogin();
			idle();
			assertEquals("OnLoginNotify(1, , , " + f[2] + ", )", last("OnLoginNotify"));
			assertFalse(p.WSdkIsLogin());
		}
		GameCenterSDK.user = USER;
		GameCenterSDK.userInfoError = null;
		p.WSdkLogin();
		idle();
		// User info without a nickname counts as unreadable and signs out with an empty message;
		// two rounds of two logins plus these two make 6 notifications.
		GameCenterSDK.user = "{\"id\":\"u2\"}";
		p.WSdkLogin();
		idle();
		assertEquals(6, Engine.calls("OnLoginNotify").size());
		assertEquals("OnLoginNotify(1, , , , )", last("OnLoginNotify"));
		assertFalse(p.WSdkIsLogin());
		assertEquals("", p.WSdkGetUid() + p.WSdkGetNickName());
	}

	@Test
	public void rechargeSendsFixedPayInfoInFenAndTheResult() {
		initPlatform(activity, WSdkPlatform.ePlatform_OPPO, "appid", "key", "secret");
		// The default init of initPlatform leaves portrait on, unlike the orientation 1 init
		// above.
		assertTrue(GameCenterSettings.isOritationPort);
		p.WSdkRecharge("6", "gems");
		idle();
		FixedPayInfo pay = GameCenterSDK.lastPayInfo;
		assertTrue(pay.orderId.matches("[0-9a-f]{32}"));
		// Amount is in fen, so 6 becomes 600 and goods count 60; description is the second
		// argument, and product name is fixed.
		assertEquals(asList("gems", 600, "元宝", 60, "http://pay.example/m/oppo"),
				asList(pay.desc, pay.amount, pay.productName, pay.goodsCount, pay.callbackUrl));
		// The stub's default pay code fails with result 1; OK gives result 0.
		assertEquals("OnChargeNotify(1, )", last("OnChargeNotify"));
		GameCenterSDK.payCode = GameCenterSDK.OK;
		p.WSdkRecharge("6", "gems");
		idle();
		assertEquals("OnChargeNotify(0, )", last("OnChargeNotify"));
	}

	@Test
	public void gameCentreSpriteAndForumOpenInTheSdk() {
		initPlatform(activity, WSdkPlatform.ePlatform_OPPO, "appid", "key", "secret");
		p.WSdkAccountMgr();
		p.WSdkShowFloatButton(0, 0, true);
		p.WSdkShowFloatButton(0, 0, false);
		p.WSdkShowForum();
		idle();
		p.WSdkDestroyFloatButton();
		// Destroying the float button dismisses the sprite again, at once and without idle().
		assertEquals(asList("doShowGameCenter", "doShowSprite", "doDismissSprite", "doShowForum", "doDismissSprite"),
				GameCenterSDK.shown);
	}
}
