/*
 * Constructing one immediately shows a short toast with the message; type is ignored.
 */
package com.solranex.refractory_of_window.widgets;

import android.content.Context;
import android.widget.Toast;

public class MyDialog extends Toast {

	public MyDialog(Context context ,int type ,String message) {
		super(context);
		
		// The static makeText builds and shows its own toast, not this instance.
		makeText(context, message
				, LENGTH_SHORT).show();
	}

}
