/*
 * Checks the UC channel of WSdkPlatform against UCGameSDK, whose static fields choose each SDK
 * result and record what the platform passed in. Before each test the SDK is reset and the uc
 * activity is started. The platform is then built either by initPlatform or by uc(), which drops
 * the singleton so that a fresh platform takes the given cp id, orientation and debug flag. Each
 * call is followed by idle() before the engine's notify lines are checked.
 */
package com.tencent.weysdk;

import static org.junit.Assert.*;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.tencent.nmrq.engine.Engine;
import com.tencent.nmrq.lib.GameTest;

import org.junit.Before;
import org.junit.Test;

public class UcChannelTest extends GameTest {
	WSdkPlatform p;

	@Before
	public void sdk() throws Exception {
		// The reset comes before start so that fields left by an earlier test do not reach this
		// test's start.
		UCGameSDK.reset();
		start("uc");
	}

	void uc(String cp, int orient, boolean debug) {
		// Clearing s_instance makes getInstance build a new platform, so this init is not mixed
		// with an earlier one.
		WSdkPlatform.s_instance = null;
		p = WSdkPlatform.getInstance();
		p.init_wsdk(activity, activity);
		p.WSdkPlatformInit(WSdkPlatform.ePlatform_Uc, cp, "202", "303", orient, debug);
		idle();
	}

	@Test
	public void initCreatesTheFloatButtonWhenReady() {
		p = initPlatform(activity, WSdkPlatform.ePlatform_Uc, "101", "202", "303");
		GameParamInfo g = UCGameSDK.gameParams;
		assertSame(activity, UCGameSDK.context);
		// The defaults are portrait, ERROR log level and debug off. After a successful init the
		// float button field holds an empty value instead of null.
		assertEquals("101 202 303 PORTRAIT ERROR false ", g.cpId + " " + g.gameId + " " + g.serverId + " " + UCGameSDK.orientation
				+ " " + UCGameSDK.logLevel + " " + UCGameSDK.debug + " " + UCGameSDK.floatButton);
		UCGameSDK.initCode = -1;
		UCGameSDK.floatButton = null;
		uc("1", 1, true);
		// Orientation 1 gives LANDSCAPE and debug true gives the DEBUG level. With init code -1 no
		// button is made, so the field stays null.
		assertEquals("LANDSCAPE DEBUG true null", UCGameSDK.orientation + " " + UCGameSDK.logLevel + " " + UCGameSDK.debug + " " + UCGameSDK.floatButton);
		UCGameSDK.gameParams = null;
		// A cp id that is not a number fails to parse before any game parameters reach the SDK.
		assertThrows(NumberFormatException.class, () -> uc("cp", 0, false));
		assertNull(UCGameSDK.gameParams);
	}

	@Test
	public void loginAndSdkLogout() {
		uc("1", 0, false);
		p.WSdkLogin();
		idle();
		// The SDK's default login code gives failure code 1.
		assertEquals("OnLoginNotify(1, , , , )", last("OnLoginNotify"));
		UCGameSDK.loginCode = UCGameSDK.OK;
		UCGameSDK.sid = "sid-9";
		p.WSdkLogin();
		p.WSdkLogout(); // does nothing on this channel
		idle();
		// The sid is placed in the fourth field and becomes the session; uid and nickname stay
		// empty.
		assertEquals("OnLoginNotify(0, , , sid-9, )", last("OnLoginNotify"));
		assertEquals("true   sid-9", p.WSdkIsLogin() + " " + p.WSdkGetUid() + " " + p.WSdkGetNickName() + " " + p.WSdkGetSession());
		UCGameSDK.loginCode = -600;
		p.WSdkLogin();
		idle();
		// A login code of -600 sends one logout notify and clears both the login and the session.
		assertEquals(1, Engine.calls("OnLogoutNotify").size());
		assertEquals("false ", p.WSdkIsLogin() + " " + p.WSdkGetSession());
	}

	@Test
	public void recharge() {
		uc("1", 0, false);
		p.WSdkRecharge("6.5", "gems");
		idle();
		PaymentInfo i = UCGameSDK.lastPayment;
		// Amount and custom text pass through as given, with continuous pay allowed; the default
		// pay code gives charge code 2.
		assertEquals("6.5 gems true", i.amount + " " + i.customInfo + " " + i.allowContinuousPay);
		assertEquals("OnChargeNotify(2, )", last("OnChargeNotify"));
		UCGameSDK.payOrderId = "uc-1";
		for (int[] c : new int[][] { { 0, 0 }, { -1, 1 } }) {
			UCGameSDK.payCode = c[0];
			p.WSdkRecharge("1", "d");
			idle();
			// Pay code 0 gives charge code 0 with the SDK's order id; pay code -1 gives 1 with no
			// id.
			assertEquals("OnChargeNotify(" + c[1] + ", " + (c[0] == 0 ? "uc-1" : "") + ")", last("OnChargeNotify"));
		}
	}

	@Test
	public void floatButtonUserCentreAndExit() {
		uc("1", 0, false);
		p.WSdkShowFloatButton(10, 20, true);
		idle();
		assertEquals("10,20,true", UCGameSDK.floatButton);
		p.WSdkDestroyFloatButton();
		p.WSdkShowFloatButton(1, 2, false); // no button: the SDK's error is caught
		p.WSdkAccountMgr();
		idle();
		// Destroy dropped the button, and the account manager opened the user centre once.
		assertNull(UCGameSDK.floatButton);
		assertEquals(1, UCGameSDK.userCenterCount);
		p.WSdkExit();
		// The exit reaches the SDK without idle().
		assertTrue(UCGameSDK.exited);
	}
}
