/*
 * Shows one forum post in a WebView and lets a signed-in user reply with typed text or a
 * held-to-record MP3 voice clip, collect or uncollect the post, and share it. initView wires the
 * widgets, configures the WebView and asks the server for the collect state, and onResume then
 * sets the login cookie and loads the post page for the intent's id. A voice reply runs start, the
 * ImageThread timer, stop, the tishi confirmation dialog and finally toUploadFile through the
 * handler, coordinated by the static RECODE_STATE, recodeTime and voiceValue fields. New replies
 * from the server, from the broadcast receiver and from the page's script all reach the page
 * through its AddReply function.
 */
package com.solranex.refractory_of_window.refractorylists.refractoryDetail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.MainActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.Yijianfankui;
import com.solranex.refractory_of_window.refractorygroup.model.GroupBack;
import com.solranex.refractory_of_window.refractorygroup.model.GroupModel;
import com.solranex.refractory_of_window.refractorygroup.model.entity.GroupBeans;
import com.solranex.refractory_of_window.utils.HttpURLConnectionPost;
import com.solranex.refractory_of_window.utils.MMediaPlayer;
import com.solranex.refractory_of_window.utils.YuyinBack;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.czt.mp3recorder.MP3Recorder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupDetailActivity extends BaseActivity{
	/**
	 * Post id from the intent extra "id", default 0; it goes into every page URL and server
	 * request of this screen.
	 */
	private int id;

	private ImageView img_share;

	private String title;
	private CheckBox cb_niming;
	private WebView wb_issue;
	
	private TextView wenzi;
	private LinearLayout llwenzi;
	private TextView anzhushuohua;
	private ImageView imgshared;
	private ImageView imgcollect;
	private ImageView yuyin;
	/**
	 * True while the typed-comment controls are visible and false while the hold-to-talk control
	 * is; the yuyin button flips it.
	 */
	private boolean iswenzi=true;
	/**
	 * Static, so one player is shared by every instance of this activity; tishi creates it for
	 * replay, and stopplay and onDestroy release it and set it back to null.
	 */
	private static MediaPlayer	media;
 	/**
 	 * Static replay flag; it picks whether a click on the replay icon starts or stops playback and
 	 * is cleared when playback completes.
 	 */
 	private static boolean playState;
    private Dialog dialog;
    private ImageView dialog_image;
    private MP3Recorder mp3Recorder;
    GroupModel model;
 

	KeyMapDailog dialogcomment;
	/**
	 * Recording is cut off once recodeTime reaches this many seconds; a value of 0 disables the
	 * limit in the timer loop.
	 */
	private static int	MAX_TIME =60;// (秒) 
	private static int	RECORD_ING = 1;
	private static int RECODE_ED = 2;
	/**
	 * Shared recording state: it holds RECORD_ING while the MP3 recorder runs and RECODE_ED after
	 * it stops, and the timer loop runs only while it is RECORD_ING.
	 */
	private static int RECODE_STATE = 0;
	private Map<String,Object> map=new HashMap<String, Object>();
	/**
	 * Latest volume read from the recorder; setDialogImage maps it to one of the level images, and
	 * stopping resets it to 0.
	 */
	private static double voiceValue = 0.0;
	/**
	 * Seconds recorded so far, built up in 0.2 steps by the timer thread and read by toUploadFile
	 * as the clip length.
	 */
	private static float recodeTime = 0.0f; //录音的时长
	private Thread timeThread;
	private int	number;
	/**
	 * Whole seconds of the current recording, copied from recodeTime on each timer tick; a clip
	 * counts only when this exceeds 1.
	 */
	private int result;
	/**
	 * Absolute path of the clip file on external storage; start writes to the same relative path
	 * and toUploadFile uploads from this one.
	 */
	private static String FileName;
	/**
	 * Seeded in initView with a single default entry at index 0.
	 */
	private List<Yijianfankui> fankuis =new ArrayList<Yijianfankui>();

	/**
	 * Base page address; the WebView client compares link hosts against its host to decide what
	 * stays inside the WebView.
	 */
	private String urlName;
   private String errorHtml = "";
	private MMediaPlayer player;

	/**
	 * Intent extra "source"; when it is 1, finish opens MainActivity before closing.
	 */
	private int source;

	private int topId;

	private LinearLayout linearLayout;
	/**
	 * Address of the last page that finished loading; the share button passes it to showShare.
	 */
	private String Thisurl;
	/**
	 * Mirrors the server's collect state and decides whether a click on imgcollect calls collect
	 * or uncollect.
	 */
	private boolean collectState;

	private String strName;

	/**
	 * Share title and content come from the page through the Isjs bridge; sharedtext is the post
	 * address set in initView.
	 */
	private String sharedTitle,sharedContent,sharedtext;
	/**
	 * Filled only after READ_PHONE_STATE is granted, in onRequestPermissionsResult.
	 */
	private String DEVICE_ID;
	private String Num;
	private ListView yijianlist;
	/**
	 * Set when the hold-to-talk touch has to ask for microphone permission, so that the permission
	 * result starts recording only for that request.
	 */
	private boolean recordRequested;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_detail);
		// Registers this screen with the application-wide activity list kept by BaseApplication.
		BaseApplication.instance.addActivity(this);

		wb_issue = (WebView) findViewById(R.id.wb_issue);
		// Reads the intent extras and builds the views; it must run before onResume, which loads
		// the page from id and urlName.
		initView();
	}
	@Override
	protected void onResume(){
		super.onResume();

		// Logged-in users get a cookie carrying their user id and rcode for the forum domain, set
		// before the page load below so that the request carries it.
		if (BaseApplication.isLogin){

			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			getIntent().getStringExtra("urlname");
			cookieManager.setCookie("http://api.forum-app.example/FmApp/index?id=" + id, "Fm086Info=" + "UserID" + "=" + BaseApplication.UserId + "&" + "Pw" + "=" + BaseApplication.UserRcode + ";domain=.forum-app.example");
			CookieSyncManager.getInstance().sync();
			Log.d("sadf", "onResume: "+"Fm086Info=" + "UserID" + "=" + BaseApplication.UserId + ";domain=.forum-app.example");

		}
		// Loads the bare post address without the phoneCode parameter, then reloads the page on
		// every resume so that it reflects the cookie just set.
		String url = urlName + "?id=" + id;
		wb_issue.loadUrl(url);
	wb_issue.reload();
	}
	/**
	 * Asks for READ_PHONE_STATE under request code 3; onRequestPermissionsResult reads the device
	 * id for that code.
	 */
	private void requestPermissions(){
		this.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},3);
	}
	@Override
	protected void initView(){
		super.initView();
		title = getIntent().getStringExtra("title");

		// A missing extra leaves the id at 0, which is then used as is in the URL and in every
		// request.
		id = getIntent().getIntExtra("id", 0);
		urlName = "http://api.forum-app.example/FmApp/Forum";

		topId=getIntent().getIntExtra("topId",0);
		source=getIntent().getIntExtra("source",0);

	yuyin=(ImageView)findViewById(R.id.yuyin);
		img_share = (ImageView)findViewById(R.id.img_share);
		imgcollect = (ImageView)findViewById(R.id.imgcollect);
		wenzi = (TextView)findViewById(R.id.wenzi);
		llwenzi=(LinearLayout)findViewById(R.id.llwenzi);
		anzhushuohua=(TextView)findViewById(R.id.anzhushuohua);
		imgshared=(ImageView)findViewById(R.id.imgshared);

		cb_niming=(CheckBox)findViewById(R.id.cbniming);

		player=MMediaPlayer.getInstace();
		model=new GroupModel();
		Yijianfankui fankui = new Yijianfankui();
		fankui.setSpeaker("默认");
		fankui.setAudioPath("请提出您对耐材之窗APP的意见");

		// Index 0 ensures the default entry comes first in the list.
		fankuis.add(0, fankui);

		// The clip path is built once per activity, under a myvoice folder on external storage.
		FileName = Environment.getExternalStorageDirectory().getAbsolutePath();
		FileName=FileName+"/myvoice/voiced.mp3";

		IntentFilter intentFilter =new IntentFilter("yijianfankui");
		// Listens for the "yijianfankui" broadcast; it has to be unregistered in onDestroy, which
		// it is.
		registerReceiver(broadcastReceiver, intentFilter);
		imgshared.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){

					showShare("");


			}
		});
		// Hold-to-talk: pressing starts recording once microphone permission is granted, and
		// lifting stops it and either offers the clip for submission or rejects it as too short.
		anzhushuohua.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent){

					if (BaseApplication.isLogin){
						if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){

							// Runtime permissions exist only from API level 23 (M) onward; older
							// devices record straight away.
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M
									|| Build.VERSION.SDK_INT == Build.VERSION_CODES.M){
								if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
										!= PackageManager.PERMISSION_GRANTED){
									// Marks this request as coming from recording, because the
									// share button asks for permissions under the same request
									// code 2.
									recordRequested = true;
									requestMultiplePermissions();
								} else{
									start();
								}
							} else{
								start();
							}




						} else if (motionEvent.getAction() == MotionEvent.ACTION_UP){
							stop();
							// result holds whole seconds, so a press has to last about two
							// seconds; a 1.9 s hold gives about nine 200 ms ticks, result 1 and
							// the short-time toast.
							if (GroupDetailActivity.this.result > 1){

								System.out.println("recodeTime+" + GroupDetailActivity.this.result);
								tishi(GroupDetailActivity.this);
							} else{
								CustomToast.showToast("说话时间太短！");
							}
						}
					} else{
						startActivity(new Intent(GroupDetailActivity.this, LoginActivity.class));
						GroupDetailActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}


				// Returning true consumes every touch event, so this view also receives the
				// matching ACTION_UP.
				return true;
			}
		});
		// Toggles between the typed-comment row and the hold-to-talk control and swaps the toggle
		// icon to match.
		yuyin.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				if (iswenzi){
					yuyin.setBackgroundResource(R.mipmap.jianpan);
					iswenzi=false;
					wenzi.setVisibility(View.GONE);
					llwenzi.setVisibility(View.GONE);
					anzhushuohua.setVisibility(View.VISIBLE);
				}else {
					yuyin.setBackgroundResource(R.mipmap.yijianfankui_yuyin);
					iswenzi=true;
					wenzi.setVisibility(View.VISIBLE);
					llwenzi.setVisibility(View.VISIBLE);
					anzhushuohua.setVisibility(View.GONE);

				}

			}
		});
		wenzi.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				if (!BaseApplication.isLogin){
					startActivity(new Intent(GroupDetailActivity.this, LoginActivity.class));
					return;
				}
				// Opens the comment input dialog; the typed text comes back through sendBack.
				dialogcomment =new KeyMapDailog("写评论...", new KeyMapDailog.SendBackListener(){
					@Override
					public void sendBack(final String inputText){

						HashMap<String,Object> test=new HashMap<String, Object>();

						// Before posting, the user's status is checked through hasjinyan; its
						// result arrives in onJinyan, and the empty onSuccess and onFail leave the
						// dialog untouched.
						model.hasjinyan(test, new GroupBack(){
							@Override
							public void onSuccess(GroupBeans userInfo){

							}

							@Override
							public void onJinyan(GroupBeans userInfo){
								// Status "success" means the user may not post, so the dialog is
								// closed and a snackbar is shown instead of sending.
								if ("success".equals(userInfo.getStatus())){
									dialogcomment.hideProgressdialog();
									dialogcomment.dismiss();

									Snackbar snackbar=
											Snackbar.make(wenzi,"你已被管理员禁言,如有疑问请拨打客服电话:400-555-0100",
											Snackbar.LENGTH_LONG);
									// Snackbar styling: white background with black message text,
									// applied only when the view exists.
									View             snackbarView=snackbar.getView();
									if (snackbarView!=null) {
										snackbarView.setBackgroundColor(Color.WHITE);
										TextView textView=(TextView) snackbarView
												.findViewById(R.id.snackbar_text);
										textView.setTextColor(Color.BLACK);
									}
									snackbar.show();
								} else{
									//未被禁言
									new Handler().postDelayed(new Runnable(){

										@Override
										public void run(){
											dialogcomment.hideProgressdialog();
											if (BaseApplication.isLogin){
												// Empty text is not sent; a toast asks for a comment
												// instead. Login is checked again here because the
												// post happens after a one-second delay.
												if (!TextUtils.isEmpty(inputText)){
													commenttext(inputText);
												} else{
													Toast.makeText(BaseApplication.instance, R.string.writecomment,
															Toast.LENGTH_SHORT).show();
												}
											} else{
												openActivity(LoginActivity.class);
											}
											dialogcomment.dismiss();
										}

									}, 1000);
								}
							}

							@Override
							public void onFail(int i){

							}
						});





					}
				});
				dialogcomment.show(getSupportFragmentManager(), "dialog");



			}
		});



		// Local page shown in the WebView whenever loading fails; see onReceivedError.
		errorHtml = "<html><title>请求失败</title><body><font style='font-size:3em'>请求失败!</font></body></html>";

		linearLayout = (LinearLayout)findViewById(R.id.linearLayout);

		// Sharing first asks for storage permission on API 23 and later; when it is granted the
		// share sheet opens with the last loaded page address.
		img_share.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M
						|| Build.VERSION.SDK_INT == Build.VERSION_CODES.M){
					if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED){
						// Uses request code 2 without setting recordRequested, so the permission
						// result does not start recording.
						requestMultiplePermissions();
					} else{
						showShare(Thisurl);
					}
				} else{
					showShare(Thisurl);
				}
			}
		});

		// JavaScript has to stay enabled: the page calls back through the "nc" bridge, and replies
		// are injected by calling AddReply.
		wb_issue.getSettings().setJavaScriptEnabled(true);
		//支持缩放
		wb_issue.getSettings().setSupportZoom(true);
		//将图片调整到合适的大小
		wb_issue.getSettings().setUseWideViewPort(true);
		//设置编码格式
		wb_issue.getSettings().setDefaultTextEncodingName("UTF-8");
		//设置页面自适应
		wb_issue.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wb_issue.getSettings().setLoadWithOverviewMode(true);
		//设置默认在本页面响应连接
		wb_issue.setWebViewClient(new MyWebViewClient());

		// Custom user agent sent with every page request from this WebView.
		wb_issue.getSettings().setUserAgentString("fm_Android");
		// Exposes the Isjs methods to the page's script under the name "nc".
		wb_issue.addJavascriptInterface(new Isjs(), "nc");





			// The first load includes the phoneCode parameter; onResume loads the address again
			// without it right after.
			wb_issue.loadUrl(urlName + "?id=" + id + "&phoneCode=" +DEVICE_ID);





		// Post address used as the shared link, the title link and the site address in showShare.
		sharedtext=urlName + "?id=" + id;


		// Asks the server whether this post is already collected, so that the icon and
		// collectState start out right.
		iscollect("");

		imgcollect.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){

					// Logged-out users are sent to login; otherwise the click toggles according to
					// the cached collectState.
					if (BaseApplication.isLogin){
						if (collectState){
							uncollect("");
						} else{
							collect("");
						}
					} else{

						startActivity(new Intent(GroupDetailActivity.this, LoginActivity.class));

						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}


			}
		});

	}


	/**
	 * Opens the dialer with Num parsed as a URI, so Num has to be a dial URI such as one with a
	 * tel: scheme for the dialer to handle it.
	 */
	private void showPopWindow(String Num){


	getLayoutInflater().inflate(R.layout.phone, null, false);

		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(Num));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

	}

	private Handler handlerd=new Handler();
	/**
	 * Posts a text reply with the user's credentials and the post id; a null text is replaced by a
	 * fixed placeholder message before sending.
	 */
	private void commenttext(String text){
		String message=text;
		if (text == null){
			message="加载中...";
		}

		RequestParams param = new RequestParams();

		param.addBodyParameter("compid", "" + BaseApplication.UserId);
		param.addBodyParameter("rcode", "" + BaseApplication.UserRcode);
		param.addBodyParameter("infoId", "" + id);
			param.addBodyParameter("message", message);
		// The anonymity checkbox maps to noshowName 1 when checked and 0 otherwise.
		if (cb_niming.isChecked()){
			param.addBodyParameter("noshowName",1+"");
		}else {
			param.addBodyParameter("noshowName",0+"");
		}


	BaseApplication.utils.send(HttpMethod.POST,"http://api.forum-app.example/FmApp/UploadForumText", param, new RequestCallBack<String>(){
			@Override
			public void onFailure(HttpException e, String s){

				CustomToast.showToast("无法连接服务器");

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo){
				if (responseInfo.result != null){

					System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
					// Each field is parsed from the raw response with fastjson on its own; only
					// status and data decide what happens next.
					String status=com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("status");

					String data =com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("data");

					String Msg  =com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Msg");

				String	integralMsg =com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("IntegralMsg");

				int	totalCount  =com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getIntValue("totalCount");

				int ErrorCode=com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getIntValue("ErrorCode");






				// On success the reply object under "data" is turned back into JSON text and
				// passed to the page's AddReply, so the new reply appears without a reload.
				if (status.equals("success")){

					String replyArg = com.alibaba.fastjson.JSON.toJSONString(
							com.alibaba.fastjson.JSON.parseObject(responseInfo.result).get("data"));

					// evaluateJavascript exists only from KitKat; older versions run the same call
					// through a javascript: URL.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						wb_issue.evaluateJavascript("AddReply("+replyArg+")", new ValueCallback<String>() {
							@Override
							public void onReceiveValue(String value) {

							}
						});
					} else {

						wb_issue.loadUrl("javascript:AddReply("+replyArg+")");
					}

				}else {
					Snackbar snackbar=
							Snackbar.make(wenzi,"管理员提醒你：注意文明沟通，不要发布侮辱性言语",Snackbar.LENGTH_LONG);
					View             snackbarView=snackbar.getView();
					if (snackbarView!=null) {
						snackbarView.setBackgroundColor(Color.WHITE);
						TextView textView=(TextView) snackbarView
								.findViewById(R.id.snackbar_text);
						textView.setTextColor(Color.BLACK);
					}
					snackbar.show();
				}
			}else {
					CustomToast.showToast("无法连接服务器");
				}
			}
		});

	}
	/**
	 * Marks the post as collected on the server, sending type 12 with the post id; only a
	 * "success" status updates the icon and collectState.
	 */
	private void collect(String text){
		RequestParams param = new RequestParams();
		param.addBodyParameter("compid", "" + BaseApplication.UserId);
		param.addBodyParameter("rcode", "" + BaseApplication.UserRcode);

		param.addBodyParameter("id", "" + id);
		param.addBodyParameter("type", 12 + "");

	BaseApplication.utils.send(HttpMethod.POST,"http://api.forum-app.example/FmApp/Collect", param, new RequestCallBack<String>(){
			@Override
			public void onFailure(HttpException e, String s){

				CustomToast.showToast("无法连接服务器");

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo){
				if (responseInfo.result != null){
					System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
					String status=com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("status");

					String data =com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("data");

					String Msg  =com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Msg");

					String	integralMsg =com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("IntegralMsg");

					int	totalCount  =com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getIntValue("totalCount");

					int ErrorCode=com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getIntValue("ErrorCode");


					if (status.equals("success")){
						collectState = true;

						imgcollect.setImageResource(R.mipmap.collect2);

				}
				}else {
					CustomToast.showToast("无法连接服务器");
				}
			}
		});
	}
	/**
	 * Removes the collect mark on the server; unlike collect it also sends showName, which is 0
	 * when the anonymity box is checked and 1 otherwise.
	 */
	private void uncollect(String text){

		RequestParams param = new RequestParams();
		param.addBodyParameter("compid", "" + BaseApplication.UserId);
		param.addBodyParameter("rcode", "" + BaseApplication.UserRcode);

		param.addBodyParameter("id", "" + id);
		param.addBodyParameter("type", 12 + "");
		if (cb_niming.isChecked()){
			param.addBodyParameter("showName",0+"");
		}else{
			param.addBodyParameter("showName",1+"");
		}

	BaseApplication.utils.send(HttpMethod.POST,"http://api.forum-app.example/FmApp/CollectRemove", param, new RequestCallBack<String>(){
			@Override
			public void onFailure(HttpException e, String s){

				CustomToast.showToast("无法连接服务器");

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo){
				if (responseInfo.result != null){
					System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
					String status=com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("status");

					String data =com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("data");

					String Msg  =com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Msg");

					String	integralMsg =com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("IntegralMsg");

					int	totalCount  =com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getIntValue("totalCount");

					int ErrorCode=com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getIntValue("ErrorCode");





					// The icon and collectState change only on success, so a failed request leaves
					// the earlier state in place.
					if (status.equals("success")){
						collectState = false;

						imgcollect.setImageResource(R.mipmap.collect);
					}

				}else {
					CustomToast.showToast("无法连接服务器");
				}
			}
		});



	}
	/**
	 * Queries the collect state once from initView; a network failure or an empty reply counts as
	 * not collected.
	 */
	private void iscollect(String text){

		RequestParams param = new RequestParams();
		param.addBodyParameter("compid", "" + BaseApplication.UserId);
		param.addBodyParameter("rcode", "" + BaseApplication.UserRcode);

		param.addBodyParameter("id", "" + id);
		param.addBodyParameter("type", 12 + "");

	BaseApplication.utils.send(HttpMethod.POST,"http://api.forum-app.example/FmApp/CollectStatus", param, new RequestCallBack<String>(){
			@Override
			public void onFailure(HttpException e, String s){

				CustomToast.showToast("无法连接服务器");
				collectState = false;

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo){
				if (responseInfo.result != null){
					System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
					String status=com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("status");

					String data =com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("data");

					String Msg  =com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Msg");

					String	integralMsg =com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("IntegralMsg");

					int	totalCount  =com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getIntValue("totalCount");

					int ErrorCode=com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getIntValue("ErrorCode");



					// Only the exact status "error" counts as not collected; any other status,
					// including a missing one, turns on the collected icon.
					if (status.equals("error")){
						imgcollect.setImageResource(R.mipmap.collect);
						collectState = false;
				}else {
						imgcollect.setImageResource(R.mipmap.collect2);
					collectState = true;
					}
				}else {
					CustomToast.showToast("无法连接服务器");
					collectState = false;
				}
			}
		});
	}
	/**
	 * Only fills the shared map with columnId from the intent and the user's credentials; no
	 * request is sent here.
	 */
	private void dingyue(){


	map.put("columnId", getIntent().getIntExtra("columnId",0));
		map.put("rcode", BaseApplication.UserRcode);
		map.put("compid", BaseApplication.UserId);

	}
	
	/**
	 * The parameter is not read; the share uses sharedTitle and sharedContent from the page bridge
	 * and sharedtext for every link.
	 */
	private void showShare(String Thisurl) {
		ShareSDK.initSDK(this);
		final OnekeyShare oks = new OnekeyShare();

//关闭sso授权
		oks.disableSSOWhenAuthorize();

// title标题
		oks.setTitle(sharedTitle);
// titleUrl是标题的网络链接
		oks.setTitleUrl(sharedtext);
// text是分享文本
		oks.setText(sharedContent);
		oks.setImageUrl("http://api.forum-app.example/content/fmapp/logo_03.png");
		oks.setUrl(sharedtext);
		oks.setSiteUrl(sharedtext);

// 启动分享GUI
		oks.show(this);
		// After the share sheet opens, the share is recorded on the server with the post id; both
		// outcomes of that request are ignored.
		RequestParams param = new RequestParams();

		param.addBodyParameter("i_fi_identifier", "" + id);

	BaseApplication.utils.send(HttpMethod.POST,"http://api.forum-app.example/FmApp/saveShare", param, new RequestCallBack<String>(){
			@Override
			public void onFailure(HttpException e, String s){

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo){

			}
		});

	}

	@Override
	protected void onDestroy() {

		// Pairs with the registerReceiver call in initView.
		unregisterReceiver(broadcastReceiver);
		// Releases any replay player still held in the shared static field.
		if(media !=null){
			media.release();
		media=null;
		}

		super.onDestroy();

		// Clears every cookie in the app's WebView cookie store, not only the login cookie set in
		// onResume.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Code 3 is the phone-state request: once granted, the device id is read, the model is
		// recreated and the page is reloaded.
		if (requestCode==3){
			if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED){

				TelephonyManager manager=(TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
				DEVICE_ID= manager.getDeviceId();
				model=new GroupModel();
				wb_issue.reload();


			}


		}else {
			// Any other code (2 is the only other one used) starts recording only when the touch
			// handler set recordRequested and the microphone is now granted; the flag is cleared
			// either way, so a later share request cannot start recording.
			boolean startRecord = recordRequested;
			recordRequested = false;
			if (startRecord && checkSelfPermission(Manifest.permission.RECORD_AUDIO)== PackageManager.PERMISSION_GRANTED) {

				start();
			}
		}
	}

	/**
	 * Asks for microphone and storage together under code 2; both the hold-to-talk control and the
	 * share button use this request.
	 */
	private void requestMultiplePermissions(){
		requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE},2);
	}


	/**
	 * Message code that tells the handler to run toUploadFile; tishi sends it when the clip is
	 * submitted.
	 */
	protected static final int TO_UPLOAD_FILE = 1;//上传文件
	protected static final int UPLOAD_FILE_DONE = 2;//文件上传成功

	
	/**
	 * Created on the main thread, so the work it runs, and the Runnables the bridge posts to it,
	 * run on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
    	
    	
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case TO_UPLOAD_FILE://1
                toUploadFile();

                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }
    };

	
	    //上传文件到服务器
	private void toUploadFile(){

	model.hasjinyan(new HashMap<String, Object>(), new GroupBack(){
			@Override
			public void onSuccess(GroupBeans userInfo){

			}

			@Override
			public void onJinyan(GroupBeans userInfo){
				// Status "success" blocks the upload and shows the same snackbar as for text
				// comments.
				if ("success".equals(userInfo.getStatus())){
					Snackbar snackbar=
							Snackbar.make(wenzi,"你已被管理员禁言,如有疑问请拨打客服电话:400-555-0100",
									Snackbar.LENGTH_LONG);
					View             snackbarView=snackbar.getView();
					if (snackbarView!=null) {
						snackbarView.setBackgroundColor(Color.WHITE);
						TextView textView=(TextView) snackbarView
								.findViewById(R.id.snackbar_text);
						textView.setTextColor(Color.BLACK);
					}
					snackbar.show();
				} else{
					//尚未被禁言
					new Thread(new Runnable(){
						@Override
						public void run(){
							try{
								System.out.println(FileName);
				// The length is truncated to whole seconds and raised to at least 1: 0.6 s gives
				// 0, which becomes 1, while 3.8 s stays 3.
				int		recodeTime1=(int)recodeTime;

								if (recodeTime1 <1){
									recodeTime1=recodeTime1+1;
								}

					HttpURLConnectionPost.PostCommentyuyin(id, FileName,GroupDetailActivity.this,""+recodeTime1,new YuyinBack(){
						@Override
						public void onSuccess(int error){
							// The integer the upload callback reports is shown to the user as a
							// toast.
							CustomToast.showToast(""+error);
						}

						@Override
						public void onFail(){

						}
					});

							} catch (Exception e){
								e.printStackTrace();
							}

						}

					}).start();

				}
			}

			@Override
			public void onFail(int i){

			}
		});









	}
	/**
	 * Starts recording unless one is already running. The folder and file are created only when
	 * the parent folder is missing, and the state is switched to RECORD_ING before the timer
	 * thread starts, because that thread loops only while the state holds.
	 */
	public void start(){
		System.out.println("开始录音");
		if(RECODE_STATE != RECORD_ING)
		{
			File file= new File(Environment.getExternalStorageDirectory(),"myvoice/voiced.mp3");
			if(!file.getParentFile().exists()){
			try{
				file.getParentFile().mkdirs();
				file.createNewFile();
				} catch (IOException e) {
				e.printStackTrace();
				}
			}
	// A new recorder is made for every recording and writes to the same file, replacing the
	// previous clip.
	mp3Recorder = new MP3Recorder(file);
			RECODE_STATE = RECORD_ING;
			showVoiceDialog();
			try{
				mp3Recorder.start();
			} catch (IOException e) {
			e.printStackTrace();
			}
			myThread();
			}
		}

	/**
		* 录音Dialog
     */
    private void showVoiceDialog(){
    	// Full-screen, untitled dialog whose talk_log image shows the volume level while
    	// recording.
    	dialog = new Dialog(GroupDetailActivity.this,R.style.DialogStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		dialog.setContentView(R.layout.talk_layout);
		dialog_image=(ImageView)dialog.findViewById(R.id.talk_log);
		dialog.show();
		}
	/**
	 * Starts the timer thread that measures the length, samples the volume and enforces MAX_TIME.
	 */
	private void myThread(){
		timeThread=new Thread(ImageThread);

		timeThread.start();
		}

	/**
	 * The timer's Handler is created when this Runnable is built along with the activity, so its
	 * messages are handled on the main thread while run loops on the background thread.
	 */
	private Runnable ImageThread = new Runnable(){
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
					// 关闭提示框
			switch(msg.what)
			{
				// Message 16 ends the recording when MAX_TIME is reached, doing the same steps as
				// stop but only while the state is still RECORD_ING.
				case 16:
				if(RECODE_STATE == GroupDetailActivity.RECORD_ING)
				{
					RECODE_STATE = GroupDetailActivity.RECODE_ED;
					//关闭动画对话框
					if(dialog!=null&&dialog.isShowing()){
						dialog.dismiss();
					}


					mp3Recorder.stop();
					voiceValue = 0.0;

				} break;

				// Message 17 is one timer tick: it updates the whole-second result and the level
				// image.
				case 17:
						result=(int)recodeTime;
						setDialogImage();
					break;
			}

			}
	};

	@Override
	public void run() {
		// Each recording starts counting from zero; the loop ends once stop or message 16 switches
		// RECODE_STATE away from RECORD_ING.
		recodeTime=0.0f;
	while(RECODE_STATE == GroupDetailActivity.RECORD_ING)
	{
	// At the limit the loop posts 16 instead of sleeping; it leaves the loop once the main thread
	// handles that message and changes the state.
	if(recodeTime >= MAX_TIME && MAX_TIME != 0)
	{
	Message msg = new Message();
		msg.what = 16;
		handler.sendMessage(msg);
	}
	else
	{
	try {
	// One tick every 200 ms adds 0.2 s, so 60 s is about 300 ticks.
	Thread.sleep(200);
	recodeTime += 0.2;
	// The state is checked again after sleeping, so that no volume is read from a recorder that
	// stop has already stopped.
	if(RECODE_STATE == GroupDetailActivity.RECORD_ING)
	{
	voiceValue = mp3Recorder.getVolume();
		Message msg = new Message();
		msg.what = 17;
		handler.sendMessage(msg);
	}
		} catch (InterruptedException e) {
		e.printStackTrace();
		}
	}
	}



	}
	};

	/**
	 * 动画更新
	 */
	void setDialogImage() {
		// Picks the level image from voiceValue in steps: 450 shows yin3 and 1200 shows yin6.
		// Values that fall exactly on a boundary such as 200, or that are 2000 and above, leave
		// the image as it was.
		if (voiceValue < 200.0) {
			dialog_image.setImageResource(R.mipmap.yin1);
		}else if (voiceValue > 200.0 && voiceValue < 400) {
			dialog_image.setImageResource(R.mipmap.yin2);
		}else if (voiceValue > 400.0 && voiceValue < 600) {
			dialog_image.setImageResource(R.mipmap.yin3);
		}else if (voiceValue > 600.0 && voiceValue < 800) {
			dialog_image.setImageResource(R.mipmap.yin4);
		}else if (voiceValue > 800.0 && voiceValue < 1100) {
			dialog_image.setImageResource(R.mipmap.yin5);
		}else if (voiceValue > 1100.0 && voiceValue < 1500) {
			dialog_image.setImageResource(R.mipmap.yin6);
		}else if (voiceValue > 1500.0 && voiceValue < 2000) {
			dialog_image.setImageResource(R.mipmap.yin7);
		}
		}
	/**
	 * Called when the finger lifts; it acts only while recording, so a second call or a call after
	 * the 60 s cut-off does nothing.
	 */
	public void stop() {
	System.out.println("结束录音");
	if (RECODE_STATE == RECORD_ING) {
	RECODE_STATE = RECODE_ED;
	// 关闭动画对话框
	if (dialog != null && dialog.isShowing()) {
	// 关闭提示框
	dialog.dismiss();
	}
	mp3Recorder.stop();
	voiceValue = 0.0;
	}
	}



	/**
	 * Releases the shared replay player and clears the static field; with no player it does
	 * nothing.
	 */
	public static void stopplay() {
		System.out.println("tingzhi");

	if(media !=null){
			media.release();
		media=null;
		}

	}

	/**
	 * Confirmation dialog after a long enough recording: "提交" sends TO_UPLOAD_FILE to the handler,
	 * and the image in the dialog replays the clip.
	 */
	public  void tishi(Context context){

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.yijianfankuitishi, null);
		         ImageView c=(ImageView)view.findViewById(R.id.imageView1);
		         final ImageView chongting=c;


		AlertDialog.Builder builder = new AlertDialog.Builder(context);

				builder.setNegativeButton("取消",null);
				builder.setPositiveButton("提交",new DialogInterface.OnClickListener(){

							@Override
							public void onClick(DialogInterface dialog, int which){

								handler.sendEmptyMessage(TO_UPLOAD_FILE);

							}
						});
		AlertDialog alertDialog = builder.create();
		alertDialog.setView(view, 0, 0, 0, 0);
		alertDialog.show();
		// The replay image toggles playback through playState and is made unclickable after each
		// click; only the completion listener makes it clickable again.
		chongting.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View clickedView){

				chongting.setImageResource(R.mipmap.chongting2);
				if (!playState){

					// Plays the same file that start recorded; an exception is only printed, which
					// leaves playState false.
					media = new MediaPlayer();
					File file = new File(Environment.getExternalStorageDirectory(), "myvoice/voiced.mp3");

					try{
						media.setDataSource(file.getAbsolutePath());
						media.prepare();
						media.start();

						playState = true;
						media.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

							@Override
							public void onCompletion(MediaPlayer completedPlayer){
								// On completion the flag is cleared, the player is released, and
								// the icon and clickability are restored.
								if (playState){
									playState = false;

								}
								System.out.println(2);
								Log.d("done", "完成播放");
								stopplay();
								chongting.setImageResource(R.mipmap.chongting);
								chongting.setClickable(true);
							}
						});

					} catch (IllegalArgumentException e){
						e.printStackTrace();

					} catch(SecurityException e) {

						e.printStackTrace();

					} catch(IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

				} else{
					// When the player is not playing, only the flag is cleared.
					if (media.isPlaying()){
						media.stop();
						playState = false;

					} else{
						playState = false;
					}
				}
				chongting.setClickable(false);
			}});

		}



	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the WebView together with the activity.
		wb_issue.onPause();
	}
	@Override
	public void finish(){
		// Opened with source 1, this screen brings up MainActivity as it closes.
		if(source==1){
			startActivity(new Intent(this,MainActivity.class));
		}
		super.finish();
	}

	/**
	 * Handles the "yijianfankui" broadcast: "YES" passes the integer extra "data" (default 0) to
	 * the page's AddReply and shows the sent toast, and any other value shows the failure toast.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent){

			String value= intent.getStringExtra("YESorNO");
			if (value.equals("YES")){
				int data = intent.getIntExtra("data", 0);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					wb_issue.evaluateJavascript("AddReply("+data+")", new ValueCallback<String>() {
						@Override
						public void onReceiveValue(String value) {

						}
					});
				} else {

					wb_issue.loadUrl("javascript:AddReply("+data+")");
				}

				CustomToast.showToast("发送成功");
			}else {
				CustomToast.showToast("发送失败");
			}

		}};

	/**
	 * Links to the same host as urlName stay in this WebView, and every other link is handed to
	 * whatever app handles ACTION_VIEW; returning true in both cases stops the WebView from
	 * loading it by itself.
	 */
	public class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			String host = Uri.parse(url).getHost();
			if (host != null && host.equals(Uri.parse(urlName).getHost())) {
				view.loadUrl(url);
				return true;
			}
			try {
				// A link that no installed app can open is dropped; the exception is only printed.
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
		public void onPageFinished(WebView view, final String url) {
			// Stores the loaded address for the share button, then calls the page's share
			// functions on KitKat and later; the page can hand back title and content through the
			// nc bridge.
			Thisurl=url;
			System.out.println("@@@@@@@@@@@@@@@@+" + url);



			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				wb_issue.evaluateJavascript("javascript:GetshareTitleAndroid()", new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String value) {

					}
				});
			 }


			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				wb_issue.evaluateJavascript("javascript:GetsharebriefContentAndroid()", new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String value) {

					}
				});
			}

            super.onPageFinished(view, url);

        }

		@Override
		public void onReceivedError(WebView view, int errorCode,
		                             String description, String failingUrl) {

			super.onReceivedError(view, errorCode, description, failingUrl);

			// Replaces the failed page with errorHtml; a null base URL loads it with no origin.
			view.loadDataWithBaseURL(null, errorHtml, "text/html", "UTF-8", "");
		}
	}
	/**
	 * Returning true from onJsAlert tells the WebView that the alert is handled, so no alert
	 * dialog is shown.
	 */
	public class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return true;
		}
	}

	/**
	 * Methods the page's script can call as nc.GetShareTitle and nc.GetShareBriefContent; they run
	 * on a WebView thread, so each one posts its assignment to the main-thread handler.
	 */
	class Isjs {


		@JavascriptInterface
		public void GetShareTitle(final String shareTitle) {
			handler.post(new Runnable() {

				@Override

				public void run() {

					System.out.println("@@@@ GetShareTitle shareTitle=" + shareTitle);

					// showShare uses this value as the share title.
					sharedTitle=shareTitle;



				}

			});

		}


		@JavascriptInterface
		public void GetShareBriefContent(final String shareContent) {
			handler.post(new Runnable() {

				@Override

				public void run() {

					System.out.println("@@@@ GetShareBriefContent shareContent=" + shareContent);

					// showShare uses this value as the share text.
					sharedContent=shareContent;



				}

			});

		}
	}



}
