/*
 * Shows a version-history page in a WebView and reports the screen to Umeng analytics. The
 * onResume/onPause calls to MobclickAgent must stay paired so the page can be timed. Every resume
 * also counts a "versionrecord" event, not only the first display.
 */
package com.solranex.refractory_of_window;

import android.os.Bundle;
import android.webkit.WebView;

import com.solranex.refractory_of_window.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class BanbenjiluActivity extends BaseActivity { 
private WebView wv_banben;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banbenjilu);
		initView();
	}
	@Override
	protected void initView() {
		super.initView();
		txt_title.setText("版本记录");
		wv_banben = (WebView) findViewById(R.id.wv_banben);
		wv_banben.loadUrl("http://api.vendor.example/FmApp//VersionLog");
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		//友盟计数
		MobclickAgent.onEvent(this,"versionrecord");

	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
