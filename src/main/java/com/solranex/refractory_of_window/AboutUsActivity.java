/*
 * Shows the about page. After the layout is set, initView binds the title bar from BaseActivity,
 * sets the title and loads the BaseConstants.AboutUs address into the WebView.
 */
package com.solranex.refractory_of_window;

import android.os.Bundle;
import android.webkit.WebView;

import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseConstants;

/**
 * 关于我们页面
 */
public class AboutUsActivity extends BaseActivity {
	private WebView wv_about;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		// This must run after setContentView, because findViewById only finds views from the
		// inflated layout.
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		txt_title.setText("关于我们");
		wv_about = (WebView) findViewById(R.id.wv_about);
		wv_about.loadUrl(BaseConstants.AboutUs);
	}
}
