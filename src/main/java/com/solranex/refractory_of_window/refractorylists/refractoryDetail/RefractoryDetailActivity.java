/*
 * Shows a server-rendered detail page in a web view, choosing its URL from the urlname and related
 * intent extras, and lets a logged-in user mark it as a favorite, open other screens or share it.
 * initView wires the toolbar buttons and asks the server whether the page is already a favorite.
 * It then sets up the WebView with the nc JavaScript bridge and loads the page. onResume places
 * the login cookie the page needs, and onDestroy clears all cookies. The page talks back through
 * Isjs, whose calls are posted to the UI thread and fill the share title and text. MyWebViewClient
 * routes links, sets the title bar and share icon after each load, and calls the page scripts that
 * supply share text; sharing uses those fields and the last loaded URL.
 */
package com.solranex.refractory_of_window.refractorylists.refractoryDetail;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solranex.refractory_of_window.AskLookActivity;
import com.solranex.refractory_of_window.DingYueActivity;
import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.NewFindErrorActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.ReportSubscribeDingYueActivity;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.just.agentweb.AgentWebView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 耐材之窗详情
 */
public class RefractoryDetailActivity  extends BaseActivity {
    private TextView tv_finderror, tv_subscribe, tv_small, tv_large;
    private ImageView tv_collect;
    /**
     * Mirrors the favorite status last reported by the server. It is set by the status check
     * started in initView and changed only when a collect or uncollect request returns success.
     * The favorite icon's click handler uses it to pick which request to send.
     */
    private boolean collectState;
    private String strName;
    private AgentWebView wb_issue;
    private LinearLayout linearLayout, ln_bottom;
    /**
     * Built in initView and loaded by MyWebViewClient.onReceivedError in place of any page that
     * fails to load.
     */
    private String errorHtml = "";
    /**
     * Created while the activity is constructed on the main thread, so Runnables posted here by
     * the JavaScript bridge run on the UI thread, where views may be touched and activities
     * started.
     */
    private Handler handler = new Handler();
    /**
     * Base API address plus the urlname extra. The page URL, the cookie URL in onResume and
     * several load branches append query parameters to it.
     */
    private String urlName;
    private int number;
    private String Num;
    private String title;
    private int id, topId;
    /**
     * URL of the last page that finished loading; every share path passes it as the shared link.
     * It stays null until the first page finishes.
     */
    private String Thisurl;
    private Map<String, Object> map = new HashMap<String, Object>();

    /**
     * Filled only through the nc bridge's GetShareTitle and GetShareBriefContent. While either
     * this or sharedContent is empty, sharing falls back to the generic showShare.
     */
    private String sharedTitle = "";
    private String sharedContent = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refractory_detail);
        BaseApplication.instance.addActivity(this);
        // initView reads id and urlName from the intent. onResume always runs after onCreate, so
        // both are set before it builds the cookie URL.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the cookie is in place again after onDestroy has
        // wiped all cookies. Nothing is set for logged-out users.
        if (BaseApplication.isLogin) {
            CookieSyncManager.createInstance(this);
            CookieManager manager = CookieManager.getInstance();
            String typename = getIntent().getStringExtra("urlname");
            System.out.println("@@@  typename=" + typename);
            System.out.println("@@@  urlName=" + urlName);
            if ("GetProData".equals(typename)) {
                // The cookie is registered against urlName plus ?id=, e.g. GetProData?id=5. It
                // carries the user id and rcode under the Fm086Info name with a domain attribute.
                manager.setCookie(urlName + "?id=" + id, "Fm086Info=" + "UserID=" + BaseApplication.UserId + "&Pw=" + BaseApplication.UserRcode + ";domain=.sample.example");
            } else {
                manager.setCookie(urlName + "?id=" + id, "Fm086Info=" + "UserID=" + BaseApplication.UserId + "&Pw=" + BaseApplication.UserRcode + ";domain=.sample.example");
            }
            // Flushes the cookie so the WebView sees it on its next request; CookieSyncManager is
            // the pre-Lollipop API for this.
            CookieSyncManager.getInstance().sync();
            Log.d("sadf", "onResume: Fm086Info=" + "UserID=" + BaseApplication.UserId + ";domain=.sample.example");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tv_collect = (ImageView) findViewById(R.id.tv_collect);
        tv_large = (TextView) findViewById(R.id.tv_largescale);
        tv_small = (TextView) findViewById(R.id.tv_smallscale);

        tv_subscribe = (TextView) findViewById(R.id.tv_subscribe);

        tv_finderror = (TextView) findViewById(R.id.tv_finderror);

        // Logged-in users send uncollect or collect depending on the last server state; others go
        // to the login screen. The icon changes only after the server answers success.
        tv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseApplication.isLogin) {
                    if (collectState) {
                        uncollect("");
                    } else {
                        collect("");
                    }

                } else {
                    startActivity(new Intent(RefractoryDetailActivity.this , LoginActivity.class));
                    overridePendingTransition(R.anim.push_left_in ,R.anim.push_left_out);
                }
            }
        });
        tv_large.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the page's own changeSize script, with 1 from the large button and 0 from
                // the small one. It has an effect only if the loaded page defines changeSize.
                wb_issue.loadUrl("javascript:changeSize(1)");
            }
        });
        tv_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wb_issue.loadUrl("javascript:changeSize(0)");
            }
        });
        tv_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(AskLookActivity.class);
            }
        });
        tv_finderror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(NewFindErrorActivity.class);
            }
        });

        errorHtml = "<html>" +
                "<title>请求失败</title>" +
                "<body>" +
                "<font style='font-size:3em'>请求失败!</font>" +
                "</body>" +
                "</html>";
        wb_issue = (AgentWebView) findViewById(R.id.wb_issue);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        title = getIntent().getStringExtra("title");
        id = getIntent().getIntExtra("id", 0);
       // The status request reads id, so it must come after the getIntExtra above. With no id
       // extra it asks about id 0.
       iscollect("");
        urlName = "http://api.sample.example/FmApp/" + getIntent().getStringExtra("urlname");
        topId = getIntent().getIntExtra("topId", 0);
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True only below API 23 (e.g. 22 passes, 23 fails), where storage permission is
                // granted at install, so sharing starts at once. From 23 on, the runtime
                // permission is checked first.
                if (Build.VERSION.SDK_INT <= 23 && Build.VERSION.SDK_INT != 23) {
                    // 23以下
                    if (!TextUtils.isEmpty(sharedTitle) && !TextUtils.isEmpty(sharedContent)) {
                        // 分享以外的分享（带自定义内容）
                        showShares(Thisurl);
                    } else {
                        // 使用接口URL的分享url
                        showShare(Thisurl);
                    }
                } else {
                    // 23及以上
                    //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Sharing resumes in onRequestPermissionsResult once the user has answered
                        // the prompt.
                        requestMultiplePermissions();
                    } else {
                        // 已经授权
                        if (!TextUtils.isEmpty(sharedTitle) && !TextUtils.isEmpty(sharedContent)) {
                            // 分享以外的分享（带自定义内容）
                            showShares(Thisurl);
                        } else {
                            // 使用接口URL的分享url
                            showShare(Thisurl);
                        }
                    }
                }
            }
        });
        // JavaScript must stay enabled: the nc bridge, changeSize and the share-title scripts all
        // depend on it.
        wb_issue.getSettings().setJavaScriptEnabled(true);//启用支持javascript
        wb_issue.getSettings().setSupportZoom(true);            //支持缩放
        wb_issue.getSettings().setUseWideViewPort(true);        //将图片调整到适合webview的大小
        wb_issue.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wb_issue.getSettings().setLoadWithOverviewMode(true);
        // Exposes Isjs to page script under the name nc. Its methods are the only code that sets
        // sharedTitle and sharedContent.
        wb_issue.addJavascriptInterface(new Isjs(), "nc");
        wb_issue.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        wb_issue.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Replaces the whole user agent with fm_Android, so the server sees only that string.
        wb_issue.getSettings().setUserAgentString("fm_Android");
        String typename = getIntent().getStringExtra("urlname");
        String huiyi = getIntent().getStringExtra("huiyi");
        ln_bottom = (LinearLayout) findViewById(R.id.ln_bottom_bar);

        // Named API endpoints get id and userid; GetProData also gets type and topId. For example,
        // urlname Analysis with id 5 and user 9 loads base/Analysis?id=5&userid=9.
        if ("GetProData".equals(typename)) {
            String url = urlName + "?id=" + id + "&userid=" + BaseApplication.UserId + "&type=" + getIntent().getStringExtra("type") + "&topId=" + topId;
            wb_issue.loadUrl(url);
        } else if ("Analysis".equals(typename)) {
            String url = urlName + "?id=" + id + "&userid=" + BaseApplication.UserId;
            wb_issue.loadUrl(url);
        } else if ("ImportExportDetail".equals(typename)) {
            String url = urlName + "?id=" + id + "&userid=" + BaseApplication.UserId;
            wb_issue.loadUrl(url);
        } else if ("SupplyPrice".equals(typename)) {
            String url = urlName + "?id=" + id + "&userid=" + BaseApplication.UserId;
            wb_issue.loadUrl(url);
        } else if ("PurchasePrice_1".equals(typename)) {
            String url = urlName + "?id=" + id + "&userid=" + BaseApplication.UserId;
            wb_issue.loadUrl(url);
        } else if ("Purchase".equals(typename)) {
            String url = urlName + "?id=" + id + "&userid=" + BaseApplication.UserId;
            wb_issue.loadUrl(url);
        } else if (huiyi != null && huiyi.equals("huiyi")) {
            wb_issue.loadUrl(typename);
            ln_bottom.setVisibility(View.GONE);
            txt_title.setText(getIntent().getStringExtra("huiyititle"));
        } else if (typename.equals("yuebao")) {
            wb_issue.loadUrl(getIntent().getStringExtra("nvc_file"));
        } else if (typename.equals("pinpai")) {
            txt_title.setText(getIntent().getStringExtra("title"));
            ln_bottom.setVisibility(View.GONE);
            wb_issue.loadUrl(getIntent().getStringExtra("pinpaiurl"));
        } else if (typename.equals("pinpais")) {
            txt_title.setText(getIntent().getStringExtra("title"));
            ln_bottom.setVisibility(View.GONE);
            wb_issue.loadUrl(getIntent().getStringExtra("pinpaiurl"));
        } else if (typename.equals("PriceTrendZhiDetail")) {
            if (BaseApplication.isLogin) {
                wb_issue.loadUrl("http://api.sample.example/FmApp/PriceTrendZhiDetail?i_pt_identifier=" + getIntent().getStringExtra("id") + "&userid=" + BaseApplication.UserId);
                txt_title.setText("走势图");
            } else {
                openActivity(LoginActivity.class);
            }
        } else if (typename.equals("zixun")) {
            String url = null;
            if (getIntent().getStringExtra("i_type").equals("1"))
                url = "http://api.sample.example/FmApp/Industry?id=" + getIntent().getStringExtra("id");
            if (getIntent().getStringExtra("i_type").equals("2"))
                url = "http://api.sample.example/FmApp/News?id=" + getIntent().getStringExtra("id");
            if (getIntent().getStringExtra("i_type").equals("3"))
                url = "http://api.sample.example/FmApp/Analysis?id=" + getIntent().getStringExtra("id");
            wb_issue.loadUrl(url);
        } else if (typename.equals("trendChatDetail")) {
            if (BaseApplication.isLogin){
                wb_issue.loadUrl("http://api.sample.example/FmApp/trendChatDetail?id="+getIntent().getStringExtra("id")+"&userid="+BaseApplication.UserId);
            }else{
                openActivity(LoginActivity.class);
            }
        } else {
            // Any other urlname loads base/urlname?id=N; for example, id 12 gives
            // base/urlname?id=12.
            String url = urlName + "?id=" + id;
            wb_issue.loadUrl(urlName + "?id=" + id);
        }
        // Installed right after the load call. These clients handle navigation, titles, share-icon
        // visibility, errors and alerts for every page that loads.
        wb_issue.setWebViewClient(new RefractoryDetailActivity.MyWebViewClient());
        wb_issue.setWebChromeClient(new RefractoryDetailActivity.MyWebChromeClient());
        // strName becomes the body text of the generic share in showShare.
        strName = getIntent().getStringExtra("name");
    }



    /**
     * 6.0权限管理
     *
     * @param requestCode  请求权限的唯一标识
     * @param permissions  需要请求的权限
     * @param grantResults -1表示未授权，0表示已授权
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores requestCode and the result array and reads the permission again instead. When it
        // is granted, the same share choice as the share button is made.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (!TextUtils.isEmpty(sharedTitle) && !TextUtils.isEmpty(sharedContent)) {
                // 分享以外的分享（带自定义内容）
                showShares(Thisurl);
            } else {
                // 使用接口URL的分享url
                showShare(Thisurl);
            }
        }
    }


    /**
     * 请求存储权限
     */
    private void requestMultiplePermissions() {
        // Request code 1 is not examined by onRequestPermissionsResult.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 1);
    }


    /**
     * 收藏
     */
    private void collect(String dingyuename) {
        // Sends the user id, rcode, this page's id and a fixed type of 12, the same body that
        // uncollect and iscollect send.
        RequestParams params = new RequestParams();
        params.addBodyParameter("compid", "" + BaseApplication.UserId);
        params.addBodyParameter("rcode", BaseApplication.UserRcode + "");
        params.addBodyParameter("id", id + "");
        params.addBodyParameter("type", "12");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.sample.example/FmApp/Collect", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                CustomToast.showToast("无法连接服务器");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
                    JSONObject parse = (JSONObject) JSON.parse(responseInfo.result);
                    String status = parse.getString("status");
                    String data = parse.getString("data");
                    String Msg = parse.getString("Msg");
                    String IntegralMsg = parse.getString("IntegralMsg");
                    int totalCount = parse.getIntValue("totalCount");
                    int ErrorCode = parse.getIntValue("ErrorCode");
                    // Only status success marks the page as collected. Any other status leaves the
                    // state and icon unchanged and shows no message.
                    if (status.equals("success")) {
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
     * 取消收藏
     */
    private void uncollect(String dingyuename) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("compid", "" + BaseApplication.UserId);
        params.addBodyParameter("rcode", BaseApplication.UserRcode + "");
        params.addBodyParameter("id", id + "");
        params.addBodyParameter("type", "12");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.sample.example/FmApp/CollectRemove", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                CustomToast.showToast("无法连接服务器");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
                    JSONObject parse = (JSONObject) JSON.parse(responseInfo.result);
                    String status = parse.getString("status");
                    String data = parse.getString("data");
                    String Msg = parse.getString("Msg");
                    String IntegralMsg = parse.getString("IntegralMsg");
                    int totalCount = parse.getIntValue("totalCount");
                    int ErrorCode = parse.getIntValue("ErrorCode");
                    // Success clears the state and restores the plain icon; any other status
                    // changes nothing.
                    if (status.equals("success")) {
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
     * 是否收藏
     */
    private void iscollect(String dingyuename) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("compid", "" + BaseApplication.UserId);
        params.addBodyParameter("rcode", BaseApplication.UserRcode + "");
        params.addBodyParameter("id", id + "");
        params.addBodyParameter("type", "12");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.sample.example/FmApp/CollectStatus", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                CustomToast.showToast("无法连接服务器");
                collectState=false;
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
                    JSONObject parse = (JSONObject) JSON.parse(responseInfo.result);
                    String status = parse.getString("status");
                    String data = parse.getString("data");
                    String Msg = parse.getString("Msg");
                    String IntegralMsg = parse.getString("IntegralMsg");
                    int totalCount = parse.getIntValue("totalCount");
                    int ErrorCode = parse.getIntValue("ErrorCode");
                    // Only status error means not collected. Any other status value shows the page
                    // as collected.
                    if (status.equals("error")) {
                        tv_collect.setImageResource(R.mipmap.collect);
                        collectState = false;
                    } else {
                        tv_collect.setImageResource(R.mipmap.collect2);
                        collectState = true;
                    }
                } else {
                    CustomToast.showToast("无法连接服务器");
                    collectState=false;
                }

            }
        });
    }


    private void showPopWindow(String url) {

        View popView = getLayoutInflater().inflate(R.layout.phone, null, false);
        // Hands the tel: URL to the dialer; ACTION_DIAL fills in the number but does not place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    private void SharedNumber(Context context, String url) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("compid", "" + BaseApplication.UserId);


        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, urlName, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                CustomToast.showToast("无法连接服务器");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
                    JSONObject parse = (JSONObject) JSONObject.parse(responseInfo.result);
                    String status = parse.getString("status");
                    String data = parse.getString("data");
                    String Msg = parse.getString("Msg");
                    String IntegralMsg = parse.getString("IntegralMsg");
                    int totalCount = parse.getIntValue("totalCount");
                    int ErrorCode = parse.getIntValue("ErrorCode");
                    if (status.equals("success")) {
                        number = JSON.parseObject(data).getIntValue("number");
                        if (number < 10) {
                            Num = "000" + number;
                        } else if (number < 100 && number > 9) {
                            Num = "00" + number;
                        } else if (number < 1000 && number > 99) {
                            Num = "0" + number;
                        }
                        System.out.println("@@@@@@@@@@@@@@@@number+" + number);
                        System.out.println("@@@@@@@@@@@@@@@@Num+" + Num);

                    }
                } else {
                    CustomToast.showToast("无法连接服务器");
                }

            }
        });
    }

    private void dingyue() {
        map.put("columnId", getIntent().getIntExtra("columnId", 0));
        map.put("rcode", BaseApplication.UserRcode);
        map.put("compid", BaseApplication.UserId);
    }

    /**
     * Page script calls these methods on a WebView background thread, so each one posts its work
     * through handler to the UI thread before touching views or fields.
     */
    class Isjs {

        @JavascriptInterface
        public void dingyue() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Decides by the current title text. The 企业招标 page goes to DingYueActivity
                    // with columnId 7; every other page goes to ReportSubscribeDingYueActivity
                    // with this page's id.
                    if ("企业招标".equals(txt_title.getText())) {
                        startActivity(new Intent(RefractoryDetailActivity.this, DingYueActivity.class)
                                .putExtra("columnId", 7));
                    } else {
                        startActivity(new Intent(RefractoryDetailActivity.this, ReportSubscribeDingYueActivity.class)
                                .putExtra("infoId", id));
                    }
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });

        }

        @JavascriptInterface
        public void denglu(){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(RefractoryDetailActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });

        }

        @JavascriptInterface
        public void asklook(){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Passes the int id of this detail page. The toolbar's tv_subscribe opens the
                    // same screen without that extra.
                    startActivity(new Intent(RefractoryDetailActivity.this, AskLookActivity.class)
                    .putExtra("id" ,id));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });

        }

        @JavascriptInterface
        public void GetShareTitle(final String shareTitle) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    System.out.println("@@@@ GetShareTitle shareTitle=" + shareTitle);

                    // Written on the UI thread, the same thread where the share button reads it.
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


    /**
     * 打开程序分享
     */
    private void showShare(String url) {
        // Generic share: a fixed app title, strName as the text and the site logo image, all
        // linking to url.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
// 关闭sso授权
        oks.disableSSOWhenAuthorize();
// 分享标题
        oks.setTitle("耐材之窗");
// 分享标题url
        oks.setTitleUrl(url);
// text是分享文本，所有平台都需要这个字段
        oks.setText(strName);
// 分享网络图片的url
        oks.setImageUrl("http://api.sample.example/content/fmapp/logo_03.png");
// url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(url);
        oks.setSiteUrl(url);
// 启动分享GUI
        oks.show(this);
    }


    /**
     * 打开程序分享,带自定义图文
     */
    private void showShares(final String url) {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 分享标题
        oks.setTitle(sharedTitle);
        // 分享标题url
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(sharedContent);

        // 网络图片的url
        oks.setImageUrl("http://api.sample.example/content/fmapp/logo_03.png");

        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(url);
        oks.setComment(sharedContent);
        // 分享平台为QQ空间的时候需要指定site指向的网址
        oks.setSite(sharedTitle);

        // Adds custom SMS and copy-link entries to the share sheet beside the platform entries.
        oks.setCustomerLogo(BitmapFactory.decodeResource(this.getResources(), R.mipmap.duanxin2px), "短信分享", new View.OnClickListener() {
            public void onClick(View v) {
                // 通过短信发送标题和链接
                String shareTitle = sharedTitle+ "详情" + url;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SENDTO");
                intent.setData(Uri.parse("smsto:" + ""));
                intent.putExtra("sms_body", shareTitle); // 短信内容
                startActivity(intent);

            }
        });
        oks.setCustomerLogo(BitmapFactory.decodeResource(this.getResources(), R.mipmap.lianjie2px), "复制链接", new View.OnClickListener() {
            public void onClick(View v) {
                // 复制链接到剪贴板
                ClipboardManager cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the bare url with no label.
                cbm.setPrimaryClip(ClipData
                        .newPlainText(null, url));
                CustomToast.showToast( "链接已复制");

            }
        });

        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(this);
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            System.out.println("@@@@@@@@@@@@@@@@+" + url);
            // Every scheme is handled here and true is always returned, so the WebView never
            // navigates by itself. tel opens the dialer, http and https load in place and mailto
            // goes to a mail app. Other schemes load only while the title reads 品牌展示; otherwise
            // they are dropped.
            if (url.startsWith("tel:")) {
                showPopWindow(url);

            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
            } else if (url.startsWith("mailto:")) { // 发送邮件交由系统处理
                Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(i);
            } else if(txt_title.getText().equals("品牌展示")){
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The share icon shows only for URLs containing tender or analysis? in any letter
            // case, e.g. .../Analysis?id=5. Otherwise it is made invisible but still takes up its
            // space.
            if(url.toLowerCase().indexOf("tender")!=-1 || url.toLowerCase().indexOf("analysis?")!=-1){
                img_share.setVisibility(View.VISIBLE);
            }else{
                img_share.setVisibility(View.INVISIBLE);
            }
            // Company index pages get a blank title. Other pages keep the document title only if
            // it is shorter than 7 characters, so a 6-character title shows and a 10-character one
            // is blanked.
            int index = url.toLowerCase().indexOf("companyapp/index?id");
            if (index != -1) {
                txt_title.setText("");
            } else {
                txt_title.setText((view.getTitle() != null && view.getTitle().length() < 7) ? view.getTitle() : "");
            }

            // A blank title falls back to the title extra, drawn at size 18.
            if (TextUtils.isEmpty(txt_title.getText())&&!TextUtils.isEmpty(title)) {
                txt_title.setText(title);
                txt_title.setTextSize(18);
            }

            // These checks run in order and each later match overwrites the title, so the urlname
            // cases below win over titleyuebao and huiyititle.
            if (getIntent().getStringExtra("titleyuebao")!=null){
                txt_title.setText(getIntent().getStringExtra("titleyuebao"));
            }

            if (getIntent().getStringExtra("huiyititle") != null) {
                // Long meeting titles are cut to their first 12 characters; a 20-character title
                // keeps characters 0 to 11.
                if (getIntent().getStringExtra("huiyititle").length() > 12) {
                    txt_title.setText(getIntent().getStringExtra("huiyititle").substring(0, 12));
                } else {
                    txt_title.setText(getIntent().getStringExtra("huiyititle"));

                }
            }
            if (getIntent().getStringExtra("urlname").equals("PriceTrendZhiDetail")) {
                txt_title.setText("走势图");
            }
            // Recorded before the share scripts run, so sharing uses the page that just finished,
            // including pages reached by following links inside the view.
            Thisurl = url;
            System.out.println("@@@@@@@@@@@@@@@@+" + url);
            // evaluateJavascript exists only from API 19. Its returned values are ignored; the
            // share text arrives only if page script calls nc.GetShareTitle and
            // nc.GetShareBriefContent.
            if (Build.VERSION.SDK_INT >= 19) {    // 此方法仅在Android4.4之后可见调用 获取分享Title
                wb_issue.evaluateJavascript("javascript:GetshareTitleAndroid()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        // 不需要进行任何操作
                    }
                });
            }
            if (Build.VERSION.SDK_INT >= 19) {    // 此方法仅在Android4.4之后可见调用 获取分享BriefContent
                wb_issue.evaluateJavascript("javascript:GetsharebriefContentAndroid()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        // 不需要进行任何操作
                    }
                });
            }

            if (getIntent().getStringExtra("urlname").equals("zixun")) {
                txt_title.setText(getIntent().getStringExtra("title"));
            }
            if (getIntent().getStringExtra("urlname").equals("pinpais")) {
                txt_title.setText("品牌展示");
            }


            super.onPageFinished(view, url);

        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Replaces the failed page with errorHtml, passing a null base URL and an empty
            // history URL.
            view.loadDataWithBaseURL(null, errorHtml, "text/html", "UTF-8", "");

        }

    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Every page alert, whatever its message, becomes the cannot-connect toast. Calling
            // cancel and returning true dismisses it without the WebView's own dialog.
            CustomToast.showToast(  "无法连接服务器");
            result.cancel();
            return true;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every WebView cookie the app holds, not only Fm086Info. The next detail screen
        // sets the login cookie again in onResume.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();//移除
        CookieSyncManager.getInstance().sync();
    }
}
