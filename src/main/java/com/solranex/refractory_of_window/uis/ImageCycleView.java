/*
 * A FrameLayout stacks a ViewPager under a row of dots, and setImageResources fills both from the
 * advertisement list. One Runnable on a main-looper handler turns the pages. restartCycle, touch
 * handling and attach and detach decide when it is queued; each of them removes the Runnable
 * before posting it, so at most one copy is ever pending. The dots follow the pager through
 * onPageSelected.
 */
package com.solranex.refractory_of_window.uis;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solranex.refractory_of_window.beans.Home_Advertisement;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：每张广告一页（图片地址取广告的path），每3秒自动翻到下一页，底部圆点标出当前页
 */
public class ImageCycleView extends FrameLayout {
	private static final long CYCLE_DELAY = 3000;
	private final ViewPager viewPager;
	private final LinearLayout dotGroup;
	private final List<View> dots = new ArrayList<View>();
	/**
	 * Bound to the main looper, so cycleTask runs on the UI thread, where the pager may be
	 * changed.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private List<Home_Advertisement> infos = new ArrayList<Home_Advertisement>();
	private ImageCycleViewListener listener;
	/**
	 * While this is false, restartCycle queues nothing, so calling setImageResources before
	 * attachment does not start the loop; onAttachedToWindow starts it.
	 */
	private boolean attached;

	private final Runnable cycleTask = new Runnable() {
		@Override
		public void run() {
			// With fewer than two pages it does not move the pager, but it still reposts itself.
			if (infos.size() > 1) {
				// Wraps back to the first page. With 3 pages, index 2 goes to (2+1) % 3 = 0, with
				// animation.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % infos.size(), true);
			}
			handler.postDelayed(this, CYCLE_DELAY);
		}
	};

	public ImageCycleView(Context context) {
		this(context, null);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		// Gives the pager built in code a unique id.
		viewPager.setId(View.generateViewId());
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dotGroup = new LinearLayout(context);
		dotGroup.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		dotParams.bottomMargin = dp(6);
		addView(dotGroup, dotParams);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
	}

	/**
	 * Shows one page per advertisement. The second list (titles or image addresses of the
	 * caller) is not shown here: the image of each page is its advertisement's path, handed to
	 * listener.displayImage, and a tap on a page calls listener.onImageClick with its position.
	 */
	public void setImageResources(List<Home_Advertisement> infoList, List<String> imageUrls, ImageCycleViewListener imageCycleViewListener) {
		// A null list becomes an empty one, so the size checks and the adapter never see null. Any
		// other list is kept by reference.
		this.infos = infoList == null ? new ArrayList<Home_Advertisement>() : infoList;
		this.listener = imageCycleViewListener;
		dotGroup.removeAllViews();
		dots.clear();
		for (int i = 0; i < infos.size(); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
			lp.leftMargin = dp(3);
			lp.rightMargin = dp(3);
			dotGroup.addView(dot, lp);
			dots.add(dot);
		}
		// The dot row is shown only when there are two or more pages.
		dotGroup.setVisibility(infos.size() > 1 ? VISIBLE : GONE);
		viewPager.setAdapter(new CycleAdapter());
		viewPager.setCurrentItem(0);
		showDot(0);
		// Resets the timer, so a new list always waits a full 3 seconds before its first turn.
		restartCycle();
	}

	private void showDot(int position) {
		for (int i = 0; i < dots.size(); i++) {
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			// Builds a new oval for every dot on each call; the selected dot is white, the rest
			// use the second colour, and a position with no dot leaves none white.
			shape.setColor(i == position ? Color.WHITE : Color.parseColor("#88888888"));
			dots.get(i).setBackground(shape);
		}
	}

	private void restartCycle() {
		// Removing first means repeated calls never queue two tasks, which would double the paging
		// speed.
		handler.removeCallbacks(cycleTask);
		if (attached && infos.size() > 1) {
			handler.postDelayed(cycleTask, CYCLE_DELAY);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 手指按住时不自动翻页，松开后重新计时
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			handler.removeCallbacks(cycleTask);
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			restartCycle();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		restartCycle();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clearing this keeps a later touch release or setImageResources from queuing the task
		// while the view is off the window.
		attached = false;
		handler.removeCallbacks(cycleTask);
		super.onDetachedFromWindow();
	}

	private int dp(int dp) {
		// Rounds to the nearest pixel: 7dp at density 1.5 gives 10.5 + 0.5, so 11.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	private class CycleAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Reads infos on each call, so the count always follows the list last passed to
			// setImageResources.
			return infos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so an identity check
			// is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setBackgroundColor(Color.parseColor("#dddddd"));
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// position is captured as final, so each page reports the index it was
						// built for.
						listener.onImageClick(position, imageView);
					}
				}
			});
			container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			if (listener != null) {
				// The listener does the loading. Without one, the page shows only its background
				// colour.
				listener.displayImage(infos.get(position).getPath(), imageView);
			}
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * Callers implement both methods: displayImage loads an address into a page, and onImageClick
	 * receives the index of the tapped page.
	 */
	public interface ImageCycleViewListener {
		void onImageClick(int position, View imageView);

		void displayImage(String imageURL, ImageView imageView);
	}
}
