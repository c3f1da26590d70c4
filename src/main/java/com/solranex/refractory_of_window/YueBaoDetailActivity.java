/*
 * Downloads the report named by the nvc_file extra into the app cache as temp.pdf and shows it
 * inside a WebView through the pdf.js viewer bundled in assets. The page title comes from the
 * titleyuebao extra. initView configures the WebView and starts the download, and the success
 * callback passes the local path to preView on the UI thread. The back button walks the WebView's
 * history before closing the screen, and onDestroy clears all WebView cookies.
 */
package com.solranex.refractory_of_window;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;

public class YueBaoDetailActivity extends BaseActivity {
    private WebView wv_detail;
    private ImageView img_share;
    private int id;
    private int type;
    private String Thisurl;
    private String errorHtml = "";
    private String sharedTitle = "";
    private String sharedContent = "";

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yue_bao_detail);

        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // Back first steps through pages visited inside the WebView and closes the activity only
        // when there is no history left.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wv_detail.canGoBack()) {
                    wv_detail.goBack();// 返回前一个页面
                } else {
                    finish();
                }
            }
        });
        wv_detail = (WebView) findViewById(R.id.wv_detail);
        // JavaScript is required for the pdf.js viewer to render.
        wv_detail.getSettings().setJavaScriptEnabled(true);
        wv_detail.getSettings().setSupportZoom(true);
        wv_detail.getSettings().setUseWideViewPort(true);
        wv_detail.getSettings().setDefaultTextEncodingName("UTF-8");
        wv_detail.getSettings().setLoadWithOverviewMode(true);
        wv_detail.setWebChromeClient(new WebChromeClient());
        wv_detail.setWebViewClient(new MyWebViewClient());
        // Replaces the whole default user-agent string rather than appending to it.
        wv_detail.getSettings().setUserAgentString("fm_Android");
        // viewer.html (pdf.js) reads the downloaded file from the cache folder
        wv_detail.getSettings().setAllowFileAccess(true);
        wv_detail.getSettings().setAllowFileAccessFromFileURLs(true);
        download(getIntent().getStringExtra("nvc_file"));
        txt_title.setText(getIntent().getStringExtra("titleyuebao"));
    }

    private void download(String url) {
        // The fixed file name means each opened report overwrites the previous download.
        DownloadUtil.download(url, getCacheDir() + "/temp.pdf", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final String path) {
                // WebView calls must run on the UI thread, so the path is posted there before
                // loading.
                YueBaoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        preView(path);
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {
                Log.d("MainActivity", "onDownloading: " + progress);
            }

            @Override
            public void onDownloadFailed(String error) {
                // A failed download is only logged; nothing is loaded into the WebView.
                Log.d("MainActivity", "onDownloading: " + error);
            }
        });
    }

    private void preView(String path) {
        // The local path is appended to the viewer URL as the file query value without encoding.
        String url = "file:///android_asset/pdfjs/web/viewer.html?file=" + path;
        wv_detail.loadUrl(url);
    }

    private void requestMultiplePermissions() {
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, // 读写权限
                Manifest.permission.READ_PHONE_STATE // 读手机状态
        }, 1);
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every navigation inside this WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Replaces the failed page with the errorHtml content.
            view.loadDataWithBaseURL(null, errorHtml, "text/html", "UTF-8", "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // createInstance must precede CookieSyncManager.getInstance, which otherwise throws
        // IllegalStateException.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes every cookie the app's WebViews share, not just this page's.
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

}
