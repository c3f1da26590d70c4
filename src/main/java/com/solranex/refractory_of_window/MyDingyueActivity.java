/*
 * Two-tab subscription screen. Page 0 is ProductFragment and page 1 is SurveyReportFragment, each
 * given its tab title.
 */
package com.solranex.refractory_of_window;

import android.support.v4.app.Fragment;

import com.solranex.refractory_of_window.base.BaseTabsActivity;
import com.solranex.refractory_of_window.fragment.my_dingyue.ProductFragment;
import com.solranex.refractory_of_window.fragment.my_dingyue.SurveyReportFragment;

/**
 * 我的订阅：产品订阅和调查报告订阅两页
 */
public class MyDingyueActivity extends BaseTabsActivity {

	public MyDingyueActivity() {
		super("我的订阅", "产品", "调查报告");
	}

	@Override
	protected Fragment getItem(int position) {
		// Any position other than 0 gives the survey-report page, which is correct while there are
		// exactly two titles.
		if (position == 0) {
			return ProductFragment.newInstance(titles[position], "");
		} else {
			return SurveyReportFragment.newInstance(titles[position], "");
		}
	}
}
