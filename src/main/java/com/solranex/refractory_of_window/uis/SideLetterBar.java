/*
 * Draws a fixed column of 28 labels evenly down the padded height and maps a touch's Y position to
 * one of them. Drawing and touch handling share choose and showBg. A down or move darkens the
 * background and highlights the touched label; only when the label changes does it also tell the
 * listener and fill the overlay. An up or cancel clears the highlight and hides the overlay. The
 * listener and the overlay are both optional and may stay null.
 */
package com.solranex.refractory_of_window.uis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 侧边字母栏：竖排“热门、A-Z、#”，按住或滑过时报告所在的字母，并在overlay上显示它
 */
public class SideLetterBar extends View {
	private static final String[] LETTERS = {"热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Index into LETTERS of the highlighted label, or -1 while nothing is touched; onDraw paints
	 * that index in the highlight colour.
	 */
	private int choose = -1;
	private boolean showBg = false;
	private OnLetterChangedListener onLetterChangedListener;
	private TextView overlay;

	public SideLetterBar(Context context) {
		super(context);
	}

	public SideLetterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The view that shows the touched letter; it is shown while a letter is touched.
	 */
	public void setOverlay(TextView overlay) {
		this.overlay = overlay;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showBg) {
			canvas.drawColor(Color.parseColor("#30000000"));
		}
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int width = getWidth();
		// Each label gets an equal slice of the padded height. The text size is the smaller of 70%
		// of a slice and 45% of the view's width.
		float singleHeight = height / (float) LETTERS.length;
		paint.setTextSize(Math.min(singleHeight * 0.7f, width * 0.45f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#EC5656") : Color.parseColor("#5c5c5c"));
			float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			// Centres the text in slice i. The ascent is negative, so subtracting half of descent
			// plus ascent moves the baseline down by about half the glyph height.
			float y = getPaddingTop() + singleHeight * i + singleHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Example: with 560 px of padded height and 28 slices, a touch 100 px below the top
		// padding gives 100 / 560 * 28 = 5, which is the label E.
		int c = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
		// Clamping keeps a finger dragged above or below the bar on the first or last label
		// instead of indexing outside LETTERS.
		c = Math.max(0, Math.min(LETTERS.length - 1, c));
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				showBg = true;
				// Reporting only on a change means a move within one slice sends no repeated
				// callbacks.
				if (c != choose) {
					choose = c;
					if (onLetterChangedListener != null) {
						onLetterChangedListener.onLetterChanged(LETTERS[c]);
					}
					if (overlay != null) {
						overlay.setText(LETTERS[c]);
						overlay.setVisibility(VISIBLE);
					}
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				showBg = false;
				choose = -1;
				if (overlay != null) {
					overlay.setVisibility(GONE);
				}
				invalidate();
				break;
		}
		// Always consuming the event keeps the following move and up events coming to this view
		// after the down.
		return true;
	}

	public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
		this.onLetterChangedListener = onLetterChangedListener;
	}

	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}
}
