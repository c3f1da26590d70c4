/*
 * Collects a name, a phone number and optional requirement text and submits them as a report
 * subscription through an injected Retrofit client. onCreate puts the infoId from the launching
 * Intent into the shared map. On each tap, login state is checked first and then the required
 * fields. The user's rcode and id are then added with the form values, and the map is sent through
 * DingzhiAPI.getReportSubscribe. A success status closes the screen; any other outcome shows a
 * toast.
 */
package com.solranex.refractory_of_window;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.dingzhi.model.DingzhiAPI;
import com.solranex.refractory_of_window.dingzhi.model.entity.CustomBean;
import com.solranex.refractory_of_window.utils.EditViewToNull;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ReportSubscribeDingYueActivity extends AppCompatActivity {

    private EditText et_name;

    private EditText et_tele;

    private EditText et_xuqui;

    private Button img_dingzhi;

    /**
     * Request body reused across taps. Each submit overwrites the same keys, so the infoId set in
     * onCreate stays, and the other entries hold the latest input.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Filled by the BaseApplication component's inject call in onCreate, which runs before the
     * click listener is attached.
     */
    @Inject
    Retrofit retrofit;
    private int c_id;
    private int sc_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ding_yue_gong_ying);

        ((BaseApplication) getApplication()).component().inject(this);

        initView();

        // Falls back to 0 when the Intent carries no infoId.
        map.put("infoId", getIntent().getIntExtra("infoId", 0));

        img_dingzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only name and phone are passed to the checker, so the requirement field may be
                // left empty.
                EditViewToNull evtn = EditViewToNull.newInstance()
                        .isNull(et_name, "请输入姓名")
                        .isNull(et_tele, "请输入电话");
                // Users who are not logged in are sent to LoginActivity with a slide animation
                // before any field is checked.
                if (BaseApplication.isLogin) {
                    if (evtn.getIskong()) {
                        Toast.makeText(ReportSubscribeDingYueActivity.this, "请输入完整！", Toast.LENGTH_SHORT).show();
                    } else {
                        map.put("rcode", BaseApplication.UserRcode);
                        map.put("compid", BaseApplication.UserId);
                        map.put("name", et_name.getText().toString().trim());
                        map.put("mobile", et_tele.getText().toString().trim());
                        map.put("remark", et_xuqui.getText().toString().trim());
                        retrofit.create(DingzhiAPI.class).getReportSubscribe(map).enqueue(new Callback<CustomBean>() {
                            @Override
                            public void onResponse(Call<CustomBean> call, Response<CustomBean> response) {
                                Log.e("====", "-------->" + new Gson().toJson(response.body()));
                                // A null body, such as the one Retrofit gives for a non-2xx
                                // response, is reported the same way as a network failure.
                                if (response.body() == null) {
                                    Toast.makeText(ReportSubscribeDingYueActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if ("success".equals(response.body().getStatus())) {
                                    Toast.makeText(ReportSubscribeDingYueActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(ReportSubscribeDingYueActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<CustomBean> call, Throwable t) {
                                Toast.makeText(ReportSubscribeDingYueActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
                            }
                        });

                          }
                } else {
                    startActivity(new Intent(ReportSubscribeDingYueActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            }
        });

    }

    /**
     * Must run after setContentView, so the lookups find the views, and before the click listener
     * is attached to img_dingzhi.
     */
    protected void initView() {
        et_name = ((EditText) findViewById(R.id.et_name));

        et_tele = ((EditText) findViewById(R.id.et_tele));

        et_xuqui = ((EditText) findViewById(R.id.et_xuqui));

        img_dingzhi = ((Button) findViewById(R.id.img_dingzhi));

    }
}
