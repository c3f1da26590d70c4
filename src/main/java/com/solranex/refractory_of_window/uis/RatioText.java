/*
 * TextView that shows a labeled percentage whose color and icon follow its sign. setRText checks
 * data for a minus sign and picks green with the down icon, or red with the up icon.
 */
package com.solranex.refractory_of_window.uis;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solranex.refractory_of_window.R;

public class RatioText extends TextView{

	public RatioText(Context context) {
		super(context);
	}

	public RatioText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RatioText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setRText(String data,String name){
		Drawable drawable = null;
		// Any '-' in data counts as negative, e.g. data "-2.5" with name "A" shows "A：-2.5%" in
		// green.
		if (data.indexOf("-")!=-1) {
			setTextColor(Color.parseColor("#06C706"));
			drawable = getResources().getDrawable(R.mipmap.down);
		}else {
			setTextColor(Color.parseColor("#EC5656"));
			drawable = getResources().getDrawable(R.mipmap.up);
		}
		setText(name+"："+data+"%");
		// Bounds must be set for setCompoundDrawables to draw the icon. Its width is 10px less
		// than its minimum width, and it sits at the right.
		drawable.setBounds(0, 0, drawable.getMinimumWidth()-10, drawable.getMinimumHeight());
		setCompoundDrawables(null, null, drawable, null);
	}
}
