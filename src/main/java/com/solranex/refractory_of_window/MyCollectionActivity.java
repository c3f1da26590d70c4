/*
 * Tab screen of favourites with one MyCollectionFragment per category. The tab title is passed as
 * the fragment's first argument.
 */
package com.solranex.refractory_of_window;

import android.support.v4.app.Fragment;

import com.solranex.refractory_of_window.base.BaseTabsActivity;
import com.solranex.refractory_of_window.fragment.my_collection.MyCollectionFragment;

/**
 * 我的收藏：每个收藏类别一页，页的标题就是MyCollectionFragment认的类别名
 */
public class MyCollectionActivity extends BaseTabsActivity {

	public MyCollectionActivity() {
		super("我的收藏", "市场分析", "调查报告", "企业招标", "资讯", "耐材圈");
	}

	@Override
	protected Fragment getItem(int position) {
		// Every page uses the same fragment type, and the title string selects its category.
		return MyCollectionFragment.newInstance(titles[position], "");
	}
}
