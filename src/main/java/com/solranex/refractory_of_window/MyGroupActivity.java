/*
 * Two-tab screen of the user's own circle posts and replies. Both pages are MyGroupFragment, told
 * apart by the title passed in.
 */
package com.solranex.refractory_of_window;

import android.support.v4.app.Fragment;

import com.solranex.refractory_of_window.base.BaseTabsActivity;
import com.solranex.refractory_of_window.refractorygroup.view.MyGroupFragment;

/**
 * 我的耐材圈：我的发布、我的回复两页，页的标题就是MyGroupFragment认的类别名
 */
public class MyGroupActivity extends BaseTabsActivity {

	public MyGroupActivity() {
		super("耐材圈", "我的发布", "我的回复");
	}

	@Override
	protected Fragment getItem(int position) {
		return MyGroupFragment.newInstance(titles[position], "");
	}
}
