package com.solranex.refractory_of_window;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.refractorygroup.view.MyGroupFragment;

/**
 * 我的耐材圈：我的发布、我的回复两页，页的标题就是MyGroupFragment认的类别名
 */
public class MyGroupActivity extends BaseActivity {
	private TabLayout tablayout;
	private ViewPager viewPager;
	private String[] titles = {"我的发布", "我的回复"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_tabs);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		txt_title.setText("耐材圈");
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
			return MyGroupFragment.newInstance(titles[position], "");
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
