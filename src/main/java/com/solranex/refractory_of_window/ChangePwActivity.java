/*
 * Changes the account password. The save button checks that the old and new passwords are filled
 * in and that the new one was typed the same way twice. changePw then posts the old and new
 * passwords with the account's rcode, company id and app version. On success the returned data
 * refreshes the cached user info, the new password replaces the remembered PassWord, and the
 * screen closes half a second later.
 */
package com.solranex.refractory_of_window;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ChangePwActivity extends BaseActivity {

    private EditText et_aginpassword, et_password, et_oldpassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepw);
        initView();
    }

    /**
     * 初始化
     */
    @Override
    protected void initView() {
        super.initView();
        txt_title.setText("修改密码");
        et_oldpassword = (EditText) findViewById(R.id.et_oldpassword);
        et_password = (EditText) findViewById(R.id.et_password);
        et_aginpassword = (EditText) findViewById(R.id.et_aginpassword);
        findViewById(R.id.bt_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks stop at the first failure: old password, then new password, then a
                // matching repeat. Both new fields are trimmed before comparing, so "abc " and
                // "abc" count as equal.
                if (TextUtils.isEmpty(et_oldpassword.getText().toString().trim())) {
                    CustomToast.showToast("请输入旧密码");
                    return;
                }
                if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                    CustomToast.showToast("请输入新密码");
                    return;
                }
                // A filled new password with an empty repeat fails here, because TextUtils.equals
                // compares the trimmed strings exactly.
                if (!TextUtils.equals(et_password.getText().toString().trim(), et_aginpassword.getText().toString().trim())) {
                    CustomToast.showToast("确保两次密码一致");
                    return;
                }
                changePw();
            }
        });


    }

    /**
     * 修改密码
     */
    private void changePw() {
        // The form body identifies the user by rcode and company id. The old and new passwords are
        // sent trimmed, and version carries BaseApplication.VersionName.
        RequestParams params = new RequestParams();
        params.addBodyParameter("rcode", BaseApplication.UserRcode);
        params.addBodyParameter("compid", BaseApplication.UserId + "");
        params.addBodyParameter("oldpw", et_oldpassword.getText().toString().trim());
        params.addBodyParameter("newpw", et_password.getText().toString().trim());
        params.addBodyParameter("version", BaseApplication.VersionName);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.vendor.example/app/ModifyPw", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // An empty or null body is treated as a lost connection.
                if (TextUtils.isEmpty(responseInfo.result)) {
                    CustomToast.showToast("无法连接服务器");
                    return;
                }
                System.out.println("请求成功@@@@@@@@@@@@@@@@+" + responseInfo.result);
                String status = JSON.parseObject(responseInfo.result).getString("status");
                String msg = JSON.parseObject(responseInfo.result).getString("Msg");
                String data = JSON.parseObject(responseInfo.result).getString("data");


                // "success".equals also handles a missing status, which falls through to showing
                // Msg.
                if ("success".equals(status)) {
                    BaseApplication.instance.SetUserInfo(data);
                    // The new password replaces the remembered PassWord, so a later stored login
                    // uses it.
                    BaseApplication.editer_jizhumima.putString("PassWord", et_password.getText().toString().trim()).commit();
                    CustomToast.showToast("修改成功");
                    //线程等待半秒
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                                ChangePwActivity.this.finish();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    CustomToast.showToast(msg);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                CustomToast.showToast("无法连接服务器");
            }
        });
    }
}
