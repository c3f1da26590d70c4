/*
 * Lets a user reset a forgotten password with a phone number, an SMS verification code and a new
 * password. The code button calls getCheckNum, which posts the phone number and a hashed check
 * value; a success reply starts a TimeCount that locks the button for 60 seconds. The save button
 * checks the three fields and calls Save, which posts them and closes the screen after the server
 * answers "success". Both requests use the shared BaseApplication.utils client, and their
 * callbacks report any failure with a toast.
 */
package com.solranex.refractory_of_window;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.utils.Md5;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码页面
 */
public class ForgetPasswordActivity extends BaseActivity{

	private CheckBox is_show_password;
	private Button save;
	private TextView get_verificationcode;
	/**
	 * Static fields, so the listeners, Save and getCheckNum all read the inputs of the most
	 * recently created instance of this screen.
	 */
	private static EditText phonenumber;
	private static EditText password;
	private static EditText verificationcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		initView();
	}


	@Override
	protected void initView() {
		// txt_title is inherited from BaseActivity, so the base setup runs before the title is
		// set.
		super.initView();
		txt_title.setText("忘记密码");
		 
		
		is_show_password = (CheckBox) findViewById(R.id.is_show_password);
		save =(Button) findViewById(R.id.save);
		get_verificationcode = (TextView) findViewById(R.id.get_verificationcode);
		phonenumber = (EditText) findViewById(R.id.phonenumber);
		password = (EditText) findViewById(R.id.password);
		verificationcode = (EditText) findViewById(R.id.verificationcode);
		
		is_show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					
					// Setting a transformation method can move the caret, so both branches put the
					// selection back after the last character.
					password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					password.setSelection(password.getText().toString().length());
				}else{
					password.setTransformationMethod(PasswordTransformationMethod.getInstance());
					password.setSelection(password.getText().toString().length());
				}
			}
		});
		get_verificationcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only emptiness is checked, after trimming; the phone number's format is left to
				// the server.
				if(TextUtils.isEmpty(phonenumber.getText().toString().trim())){
					CustomToast.showToast("请输入手机号");
				}else{
					getCheckNum();
				}
			}
		});
		
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in field order and only the first empty field is reported, so an
				// empty phone number hides a missing code or password.
				if(TextUtils.isEmpty(phonenumber.getText().toString().trim())){
					CustomToast.showToast("请输入手机号");
				}else if(TextUtils.isEmpty(verificationcode.getText().toString().trim())){
					CustomToast.showToast("请输入验证码");
				}else if(TextUtils.isEmpty(password.getText().toString().trim())){
					CustomToast.showToast("请输入新密码");
				}else{
					Save();
				}
			}
		});
	}
	/**
	 * 保存新密码信息
	 */
	private void Save() {
		RequestParams params = new RequestParams();
		// All three values are sent trimmed, so a new password with leading or trailing spaces is
		// stored without them.
		params.addBodyParameter("mobile", phonenumber.getText().toString().trim());
		params.addBodyParameter("code", verificationcode.getText().toString().trim());
		params.addBodyParameter("NewPassWord", password.getText().toString().trim());
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.vendor.example/app/ResetPassword",params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if(responseInfo.result!=null){
					System.out.println("@@@@@@@@@@@@@@@@+"+responseInfo.result);
					String status;
					String data;
					String msg;
					String IntegralMsg;
					String totalCount;
					String errorCode;
					status = JSON.parseObject(responseInfo.result).getString("status");
					data = JSON.parseObject(responseInfo.result).getString("data");
					msg = JSON.parseObject(responseInfo.result).getString("Msg");
					IntegralMsg  = JSON.parseObject(responseInfo.result).getString("IntegralMsg");
					totalCount = JSON.parseObject(responseInfo.result).getString("totalCount");
					errorCode = JSON.parseObject(responseInfo.result).getString("ErrorCode");
					// Only "success" counts as a reset; any other status shows the server's Msg
					// text instead.
					if(status.equals("success")){
						CustomToast.showToast("新密码设置成功");
						// Waits 500 ms after the success toast before closing the screen, so the
						// message appears before the screen closes.
						new Thread(new Runnable(){
							@Override
							public void run() {
								try {
									Thread.sleep(500);
									finish();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}}).start();
					}else{
						CustomToast.showToast(msg);
					}
					
				}else{
					// A reply with no body is reported the same way as a network failure.
					CustomToast.showToast("无法连接服务器");
				}
			}
			
			@Override
			public void onFailure(HttpException error, String message) {
				CustomToast.showToast("无法连接服务器");
			}
		});
	}


	/**
	 * 获取验证码
	 */
	private void getCheckNum() {
		// The timer is built before the request but started only when the server accepts it:
		// 60,000 ms total with a 1,000 ms tick.
		final TimeCount time = new TimeCount(1*60*1000, 1000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phonenumber.getText().toString().trim());
		// vcode is the MD5 of the trimmed phone number followed by a fixed suffix, letting the
		// server check that the request came from this app.
		params.addBodyParameter("vcode", Md5.md5(phonenumber.getText().toString().trim()+"VCODE_SALT_PLACEHOLDER"));
		params.addBodyParameter("domain", "耐材之窗");
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.vendor.example/app/CheckUser2",params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if(responseInfo.result!=null){
					JSONObject jsonobj ;
					try {
						System.out.println(responseInfo.result);
						jsonobj = new JSONObject(responseInfo.result);
						String status = jsonobj.getString("status");
						String Msg= jsonobj.getString("Msg");
						
						// Only "error" stops the countdown; any other status counts as a sent
						// code. If the JSON lacks status or Msg, the JSONException is caught and
						// the button stays active.
						if(status.equals("error")){
							CustomToast.showToast(Msg);
						}else{
							time.start();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					
				}else{
					CustomToast.showToast("无法连接服务器");
				}
			}
			
			@Override
			public void onFailure(HttpException error, String message) {
				CustomToast.showToast("无法连接服务器");
			}
		});
	}

	/**
	 * Countdown that keeps the code button unclickable between ticks and restores its look when
	 * time runs out.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			get_verificationcode.setText("获取验证码");
			get_verificationcode.setTextSize(14);
			get_verificationcode.setTextColor(Color.parseColor("#3CA0F6"));
			get_verificationcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			get_verificationcode.setClickable(false);
			// Integer division truncates, so 59,999 ms left shows "59秒后重试" and the last tick shows
			// 0 or 1.
			get_verificationcode.setText(millisUntilFinished / 1000 + "秒后重试");
			get_verificationcode.setTextColor(Color.parseColor("#BDBDBD"));
			get_verificationcode.setTextSize(14);
		}
	}
}
