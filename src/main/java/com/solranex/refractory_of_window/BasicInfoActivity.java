/*
 * Account settings menu that routes to the profile, phone and password screens and handles logout
 * behind a confirmation dialog. BaseApplication.userType drives two choices. Type 1 shows the
 * change-phone row and opens the personal profile screen. Any other type hides that row and opens
 * the company profile screen.
 */
package com.solranex.refractory_of_window;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;

public class BasicInfoActivity extends BaseActivity {
	private Button logout;
	private RelativeLayout rl_changephone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_infor);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		logout = (Button) findViewById(R.id.logout);
		txt_title.setText("基本资料");
		rl_changephone = (RelativeLayout) findViewById(R.id.rl_changephone);
		Log.e("=====","====userTyoe--->"+BaseApplication.userType);
		// Evaluated once in initView, so a change to userType while this screen is open does not
		// update the row.
		rl_changephone.setVisibility(BaseApplication.userType == 1 ? View.VISIBLE : View.GONE);
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(BasicInfoActivity.this);
					builder.setTitle("提示");
					builder.setMessage("确定要退出登录吗？");
					// Logout goes through BaseApplication.instance only after confirmation. The
					// negative button has a null listener, so cancelling just dismisses the
					// dialog.
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							BaseApplication.instance.logout();
							finish();
						}
					}).setNegativeButton("取消", null);
					builder.create().show();
			}
		});
		findViewById(R.id.rl_info).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Read at tap time, unlike the visibility check above, which was fixed when the
				// view was built.
				if (BaseApplication.userType == 1) {
					openActivity(BasicInformationActivity.class);
				} else {
					openActivity(BasicInformationCompanyActivity.class);
				}
				
			}
		});
		rl_changephone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openActivity(ChangePhoneActivity.class);
				
			}
		});
		findViewById(R.id.rl_changepw).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openActivity(ChangePwActivity.class);
				
			}
		});
	}
}
