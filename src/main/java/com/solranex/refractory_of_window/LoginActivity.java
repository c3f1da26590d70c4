/*
 * Shows the login form, checks that both fields are non-empty, then posts the username with an MD5
 * hash of the password. On a "success" status it saves the typed username and password plus the
 * first user record's membership level into the remembered-login preferences, and hands the raw
 * data to the application's user state. After a short pause it may open MainActivity, then
 * broadcasts an empty WordKey event and finishes. initView fills the form from those same
 * preferences, so a successful login means the next visit opens prefilled.
 */
package com.solranex.refractory_of_window;

import android.os.Bundle;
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
import com.solranex.refractory_of_window.beans.UserInfo;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.model.entity.WordKey;
import com.solranex.refractory_of_window.utils.Md5;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
   登录
 */

public class LoginActivity extends BaseActivity {

    private TextView register;
    private TextView forget_password;
    private Button login;
    private EditText username;
    private EditText password;
    private CheckBox is_show_password;
    /**
     * Copied from the "tag" intent extra, defaulting to 0; only the value 1 makes a successful
     * login open MainActivity before this screen finishes.
     */
    private int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        // Read after initView, but it is only used inside the login callback, which runs long
        // after onCreate, so the order here does not matter.
        tag = getIntent().getIntExtra("tag", 0);
    }

    @Override
    protected void initView() {
        super.initView();
        txt_title.setText("登录");
        login = (Button) findViewById(R.id.login);
        forget_password = (TextView) findViewById(R.id.forget_password);
        register = (TextView) findViewById(R.id.register);
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        is_show_password = (CheckBox) findViewById(R.id.is_show_password);
        // Switches the password between shown and masked text; setSelection afterwards puts the
        // cursor back at the end of the text in both modes.
        is_show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    password.setSelection(password.getText().toString().length());
                } else {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    password.setSelection(password.getText().toString().length());
                }
            }
        });
        forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(ForgetPasswordActivity.class);
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(RegisterActivity.class);
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed checks make whitespace-only input count as empty; the username is
                // checked first, so at most one toast appears per tap.
                if (TextUtils.isEmpty(username.getText().toString().trim())) {
                    CustomToast.showToast("请输入用户名或手机号");
                } else if (TextUtils.isEmpty(password.getText().toString().trim())) {
                    CustomToast.showToast("请输入密码");
                } else {
                    Login();
                }
            }
        });
        // Prefill happens only when both saved values are non-empty; Login writes them only after
        // a successful response.
        String UserName = BaseApplication.sp_jizhumima.getString("UserName", "");
        String PassWord = BaseApplication.sp_jizhumima.getString("PassWord", "");
        if (!TextUtils.isEmpty(UserName) && !TextUtils.isEmpty(PassWord)) {
            username.setText(UserName);
            password.setText(PassWord);
            username.setSelection(username.getText().toString().length());
            password.setSelection(password.getText().toString().length());
        }
    }

    /**
     * Sends the trimmed username and the MD5 of the trimmed password, together with fixed source
     * and domain values and the application's VersionName.
     */
    private void Login() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", username.getText().toString().trim());
        params.addBodyParameter("password", Md5.md5(password.getText().toString().trim()));
        params.addBodyParameter("source", "2");
        params.addBodyParameter("domain", "耐材之窗");
        params.addBodyParameter("version", BaseApplication.VersionName);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.vendor.example/app/Login", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // An empty body gets the same "cannot reach server" toast as a network
                        // failure.
                        if (!TextUtils.isEmpty(arg0.result)) {
                            System.out.println("请求成功@@@@@@@@@@@@@@@@+" + arg0.result);
                            String status = JSON.parseObject(arg0.result).getString("status");
                            String Msg = JSON.parseObject(arg0.result).getString("Msg");
                            String data = JSON.parseObject(arg0.result).getString("data");
                            // Only the exact string "success" counts as a login; any other status
                            // shows the server's Msg text.
                            if ("success".equals(status)) {
                                BaseApplication.editer_jizhumima.putString("UserName", username.getText().toString().trim());
                                // Stores the trimmed typed password rather than the hash, which is
                                // the value initView later puts back into the password field.
                                BaseApplication.editer_jizhumima.putString("PassWord", password.getText().toString().trim());
                                List<UserInfo> parseData = BaseApplication.parseData(data);
                                // Takes get(0), so data must hold at least one user record; an
                                // empty list throws here before commit runs.
                                BaseApplication.editer_jizhumima.putString("membershipLevels", parseData.get(0).getMembershipLevels());
                                // A single commit writes all three keys together.
                                BaseApplication.editer_jizhumima.commit();
                                BaseApplication.instance.SetUserInfo(data);
                                CustomToast.showToast("登录成功");
                                // A background thread waits 500 ms before it navigates and
                                // finishes the screen.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(500);
                                            if (tag == 1) {
                                                openActivity(MainActivity.class);
                                            }
                                            // Posts a WordKey with an empty string on the default
                                            // EventBus so that subscribers elsewhere are told a
                                            // login happened.
                                            EventBus.getDefault().post(new WordKey(""));
                                            finish();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            } else {
                                CustomToast.showToast(Msg);
                            }
                        } else {
                            CustomToast.showToast("无法连接服务器");
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Network failures and empty bodies share the same message.
                        CustomToast.showToast("无法连接服务器");
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
