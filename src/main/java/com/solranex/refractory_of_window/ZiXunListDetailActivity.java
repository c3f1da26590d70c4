/*
 * Shows one news article in a WebView, picked by the "id" and "type" extras, and lets the user
 * collect it, resize its text and share it. The type picks a section title, and initView uses that
 * title both as the header text and to choose which server path to load with the id. Three POST
 * calls (iscollect, collect, uncollect) keep collectState and the collect icon in step with the
 * server. When a page finishes loading, onPageFinished keeps its URL and asks the page for share
 * text; the page answers through the "nc" bridge (JSClass), and showShare reads those fields. On
 * Android M and later, initView waits until the storage and phone-state permissions have been
 * answered.
 */
package com.solranex.refractory_of_window;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ZiXunListDetailActivity extends BaseActivity {
	private WebView wv_detail;
	private ImageView img_share;
	/**
	 * Taken from the extras; it goes into every page URL and into every collect request body.
	 */
	private int id;
	/**
	 * Only values 4 to 11 pick a title; any other value, including the default 0 when there are no
	 * extras, leaves title null, so initView loads no page.
	 */
	private int type;
	private String title;
	private ImageView tv_collect;
	private TextView tv_large;
	private TextView tv_small;
	private TextView tv_subscribe;
	private TextView tv_finderror;
	private String errorHtml = "";
	
	/**
	 * Set only by the three request callbacks; a tap on the collect icon reads it to choose
	 * between uncollect and collect.
	 */
	private boolean collectState;
	/**
	 * Null until the first onPageFinished, so a share made before any page finishes passes null as
	 * every URL.
	 */
	private String Thisurl;
    /**
     * Both stay empty until the page calls GetShareTitle or GetShareBriefContent through the nc
     * bridge.
     */
    private String sharedTitle = "";
    private String sharedContent = "";
    /**
     * Made on the main thread when the activity is built, so runnables posted from the JavaScript
     * bridge run on the UI thread.
     */
    private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zi_xun_list_detail);
		BaseApplication.instance.addActivity(this);
		if (getIntent().getExtras() != null) {
			id = getIntent().getExtras().getInt("id");
			type = getIntent().getExtras().getInt("type");
		}
		// For example, type 5 gives the title at 70, and initView then loads the Industry path
		// with the same id.
		if (type == 4) {
			title = "访谈聚焦";
		}else if (type == 5) {
			title = "行业动态";
		}else if (type == 6) {
			title = "国际动态";
		}else if (type == 7) {
			title = "企业新闻";
		}else if (type == 8) {
			title = "综合经济";
		}else if (type == 9) {
			title = "协会动态";
		}else if (type == 10) {
			title = "会议动态";
		}else if (type == 11) {
			title = "本网动态";
		}
		System.out.println("@@@@@@@@@@@@@@ id=" + id);
		// The same as SDK_INT >= M, the level at which runtime permission checks apply.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M || Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
			// Both permissions must already be granted to build the page now; otherwise initView
			// waits for onRequestPermissionsResult.
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				initView();
			}else {
				requestMultiplePermissions();
			}
        } else {
        	initView();
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Sets a cookie with the user id and rcode for the whole domain, then reloads, so a page
		// shown before login sees the new session when the user comes back from LoginActivity.
		if (BaseApplication.isLogin) {
			CookieSyncManager.createInstance(this);
			CookieManager.getInstance().setCookie("http://api.news-portal.example/App/index?id="+ id, "Fm086Info=" + "UserID=" + BaseApplication.UserId + "&Pw="
					+ BaseApplication.UserRcode + ";domain=.news-portal.example");
			CookieSyncManager.getInstance().sync();
			// the web view only exists once initView() has run
			if (wv_detail != null) {
				wv_detail.reload();
			}
		}
	}
	
	/**
	 * Runs once per activity, from onCreate or from the first permission answer, and creates
	 * wv_detail, which onResume and the JS callbacks depend on.
	 */
	protected void initView() {
		super.initView();
		tv_collect = (ImageView) findViewById(R.id.tv_collect);
		tv_large = (TextView) findViewById(R.id.tv_largescale);
		tv_small = (TextView) findViewById(R.id.tv_smallscale);
		tv_subscribe = (TextView) findViewById(R.id.tv_subscribe);
		tv_finderror = (TextView) findViewById(R.id.tv_finderror);
		// Sent whether or not the user is logged in; tv_collect is looked up just above, so the
		// callback has an icon to update.
		iscollect("");
		tv_collect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (BaseApplication.isLogin) {
					if (collectState == true) {
						uncollect("");
					}else {
						collect("");
					}
				}else {
					startActivity(new Intent(ZiXunListDetailActivity.this, LoginActivity.class));
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
		});
		tv_large.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Calls changeSize, a function the loaded page must define; it works only once a
				// page is shown and JavaScript is on.
				wv_detail.loadUrl("javascript:changeSize(1)");
			}
		});
		tv_small.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				wv_detail.loadUrl("javascript:changeSize(0)");
			}
		});
		tv_subscribe.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openActivity(AskLookActivity.class);
			}
		});
		tv_finderror.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openActivity(NewFindErrorActivity.class);
			}
		});
		// A view keeps only one click listener, so this registration is the one a tap on the
		// collect icon reaches; it behaves the same as the one above.
		tv_collect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (BaseApplication.isLogin) {
					if (collectState == true) {
						uncollect("");
					}else {
						collect("");
					}
				}else {
					startActivity(new Intent(ZiXunListDetailActivity.this, LoginActivity.class));
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
		});
		wv_detail = ((WebView) this.findViewById(R.id.wv_detail));
		img_share = ((ImageView) this.findViewById(R.id.img_share));
		img_share.setVisibility(View.VISIBLE);
	    txt_title.setText(title);
	    // Loaded by onReceivedError in place of any page that fails.
	    errorHtml = "<html><title>请求失败</title><body><font style='font-size:3em'>请求失败!</font></body></html>";
	    wv_detail.getSettings().setJavaScriptEnabled(true);
	    wv_detail.getSettings().setSupportZoom(true);  
		wv_detail.getSettings().setUseWideViewPort(true); 
		wv_detail.getSettings().setDefaultTextEncodingName("UTF-8");   
		wv_detail.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕  
		wv_detail.getSettings().setLoadWithOverviewMode(true); 
		wv_detail.setWebViewClient(new MyWebViewClient());
		// Replaces the whole user agent string with this fixed value.
		wv_detail.getSettings().setUserAgentString("fm_Android");
		// The page reaches JSClass as the global object nc, for example nc.GetShareTitle(text).
		wv_detail.addJavascriptInterface(new JSClass(), "nc");
		// Null when type was outside 4 to 11; then the WebView stays empty and Thisurl stays null.
		if (title != null) {
			if (title.equals("访谈聚焦")) {
				wv_detail.loadUrl("http://api.news-portal.example/App/Interview?id="+ id);
			}else if (title.equals("行业动态")) {
				wv_detail.loadUrl("http://api.news-portal.example/App/Industry?id="+ id);
			}else if (title.equals("国际动态")) {
				wv_detail.loadUrl("http://api.news-portal.example/App/International?id="+ id);
			}else if (title.equals("企业新闻")) {
				wv_detail.loadUrl("http://api.news-portal.example/App/News?id="+ id);
			}else if (title.equals("综合经济")) {
				wv_detail.loadUrl("http://api.news-portal.example/App/Economics?id="+ id);
			}else if (title.equals("协会动态")) {
				wv_detail.loadUrl("http://api.news-portal.example/App/Acri?id="+ id);
			}else if (title.equals("会议动态")) {
				wv_detail.loadUrl("http://api.news-portal.example/App/Meeting?id="+ id);
			}else if (title.equals("本网动态")) {
				wv_detail.loadUrl("http://api.news-portal.example/App/Website?id="+ id);
			}
		}
	    img_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the storage permission is checked here; if it is missing, the tap asks
				// again and does not share.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M || Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
					if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
	                     requestMultiplePermissions();
	                 }else {
	                	 showShare(Thisurl);
						}	
	             } else {
	            	showShare(Thisurl);
	             }
			}
		});
	}
	

	/**
	 * Posts compid, rcode, id and type 12; only the "status" field decides the result, and a
	 * status of "success" marks the article as collected and shows the filled icon.
	 */
	private void collect(String uid) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("compid", "" + BaseApplication.UserId);
		params.addBodyParameter("rcode", "" + BaseApplication.UserRcode);
		params.addBodyParameter("id", "" + id);
		params.addBodyParameter("type", "12");
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.news-portal.example/App/Collect",
				params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {

				CustomToast.showToast("无法连接服务器");

			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {

				if (info.result != null) {
					System.out.println("@@@@@@@@@@@@@@@@+" + info.result);
					String st = JSON.parseObject(info.result).getString(
							"status");
					String data = JSON.parseObject(info.result).getString(
							"data");
					String msg = JSON.parseObject(info.result).getString(
							"Msg");
					String integralMsg = JSON.parseObject(info.result)
							.getString("IntegralMsg");
					int tc = JSON.parseObject(info.result).getIntValue(
							"totalCount");
					int errorCode = JSON.parseObject(info.result)
							.getIntValue("ErrorCode");
					// Any other status leaves collectState and the icon as they were, with no
					// message to the user.
					if (st.equals("success")) {
						collectState = true;
						tv_collect.setImageResource(R.mipmap.collect2);

					}

				} else {
					CustomToast.showToast("无法连接服务器");
				}
			}

		});

	}
	
	
	/**
	 * The reverse of collect: a "success" status clears collectState and shows the empty icon; any
	 * failure keeps the current state.
	 */
	private void uncollect(String uid) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("compid", "" + BaseApplication.UserId);
		params.addBodyParameter("rcode", "" + BaseApplication.UserRcode);
		params.addBodyParameter("id", "" + id);
		params.addBodyParameter("type", "12");
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.news-portal.example/App/CollectRemove",
				params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {

				CustomToast.showToast("无法连接服务器");

			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {

				if (info.result != null) {
					System.out.println("@@@@@@@@@@@@@@@@+" + info.result);
					String st = JSON.parseObject(info.result).getString(
							"status");
					String data = JSON.parseObject(info.result).getString(
							"data");
					String msg = JSON.parseObject(info.result).getString(
							"Msg");
					String integralMsg = JSON.parseObject(info.result)
							.getString("IntegralMsg");
					int tc = JSON.parseObject(info.result).getIntValue(
							"totalCount");
					int errorCode = JSON.parseObject(info.result)
							.getIntValue("ErrorCode");
					if (st.equals("success")) {
						collectState = false;
						tv_collect.setImageResource(R.mipmap.collect);
					}

				} else {
					CustomToast.showToast("无法连接服务器");
				}
			}

		});

	}
	
	/**
	 * Any status other than "error" counts as collected; for example "success" sets collect2 and
	 * true. On a network failure or a null body, the flag becomes false but the icon is left as it
	 * was.
	 */
	private void iscollect(String uid) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("compid", "" + BaseApplication.UserId);
		params.addBodyParameter("rcode", "" + BaseApplication.UserRcode);
		params.addBodyParameter("id", "" + id);
		params.addBodyParameter("type", "12");
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.news-portal.example/App/CollectStatus",
				params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {

				CustomToast.showToast("无法连接服务器");
				collectState = false;

			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {

				if (info.result != null) {
					System.out.println("@@@@@@@@@@@@@@@@+" + info.result);
					String st = JSON.parseObject(info.result).getString(
							"status");
					String data = JSON.parseObject(info.result).getString(
							"data");
					String msg = JSON.parseObject(info.result).getString(
							"Msg");
					String integralMsg = JSON.parseObject(info.result)
							.getString("IntegralMsg");
					int tc = JSON.parseObject(info.result).getIntValue(
							"totalCount");
					int errorCode = JSON.parseObject(info.result)
							.getIntValue("ErrorCode");
					if (st.equals("error")) {
						tv_collect.setImageResource(R.mipmap.collect);
						collectState = false;
					}else {
						tv_collect.setImageResource(R.mipmap.collect2);
						collectState = true;
					}

				} else {
					CustomToast.showToast("无法连接服务器");
					collectState = false;
				}
			}

		});

	}
	
	/**
	 * A link to the same host as the current page loads in this WebView; any other link goes to
	 * the system as ACTION_VIEW. Both paths return true, so the WebView never follows a link on
	 * its own; if no app can open the link, the tap does nothing.
	 */
	public class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String host = Uri.parse(url).getHost();
			if (host != null && host.equals(Uri.parse(view.getUrl()).getHost())) {
				view.loadUrl(url);
				return true;
			}
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Updated after every finished page, so sharing always uses the last page that
			// finished.
			Thisurl = url;
			System.out.println("@@@@@@@@@@@@@@@@+" + url);
			// evaluateJavascript needs API 19; its return value is dropped, so the share fields
			// are filled only when the page calls back through nc.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
				wv_detail.evaluateJavascript("javascript:GetshareTitleAndroid()", new ValueCallback<String>() 
                {
                   @Override
                    public void onReceiveValue(String value) 
                    {
                      
                    }
                });
            }
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
				wv_detail.evaluateJavascript("javascript:GetsharebriefContentAndroid()", new ValueCallback<String>() 
                {
                   @Override
                    public void onReceiveValue(String value) 
                    {
                      
                    }
                });
            }
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// 当加载网页失败时 显示
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Replaces the failed page with errorHtml, loaded with no base URL.
			view.loadDataWithBaseURL(null, errorHtml, "text/html", "UTF-8",
					"");
		}
	}

	public class MyWebChromeClient extends WebChromeClient {
		// onReceivedTitle() 接受网页标题
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return true;
		}
	}

	/**
	 * Request code 1 comes from requestMultiplePermissions. grantResults is not read, so the page
	 * is built even if a permission is denied.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// the share button asks again once the page is built; only the first answer builds it
		if (requestCode==1 && wv_detail == null){
			initView();
		}
	}
	
    /**
     * Both onCreate and the share button use this request; on M and later its answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestMultiplePermissions() {
        // 一次请求多个权限: 外部存储权限和电话状态权限
        String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        requestPermissions(permissions, 1);
    }
    
	 /**
	  * Builds a share with the title and text the page sent. Title URL, URL and site URL all use
	  * thisurl, and the image is a fixed logo; ShareSDK is initialised again on every call.
	  */
	 private void showShare(String thisurl) 
	 {
		 ShareSDK.initSDK(this);
	     OnekeyShare oks = new OnekeyShare();
		 //关闭sso授权
		 oks.disableSSOWhenAuthorize(); 
		 oks.setTitle(sharedTitle);
		 oks.setTitleUrl(thisurl);
		 oks.setText(sharedContent);
		 oks.setImageUrl("http://api.news-portal.example/content/app/logo_03.png");
		 oks.setUrl(thisurl);
		 oks.setComment(sharedContent);
		 oks.setSite(sharedTitle);
		 oks.setSiteUrl(thisurl);
		// 启动分享GUI
		 oks.show(this);
	 }
	
	 /**
	  * Its methods run on a WebView thread, so each one posts its work to handler; the shared
	  * fields are therefore written on the UI thread.
	  */
	 class JSClass {
	        @JavascriptInterface
	        public void denglu() {
	            handler.post(new Runnable() {
	                @Override
	                public void run() {
	                    openActivity(LoginActivity.class);
	                    System.out.println("@@@@@@@@@未登录");
	                }
	            });
	        }
	        
	        
	        @JavascriptInterface
	        public void GetShareTitle(final String shareTitle) {
	            handler.post(new Runnable() {
	                @Override
	                public void run() {
	                    System.out.println("@@@@ GetShareTitle shareTitle=" + shareTitle);
	                    sharedTitle = shareTitle;
	                }
	            });
	        }
	        
	        @JavascriptInterface
	        public void GetShareBriefContent(final String shareContent) {
	            handler.post(new Runnable() {
	                @Override
	                public void run() {
	                    System.out.println("@@@@ GetShareBriefContent shareContent=" + shareContent);
	                    sharedContent = shareContent;
	                }
	            });
	        }
	    }


}
