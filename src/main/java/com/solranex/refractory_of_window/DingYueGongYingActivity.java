/*
 * Collects a name, phone and requirement text and submits them through DingzhiAPI.getCustom on the
 * injected Retrofit. The request also carries sc_id and c_id from the launching intent and the
 * logged-in user's rcode and id. onCreate injects dependencies and seeds the shared map before the
 * button can call tijiao. tijiao checks login, validates the three fields, fills the map and
 * enqueues the request. On success it shows the server message and finishes; otherwise it shows
 * the server message or a connection error, and users who are not logged in are sent to
 * LoginActivity.
 */
package com.solranex.refractory_of_window;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.dingzhi.model.DingzhiAPI;
import com.solranex.refractory_of_window.dingzhi.model.entity.CustomBean;
import com.solranex.refractory_of_window.utils.EditViewToNull;
import com.solranex.refractory_of_window.widgets.CustomToast;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DingYueGongYingActivity extends BaseActivity {

    /**
     * Filled by component().inject(this) in onCreate and null before that call, so it must run
     * before any submit.
     */
    @Inject Retrofit retrofit;

    private EditText et_name;
    private EditText et_tele;
    private EditText et_xuqui;
    private Button img_dingzhi;
    private int  sc_id;
    private int  c_id;

    /**
     * Request parameters shared by onCreate, which adds sc_id and c_id, and tijiao, which adds the
     * rest. Repeated submits overwrite the same keys rather than adding new ones.
     */
    private Map<String,Object> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ding_yue_gong_ying);
        ((BaseApplication)getApplication()).component().inject(this);

        initView();

        // A missing extra defaults to 0, so the keys are always present and 0 is sent when the
        // caller gave no id.
        map.put("sc_id", getIntent().getIntExtra("sc_id",0));
        map.put("c_id", getIntent().getIntExtra("c_id",0));

        img_dingzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tijiao();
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

    private void tijiao(){
        if(BaseApplication.isLogin){
            // The chained checks cover the three fields in order. When getIskong() reports an
            // empty field, its toast text is shown and no request is sent.
            EditViewToNull editViewToNull = EditViewToNull.newInstance().isNull(et_name,"请输入姓名")
                    .isNull(et_tele,"请输入电话")
                    .isNull(et_xuqui,"请填写您的需求");
            if(editViewToNull.getIskong()){
                Toast.makeText(DingYueGongYingActivity.this,editViewToNull.toast,Toast.LENGTH_SHORT).show() ;
            }else{
                // The user's rcode and id are read from BaseApplication's static fields at submit
                // time, not when the activity was created.
                map.put("rcode", BaseApplication.UserRcode);
                map.put("compid",BaseApplication.UserId);
                // Values are trimmed, so leading or trailing spaces are never sent to the server.
                map.put("name",et_name.getText().toString().trim());
                map.put("mobile",et_tele.getText().toString().trim());
                map.put("remark",et_xuqui.getText().toString().trim());

                retrofit.create(DingzhiAPI.class).getCustom(map).enqueue(new Callback<CustomBean>() {
                    @Override
                    public void onResponse(Call<CustomBean> call, Response<CustomBean> response) {


                        Log.d("定制", "onResponse: ");
                        // Retrofit gives a null body for a non-successful HTTP status, so that
                        // case is reported with the same message as a network failure.
                        if(response.body() == null){
                            CustomToast.showToast("无法连接服务器");
                            return;
                        }
                        // Calling equals on the literal avoids a NullPointerException when the
                        // status is null; any status other than success falls to the else branch.
                        if("success".equals(response.body().getStatus())){
                            Toast.makeText(DingYueGongYingActivity.this,response.body().getMsg(),Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            CustomToast.showToast(response.body().getMsg());
                        }

                    }

                    @Override
                    public void onFailure(Call<CustomBean> call, Throwable throwable) {

                        CustomToast.showToast("无法连接服务器");
                    }
                });
            }
        }else{
            // The tag extra of 1 is passed to LoginActivity, and the push_right animations play
            // for the transition.
            startActivity(new Intent(this, LoginActivity.class).putExtra("tag",1));
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }

    }
}
