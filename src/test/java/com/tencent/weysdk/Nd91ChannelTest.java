/*
 * Checks the 91 channel against stubbed NdCommplatform and NdToolBar, both reset in setUp. setUp
 * also fixes the account (u1, nick, s1) that the stub hands back on a successful login. The tests
 * cover the app info given at init, how the SDK's login and pay codes map to engine notification
 * results, and the toolbar's lifetime from login through exit.
 */
package com.tencent.weysdk;

import static com.nd.commplatform.NdCommplatform.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.gc.widget.NdToolBar;
import com.tencent.nmrq.engine.Engine;
import com.tencent.nmrq.lib.GameTest;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class Nd91ChannelTest extends GameTest {
	WSdkPlatform p;

	@Before
	public void setUp() throws Exception {
		NdCommplatform.reset();
		NdToolBar.reset();
		p = initPlatform(start("nd91"), WSdkPlatform.ePlatform_91, "1001", "key", "secret");
		uin = "u1";
		nickName = "nick";
		sessionId = "s1";
	}

	void login(int code) {
		loginCode = code;
		p.WSdkLogin();
		idle();
	}

	List<Object> account() {
		return asList(p.WSdkIsLogin(), p.WSdkGetUid(), p.WSdkGetNickName(), p.WSdkGetSession());
	}

	@Test
	public void initGivesTheIdsOrientationAndDebugFlag() {
		NdAppInfo info = appInfo;
		// The app id "1001" reaches the SDK as the integer 1001, and the version check status is
		// 1.
		assertEquals(asList(activity, activity, 1001, "key", 1), asList(initActivity, info.ctx, info.appId, info.appKey, info.versionCheckStatus));
		// After the default init in setUp, debug mode stays null and the screen orientation is 0.
		assertEquals(asList(null, 0), asList(debugMode, screenOrientation));
		NdCommplatform.reset();
		WSdkPlatform.s_instance = null;
		WSdkPlatform.getInstance().init_wsdk(activity, activity);
		// Orientation 1 with debug on, but an app id of "x" that cannot be parsed as a number.
		WSdkPlatform.getInstance().WSdkPlatformInit(WSdkPlatform.ePlatform_91, "x", "key", "secret", 1, true);
		assertThrows(NumberFormatException.class, GameTest::idle);
		// Debug mode 0 and orientation 1 are already set when parsing "x" fails, while no app info
		// was built, so those two are set before the id is parsed.
		assertEquals(asList(0, 1, null), asList(debugMode, screenOrientation, appInfo));
	}

	@Test
	public void loginReportsTheSdkAccountAndCreatesTheToolBar() {
		login(0);
		assertEquals("OnLoginNotify(0, u1, nick, s1, )", last("OnLoginNotify"));
		assertEquals(asList(true, "u1", "nick", "s1"), account());
		// A successful login creates the toolbar at place 2.
		assertEquals(2, NdToolBar.lastCreated.place);
	}

	@Test
	public void loginCodes() {
		// The SDK codes map as -12 to result 2, -31 to result 0 with the account, and -1 to result
		// 1.
		for (int code : new int[] { -12, -31, -1 })
			login(code);
		assertEquals(asList("OnLoginNotify(2, , , , )", "OnLoginNotify(0, u1, nick, s1, )", "OnLoginNotify(1, , , , )"), Engine.calls("OnLoginNotify"));
		// None of these codes creates a toolbar, not even -31, which reports success.
		assertNull(NdToolBar.lastCreated);
	}

	@Test
	public void logoutSignsOutOfTheSdk() {
		login(0);
		p.WSdkLogout();
		idle();
		assertEquals(asList(false, "", "", ""), account());
	}

	@Test
	public void rechargeOrdersOneItemAtThePrice() {
		p.WSdkRecharge("6.5", "gems");
		idle();
		NdBuyInfo b = lastBuyInfo;
		// The serial is 32 lowercase hex characters.
		assertTrue(b.serial.matches("[0-9a-f]{32}"));
		// Price 6.5 is parsed as a float and used as both price and original price, with count 1,
		// product id "1" and the second argument as pay description.
		assertEquals(asList("1", "元宝", 6.5f, 6.5f, 1, "gems"), asList(b.productId, b.productName, b.productPrice, b.productOrginalPrice, b.count, b.payDescription));
		for (int result : new int[] { -1, 0 }) {
			payResult = result;
			p.WSdkRecharge("6", "gems");
			idle();
		}
		// The first notification comes from the 6.5 purchase under the stub's default pay result,
		// then -1 gives 1 and 0 gives 0.
		assertEquals(asList("OnChargeNotify(2, )", "OnChargeNotify(1, )", "OnChargeNotify(0, )"), Engine.calls("OnChargeNotify"));
		p.WSdkRecharge("six", "gems");
		assertThrows(NumberFormatException.class, GameTest::idle);
	}

	@Test
	public void accountManagerToolBarAndExit() {
		// With login code 0, the account manager ends in a successful login notification, as a
		// plain login would.
		loginCode = 0;
		p.WSdkAccountMgr();
		idle();
		NdToolBar bar = NdToolBar.lastCreated;
		assertEquals(asList(1, "OnLoginNotify(0, u1, nick, s1, )"), asList(accountManageCount, last("OnLoginNotify")));
		p.WSdkShowFloatButton(0, 0, true);
		idle();
		assertTrue(bar.visible);
		p.WSdkShowFloatButton(0, 0, false);
		idle();
		assertFalse(bar.visible);
		p.WSdkExit();
		p.WSdkShowFloatButton(0, 0, true);
		idle();
		// After exit the toolbar is recycled, and a later show leaves it hidden; exit reaches the
		// SDK once.
		assertEquals(asList(true, false, 1), asList(bar.recycled, bar.visible, exitCount));
	}
}
