/*
 * Draws the adapter's item views in a vertical stack centred on currentItem and shifted by
 * scrollingOffset pixels. Drags, flings and taps all end in doScroll, which adds pixels to the
 * offset. Once the offset passes half a row, doScroll moves currentItem and takes whole rows back
 * out, so the offset stays within about half a row except when pulled past an end. Flings and tap
 * scrolls run through the Scroller: computeScroll feeds its per-frame deltas to doScroll, and when
 * it stops, justify animates any leftover offset back to zero. Item views are built once per index
 * and cached until data, adapter or size change.
 */
package com.solranex.refractory_of_window.uis;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.solranex.refractory_of_window.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直排列adapter的各项，中间一项为当前项；可拖动、快速滑动，或点击上下的项滚到该项。
 * 当前项改变时通知OnWheelChangedListener。
 */
public class WheelView extends View {
	private static final int DEF_VISIBLE_ITEMS = 5;
	/**
	 * Length in milliseconds of a tap scroll or of the settle animation.
	 */
	private static final int SCROLL_DURATION = 300;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	/**
	 * Cached row height in pixels; 0 means not yet measured, and getItemHeight then computes it
	 * again.
	 */
	private int itemHeight = 0;
	/** Pixels the items are moved down from their rest place (negative: up). */
	private int scrollingOffset = 0;
	/**
	 * Scroller Y already handed to doScroll. computeScroll subtracts it from the Scroller's
	 * absolute position to get each frame's delta.
	 */
	private int lastScrollY;
	/**
	 * True while the Scroller drives the wheel; computeScroll returns at once otherwise.
	 */
	private boolean scrolling;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final Paint linePaint = new Paint();
	/**
	 * Measured and laid-out item views by adapter index, reused on every draw until
	 * invalidateWheel or a size change clears them.
	 */
	private final SparseArray<View> itemViews = new SparseArray<View>();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/**
	 * Any change in the adapter's data drops the cached views and row height so the next layout
	 * and draw rebuild them.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidateWheel();
		}

		@Override
		public void onInvalidated() {
			invalidateWheel();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context, new DecelerateInterpolator());
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the previous position minus the current one, so negating it makes a
				// downward drag a positive offset, moving the items down.
				doScroll((int) -distanceY);
				invalidate();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// Starts at 0 with practically unbounded limits. The ends are enforced by doScroll
				// and computeScroll, not by the Scroller.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				scrolling = true;
				invalidate();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int h = getItemHeight();
				// Distance of the tap from the middle slot's centre, corrected for the current
				// offset.
				int dist = (int) e.getY() - getHeight() / 2 - scrollingOffset;
				// Rounds to the nearest whole row. Example: h = 90 and a tap 200 px below centre
				// with offset 0 give (200 + 45) / 90 = 2, two items below.
				int items = (dist + (dist > 0 ? h / 2 : -h / 2)) / h;
				// Clamped so a tap past either end scrolls only to the first or last item.
				int target = Math.max(0, Math.min(getItemsCount() - 1, currentItem + items));
				scrollBy(target - currentItem);
				return true;
			}
		});
		linePaint.setColor(Color.parseColor("#cccccc"));
		// At least 1 px; otherwise one density unit.
		linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		// The measured height depends on visibleItems, so the view must be measured again.
		requestLayout();
		invalidate();
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		// Moves the observer from the old adapter to the new one, so only the current adapter's
		// changes rebuild the wheel.
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		// A running animation or partial offset belongs to the old data and is dropped.
		// currentItem is kept, but invalidateWheel clamps it to the new count.
		scroller.forceFinished(true);
		scrolling = false;
		scrollingOffset = 0;
		invalidateWheel();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes index (kept inside the items) the current item, without animation. Does nothing while
	 * there is no adapter or it is empty.
	 */
	public void setCurrentItem(int index) {
		if (getItemsCount() == 0) {
			return;
		}
		// Stops a running fling or tap scroll first; otherwise computeScroll would keep moving the
		// wheel away from the chosen index.
		scroller.forceFinished(true);
		scrolling = false;
		scrollingOffset = 0;
		changeCurrentItem(index);
		invalidate();
	}

	private void changeCurrentItem(int index) {
		// Example: 99 on a wheel of 32 items becomes 31. Listeners hear only about real changes.
		index = Math.max(0, Math.min(getItemsCount() - 1, index));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// Iterates a copy so a listener may add listeners while being notified without
			// breaking the loop.
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, currentItem);
			}
		}
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private void invalidateWheel() {
		itemViews.clear();
		itemHeight = 0;
		int count = getItemsCount();
		// Keeps currentItem inside a data set that got shorter; with an empty adapter it is left
		// as it is.
		if (count > 0 && currentItem >= count) {
			currentItem = count - 1;
		}
		requestLayout();
		invalidate();
	}

	private int getItemHeight() {
		if (itemHeight == 0) {
			// Rows are at least 30 dp, e.g. 60 px at density 2. Otherwise the height of item 0,
			// measured with no size limit, sets the height of every row.
			int min = (int) (30 * getResources().getDisplayMetrics().density);
			itemHeight = min;
			if (getItemsCount() > 0) {
				View view = viewAdapter.getItem(0, null, null);
				if (view != null) {
					view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					itemHeight = Math.max(min, view.getMeasuredHeight());
				}
			}
		}
		return itemHeight;
	}

	private View getItemView(int index) {
		View view = itemViews.get(index);
		if (view == null) {
			view = viewAdapter.getItem(index, null, null);
			if (view == null) {
				return null;
			}
			// The view has no parent, so it is measured and laid out here, once, to the content
			// width and the row height; onDraw only translates and draws it.
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getItemHeight(), MeasureSpec.EXACTLY));
			view.layout(0, 0, width, getItemHeight());
			itemViews.put(index, view);
		}
		return view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no width limit from the parent, the wheel takes 100 dp.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? (int) (100 * getResources().getDisplayMetrics().density)
				: MeasureSpec.getSize(widthMeasureSpec);
		// Example: 5 visible rows of 60 px plus 10 px padding at top and bottom ask for 320 px,
		// which resolveSize may shrink to the parent's limit.
		int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Cached views were laid out to the old width and must be rebuilt.
		itemViews.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = getItemHeight();
		int center = getHeight() / 2;
		if (getItemsCount() > 0) {
			// One row more than half the visible count on each side. With 5 visible rows that is
			// 3, so rows brought in by scrollingOffset are already drawn at the edges.
			int half = visibleItems / 2 + 1;
			canvas.save();
			// Clips to the padded area so rows pushed beyond it do not paint over the padding.
			canvas.clipRect(0, getPaddingTop(), getWidth(), getHeight() - getPaddingBottom());
			for (int i = -half; i <= half; i++) {
				int index = currentItem + i;
				if (index < 0 || index >= getItemsCount()) {
					continue;
				}
				View view = getItemView(index);
				if (view == null) {
					continue;
				}
				canvas.save();
				// Row i sits i row heights from the centred middle slot, plus the live offset.
				canvas.translate(getPaddingLeft(), center - h / 2 + i * h + scrollingOffset);
				view.draw(canvas);
				canvas.restore();
			}
			canvas.restore();
		}
		// The two lines frame the middle slot and are drawn even when there are no items.
		canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, linePaint);
		canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With nothing to scroll, the event is still consumed.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A new touch stops any running animation, so the finger takes over from the current
			// position.
			scroller.forceFinished(true);
			scrolling = false;
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		boolean handled = gestureDetector.onTouchEvent(event);
		// An up or cancel that started no fling and no tap scroll, such as the end of a slow drag,
		// would leave a partial offset, so justify settles it.
		if (!handled && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
			justify();
		}
		return true;
	}

	/**
	 * Moves the items by delta pixels; the current item follows the item nearest the middle.
	 */
	private void doScroll(int delta) {
		int h = getItemHeight();
		int itemCount = getItemsCount();
		scrollingOffset += delta;
		// Counts the whole rows passed. A positive offset, with items moved down, brings earlier
		// items to the middle.
		int count = scrollingOffset / h;
		int pos = currentItem - count;
		// The remainder counts only when it is more than half a row, because then the next row is
		// nearer the middle.
		int fixPos = scrollingOffset % h;
		if (Math.abs(fixPos) <= h / 2) {
			fixPos = 0;
		}
		// Past either end, the current item is pinned to the first or last one, and count becomes
		// the rows actually moved, so the rest stays in the offset.
		if (pos < 0) {
			count = currentItem;
			pos = 0;
		} else if (pos >= itemCount) {
			count = currentItem - itemCount + 1;
			pos = itemCount - 1;
		} else if (pos > 0 && fixPos > 0) {
			pos--;
			count++;
		} else if (pos < itemCount - 1 && fixPos < 0) {
			pos++;
			count--;
		}
		// Example: h = 90 and currentItem 5 of 10 with offset 140 give count 1 and remainder 50 >
		// 45. So pos becomes 3 and count 2, leaving 140 - 180 = -40: item 3 sits 40 px above the
		// middle.
		int offset = scrollingOffset;
		changeCurrentItem(pos);
		scrollingOffset = offset - count * h;
		// 到头/到尾时最多再拉出一项的距离
		if (currentItem == 0 && scrollingOffset > h) {
			scrollingOffset = h;
		} else if (currentItem == itemCount - 1 && scrollingOffset < -h) {
			scrollingOffset = -h;
		}
	}

	private void scrollBy(int items) {
		scroller.forceFinished(true);
		lastScrollY = 0;
		// The distance first cancels the partial offset and then moves whole rows. Example: items
		// 2, h 90 and offset 20 give -200, ending with offset -180, which doScroll turns into
		// currentItem + 2 with offset 0.
		scroller.startScroll(0, 0, 0, -items * getItemHeight() - scrollingOffset, SCROLL_DURATION);
		scrolling = true;
		invalidate();
	}

	/**
	 * Settles the current item in the middle.
	 */
	private void justify() {
		// scrollBy(0) animates only the leftover offset back to zero.
		if (scrollingOffset != 0) {
			scrollBy(0);
		}
	}

	@Override
	public void computeScroll() {
		if (!scrolling) {
			return;
		}
		// computeScrollOffset advances the Scroller to the current time and returns false once it
		// has finished.
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			// 快速滑动到头或到尾时停下
			int h = getItemHeight();
			if ((currentItem == 0 && scrollingOffset >= h) || (currentItem == getItemsCount() - 1 && scrollingOffset <= -h)) {
				// After this, the next frame takes the else branch, where justify pulls the
				// overscroll back to zero.
				scroller.forceFinished(true);
			}
			// Asks for another frame, which calls computeScroll again.
			postInvalidateOnAnimation();
		} else {
			scrolling = false;
			// justify may start a new animation, which sets scrolling back to true.
			justify();
			invalidate();
		}
	}
}
