/*
 * Inflates the trade-price detail layout, binds its WebView and makes the inherited img_share view
 * visible.
 */
package com.solranex.refractory_of_window;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.solranex.refractory_of_window.base.BaseActivity;

/**
 * 交易价格详情页面
 */
public class JiaoYiJiaGeDetailActivity extends BaseActivity {

	private WebView wb_jiaoyi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiao_yi_jia_ge_detail);
		// Must follow setContentView, because findViewById only finds views in the inflated
		// layout.
		initView();
	}
	@Override
	protected void initView() {
		super.initView();
		wb_jiaoyi = (WebView) findViewById(R.id.wb_jiaoyi);
		img_share.setVisibility(View.VISIBLE);
		
	}
	
}
