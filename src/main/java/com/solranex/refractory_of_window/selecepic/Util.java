/*
 * imgExcute works out the target size on the calling thread, decodes the file in an AsyncTask and
 * hands the bitmap to the callback in onPostExecute, which runs on the main thread.
 */
package com.solranex.refractory_of_window.selecepic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * 在后台把图片文件按ImageView的大小缩小解码，解码好后在主线程交给ImgCallBack
 */
public class Util {
	private Context context;

	public Util(Context context) {
		this.context = context;
	}

	public void imgExcute(final ImageView imageView, final ImgCallBack callBack, final String path) {
		// 还没量出大小的ImageView按100dp算
		int size = Math.max(imageView.getWidth(), imageView.getHeight());
		if (size <= 0) {
			size = (int) (100 * context.getResources().getDisplayMetrics().density);
		}
		final int reqSize = size;
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass reads only the size. If the file cannot be read, outWidth stays
				// non-positive and the loop leaves sample at 1.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				int sample = 1;
				// Doubles the power-of-two sample while the next halving still covers reqSize in
				// both dimensions. Example: a 4000x3000 image with reqSize 300 stops at 8 and
				// decodes to 500x375.
				while (options.outWidth / (sample * 2) >= reqSize && options.outHeight / (sample * 2) >= reqSize) {
					sample *= 2;
				}
				options.inJustDecodeBounds = false;
				options.inSampleSize = sample;
				return BitmapFactory.decodeFile(path, options);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A failed decode gives null, and then the callback is not called.
				if (bitmap != null) {
					callBack.resultImgCall(imageView, bitmap);
				}
			}
		}.execute();
	}
}
