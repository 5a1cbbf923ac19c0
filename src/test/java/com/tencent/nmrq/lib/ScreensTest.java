/*
 * Checks the screens that the UI kit opens outside the game. openURL and openMap act on the game
 * activity directly: openURL starts a view intent, and openMap shows a toast when the maps library
 * is missing. openGallery and openCamera instead start their own activity for a result, and that
 * activity starts the system picker or camera. It then writes the returned image into
 * ms_cachesPath, passes the file path to the engine through nativeGamePostImage and finishes. A
 * cancelled result finishes the screen too but makes no engine call.
 */
package com.tencent.nmrq.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.nmrq.engine.Engine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class ScreensTest extends GameTest {
	@Test
	public void openUrlOpensTheUrl() throws Exception {
		start("msdk");
		AnI2dUIKit.getInstance().openURL("title", "http://localhost/news", false);
		idle();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://localhost/news"), view.getData());
	}

	@Test
	public void openMapWithoutTheMapsLibraryShowsTheToast() throws Exception {
		start("msdk");
		AnI2dUIKit.getInstance().openMap(39.9, 116.4, "here");
		idle();
		// The map cannot open here, so the only visible effect is the latest toast.
		assertEquals("Google is not available", ShadowToast.getTextOfLatestToast());
	}

	/** The request that a started gallery or camera screen makes, after checking its action. */
	private ShadowActivity.IntentForResult pick(Activity screen, String action) {
		// getNextStartedActivityForResult takes the request off the screen's queue, so pick
		// returns the request that screen started on creation. The following receiveResult must
		// use that request's intent so that Robolectric can match the result to it.
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(action, request.intent.getAction());
		return request;
	}

	@Test
	public void aPickedGalleryImageReachesTheEngineAndACancelDoesNot() throws Exception {
		start("msdk");
		AnI2dUIKit.getInstance().openGallery();
		// openGallery only starts AnI2dGalleryActivity, and Robolectric does not launch started
		// activities, so the test builds that activity itself from the same intent.
		Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(AnI2dGalleryActivity.class.getName(), opened.getComponent().getClassName());

		Activity gallery = Robolectric.buildActivity(AnI2dGalleryActivity.class, opened).setup().get();
		ShadowActivity.IntentForResult request = pick(gallery, Intent.ACTION_PICK);
		Uri image = Uri.parse("content://media/external/images/media/7");
		// The content resolver serves these three bytes for the picked URI, so the copied file
		// must equal them byte for byte.
		shadowOf(gallery.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		shadowOf(gallery).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(image));
		// The engine gets the path of the copy under the name gallery_image, not the content URI.
		String path = AnI2dActivity.ms_cachesPath + "gallery_image";
		assertEquals(Arrays.asList("nativeGamePostImage(" + path + ")"), Engine.calls("nativeGamePostImage"));
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(path).toPath()));
		assertTrue(gallery.isFinishing());

		// A second screen built from the same intent checks the cancel: RESULT_CANCELED with null
		// data leaves the earlier post as the only one, and the screen still finishes.
		Activity cancelled = Robolectric.buildActivity(AnI2dGalleryActivity.class, opened).setup().get();
		shadowOf(cancelled).receiveResult(pick(cancelled, Intent.ACTION_PICK).intent, Activity.RESULT_CANCELED, null);
		assertEquals(1, Engine.calls("nativeGamePostImage").size());
		assertTrue(cancelled.isFinishing());
	}

	@Test
	public void aCameraPhotoReachesTheEngineAndACancelDoesNot() throws Exception {
		start("msdk");
		AnI2dUIKit.getInstance().openCamera();
		Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(AnI2dCameraActivity.class.getName(), opened.getComponent().getClassName());

		Activity camera = Robolectric.buildActivity(AnI2dCameraActivity.class, opened).setup().get();
		// The camera answers with an 8x6 Bitmap in the data extra rather than a URI. The screen
		// saves it as camera_image.jpg, and the first two bytes FF D8, the JPEG start marker,
		// confirm the format.
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
		shadowOf(camera).receiveResult(pick(camera, MediaStore.ACTION_IMAGE_CAPTURE).intent, Activity.RESULT_OK, photo);
		String path = AnI2dActivity.ms_cachesPath + "camera_image.jpg";
		assertEquals(Arrays.asList("nativeGamePostImage(" + path + ")"), Engine.calls("nativeGamePostImage"));
		byte[] jpeg = Files.readAllBytes(new File(path).toPath());
		assertEquals((byte) 0xff, jpeg[0]);
		assertEquals((byte) 0xd8, jpeg[1]);
		assertTrue(camera.isFinishing());

		// As with the gallery, a cancelled capture finishes the screen without a second
		// nativeGamePostImage call.
		Activity cancelled = Robolectric.buildActivity(AnI2dCameraActivity.class, opened).setup().get();
		shadowOf(cancelled).receiveResult(pick(cancelled, MediaStore.ACTION_IMAGE_CAPTURE).intent, Activity.RESULT_CANCELED, null);
		assertEquals(1, Engine.calls("nativeGamePostImage").size());
		assertTrue(cancelled.isFinishing());
	}
}
