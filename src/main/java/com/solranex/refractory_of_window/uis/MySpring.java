/*
 * Custom view that draws a text followed by a dropdown icon, the two centered horizontally as a
 * group. getTextLenght estimates the text's display width, weighing characters at or above 0x4E00
 * as one font width and others as three fifths. That estimate drives both the minimum measured
 * width and the drawing layout. setSpringText updates the text and both length fields and then
 * invalidates. onDraw reads those fields together with the bitmap decoded once in init.
 */
package com.solranex.refractory_of_window.uis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solranex.refractory_of_window.R;

public class MySpring extends View {

	private Bitmap bitmap;
	private String text = "请选择产品";
	/**
	 * textLe is the weighted width in font units from getTextLenght; zongLe is the raw character
	 * count.
	 */
	private int textLe = 5;
	private int zongLe;
	float fontSize;
	private Context context;

	public MySpring(Context context,AttributeSet attrs) {
		this(context, attrs,0);
	}
	public MySpring(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void  init(Context context) {
		this.context = context;
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.xiala);
		// 14dp converted to pixels; this sizes the text and every width computed from it.
		fontSize = dip2px(context, 14);
		zongLe = text.length();
		textLe = getTextLenght(text);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#454545"));
		paint.getFontMetrics();
		paint.setTextSize(fontSize);
		paint.setAntiAlias(true);

		// textLe is a weighted width of at most zongLe, and substring(zongLe-2, zongLe) takes
		// the last two chars. Once the width reaches 6, only the first two chars, an ellipsis and two
		// more are drawn within a budget of 5 font widths.
		if (textLe < 6) {
			// shu is a gap of two thirds of the font size between the text and the icon, and zuo
			// centers text, gap and bitmap together. (textLe*3+2)*fontSize/3 equals
			// textLe*fontSize + shu, so the icon starts just after the gap.
			float shu = (fontSize/3)*2;
			float zuo = (getWidth() - textLe * fontSize -(zongLe-textLe)*2/5-bitmap.getWidth() - shu)/2;
			// A baseline at (height+fontSize)/2 places the text about centered vertically.
			canvas.drawText(text, zuo, (getHeight() + fontSize) / 2, paint);
			canvas.drawBitmap(bitmap, zuo+(textLe*3+2)*fontSize/3,(getHeight() - (bitmap.getHeight() - fontSize / 2)) / 2, paint);
		}else {
			float shu = (fontSize/3)*2;
			// The width budget is fixed at 5 font widths, and 17/3 font widths places the icon
			// after those plus the gap. Example: "abcdefghij" has 10 characters weighing 3/5 each,
			// so textLe is 6, and this branch draws "ab……ij".
			float zuo = (getWidth() - 5 * fontSize -bitmap.getWidth() - shu)/2;
			canvas.drawText(text.substring(0, 2)+"……"+text.substring(zongLe-2, zongLe), zuo, (getHeight() + fontSize) / 2, paint);
			canvas.drawBitmap(bitmap, zuo+17*fontSize/3,(getHeight() - (bitmap.getHeight() - fontSize / 2)) / 2, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Width and height are each measured from their own spec and the suggested minimums below.
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	/**
	 * EXACTLY takes the spec size; otherwise the result is padding plus the suggested minimum,
	 * capped at the spec size under AT_MOST.
	 */
	private int measureWidth(int measureSpec) {
		int result =  0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int padding = getPaddingTop() + getPaddingBottom();
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = padding + getSuggestedMinimumWidth();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * Same scheme as measureWidth, using the suggested minimum height.
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int padding = getPaddingTop() + getPaddingBottom();
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = padding + getSuggestedMinimumHeight();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	@Override
	protected int getSuggestedMinimumWidth() {
		// Minimum width is text width plus icon plus the two-thirds gap: with fontSize 42, textLe
		// 5 and a 30px icon this gives 210 + 30 + 28 = 268.
		int shuw = bitmap.getWidth();
		int shuqiti = (int)(fontSize * textLe+shuw+(fontSize/3)*2);
		return shuqiti;
	}

	@Override
	protected int getSuggestedMinimumHeight() {
		// Three font sizes give the single text line vertical room.
		return (int) (fontSize * 3);
	}

	/**
	 * Scales dp by display density and adds 0.5, e.g. 14dp at density 3.0 gives 42.5.
	 */
	public static float dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return dpValue * scale + 0.5f;
	}

	public static float sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return spValue * fontScale + 0.5f;
	}

	/**
	 * string must be non-null, since its length is read. invalidate schedules a redraw with the
	 * new widths.
	 */
	public void setSpringText(String string){
		text = string;
		textLe = getTextLenght(string);
		zongLe = string.length();
		invalidate();
	}

	public String getSpringText() {
		return text;
	}

	/**
	 * Counts characters at or above 0x4E00 as 1 and the rest as 3/5 each, then truncates: "abcde"
	 * gives 3, "ab" gives 1.
	 */
	public int getTextLenght(String data) {
		int chinese = 0;
		for (int i = 0; i < data.length(); i++) {
			if (isChinese(data.charAt(i))) {
				chinese += 1;
			}
		}
		double shan = data.length()-chinese;
		double chin = chinese;
		int typecharLength = (int) (chin + (shan/5.0)*3);
		return typecharLength;
	}

	public boolean isChinese(char c) {
		return c >= 0x4E00 && c <= 0x29FA5;
	}
}
