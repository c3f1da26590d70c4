/*
 * Registers a new account with a phone number, an SMS verification code and a password. The code
 * button requires a phone number and then calls getCheckNum, which posts the number with an Md5
 * check value. On success it starts a 60-second TimeCount that locks the button and shows the
 * seconds left; an ErrorCode of 1 instead opens a dialog leading to LoginActivity. The register
 * button checks the three fields and calls Register, which posts them and, on success, stores the
 * returned data through SetUserInfo before closing the screen after a short pause.
 */
package com.solranex.refractory_of_window;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    /**
     * Assigned in initView and read by the click listeners, by Register and by getCheckNum.
     */
    private static EditText phonenumber;
    private static EditText password;
    private static EditText verificationcode;
    private TextView get_verificationcode;
    private Button register;
    private CheckBox is_show_password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txt_title.setText("注册");
        is_show_password = (CheckBox) findViewById(R.id.is_show_password);
        register = (Button) findViewById(R.id.register);
        get_verificationcode = (TextView) findViewById(R.id.get_verificationcode);
        phonenumber = (EditText) findViewById(R.id.phonenumber);
        password = (EditText) findViewById(R.id.password);
        verificationcode = (EditText) findViewById(R.id.verificationcode);
        is_show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //如果选中，显示密码
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // After changing how the password is drawn, both branches move the cursor to
                    // the end of the text so typing continues after the last character.
                    password.setSelection(password.getText().toString().length());
                } else {
                    //否则隐藏密码
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    password.setSelection(password.getText().toString().length());
                }
            }
        });
        get_verificationcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only presence of a phone number is checked before a code is requested; its
                // format is not checked here.
                if (TextUtils.isEmpty(phonenumber.getText().toString().trim())) {
                    CustomToast.showToast("请输入手机号");

                } else {
                    getCheckNum();
                }
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Fields are checked in the order phone, code, password, and only the first empty
               // one is reported. Input made only of whitespace counts as empty because of trim.
               if (TextUtils.isEmpty(phonenumber.getText().toString().trim())) {
                    CustomToast.showToast("请输入手机号");
                } else if (TextUtils.isEmpty(verificationcode.getText().toString().trim())) {
                    CustomToast.showToast("请输入验证码");
                } else if (TextUtils.isEmpty(password.getText().toString().trim())) {
                    CustomToast.showToast("请输入密码");
                } else {
                    Register();
                }
            }
        });
    }

    /**
     * Posts the registration form. name and mail are sent empty, src is fixed to "2", and the
     * trimmed password is sent together with the app's version name.
     */
    private void Register() {
        HttpUtils httpUtils = BaseApplication.utils;
        RequestParams params = new RequestParams();
        params.addBodyParameter("name","");
        params.addBodyParameter("mobile",phonenumber.getText().toString().trim());
        params.addBodyParameter("mail","");
        params.addBodyParameter("code",verificationcode.getText().toString().trim());
        params.addBodyParameter("pwd",password.getText().toString().trim());
        params.addBodyParameter("src","2");
        params.addBodyParameter("domain","耐材之窗");
        params.addBodyParameter("version", BaseApplication.VersionName);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.refractory.example/app/register", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // An empty or null body is treated as a connection failure, the same as onFailure.
                if(!TextUtils.isEmpty(responseInfo.result)) {
                    System.out.println("请求成功@@@@@@@@@@@@@@@@+" + responseInfo.result);
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    String data = JSON.parseObject(responseInfo.result).getString("data");
                    if ("success".equals(status)) {
                        // The data field is passed on as an unparsed string.
                        BaseApplication.instance.SetUserInfo(data);
                        CustomToast.showToast("注册成功");
                        // finish is called from a background thread after a 500 ms pause, which
                        // gives the success toast time to appear before the screen closes.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                    finish();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }else {
                        CustomToast.showToast(Msg);

                    }

                }else {
                    CustomToast.showToast("无法连接服务器");

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                CustomToast.showToast("无法连接服务器");

            }
        });
    }

    /**
     * @Description: 获取验证码
     */
    private void getCheckNum() {
        // 60000 ms in total with 1000 ms ticks. Each tick shows the whole seconds left by integer
        // division; for example, 45300 ms left shows 45. The timer is built here but only started
        // once the server accepts the request.
        final TimeCount time = new TimeCount(60000, 1000);
        HttpUtils httpUtils = BaseApplication.utils;
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile",phonenumber.getText().toString().trim());
        // vcode is the Md5 hash of the trimmed phone number with a fixed string appended.
        params.addBodyParameter("vcode", Md5.md5(phonenumber.getText().toString().trim()+"<VCODE_SALT>"));
        params.addBodyParameter("domain","耐材之窗");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.refractory.example/app/GetVerifyCode2", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String reaString = responseInfo.result;
                    try {
                        System.out.println(reaString);
                        // This callback parses with org.json rather than fastjson. getString and
                        // getInt throw JSONException if status, Msg or ErrorCode is missing; in
                        // that case the exception is only printed and no countdown starts.
                        JSONObject jb = new JSONObject(reaString);
                        String status = jb.getString("status");
                        String errorString = jb.getString("Msg");
                        int errorCode = jb.getInt("ErrorCode");
                        // Any status other than "error" counts as sent and starts the countdown.
                        // Among errors, ErrorCode 1 opens the login prompt, and every other code
                        // shows Msg as a toast.
                        if (!status.equals("error")) {
                            time.start();
                        } else {
                            if (errorCode == 1) {
                                Go_Login(RegisterActivity.this);

                            } else {
                                CustomToast.showToast(errorString);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    CustomToast.showToast("无法连接服务器");

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                CustomToast.showToast("无法连接服务器");
            }
        });
    }
    /**
     * Builds a dialog from the go_login layout. Cancel only dismisses it; the login button opens
     * LoginActivity through openActivity from BaseActivity.
     */
    private void Go_Login(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.go_login, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               openActivity(LoginActivity.class);
            }
        });
        AlertDialog alertDialog = builder.create();
        // Zero spacing on all four sides lets the custom layout fill the dialog.
        alertDialog.setView(view, 0, 0, 0, 0);
        alertDialog.show();

    }
    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        /**
         * Restores the original label, the blue color and clickability, ending the lock applied by
         * onTick.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
            get_verificationcode.setText("获取验证码");
            get_verificationcode.setTextSize(14);
            get_verificationcode.setTextColor(Color.parseColor("#3CA0F6"));
            get_verificationcode.setClickable(true); // 按钮可用
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // The button is made unclickable on every tick, so taps are ignored until onFinish
            // re-enables it.
            get_verificationcode.setClickable(false);
            get_verificationcode.setText(millisUntilFinished / 1000 + "秒后重试");
            get_verificationcode.setTextColor(Color.parseColor("#BDBDBD"));
            get_verificationcode.setTextSize(14);
        }

    }
}
