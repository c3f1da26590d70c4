/*
 * Makes a smaller JPEG copy of a picture in the app's cache folder. The resolution drops by
 * power-of-two subsampling while the picture is decoded, so the full-size image is never held in
 * memory.
 */
package com.solranex.refractory_of_window.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtil {
	private static final int MAX_SIDE = 800;

	/**
	 * Scales the picture at path down to at most 800 px a side and writes it as a JPEG named
	 * name.jpg in the app's cache dir. Returns the original file if it cannot be decoded or written.
	 */
	public static File getCompressedBitmapFile(Context context, String path, String name) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first decode only reads the picture's size into options; no pixels are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Halves until both sides fit. Example: 1600x1200 gives sample 2, 800x600; 3000x1000 gives
		// sample 4, 750x250.
		while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return new File(path);
		}
		// The same name overwrites the copy made earlier.
		File file = new File(context.getCacheDir(), name + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (Exception e) {
			return new File(path);
		} finally {
			// The bitmap is recycled on every path after decoding, whether the compress succeeded
			// or failed.
			bitmap.recycle();
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
		return file;
	}
}
