/*
 * Base for screens with a TabLayout over a ViewPager. The constructor fixes the screen title and
 * tab titles. The adapter creates each page's fragment through the subclass's getItem, and the
 * tabs take their labels from getPageTitle.
 */
package com.solranex.refractory_of_window.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.solranex.refractory_of_window.R;

/**
 * 标题栏下一排标签页的界面（我的订阅、我的收藏、我的耐材圈）：每页一个fragment
 */
public abstract class BaseTabsActivity extends BaseActivity {
	private final String title;
	protected final String[] titles;

	/**
	 * The number of tab titles sets the number of pages.
	 */
	protected BaseTabsActivity(String title, String... titles) {
		this.title = title;
		this.titles = titles;
	}

	/** 第position页的fragment */
	protected abstract Fragment getItem(int position);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_tabs);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		txt_title.setText(title);
		TabLayout tablayout = (TabLayout) findViewById(R.id.tablayout);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		// FragmentPagerAdapter keeps fragments it has already created, so getItem runs only for a
		// position that has no fragment yet.
		viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager()));
		// The tabs are built from the adapter, using its page count and getPageTitle.
		tablayout.setupWithViewPager(viewPager);
		// The first colour is for normal tabs and the second for the selected tab.
		tablayout.setTabTextColors(Color.parseColor("#393939"), Color.parseColor("#FD4F4E"));
	}

	class TabFragmentAdapter extends FragmentPagerAdapter {

		public TabFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return BaseTabsActivity.this.getItem(position);
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}
}
