/*
 * Callback interface that hands back an ImageView together with a Bitmap.
 */
package com.solranex.refractory_of_window.selecepic;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {

	public void resultImgCall(ImageView img, Bitmap bm);
}
