/*
 * Shows one web page in a WebView, taking its address from the launching intent's "urlname" extra
 * and its heading from "title". initView configures the WebView and attaches MyWebViewClient
 * before loading, so every link, redirect and load error passes through that client. The client
 * keeps navigation inside this WebView and records the last finished address in Thisurl. On API 19
 * and above it also calls the page's share-title and share-content functions. The back button
 * walks this WebView's history before closing the screen, and onDestroy clears the app's cookies.
 */
package com.solranex.refractory_of_window;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;

public class ZhiPinDetailActivity extends BaseActivity {

    private WebView wv_detail;
    private String Thisurl;
    private int id;
    private int type;
    private String errorHtml = "";
    private String sharedTitle = "";
    private String sharedContent = "";
    private ImageView img_share;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_pin_detail);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // MyWebViewClient opens every link in this same WebView, so its history grows with each
        // page; back steps through that history first and only finishes the activity once there is
        // nothing left to go back to.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wv_detail.canGoBack()) {
                    wv_detail.goBack();
                }else{
                    finish();
                }

            }
        });

        wv_detail = (WebView) findViewById(R.id.wv_detail);
        WebSettings ps = wv_detail.getSettings();//获取websetting
        ps.setJavaScriptEnabled(true);//支持JavaScript
        ps.setSupportZoom(true);
        // Wide viewport with overview mode makes a page honour its viewport width and open zoomed
        // out so its content fits the screen width; SINGLE_COLUMN reflows text to the view width.
        ps.setUseWideViewPort(true);
        ps.setDefaultTextEncodingName("UTF-8");
        ps.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ps.setLoadWithOverviewMode(true);
        // Set before loadUrl so the first load, and any redirect it triggers, already goes through
        // MyWebViewClient.
        wv_detail.setWebViewClient(new MyWebViewClient());
        /**
         * 设置标示并使之有效
         */
        wv_detail.getSettings().setUserAgentString("fm_Android");
        wv_detail.loadUrl(getIntent().getStringExtra("urlname"));
        txt_title.setText(getIntent().getStringExtra("title"));

    }

    //动态权限申请
    private void requestMultiplePermissions() {
        /**
         * 调用 requestPermissions(String[],int)方法来申请运行时权限
         * ，第一个参数是String数组，把要申请的权限名放在数组中即可
         * 第二个参数是请求码，这里传入了1
         */
        requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"}, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // CookieSyncManager.getInstance throws if createInstance was never called, so the instance
        // is created first. removeAllCookie acts on the app-wide CookieManager, so cookies set by
        // any WebView in the app are dropped, and sync pushes the removal to storage.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps the link inside this WebView instead
            // of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Holds the address of the last page that finished loading, including pages reached
            // through links.
            Thisurl = url;
            System.out.println("@@@@@@@@@@@@@@@@+" + url);
            // evaluateJavascript exists only from API 19, so neither share function is called on
            // older devices; each call runs the named page function and hands its result to
            // onReceiveValue.
            if (Build.VERSION.SDK_INT >= 19) {
                wv_detail.evaluateJavascript("javascript:GetshareTitleAndroid()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        //此处为 js 返回的结果
                    }
                });
            }
            if (Build.VERSION.SDK_INT >= 19) {
                wv_detail.evaluateJavascript("javascript:GetsharebriefContentAndroid()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        //此处为 js 返回的结果
                    }
                });
            }

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Replaces the failed page with the errorHtml markup, loaded with no base URL so it is
            // not tied to the failing address.
            view.loadDataWithBaseURL(null, errorHtml, "text/html", "UTF-8", "");
        }
    }


}
