/*
 * Opens the image picker once, then streams the chosen content URI into a fixed cache file. It
 * reports that file's path to the engine as default-charset bytes and finishes after every result,
 * whether or not the copy worked.
 */
package com.tencent.nmrq.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an image from the gallery, copies it under the caches path and hands that file's path to
 * the engine. A cancel hands nothing.
 */
public class AnI2dGalleryActivity extends Activity {
	private static final String TAG = "AnI2dGalleryActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped on recreation so a picker that is already open is not launched twice; its result
		// still comes to this instance.
		if (savedInstanceState == null)
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			File file = new File(AnI2dActivity.ms_cachesPath, "gallery_image");
			file.getParentFile().mkdirs();
			try (InputStream in = getContentResolver().openInputStream(data.getData());
					OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				// Copies in 8 KB chunks until read signals the end of the stream with -1.
				for (int n; (n = in.read(buffer)) > 0; )
					out.write(buffer, 0, n);
				// Reached only after the whole stream is copied; an IOException while opening or
				// copying logs and skips this call.
				AnI2dActivity.nativeGamePostImage(file.getPath().getBytes());
			} catch (IOException e) {
				Log.e(TAG, "cannot copy the picked image", e);
			}
		}
		finish();
	}
}
