/*
 * Static helpers that decode an image file shrunk by a power of two and turn a bitmap into Base64
 * JPEG text.
 */
package com.raltetec.pluslife.moblie.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩与 Base64
 */
public class Bimp {
    private static final int MAX_SIDE = 1024;

    /**
     * 按 2 的幂缩小解码，长边不超过 1024
     */
    public static Bitmap Compression(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles until the longer side fits: a 4000x3000 image gives 4000, then 2000 (both over
        // 1024), then 1000, so sampleSize is 4 and about 1000x750 is decoded.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
