/*
 * Covers the msdk channel, where WSdkPlatform goes through WGPlatform for login, share, relations
 * and wake-up, and through APMidasPayAPI for payment. The tests set WGPlatform statics to choose
 * the stored login record (loginRecord), the answer to each login or share, and what is installed,
 * then read back what the platform passed in. Results reach the engine as OnLoginNotify,
 * OnShareNotify, OnRelationNotify, OnWakeupNotify and OnLaunchPayNotify. Calls take effect when
 * idle() runs the queued work, so a bad number surfaces from idle(). The side of the stored
 * record, ePlatform_QQ or ePlatform_Weixin, decides which SDK calls shares, queries and pay use.
 */
package com.tencent.weysdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pay.AndroidPay;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.request.APMidasBaseRequest;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.midas.api.request.APMidasMonthRequest;
import com.tencent.msdk.api.KVPair;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.api.eQQScene;
import com.tencent.msdk.api.eWechatScene;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.PersonInfo;
import com.tencent.nmrq.R;
import com.tencent.nmrq.engine.Engine;
import com.tencent.nmrq.engine.Host;
import com.tencent.nmrq.lib.AnI2dActivity;
import com.tencent.nmrq.lib.GameTest;
import com.tencent.weysdk.WSdkPlatform_OpenID.OpenIDPlatform;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

public class MsdkTest extends GameTest {
	WSdkPlatform platform;

	/**
	 * Builds a login answer for the given side and flag, deriving pf and pf_key from the open id.
	 * For example, login(ePlatform_QQ, 0, "q") carries pf-q and pfkey-q, and the tokens are added
	 * in the order given.
	 */
	static LoginRet login(EPlatform on, int flag, String openId, TokenRet... tokens) {
		LoginRet ret = new LoginRet();
		ret.platform = on.val();
		ret.flag = flag;
		ret.desc = "d";
		ret.open_id = openId;
		ret.pf = "pf-" + openId;
		ret.pf_key = "pfkey-" + openId;
		ret.token.addAll(Arrays.asList(tokens));
		return ret;
	}

	/**
	 * The record is set after start, so startup sees none. From then on it is what the platform
	 * reads as the current login, and null means nobody is signed in.
	 */
	void startMsdk(LoginRet record) throws Exception {
		start("msdk");
		platform = WSdkPlatform.getInstance();
		WGPlatform.loginRecord = record;
	}

	@Test
	public void aLaunchOfAnotherActivityGoesToMsdkAndFinishes() throws Exception {
		// With differentActivity set, start hands the launch intent to the SDK and finishes the
		// activity without ever setting base info.
		WGPlatform.differentActivity = true;
		start("msdk");
		assertTrue(activity.isFinishing());
		assertSame(activity.getIntent(), WGPlatform.lastCallbackIntent);
		assertNull(WGPlatform.baseInfo);
	}

	@Test
	public void theMsdkStartInstallsTheOpenIdPlatform() throws Exception {
		startMsdk(null);
		// Base info carries the configured app ids and keys, in this order.
		assertEquals(Arrays.asList("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY", "YOUR_WX_APP_ID", "YOUR_MSDK_APP_KEY", "YOUR_OFFER_ID"),
				Arrays.asList(WGPlatform.baseInfo.qqAppId, WGPlatform.baseInfo.qqAppKey, WGPlatform.baseInfo.wxAppId,
						WGPlatform.baseInfo.msdkKey, WGPlatform.baseInfo.offerId));
		// Startup registers MsdkCallback as the observer and hands the launch intent to the SDK
		// once. It also initialises Midas with the activity in release mode and forwards the first
		// resume.
		assertTrue(WGPlatform.observer instanceof MsdkCallback);
		assertSame(activity.getIntent(), WGPlatform.lastCallbackIntent);
		assertEquals(1, WGPlatform.handleCallbackCount);
		assertSame(activity, APMidasPayAPI.initActivity);
		assertEquals("release", APMidasPayAPI.env);
		assertEquals(1, WGPlatform.resumeCount);
		// Pause and a new intent are forwarded too, and the new intent replaces the last callback
		// intent.
		controller.pause();
		assertEquals(1, WGPlatform.pauseCount);
		controller.newIntent(new Intent("wake"));
		assertEquals("wake", WGPlatform.lastCallbackIntent.getAction());
		platform.WSdkLoginOpenID(OpenIDPlatform.QQ);
		idle();
		assertEquals(EPlatform.ePlatform_QQ, WGPlatform.lastLoginPlatform);
		// registered with ActivityMgr: quitting finishes it
		assertEquals(Integer.valueOf(0), Host.exitStatus(AnI2dActivity::exit2));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loginOpenIdPicksTheWayToLogIn() throws Exception {
		startMsdk(null);
		// NONE fails at once with 5. A QQ login with no answer reports 2 tagged 2, and Weixin
		// while not installed falls back to QR-code login and reports 2 tagged 1.
		platform.WSdkLoginOpenID(OpenIDPlatform.NONE);
		idle();
		assertEquals("OnLoginNotify(5, , , , )", last("OnLoginNotify"));
		platform.WSdkLoginOpenID(OpenIDPlatform.QQ);
		idle();
		assertEquals("OnLoginNotify(2, , , , 2)", last("OnLoginNotify"));
		platform.WSdkLoginOpenID(OpenIDPlatform.Weixin);
		idle();
		assertEquals(EPlatform.ePlatform_Weixin, WGPlatform.lastQrCodeLoginPlatform);
		assertEquals("OnLoginNotify(2, , , , 1)", last("OnLoginNotify"));
		WGPlatform.weixinInstalled = true;
		platform.WSdkLoginOpenID(OpenIDPlatform.Weixin);
		// Once Weixin is installed it logs in directly. These two calls add only one notify
		// between them, bringing the count to four.
		platform.WSdkLoginOpenID(3);
		idle();
		assertEquals(EPlatform.ePlatform_Weixin, WGPlatform.lastLoginPlatform);
		assertEquals(4, Engine.calls("OnLoginNotify").size());
		platform.WSdkLogout();
		idle();
		// WSdkLogout reaches the SDK logout once.
		assertEquals(1, WGPlatform.logoutCount);
	}

	@Test
	public void everyLoginFlagReachesTheEngineWithItsCodeAndTag() throws Exception {
		startMsdk(null);
		// Each row is the side of the answer, its flag and the expected notify. The tag is 2 for
		// QQ and 1 for Weixin, and some codes carry the description with the flag, as in d(1004).
		// Flag -3 gives 5 with no tag even on QQ, and flag 7 on None gives 1 with no tag.
		Object[][] cases = { { EPlatform.ePlatform_QQ, 1001, "OnLoginNotify(2, , , , 2)" }, { EPlatform.ePlatform_QQ, 1004, "OnLoginNotify(7, , , d(1004), 2)" },
				{ EPlatform.ePlatform_QQ, 1002, "OnLoginNotify(1, , , d(1002), 2)" }, { EPlatform.ePlatform_QQ, -3, "OnLoginNotify(5, , , , )" },
				{ EPlatform.ePlatform_Weixin, 2000, "OnLoginNotify(8, , , d(2000), 1)" }, { EPlatform.ePlatform_Weixin, 2002, "OnLoginNotify(2, , , , 1)" },
				{ EPlatform.ePlatform_Weixin, 2003, "OnLoginNotify(2, , , , 1)" }, { EPlatform.ePlatform_Weixin, 2004, "OnLoginNotify(1, , , d(2004), 1)" },
				{ EPlatform.ePlatform_None, 7, "OnLoginNotify(1, , , d(7), )" } };
		for (Object[] c : cases) {
			// Every row is set as qqLoginAnswer, yet the tag follows the side named in the answer,
			// not the button pressed.
			WGPlatform.qqLoginAnswer = login((EPlatform) c[0], (Integer) c[1], "");
			platform.WSdkLoginOpenID(OpenIDPlatform.QQ);
			idle();
			assertEquals(c[2], last("OnLoginNotify"));
		}
		WGPlatform.weixinInstalled = true;
		WGPlatform.weixinLoginAnswer = login(EPlatform.ePlatform_Weixin, 2006, "");
		platform.WSdkLoginOpenID(OpenIDPlatform.Weixin);
		idle();
		// Flag 2006 on Weixin adds no notify, so the count still equals the number of rows.
		assertEquals(cases.length, Engine.calls("OnLoginNotify").size());
		// Flag 2005 with a Weixin record stored reports 6 with the open id and token, and sets
		// Midas up again with that token. It does not register push, whereas the flag-0 login in
		// the next test does.
		WGPlatform.loginRecord = login(EPlatform.ePlatform_Weixin, 0, "w", new TokenRet(3, "wx-token"));
		WGPlatform.weixinLoginAnswer = login(EPlatform.ePlatform_Weixin, 2005, "w", new TokenRet(3, "wx-token"));
		platform.WSdkLoginOpenID(OpenIDPlatform.Weixin);
		idle();
		assertEquals("OnLoginNotify(6, w, , wx-token, 1)", last("OnLoginNotify"));
		assertEquals("wx-token", APMidasPayAPI.initRequest.openKey);
		assertNull(XGPushManager.lastRegisteredAccount);
	}

	@Test
	public void aLoginRegistersPushAndSetsUpMidasFromTheStoredLogin() throws Exception {
		startMsdk(null);
		// The type-1 token is reported to the engine as the session, while the type-2 token
		// becomes the Midas open key. A QQ login also registers the open id for push.
		WGPlatform.qqLoginAnswer = login(EPlatform.ePlatform_QQ, 0, "q", new TokenRet(1, "access"), new TokenRet(2, "pay"));
		platform.WSdkLoginOpenID(OpenIDPlatform.QQ);
		idle();
		assertEquals("OnLoginNotify(0, q, , access, 2)", last("OnLoginNotify"));
		assertEquals("q", XGPushManager.lastRegisteredAccount);
		APMidasBaseRequest midas = APMidasPayAPI.initRequest;
		// For QQ, Midas uses session id openid and session type kp_actoken, with pf and pfKey
		// taken from the answer.
		assertEquals(Arrays.asList("YOUR_OFFER_ID", "q", "pay", "openid", "kp_actoken", "pf-q", "pfkey-q"),
				Arrays.asList(midas.offerId, midas.openId, midas.openKey, midas.sessionId, midas.sessionType, midas.pf, midas.pfKey));
		WGPlatform.weixinInstalled = true;
		WGPlatform.weixinLoginAnswer = login(EPlatform.ePlatform_Weixin, 0, "w", new TokenRet(3, "wx-token"));
		platform.WSdkLoginOpenID(OpenIDPlatform.Weixin);
		idle();
		assertEquals("OnLoginNotify(0, w, , wx-token, 1)", last("OnLoginNotify"));
		midas = APMidasPayAPI.initRequest;
		// For Weixin the type-3 token serves both the engine and Midas, with session uin and type
		// skey.
		assertEquals(Arrays.asList("w", "wx-token", "uin", "skey"), Arrays.asList(midas.openId, midas.openKey, midas.sessionId, midas.sessionType));
	}

	@Test
	public void sharesToQqCopyTheIconOnceAndToWeixinSendItsThumb() throws Exception {
		startMsdk(login(EPlatform.ePlatform_QQ, 0, "q"));
		// Scene 1 on a QQ login shares to QZone. The platform writes the app icon to icon.png in
		// the external files directory (72 pixels wide here) and passes its path and the path's
		// length.
		platform.WSdkShare("1", "t", "d", "http://localhost/", "tag", "img", "3");
		idle();
		File icon = new File(activity.getExternalFilesDir(null), "icon.png");
		assertEquals(Arrays.asList(eQQScene.QQScene_QZone, "t", "d", "http://localhost/", icon.getPath(), icon.getPath().length()),
				Arrays.asList(WGPlatform.lastShareArgs));
		assertEquals(72, BitmapFactory.decodeFile(icon.getPath()).getWidth());
		// With icon.png already present, even as one byte, the next share leaves it as it is, so
		// the icon is written only when missing. Scene 2 shares to a QQ session.
		Files.write(icon.toPath(), new byte[] { 1 });
		platform.WSdkShare("2", "t", "d", "u", "tag", "img", "3");
		idle();
		assertEquals(eQQScene.QQScene_Session, WGPlatform.lastShareArgs[0]);
		assertEquals(1, icon.length());
		// The share result names platform 2 for QQ.
		assertStarts("OnShareNotify({flag=2, platform=2,", last("OnShareNotify"));

		// A Weixin record switches the same call to WGSendToWeixin, sending the icon as thumbnail
		// bytes, their length and an empty last argument. The result names platform 1.
		WGPlatform.loginRecord = login(EPlatform.ePlatform_Weixin, 0, "w");
		platform.WSdkShare("0", "t", "d", "u", "tag", "img", "3");
		idle();
		assertEquals("WGSendToWeixin", WGPlatform.lastShareCall);
		byte[] thumb = (byte[]) WGPlatform.lastShareArgs[3];
		assertEquals(72, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());
		assertEquals(Arrays.asList("t", "d", "tag", thumb.length, ""), Arrays.asList(WGPlatform.lastShareArgs[0], WGPlatform.lastShareArgs[1],
				WGPlatform.lastShareArgs[2], WGPlatform.lastShareArgs[4], WGPlatform.lastShareArgs[5]));
		assertStarts("OnShareNotify({flag=2, platform=1,", last("OnShareNotify"));
	}

	@Test
	@Config(qualifiers = "+xxhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aWeixinShareSendsTheStatusImageWhenTheIconIsOver96Pixels() throws Exception {
		// At xxhdpi, with NATIVE graphics giving real bitmap sizes, the thumbnail sent decodes 144
		// pixels wide instead of the 72 seen at the default density.
		startMsdk(login(EPlatform.ePlatform_Weixin, 0, "w"));
		platform.WSdkShare("0", "t", "d", "u", "tag", "img", "3");
		idle();
		byte[] thumb = (byte[]) WGPlatform.lastShareArgs[3];
		assertEquals(144, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());
	}

	@Test
	public void photoSharesShareResultCodesAndBadNumbers() throws Exception {
		startMsdk(login(EPlatform.ePlatform_QQ, 0, "q"));
		// A QQ photo share with scene 1 passes just QZone and the path.
		platform.WSdkSharePhoto("1", "tag", "/sdcard/shot.png", "0");
		idle();
		assertArrayEquals(new Object[] { eQQScene.QQScene_QZone, "/sdcard/shot.png" }, WGPlatform.lastShareArgs);
		// Each row is the QQ share flag and the expected result: 0 stays 0, 1001 gives 2, 1004
		// gives 7 and 1002 gives 1.
		for (int[] c : new int[][] { { 0, 0 }, { 1001, 2 }, { 1004, 7 }, { 1002, 1 } }) {
			WGPlatform.qqShareFlag = c[0];
			platform.WSdkSharePhoto("2", "tag", "/sdcard/shot.png", "0");
			idle();
			assertStarts("OnShareNotify({flag=" + c[1] + ", platform=2,", last("OnShareNotify"));
		}
		File photo = new File(activity.getFilesDir(), "shot.png");
		// Weixin photo shares send the image bytes, so a real 5x4 PNG is written first.
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(5, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		WGPlatform.loginRecord = login(EPlatform.ePlatform_Weixin, 0, "w");
		// Weixin flags map 0 to 0, 2002 to 2, 2000 to 8 and 2003 to 1.
		for (int[] c : new int[][] { { 0, 0 }, { 2002, 2 }, { 2000, 8 }, { 2003, 1 } }) {
			WGPlatform.weixinShareFlag = c[0];
			platform.WSdkSharePhoto("1", "tag", photo.getPath(), "0");
			idle();
			assertStarts("OnShareNotify({flag=" + c[1] + ", platform=1,", last("OnShareNotify"));
		}
		// Scene 1 on Weixin is the timeline. The tag and the fixed WECHAT_SNS_JUMP_APP go with the
		// image bytes, which decode back at width 5.
		assertEquals(Arrays.asList(eWechatScene.WechatScene_Timeline, "tag", "WECHAT_SNS_JUMP_APP"),
				Arrays.asList(WGPlatform.lastShareArgs[0], WGPlatform.lastShareArgs[1], WGPlatform.lastShareArgs[5]));
		byte[] image = (byte[]) WGPlatform.lastShareArgs[2];
		assertEquals(5, BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());

		// A non-numeric scene or an empty last argument fails the integer parse, and the error
		// comes from idle(), not from WSdkShare.
		for (String[] bad : new String[][] { { "zone", "3" }, { "1", "" } }) {
			platform.WSdkShare(bad[0], "t", "d", "u", "tag", "img", bad[1]);
			try {
				idle();
				fail("a bad number was taken");
			} catch (NumberFormatException expected) {
			}
		}
	}

	static void assertStarts(String prefix, String line) {
		// The full line is the failure message, so a mismatch shows what was actually recorded.
		assertTrue(line, line.startsWith(prefix));
	}

	static void assertEnds(String suffix, String line) {
		assertTrue(line, line.endsWith(suffix));
	}

	static PersonInfo person(String nick) {
		// The open id is the nickname plus -id; for example, me gives me-id.
		PersonInfo p = new PersonInfo();
		p.nickName = nick;
		p.openId = nick + "-id";
		return p;
	}

	@Test
	public void relationQueriesAnswerTheEngine() throws Exception {
		startMsdk(null);
		// Without a login the query does not reach the SDK and answers 0 with an empty person.
		platform.WSdkQueryMyInfo();
		idle();
		assertStarts("OnRelationNotify(0, {nickName=, openId=, ", last("OnRelationNotify"));
		assertNull(WGPlatform.lastRelationQuery);

		WGPlatform.loginRecord = login(EPlatform.ePlatform_QQ, 0, "q");
		// On a QQ login WGQueryQQMyInfo runs, and SDK flag 0 with one person answers 1 with that
		// person.
		WGPlatform.relationAnswer.flag = 0;
		WGPlatform.relationAnswer.persons.add(person("me"));
		platform.WSdkQueryMyInfo();
		idle();
		assertEquals("WGQueryQQMyInfo", WGPlatform.lastRelationQuery);
		assertStarts("OnRelationNotify(1, {nickName=me, openId=me-id, ", last("OnRelationNotify"));

		WGPlatform.loginRecord = login(EPlatform.ePlatform_Weixin, 0, "w");
		WGPlatform.relationAnswer.persons.add(person("friend"));
		// Friends on a Weixin login use WGQueryWXGameFriendsInfo and send one notify per person
		// with code 2, here me and then friend.
		platform.WSdkQueryFriendsInfo();
		idle();
		assertEquals("WGQueryWXGameFriendsInfo", WGPlatform.lastRelationQuery);
		int lines = Engine.calls("OnRelationNotify").size();
		assertStarts("OnRelationNotify(2, {nickName=me,", Engine.calls("OnRelationNotify").get(lines - 2));
		assertStarts("OnRelationNotify(2, {nickName=friend,", last("OnRelationNotify"));

		// SDK flag 1 answers 0 with an empty person, even though the person list is still filled.
		WGPlatform.relationAnswer.flag = 1;
		platform.WSdkQueryFriendsInfo();
		idle();
		assertStarts("OnRelationNotify(0, {nickName=, ", last("OnRelationNotify"));
	}

	@Test
	public void aWakeupReachesTheEngineWithLaunchFromAQqWakeup() throws Exception {
		startMsdk(null);
		// A QQ wake-up passes extInfo through, ending with the launchfrom value hall. A Weixin
		// wake-up ends with launchfrom empty even though the pair is still there.
		WakeupRet wakeup = new WakeupRet();
		wakeup.platform = EPlatform.ePlatform_QQ.val();
		wakeup.extInfo.add(new KVPair("a", "1"));
		wakeup.extInfo.add(new KVPair("launchfrom", "hall"));
		WGPlatform.wakeupAnswer = wakeup;
		controller.newIntent(new Intent("wake"));
		idle();
		assertEnds("launchfrom=hall})", last("OnWakeupNotify"));
		wakeup.platform = EPlatform.ePlatform_Weixin.val();
		controller.newIntent(new Intent("wake"));
		idle();
		assertEnds("launchfrom=})", last("OnWakeupNotify"));
	}

	@Test
	public void payInfoFollowsTheLogin() throws Exception {
		startMsdk(null);
		WGPlatform.pf = "pf";
		WGPlatform.pfKey = "pfkey";
		// Each row is a stored login and the expected pay info. With no login only appId, pf and
		// pfKey are set. QQ gives qq, openid, kp_actoken and the type-2 token, and Weixin gives
		// weixin, hy_gameid, wc_actoken and the type-3 token.
		Object[][] cases = { { null, Arrays.asList("YOUR_OFFER_ID", "", "", "", "", "pf", "pfkey") },
				{ login(EPlatform.ePlatform_QQ, 0, "q", new TokenRet(2, "pay")), Arrays.asList("YOUR_OFFER_ID", "qq", "openid", "kp_actoken", "pay", "pf", "pfkey") },
				{ login(EPlatform.ePlatform_Weixin, 0, "w", new TokenRet(3, "wx")), Arrays.asList("YOUR_OFFER_ID", "weixin", "hy_gameid", "wc_actoken", "wx", "pf", "pfkey") } };
		for (Object[] c : cases) {
			WGPlatform.loginRecord = (LoginRet) c[0];
			WSdkPayInfo pay = platform.WSdkGetPayInfo();
			assertEquals(c[1], Arrays.asList(pay.appId, pay.platform, pay.sessionId, pay.sessionType, pay.payToken, pay.pf, pay.pfKey));
		}
		// The app id here comes from the Weixin record left by the last row; with no record it is
		// empty.
		assertEquals("YOUR_WX_APP_ID", platform.WSdkGetAppId());
		WGPlatform.loginRecord = null;
		assertEquals("", platform.WSdkGetAppId());
		WGPlatform.channelId = "73";
		WGPlatform.qqInstalled = WGPlatform.switchUserAnswer = true;
		// The channel id and install checks come from the SDK, and NONE reads as not installed.
		// WSdkSwitchUser(false) passes false through and returns the SDK's answer.
		assertEquals(Arrays.asList("73", true, false, false, true), Arrays.asList(platform.WSdkGetChannelId(),
				platform.WSdkIsPlatformInstalled(OpenIDPlatform.QQ), platform.WSdkIsPlatformInstalled(OpenIDPlatform.Weixin), platform.WSdkIsPlatformInstalled(OpenIDPlatform.NONE), platform.WSdkSwitchUser(false)));
		assertEquals(Boolean.FALSE, WGPlatform.lastSwitchUserArg);
	}

	@Test
	public void launchPayAndRechargeReachMidasAndItsAnswerReachesTheEngine() throws Exception {
		startMsdk(login(EPlatform.ePlatform_QQ, 0, "q", new TokenRet(2, "pay")));
		// launchPay builds a month request from the QQ login: the offer, open id, type-2 token,
		// openid and kp_actoken come first. Then come the zone, service code, name and type as
		// given, save value 1, a remark joining a fixed prefix with the QQ app id, and the app
		// icon. With no result scripted it reports 2.
		platform.WSdklaunchPay("vip", "serial", "zone9", "svc", 3);
		idle();
		APMidasMonthRequest month = (APMidasMonthRequest) APMidasPayAPI.lastPayRequest;
		assertEquals(Arrays.asList("YOUR_OFFER_ID", "q", "pay", "openid", "kp_actoken", "zone9", "svc", "vip", 3, "1",
				"aid=mvip.youxi.inside.blsj_YOUR_QQ_APP_ID", R.drawable.icon), Arrays.asList(month.offerId, month.openId, month.openKey,
				month.sessionId, month.sessionType, month.zoneId, month.serviceCode, month.serviceName, month.serviceType, month.saveValue,
				month.remark, month.resId));
		assertEquals("OnLaunchPayNotify(2)", last("OnLaunchPayNotify"));

		// Recharge builds a goods request with zone 1, account type common and token type 1, using
		// the second argument as the token URL.
		platform.WSdkRecharge("offer", "http://localhost/token");
		idle();
		APMidasGoodsRequest goods = (APMidasGoodsRequest) APMidasPayAPI.lastPayRequest;
		assertEquals(Arrays.asList("q", "pay", "1", "common", 1, "http://localhost/token"), Arrays.asList(goods.openId, goods.openKey,
				goods.zoneId, goods.acctType, goods.tokenType, goods.goodsTokenUrl));
		assertEquals("OnLaunchPayNotify(2)", last("OnLaunchPayNotify"));

		// Midas result 0 gives 0, both 1 and -1 give 1, and an answer that needs login gives 4.
		for (int[] c : new int[][] { { 0, 0 }, { 1, 1 }, { -1, 1 } }) {
			APMidasPayAPI.payResultCode = c[0];
			platform.WSdkRecharge("offer", "u");
			idle();
			assertEquals("OnLaunchPayNotify(" + c[1] + ")", last("OnLaunchPayNotify"));
		}
		APMidasPayAPI.payNeedLogin = true;
		platform.WSdkRecharge("offer", "u");
		idle();
		assertEquals("OnLaunchPayNotify(4)", last("OnLaunchPayNotify"));
		// WSdkExit acts without idle() and destroys the pay component once.
		platform.WSdkExit();
		assertEquals(1, AndroidPay.destroyCount);
	}
}
