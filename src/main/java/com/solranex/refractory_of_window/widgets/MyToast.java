/*
 * Toast subclasses whose constructors each show a short toast with the message at once through the
 * static makeText.
 */
package com.solranex.refractory_of_window.widgets;

import android.content.Context;
import android.widget.Toast;

import com.solranex.refractory_of_window.base.BaseApplication;

public class MyToast extends Toast {

	public MyToast(Context context , String message) {
		super(context);
		makeText(context, message
				, LENGTH_SHORT).show();
	}
	/**
	 * Uses BaseApplication.instance as the context, so that field must be set before this
	 * constructor runs.
	 */
	public MyToast(String message) {
		super(BaseApplication.instance);
		makeText(BaseApplication.instance, message
				, LENGTH_SHORT).show();
	}
	public MyToast(Context context ,int type ,String message) {
		super(context);
		makeText(context, message
				, LENGTH_SHORT).show();
	}

}
