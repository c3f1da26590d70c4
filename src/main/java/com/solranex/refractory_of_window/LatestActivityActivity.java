/*
 * Shows the latest-activities web page in a WebView that keeps link navigation inside the app. A
 * logged-in user's id and code are set as a cookie before the page loads. Both the header back
 * icon and the hardware back key step back through web history before closing. onDestroy clears
 * every WebView cookie.
 */
package com.solranex.refractory_of_window;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;

/**
 * 最新活动页面
 */
public class LatestActivityActivity extends BaseActivity {

	private WebView wb_issue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_latest_activity);
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled") @Override
	protected void initView() {
		super.initView();
		txt_title.setText("最新活动");
		wb_issue = (WebView) findViewById(R.id.wb_issue);
		wb_issue.getSettings().setJavaScriptEnabled(true); // 设置支持javascript脚本
		wb_issue.getSettings().setSupportZoom(true); // 支持缩放
		// Wide viewport plus overview mode makes the page start zoomed out to fit the screen
		// width.
		wb_issue.getSettings().setUseWideViewPort(true);
		wb_issue.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
		wb_issue.getSettings().setLoadWithOverviewMode(true);
		
		wb_issue.setWebViewClient(new WebViewClient() {
			// 重写这个方法可以处理当前页面 否则就调起手机浏览器打开网页
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading the URL here keeps every link inside this WebView.
				view.loadUrl(url);
				return true;
			}
		});
		img_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (wb_issue.canGoBack()) {
					wb_issue.goBack();
				} else {
					LatestActivityActivity.this.finish();
				}
				
				
			}
		});
		// This user-agent string replaces the default one for every request the WebView makes.
		wb_issue.getSettings()
		.setUserAgentString("fm_Android");
		if (BaseApplication.isLogin) {
			CookieSyncManager.createInstance(this);
	        CookieManager cm = CookieManager.getInstance();
	        // The cookie must be set and synced before loadUrl below, or the first page request
	        // goes out without the login values.
	        cm.setCookie("http://www.vendor.example/FmApp/Activityindex?id=16842960", "Fm086Info=UserID="+BaseApplication.UserId+"&Pw="+BaseApplication.UserRcode+";domain=.vendor.example");
	        CookieSyncManager.getInstance().sync();
		}
		wb_issue.loadUrl("http://www.vendor.example/FmApp/Activity");
	}

	// 处理回退事件
	// 返回键时操作
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes the key while history remains; otherwise the screen finishes
			// and the event still reaches the base handler.
			if (wb_issue.canGoBack()) {
				wb_issue.goBack();
				return true;
			} else {
				finish();
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@SuppressWarnings("deprecation") @Override
	protected void onDestroy() {
		super.onDestroy();
		CookieSyncManager.createInstance(this);  
        CookieManager cookieManager = CookieManager.getInstance();  
        // Removes all WebView cookies, not just the login cookie set in initView, so other web
        // pages in the app lose theirs too.
        cookieManager.removeAllCookie();  
        CookieSyncManager.getInstance().sync();
	}
}
