/*
 * Edits the signed-in user's profile, prefilled from static fields on BaseApplication. It talks to
 * the server in three ways: saving text fields, uploading a new head image, and deleting the
 * account. Each reply is parsed with fastjson. On a "success" status, the returned data goes to
 * BaseApplication.instance.SetUserInfo; any other status shows the server's Msg. The image path
 * runs from a headImage click, to SelectPicActivity with request code 1, to onActivityResult, to
 * compression, and then to upload.
 */
package com.solranex.refractory_of_window;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.utils.BitmapUtil;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.solranex.refractory_of_window.widgets.MyDialog;
import com.solranex.refractory_of_window.widgets.RoundImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class BasicInformationActivity extends BaseActivity {
	private RoundImageView headImage;
	private TextView userName_phoneNo;
	private EditText name;
	private EditText mail;
	private EditText companyName;
	private EditText WeChat;
	private EditText editnicheng;

	private RelativeLayout rl_zhuxiao;
	private Button save;
	/**
	 * Static flag set to true just before SelectPicActivity opens; nothing in this class resets
	 * it, so it stays true for the life of the process once set.
	 */
	public static boolean baseinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_information);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		txt_title.setText("基本信息");
		headImage = (RoundImageView) findViewById(R.id.headImage);
		userName_phoneNo = (TextView) findViewById(R.id.userName_phoneNo);
		name = (EditText) findViewById(R.id.name);
		mail = (EditText) findViewById(R.id.mail);
		editnicheng=(EditText) findViewById(R.id.editnicheng);
		companyName = (EditText) findViewById(R.id.companyName);
		WeChat = (EditText) findViewById(R.id.WeChat);
		save = (Button) findViewById(R.id.save);
		// Views are filled from BaseApplication once, here; later changes there reach the text
		// fields only when the screen is built again.
		userName_phoneNo.setText(BaseApplication.mobile);
		name.setText(BaseApplication.UserName);
		mail.setText(BaseApplication.mail);
		companyName.setText(BaseApplication.companyName);
		WeChat.setText(BaseApplication.weixin);
		editnicheng.setText(BaseApplication.minName);
		rl_zhuxiao = (RelativeLayout) findViewById(R.id.rl_person_zhuxiao);

		rl_zhuxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				zhuxiao();
			}
		});

		
		// A null or empty logo leaves the view's default image in place.
		if (!TextUtils.isEmpty(BaseApplication.logo)) {
			BaseApplication.imageUtils.display(headImage, BaseApplication.logo, BaseApplication.config);
		}

		headImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	            BasicInformationActivity.baseinfo =true;	  
				Intent intent=new Intent();
				intent.setClass(BasicInformationActivity.this, SelectPicActivity.class);
				// Request code 1 must match the check in onActivityResult, or the picked image is
				// ignored.
				startActivityForResult(intent, 1);
			}

		});
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChageUserInfo();

			}
		});
	}

	/**
	 * Only the positive button calls deleteAccount; the negative listener is empty, so choosing it
	 * just closes the dialog.
	 */
	private void zhuxiao() {
		AlertDialog.Builder builder = new AlertDialog.Builder(BasicInformationActivity.this);
		builder.setTitle("注销账户");
		builder.setMessage("您确定要注销账号吗");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteAccount();
			}

		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.show();
	}

	/**
	 * Sends the user id as i_ui_identifier through the shared BaseApplication.utils client. The
	 * untyped reply is turned into text with String.valueOf before parsing.
	 */
	private void deleteAccount() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("i_ui_identifier", "" + BaseApplication.UserId);
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.vendor.example/CompanyApp/loginOut", params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						// A null result is ignored, and onFailure is empty, so a failed request
						// leaves the screen as it was with no message.
						if (responseInfo.result != null) {
							System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
							String status = JSON.parseObject(String.valueOf(responseInfo.result)).getString("status");
							String Msg = JSON.parseObject(String.valueOf(responseInfo.result)).getString("Msg");
							// On success the session is logged out and the activity finished at
							// once. A background thread calls finish again after one second. In
							// both branches a MyDialog is built with the server's Msg.
							if (status.equals("success")) {
								BaseApplication.instance.logout();
								MyDialog myDialog = new MyDialog(BasicInformationActivity.this, 0, Msg);
								BasicInformationActivity.this.finish();

								new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											Thread.sleep(1000);
											BasicInformationActivity.this.finish();
										} catch (InterruptedException e) {
											e.printStackTrace();
										}

									}
								}).start();

							} else {

								// A non-success status also closes this screen, after building the
								// dialog with the server's message.
								MyDialog myDialog = new MyDialog(BasicInformationActivity.this, 0, Msg);
								BasicInformationActivity.this.finish();

							}

						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});

	}

	/**
	 * Posts every text field plus compid and rcode from the session. The nickname box feeds both
	 * minname and nicheng. Blank fields are sent as empty strings, not skipped.
	 */
	private void ChageUserInfo() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("compid", "" + BaseApplication.UserId);
		params.addBodyParameter("rcode", BaseApplication.UserRcode);
		params.addBodyParameter("name", name.getText().toString().trim());
		params.addBodyParameter("mail", mail.getText().toString().trim());
		params.addBodyParameter("minname", editnicheng.getText().toString().trim());
		params.addBodyParameter("companyName", companyName.getText().toString().trim());
		params.addBodyParameter("weixin", WeChat.getText().toString().trim());
		params.addBodyParameter("nicheng", editnicheng.getText().toString().trim());
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.vendor.example/app/Modify", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				CustomToast.showToast("无法连接服务器");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (responseInfo.result != null) {
					System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
					// The reply is parsed again for each key; only status, data and Msg decide
					// what happens next.
					String status = JSON.parseObject(responseInfo.result).getString("status");
					String data = JSON.parseObject(responseInfo.result).getString("data");
					String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
					String IntegralMsg = JSON.parseObject(responseInfo.result).getString("IntegralMsg");
					String totalCount = JSON.parseObject(responseInfo.result).getString("totalCount");
					String ErrorCode = JSON.parseObject(responseInfo.result).getString("ErrorCode");
					if (status.equals("success")) {
						// data goes to SetUserInfo, the same call the image upload makes, before
						// the toast and finish.
						BaseApplication.instance.SetUserInfo(data);
						CustomToast.showToast(Msg);
						BasicInformationActivity.this.finish();
					} else {
						CustomToast.showToast(Msg);
					}
				} else {
					CustomToast.showToast("无法连接服务器");
				}
			}
		});

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result other than RESULT_OK, such as a cancelled pick, is ignored. A successful result
		// is expected to carry "photo_path".
		if (requestCode == 1 && resultCode == RESULT_OK) {
			String img = data.getStringExtra("photo_path");
			// The upload sends the file returned by BitmapUtil.getCompressedBitmapFile, not the
			// picked original.
			File file1 = BitmapUtil.getCompressedBitmapFile(this, img, "image1");
			upLoadHeadImage(file1);
		}

	}

	/**
	 * Uses its own HttpUtils instance rather than BaseApplication.utils. isLogoOrQRCode is sent as
	 * the string "true", and the image goes in the "filename" body part.
	 */
	private void upLoadHeadImage(File file) {
		HttpUtils httpUtils=new HttpUtils();
		RequestParams params1 = new RequestParams();
		params1.addBodyParameter("compid", "" + BaseApplication.UserId);
		params1.addBodyParameter("rcode", BaseApplication.UserRcode);
		params1.addBodyParameter("isLogoOrQRCode", "true");
		params1.addBodyParameter("filename", file);
	
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.vendor.example/app/AvatarUpload", params1, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (responseInfo.result != null) {
					System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
					String status = JSON.parseObject(responseInfo.result).getString("status");
					String data = JSON.parseObject(responseInfo.result).getString("data");
					String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
					String IntegralMsg = JSON.parseObject(responseInfo.result).getString("IntegralMsg");
					String totalCount = JSON.parseObject(responseInfo.result).getString("totalCount");
					String ErrorCode = JSON.parseObject(responseInfo.result).getString("ErrorCode");
					if (status.equals("success")) {
						BaseApplication.instance.SetUserInfo(data);
						CustomToast.showToast("修改成功");
						// BaseApplication.logo is read after SetUserInfo, so the view shows
						// whatever logo that call leaves there. Unlike a text save, the screen
						// stays open.
						if (!TextUtils.isEmpty(BaseApplication.logo)) {
							BaseApplication.imageUtils.display(headImage, BaseApplication.logo, BaseApplication.config);
						}
						System.out.println("BaseApplication.logo@@@@@@@@@@@@@@@@+" + BaseApplication.logo);
					} else {
						CustomToast.showToast(Msg);
					}

				} else {
					CustomToast.showToast("无法连接服务器");
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure shows the same message as a null result above.
				CustomToast.showToast("无法连接服务器");
			}

		});
	}

}
