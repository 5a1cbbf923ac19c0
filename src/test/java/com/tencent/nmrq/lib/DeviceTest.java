/*
 * Robolectric tests that start the game on the msdk channel and check its device helpers through
 * platform shadows and the recorded engine call log. They cover hardware info and carrier lookup,
 * SMS sending and its result toasts, push notifications, screenshots, sound loading, the game-hall
 * accessors, location fixes and the caches-folder checks. Each test depends on GameTest resetting
 * the static activity fields and singletons first.
 */
package com.tencent.nmrq.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.wifi.WifiManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.tencent.nmrq.R;
import com.tencent.nmrq.engine.Engine;
import com.tencent.qqgame.QQGameHall;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class DeviceTest extends GameTest {
	@Test
	public void macAddressCpuFrequencyAndCarrier() throws Exception {
		start("msdk");
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		android.net.wifi.WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("12:34:56:78:9a:bc");
		shadowOf(wifi).setConnectionInfo(info);
		// With the Wi-Fi service removed, getMacAddress falls back to an empty string instead of
		// failing.
		assertEquals("12:34:56:78:9a:bc", AnI2dUIKit.getInstance().getMacAddress());
		((ShadowContextImpl) Shadow.extract(activity.getBaseContext())).removeSystemService(Context.WIFI_SERVICE);
		assertEquals("", AnI2dUIKit.getInstance().getMacAddress());

		// this host has no /system/bin/cat: unreadable
		assertEquals("", AnI2dActivity.GetCpuInfo_MaxFreq());
		// Both frequency helpers report the unreadable value: the string form as empty, the int
		// form as -1.
		assertEquals(-1, AnI2dActivity.GetCpuInfo_MaxFreq_Int());

		// Carrier lookup reads phone state, so the permission is granted before any subscriber ID
		// is queried.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		int[] carriers = new int[4];
		// The four IDs differ only in the digits after the country code, which is how GSM carriers
		// are told apart here.
		String[] imsi = { "460001234567890", "460011234567890", "460051234567890", "460991234567890" };
		for (int i = 0; i < imsi.length; i++) {
			shadowOf(phone).setSubscriberId(imsi[i]);
			// On a GSM phone each ID is classified in turn; the expected result is 1, 2, 3 and
			// then 0 for the fourth.
			carriers[i] = SMS.GetCarrier();
		}
		assertArrayEquals(new int[] { 1, 2, 3, 0 }, carriers);
		// On a CDMA phone the SIM operator code is used instead, here giving 3.
		shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
		shadowOf(phone).setSimOperator("46003");
		assertEquals(3, SMS.GetCarrier());
	}

	@Test
	public void sendSmsSendsTheTextAndToastsTheSendReport() throws Exception {
		start("msdk");
		// SendSMS passes the number and text to the SMS manager along with a sent intent.
		new SMS().SendSMS("10086", "pay 6");
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10086", sent.getDestinationAddress());
		assertEquals("pay 6", sent.getText());
		// Firing the sent intent with RESULT_OK makes the activity toast its success text once the
		// main looper runs.
		sent.getSentIntent().send(activity, Activity.RESULT_OK, null);
		idle();
		assertEquals("短信已发送，支付结果，请留意邮件。", ShadowToast.getTextOfLatestToast());
		// An ordered broadcast with the same action and RESULT_ERROR_RADIO_OFF as its result code
		// gives the failure toast, which names the error.
		activity.sendOrderedBroadcast(new Intent("SMS_SEND_ACTIOIN_FOR_THE_HORDE"), null, null, null,
				SmsManager.RESULT_ERROR_RADIO_OFF, null, null);
		idle();
		assertEquals("发送短信失败 RADIO_OFF", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theGameStartsThePushLoopWhichPostsNotifications() throws Exception {
		start("msdk");
		// The push loop is started as the game starts but reaches the engine log asynchronously,
		// hence the wait.
		assertEquals(Arrays.asList("nativePushThread()"), awaitCalls("nativePushThread", 1));
		// The notification is posted through the main looper, so idle() runs that post before it
		// is inspected.
		PushServer.showNotification("部落有新消息", R.drawable.icon);
		idle();
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		// The title is fixed, while the text and icon come from the call.
		assertEquals("nmrq", shadowOf(shown).getContentTitle());
		assertEquals("部落有新消息", shadowOf(shown).getContentText());
		assertEquals(R.drawable.icon, shown.getSmallIcon().getResId());
		// The running game holds one bound service connection, and destroying the activity unbinds
		// it.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
		controller.pause().stop().destroy();
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
	}

	@Test
	public void saveScreenImageWritesPngOrJpeg() throws Exception {
		// Uses run() so the surface is shown and frames are drawn before pixels are read.
		run("msdk");
		File png = new File(AnI2dActivity.ms_savePath, "shot.png");
		png.getParentFile().mkdirs();
		// true asks for PNG; bytes 1 to 3 of a PNG file are the ASCII letters checked below.
		assertTrue(AnI2dActivity.saveScreenImage(png.getPath(), true, 40, 24));
		byte[] image = Files.readAllBytes(png.toPath());
		assertEquals("PNG", new String(image, 1, 3));
		Bitmap decoded = BitmapFactory.decodeByteArray(image, 0, image.length);
		// The saved image has the requested size, not the screen's.
		assertEquals(Arrays.asList(40, 24), Arrays.asList(decoded.getWidth(), decoded.getHeight()));
		File jpeg = new File(AnI2dActivity.ms_savePath, "shot.jpg");
		// false asks for JPEG; 0xffd8 is the JPEG start-of-image marker.
		assertTrue(AnI2dActivity.saveScreenImage(jpeg.getPath(), false, 20, 12));
		image = Files.readAllBytes(jpeg.toPath());
		assertEquals(0xffd8, ((image[0] & 0xff) << 8) | (image[1] & 0xff));
		decoded = BitmapFactory.decodeByteArray(image, 0, image.length);
		assertEquals(Arrays.asList(20, 12), Arrays.asList(decoded.getWidth(), decoded.getHeight()));
	}

	@Test
	public void soundsLoadFromAssetsOrFilesAndAMissingOneGivesNothing() throws Exception {
		start("msdk");
		File song = new File(AnI2dActivity.ms_savePath, "song.ogg");
		// Every data source gets a 1000 ms duration and no preparation delay, so acceptance
		// depends only on the helper's own lookup.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// true looks the name up among the assets and false treats it as a file path; a missing
		// asset gives false.
		assertTrue(AnI2dActivity.setMediaPlayerDataSource(new MediaPlayer(), "tick.wav", true));
		assertTrue(AnI2dActivity.setMediaPlayerDataSource(new MediaPlayer(), song.getPath(), false));
		assertFalse(AnI2dActivity.setMediaPlayerDataSource(new MediaPlayer(), "missing.ogg", true));

		SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		// loadSound returns a nonzero sound ID on success and 0 when the asset is missing.
		assertNotEquals(0, AnI2dActivity.loadSound(pool, song.getPath(), false));
		assertEquals(0, AnI2dActivity.loadSound(pool, "missing.wav", true));
	}

	@Test
	public void qqGameHallCallsWithAndWithoutAHall() throws Exception {
		// Before start there is no hall: login and setAccount do nothing, the byte getters return
		// empty arrays, the two ID getters return null and the enable flag is false.
		AnI2dActivity.qqgame_login();
		AnI2dActivity.qqgame_setAccount(12345);
		assertArrayEquals(new byte[0], AnI2dActivity.qqgame_getAccount());
		assertArrayEquals(new byte[0], AnI2dActivity.qqgame_getPwd());
		assertArrayEquals(new byte[0], AnI2dActivity.qqgame_getA2a2key());
		assertNull(AnI2dActivity.qqgame_getChid());
		assertNull(AnI2dActivity.qqgame_getStatChannel());
		assertFalse(AnI2dActivity.qqgame_isEnable());

		start("msdk");
		AnI2dActivity.qqgame_login();
		// Once the game has started the hall exists, so login reaches it exactly once.
		assertEquals(1, QQGameHall.loginCount);
		AnI2dActivity.qqgame_setAccount(12345);
		AnI2dActivity.qqgame_setPwd(new byte[] { 9, 8 });
		// The numeric account comes back as the bytes of its decimal text.
		assertArrayEquals("12345".getBytes(), AnI2dActivity.qqgame_getAccount());
		assertArrayEquals(new byte[] { 9, 8 }, AnI2dActivity.qqgame_getPwd());
		QQGameHall.chid = new byte[] { 4 };
		QQGameHall.enabled = true;
		// The channel ID and enabled state are read from the hall's current fields at call time.
		assertArrayEquals(new byte[] { 4 }, AnI2dActivity.qqgame_getChid());
		assertTrue(AnI2dActivity.qqgame_isEnable());
	}

	@Test
	public void aLocationFixReachesTheEngineOnce() throws Exception {
		// Granted before start so that requesting location updates does not throw and skip every
		// provider.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		start("msdk");
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9);
		fix.setLongitude(116.4);
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		idle();
		// Exactly one line: the fix reaches the engine once, with latitude before longitude.
		assertEquals(Arrays.asList("nativeSetLocation(39.9, 116.4)"), Engine.calls("nativeSetLocation"));
	}

	@Test
	public void updatingAndCopiedFilesFollowTheCachesFolder() throws Exception {
		start("msdk");
		File caches = new File(AnI2dActivity.ms_cachesPath);
		assertFalse(caches.exists());
		// checkUpdating is true while the caches folder is missing and false once it exists.
		assertTrue(AnI2dActivity.checkUpdating());
		assertTrue(caches.mkdirs());
		assertFalse(AnI2dActivity.checkUpdating());
		// checkCopiedFiles stays true until end.dat appears in the caches folder.
		assertTrue(AnI2dActivity.checkCopiedFiles());
		assertTrue(new File(caches, "end.dat").createNewFile());
		assertFalse(AnI2dActivity.checkCopiedFiles());
	}
}
