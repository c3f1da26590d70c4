package com.solranex.refractory_of_window;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.fragment.my_dingyue.ProductFragment;
import com.solranex.refractory_of_window.fragment.my_dingyue.SurveyReportFragment;

/**
 * 我的订阅：产品订阅和调查报告订阅两页
 */
public class MyDingyueActivity extends BaseActivity {
	private TabLayout tablayout;
	private ViewPager viewPager;
	private String[] titles = {"产品", "调查报告"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_tabs);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		txt_title.setText("我的订阅");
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
			if (position == 0) {
				return ProductFragment.newInstance(titles[position], "");
			} else {
				return SurveyReportFragment.newInstance(titles[position], "");
			}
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
