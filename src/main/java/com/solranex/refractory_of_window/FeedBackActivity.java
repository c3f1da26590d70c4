/*
 * Runs a feedback chat screen. It loads the latest history, sends typed text, and records voice
 * while the speak button is held, then offers a preview dialog before uploading. Text goes through
 * the shared xUtils client, and a success reloads the history. Voice goes on a background thread
 * through HttpURLConnectionPost, whose result comes back as a "yijianfankui" broadcast that also
 * reloads the history. The list, the adapter, the single player and the recording flags are shared
 * by the listeners, so start and stop must pair up around a touch. Tapping a voice item toggles
 * playback.
 */
package com.solranex.refractory_of_window;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.base.BaseConstants;
import com.solranex.refractory_of_window.beans.Yijianfankui;
import com.solranex.refractory_of_window.utils.HttpURLConnectionPost;
import com.solranex.refractory_of_window.utils.MMediaPlayer;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.czt.mp3recorder.MP3Recorder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈：最近15条留言和回复，发文字，按住说话录音发语音，点语音留言播放。
 * 每条 Yijianfankui：Speaker 是说话人，IsReply==1 是客服的回复（靠左），否则是自己的留言（靠右）；
 * MessageType 为 "audio" 时 AudioPath 是语音地址、duration 是秒数，否则 AudioPath 就是文字内容。
 */
public class FeedBackActivity extends BaseActivity {
	private ListView lv_feedback;
	private EditText et_content;
	private Button bt_send;
	private ImageView yuyin;
	private LinearLayout llwenzi;
	private TextView anzhushuohua;
	/**
	 * True while the text row is shown. False while the hold-to-talk bar replaces it.
	 */
	private boolean iswenzi = true;
	private List<Yijianfankui> fankuis = new ArrayList<Yijianfankui>();
	private FeedBackAdapter adapter;
	private MMediaPlayer player;
	private MP3Recorder mp3Recorder;
	/**
	 * The one file every recording writes to, so each new recording overwrites the last one.
	 */
	private File voiceFile;
	/**
	 * Set only after the recorder really started. stop() checks it, so a release without a started
	 * recording does nothing.
	 */
	private boolean recording;
	private long startTime;
	/**
	 * Whole seconds of the last recording, truncated. It is read by the length check, the upload
	 * and the preview.
	 */
	private int duration;
	/**
	 * The "talking" overlay shown while recording. stop() dismisses it.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		initView();
		// 语音上传（HttpURLConnectionPost.PostUtils）用 "yijianfankui" 广播报结果
		IntentFilter intentFilter = new IntentFilter("yijianfankui");
		// From API 33 a receiver for a custom action must declare whether it is exported. This one
		// only takes broadcasts from inside the app.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(broadcastReceiver, intentFilter);
		}
		// Runs after initView, because the callback fills the adapter created there.
		FeedbackHistory();
	}

	@Override
	protected void initView() {
		super.initView();
		txt_title.setText("意见反馈");
		lv_feedback = (ListView) findViewById(R.id.lv_feedback);
		et_content = (EditText) findViewById(R.id.et_content);
		bt_send = (Button) findViewById(R.id.bt_send);
		yuyin = (ImageView) findViewById(R.id.yuyin);
		llwenzi = (LinearLayout) findViewById(R.id.llwenzi);
		anzhushuohua = (TextView) findViewById(R.id.anzhushuohua);
		player = MMediaPlayer.getInstace();
		voiceFile = new File(getCacheDir(), "voiced.mp3");
		adapter = new FeedBackAdapter();
		lv_feedback.setAdapter(adapter);
		lv_feedback.setEmptyView(findViewById(R.id.tv_zanwushuju));

		lv_feedback.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes fankuis directly, which matches the adapter because the
				// list has no header rows.
				Yijianfankui fankui = fankuis.get(position);
				if ("audio".equals(fankui.getMessageType())) {
					// Any tap on a voice item while something is playing only stops playback; a
					// second tap is needed to play the tapped item.
					if (player.isPlaying()) {
						player.stop();
					} else {
						player.play(fankui.getAudioPath(), null);
					}
				}
			}
		});
		yuyin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Swaps the icon and which input row is visible. iswenzi records which mode is
				// active.
				if (iswenzi) {
					yuyin.setImageResource(R.mipmap.jianpan);
					iswenzi = false;
					llwenzi.setVisibility(View.GONE);
					anzhushuohua.setVisibility(View.VISIBLE);
				} else {
					yuyin.setImageResource(R.mipmap.yijianfankui_yuyin);
					iswenzi = true;
					llwenzi.setVisibility(View.VISIBLE);
					anzhushuohua.setVisibility(View.GONE);
				}
			}
		});
		bt_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input that is only spaces counts as empty, and UploadText sends the trimmed
				// text.
				if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
					CustomToast.showToast("请输入您的意见");
				} else {
					UploadText();
				}
			}
		});
		anzhushuohua.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Without the microphone permission this press only asks for it and records
				// nothing. The user must press again once it is granted.
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
							&& checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
						requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 2);
					} else {
						start();
					}
				} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					// stop() returns false when nothing was recording, for example after a
					// permission prompt or a failed start. In that case no dialog or toast
					// appears. The check means 1.9 s passes as 1, while 0.8 s becomes 0 and is
					// rejected.
					if (stop()) {
						if (duration >= 1) {
							tishi();
						} else {
							CustomToast.showToast("说话时间太短！");
						}
					}
				}
				// Consuming ACTION_DOWN is what makes the view deliver the later ACTION_UP to this
				// listener.
				return true;
			}
		});
	}

	/**
	 * 最近15条留言和回复
	 */
	private void FeedbackHistory() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("compid", "" + BaseApplication.UserId);
		params.addBodyParameter("rcode", BaseApplication.UserRcode);
		// The reply is JSON with status, Msg and data. On success the list is replaced, not
		// appended, so a reload never duplicates rows. An empty body and a network failure show
		// the same toast.
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, BaseConstants.FeedbackHistory15_Url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (!TextUtils.isEmpty(responseInfo.result)) {
					String status = JSON.parseObject(responseInfo.result).getString("status");
					String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
					String data = JSON.parseObject(responseInfo.result).getString("data");
					if ("success".equals(status)) {
						fankuis.clear();
						// data is parsed as a JSON array, and each element is bound to a
						// Yijianfankui.
						fankuis.addAll(JSON.parseArray(JSONArray.parseArray(data).toJSONString(), Yijianfankui.class));
						adapter.notifyDataSetChanged();
					} else {
						CustomToast.showToast(Msg);
					}
				} else {
					CustomToast.showToast("无法连接服务器");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				CustomToast.showToast("无法连接服务器");
			}
		});
	}

	/**
	 * 提交文字意见
	 */
	private void UploadText() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("compid", "" + BaseApplication.UserId);
		params.addBodyParameter("rcode", BaseApplication.UserRcode);
		params.addBodyParameter("message", et_content.getText().toString().trim());
		params.addBodyParameter("srcVal", "ANDROID");
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, BaseConstants.UploadText_Url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (!TextUtils.isEmpty(responseInfo.result)) {
					String status = JSON.parseObject(responseInfo.result).getString("status");
					String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
					if ("success".equals(status)) {
						CustomToast.showToast("发送成功");
						et_content.setText("");
						// Reloads the history so the new message shows up in the list.
						FeedbackHistory();
					} else {
						CustomToast.showToast(Msg);
					}
				} else {
					CustomToast.showToast("无法连接服务器");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				CustomToast.showToast("无法连接服务器");
			}
		});
	}

	private void start() {
		// Ignores a second press while a recording is running, so one recorder is never replaced
		// mid-recording.
		if (recording) {
			return;
		}
		// Stops any playback first, so the player does not keep playing over the recording.
		player.stop();
		mp3Recorder = new MP3Recorder(voiceFile);
		try {
			mp3Recorder.start();
		} catch (IOException e) {
			e.printStackTrace();
			CustomToast.showToast("无法录音");
			return;
		}
		recording = true;
		startTime = System.currentTimeMillis();
		dialog = new Dialog(this, R.style.DialogStyle);
		dialog.setContentView(R.layout.talk_layout);
		dialog.show();
	}

	/**
	 * 结束录音，返回是否录过音；录音秒数记在 duration
	 */
	private boolean stop() {
		if (!recording) {
			return false;
		}
		recording = false;
		mp3Recorder.stop();
		// Truncates to whole seconds. For example, 3450 ms gives 3.
		duration = (int) ((System.currentTimeMillis() - startTime) / 1000);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		return true;
	}

	/**
	 * 录好的语音：可试听，提交后上传
	 */
	private void tishi() {
		View view = LayoutInflater.from(this).inflate(R.layout.yijianfankuitishi, null);
		final ImageView chongting = (ImageView) view.findViewById(R.id.imageView1);
		chongting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chongting.setImageResource(R.mipmap.chongting2);
				player.play(voiceFile.getAbsolutePath(), new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						chongting.setImageResource(R.mipmap.chongting);
					}
				});
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				player.stop();
				// The upload runs off the main thread. Success and server failure arrive later
				// through broadcastReceiver, so this only reports exceptions, and it switches back
				// to the UI thread to show the toast.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							HttpURLConnectionPost.PostUtils(voiceFile.getAbsolutePath(), FeedBackActivity.this, "" + duration);
						} catch (Exception e) {
							e.printStackTrace();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									CustomToast.showToast("无法连接服务器");
								}
							});
						}
					}
				}).start();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.setView(view, 0, 0, 0, 0);
		alertDialog.show();
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the extra value "YES" counts as success. A missing extra shows the failure
			// toast.
			if ("YES".equals(intent.getStringExtra("YESorNO"))) {
				CustomToast.showToast("发送成功");
				FeedbackHistory();
			} else {
				CustomToast.showToast("发送失败");
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate. stop() also ends a recording whose
		// finger-up never arrived, and closes its overlay.
		unregisterReceiver(broadcastReceiver);
		stop();
		player.stop();
		super.onDestroy();
	}

	class FeedBackAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return fankuis.size();
		}

		@Override
		public Object getItem(int position) {
			return fankuis.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused.
			View view = LayoutInflater.from(FeedBackActivity.this).inflate(R.layout.adapter_feedback, parent, false);
			LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
			TextView speaker = (TextView) view.findViewById(R.id.speaker);
			TextView content = (TextView) view.findViewById(R.id.content);
			Yijianfankui fankui = fankuis.get(position);
			speaker.setText(fankui.getSpeaker() + "  " + fankui.getFeedBackTime());
			if ("audio".equals(fankui.getMessageType())) {
				// A 5-second voice row reads "语音 5″  点击播放". Text rows show AudioPath, which holds
				// the message text.
				content.setText("语音 " + fankui.getDuration() + "″  点击播放");
			} else {
				content.setText(fankui.getAudioPath());
			}
			// Service replies sit at the start edge and the user's own messages at the end edge.
			ll_item.setGravity(fankui.getIsReply() == 1 ? Gravity.START : Gravity.END);
			return view;
		}
	}
}
