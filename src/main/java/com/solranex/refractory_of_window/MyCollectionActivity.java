package com.solranex.refractory_of_window;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.fragment.my_collection.MyCollectionFragment;

/**
 * 我的收藏：每个收藏类别一页，页的标题就是MyCollectionFragment认的类别名
 */
public class MyCollectionActivity extends BaseActivity {
	private TabLayout tablayout;
	private ViewPager viewPager;
	private String[] titles = {"市场分析", "调查报告", "企业招标", "资讯", "耐材圈"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_tabs);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		txt_title.setText("我的收藏");
		tablayout = (TabLayout) findViewById(R.id.tablayout);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager()));
		tablayout.setupWithViewPager(viewPager);
		tablayout.setTabTextColors(Color.parseColor("#393939"), Color.parseColor("#FD4F4E"));
	}

	class TabFragmentAdapter extends FragmentPagerAdapter {

		public TabFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return MyCollectionFragment.newInstance(titles[position], "");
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
