/*
 * Collects a name, phone and free-text request for the item whose id arrives in the "id" extra.
 * Tapping the title bar's right-hand action posts them through the injected Retrofit's
 * DingzhiAPI.askLook. Users who are not logged in are sent to LoginActivity instead. The shared
 * map is filled with session values from BaseApplication and the form fields just before each
 * request, and the activity finishes only when the server reports success.
 */
package com.solranex.refractory_of_window;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.dingzhi.model.DingzhiAPI;
import com.solranex.refractory_of_window.dingzhi.model.entity.CustomBean;
import com.solranex.refractory_of_window.uis.BackTitle;
import com.solranex.refractory_of_window.uislister.OtherListener;
import com.solranex.refractory_of_window.utils.EditViewToNull;
import com.solranex.refractory_of_window.widgets.CustomToast;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AskLookActivity extends BaseActivity {
	private EditText et_name, et_tele, et_xuqui;
	private Button img_dingzhi;
	BackTitle title;
	private int id;
	@Inject
	Retrofit retrofit;
	/**
	 * Reused across taps; each submission overwrites the same six keys, so no entry from an
	 * earlier attempt survives.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_look);
		title = (BackTitle) findViewById(R.id.backtitle);
		title.setOther("提交");
		((BaseApplication) getApplication()).component().inject(this);
		initView();
		// Defaults to 0 when the launching Intent carries no "id".
		id = getIntent().getIntExtra("id", 0);
		title.setOtherListener(new OtherListener() {

			@Override
			public void onClick() {
				// Only name and phone are checked; the request text may be empty. The checks are
				// built on every tap but read only when logged in.
				EditViewToNull evtn = EditViewToNull.newInstance().isNull(et_name, "请输入姓名").isNull(et_tele, "请输入电话");
				if (BaseApplication.isLogin) {
					if (evtn.getIskong()) {// 校验编辑框是否有空值
						Toast.makeText(AskLookActivity.this, evtn.toast, Toast.LENGTH_SHORT).show();
					} else {
						map.put("rcode", BaseApplication.UserRcode);
						map.put("compid", BaseApplication.UserId);
						map.put("infoId", id);
						map.put("name", et_name.getText().toString().trim());
						map.put("mobile", et_tele.getText().toString().trim());
						map.put("remark", et_xuqui.getText().toString().trim());
						retrofit.create(DingzhiAPI.class).askLook(map).enqueue(new Callback<CustomBean>() {

							@Override
							public void onResponse(Call<CustomBean> call, Response<CustomBean> response) {
								// A missing body, as with a non-2xx reply, shows the same message
								// as a network failure.
								if (response.body() == null) {
									CustomToast.showToast("无法连接服务器");
									return;
								}
								// Only a "success" status closes the screen; any other status
								// keeps the form open and shows the server's message.
								if ("success".equals(response.body().getStatus())) {
									Toast.makeText(AskLookActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
									finish();
								} else {
									CustomToast.showToast(response.body().getMsg());
								}
							}

							@Override
							public void onFailure(Call<CustomBean> call, Throwable t) {
								CustomToast.showToast("无法连接服务器");
							}
						});
					}
				} else {
					// Passes 1 as the "tag" extra; LoginActivity decides what that value means.
					startActivity(new Intent(AskLookActivity.this, LoginActivity.class).putExtra("tag", 1));
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			}
		});
	}

	@Override
	protected void initView() {
		et_name = (EditText) findViewById(R.id.et_name);
		et_tele = (EditText) findViewById(R.id.et_tele);
		et_xuqui = (EditText) findViewById(R.id.et_xuqui);
		img_dingzhi = (Button) findViewById(R.id.img_dingzhi);
	}
}
