/*
 * Opens the system camera once, then turns the returned bitmap into a JPEG file at quality 90 and
 * reports that file's path to the engine as the platform's default-charset bytes. The activity
 * finishes after every result, including failures.
 */
package com.tencent.nmrq.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo with the camera, writes it under the caches path and hands that file's path to the
 * engine. A cancel hands nothing.
 */
public class AnI2dCameraActivity extends Activity {
	private static final String TAG = "AnI2dCameraActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved state means the activity was recreated while the camera was still open, so the
		// capture is not launched a second time and the pending result still arrives.
		if (savedInstanceState == null)
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without an output URI the capture intent returns only a small bitmap in the "data"
		// extra; a cancel or a missing extra gives null, and nothing is written.
		Bitmap photo = resultCode == RESULT_OK && data != null ? data.getParcelableExtra("data") : null;
		if (photo != null) {
			File file = new File(AnI2dActivity.ms_cachesPath, "camera_image.jpg");
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
				// The engine is told only after compress returns; the fixed file name means each
				// new photo overwrites the previous one.
				AnI2dActivity.nativeGamePostImage(file.getPath().getBytes());
			} catch (IOException e) {
				Log.e(TAG, "cannot write the photo", e);
			}
		}
		finish();
	}
}
