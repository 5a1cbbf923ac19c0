/*
 * Drives WSdkPlatform on ePlatform_Lenovo against LenovoGameSdk for login and SDKApi for payment.
 * Login takes the st token from the SDK as the session, with the init secret as the uid and
 * Welcome as the nickname. A logout from the SDK side signs out at once and starts a fresh login.
 * Recharge sends a signed parameter string, and only a paid answer whose sign checks against the
 * app key reports success.
 */
package com.tencent.weysdk;

import static com.lenovo.mpay.ifmgr.SDKApi.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.lenovo.lsf.open.LenovoGameSdk;
import com.lenovo.mpay.ifmgr.SDKApi;
import com.lenovo.mpay.tools.PayRequest;
import com.tencent.nmrq.lib.GameTest;

import org.junit.Before;
import org.junit.Test;

public class LenovoChannelTest extends GameTest {
	WSdkPlatform p;

	@Before
	public void lenovo() throws Exception {
		LenovoGameSdk.reset();
		SDKApi.reset();
		start("lenovo");
		p = initPlatform(activity, WSdkPlatform.ePlatform_Lenovo, "appid", "key", "secret");
	}

	void login() {
		LenovoGameSdk.st = "st1";
		p.WSdkLogin();
		idle();
	}

	@Test
	public void initPreparesThePaymentSdkWithTheAppId() {
		// Payment init gets mode 0 and the app id, and the same app id is preloaded.
		assertEquals(asList(activity, 0, "appid", "appid"), asList(SDKApi.activity, initMode, initAppId, preloadAppId));
	}

	@Test
	public void quickLoginGivesTheSecretAsUidAndTheToken() {
		login();
		assertTrue(LenovoGameSdk.lastLoginOption.getBoolean("isShowWelcome"));
		assertEquals("OnLoginNotify(0, secret, Welcome, st1, )", last("OnLoginNotify"));
		assertTrue(p.WSdkIsLogin());
		assertEquals(asList("secret", "Welcome", "st1"), asList(p.WSdkGetUid(), p.WSdkGetNickName(), p.WSdkGetSession()));
		LenovoGameSdk.st = null;
		p.WSdkLogin();
		idle();
		// A null token is a failed login, reported as 1.
		assertEquals("OnLoginNotify(1, , , , )", last("OnLoginNotify"));
	}

	@Test
	public void anSdkLogoutSignsOutAndLogsInAgain() {
		login();
		LenovoGameSdk.st = "st2";
		// The logout listener is called directly. Sign-out and OnLogoutNotify happen before
		// idle(), and the new login with st2 happens only after it.
		LenovoGameSdk.logoutListener.onLogoutFinish();
		assertFalse(p.WSdkIsLogin());
		assertEquals("OnLogoutNotify()", last("OnLogoutNotify"));
		idle();
		assertEquals("OnLoginNotify(0, secret, Welcome, st2, )", last("OnLoginNotify"));
		assertTrue(LenovoGameSdk.lastStDataFlag);
	}

	@Test
	public void logoutClearsTheState() {
		login();
		p.WSdkLogout();
		idle();
		assertFalse(p.WSdkIsLogin());
		assertEquals("", p.WSdkGetUid() + p.WSdkGetNickName());
	}

	@Test
	public void rechargeSendsASignedRequestAndTheResult() {
		p.WSdkRecharge("6", "gems");
		idle();
		// For 6 the price is 600. exorderno is order plus digits, and the sign is 64 hex
		// characters made with the key, so checking it against the secret fails.
		assertTrue(lastPayParams, lastPayParams.matches(
				"appid=appid&waresid=1&exorderno=order\\d+&price=600&cpprivateinfo=gems&sign=[0-9a-f]{64}"));
		assertTrue(PayRequest.isLegalSign(lastPayParams, "key"));
		assertFalse(PayRequest.isLegalSign(lastPayParams, "secret"));
		assertEquals("OnChargeNotify(1, )", last("OnChargeNotify"));
	}

	@Test
	public void onlyCode1001WithALegalSignIsPaid() {
		PayRequest result = new PayRequest();
		result.addParam("transid", "t1");
		String legal = result.genSignedUrlParamString("key");
		// Each row is the SDK result, the returned sign string and the expected result. A missing
		// or wrong sign, or a cancel, gives 1; PAID with a sign made with the key gives 0.
		Object[][] answers = { { PAID, null, 1 }, { PAID, "transid=t1&sign=00", 1 }, { CANCELLED, legal, 1 },
				{ PAID, legal, 0 } };
		for (Object[] a : answers) {
			payResultCode = (Integer) a[0];
			signValue = (String) a[1];
			p.WSdkRecharge("6", "gems");
			idle();
			assertEquals("OnChargeNotify(" + a[2] + ", )", last("OnChargeNotify"));
		}
	}
}
