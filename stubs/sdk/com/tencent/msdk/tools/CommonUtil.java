// Stand-in for the MSDK helper utilities (not the real SDK).
package com.tencent.msdk.tools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class CommonUtil {
    /** PNG bytes of the bitmap; an empty array for null. */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
