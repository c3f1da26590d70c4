/*
 * Changes the phone number used to log in, in two steps. Requesting a code first checks that a
 * number was entered and that the MD5 of the typed password matches BaseApplication.UserRcode. It
 * then asks the server to send a code and starts a 60-second TimeCount that locks the code button.
 * Submitting posts the new number with the code. On success it refreshes the cached user info,
 * saves the number as the remembered UserName and closes the screen half a second later.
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

public class ChangePhoneActivity extends BaseActivity {
    private Button change;
    private static EditText phonenumber,password,verificationcode;
    private TextView get_verificationcode;
    private CheckBox is_show_password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changephone);
        initView();
    }
    /**
     * 初始化
     */
    @Override
    protected void initView() {
        super.initView();
        txt_title.setText("修改登录手机号");

        is_show_password= (CheckBox) findViewById(R.id.is_show_password);
        change= (Button) findViewById(R.id.register);
        get_verificationcode= (TextView) findViewById(R.id.get_verificationcode);
        phonenumber = (EditText) findViewById(R.id.phonenumber);
        password= (EditText) findViewById(R.id.password);
        verificationcode= (EditText) findViewById(R.id.verificationcode);

        // When checked, the password shows as plain text; when unchecked, it is masked. After each
        // switch the cursor is put back at the end of the text.
        is_show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    password.setSelection(password.getText().toString().length());
                } else {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    password.setSelection(password.getText().toString().length());
                }
            }
        });
        get_verificationcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is never sent. It is only checked here, by comparing its Md5.md5
                // digest with the stored UserRcode, so a wrong or empty password blocks sending a
                // code.
                if (!TextUtils.equals(BaseApplication.UserRcode, Md5.md5(password.getText().toString().trim()))) {
                    CustomToast.showToast("密码错误");
                    return;
                }
                if (TextUtils.isEmpty(phonenumber.getText().toString().trim())) {
                    CustomToast.showToast("请输入手机号");
                    return;
                }
                getCheckNum();
            }
        });
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order number, code, password, and stop at the first empty one.
                // Here the password only has to be non-empty; the digest match is checked only on
                // the code button.
                if (TextUtils.isEmpty(phonenumber.getText().toString().trim())) {
                    CustomToast.showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(verificationcode.getText().toString().trim())) {
                    CustomToast.showToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(password.getText().toString().trim())) {
                    CustomToast.showToast("请输入密码");
                    return;
                }
                changePhone();
            }
        });
    }
    /**
     * Posts rcode, company id, the new number as username, the code and the app version. An empty
     * body counts as a connection failure. Any status other than "success", including a missing
     * one, shows the server's Msg.
     */
    private void changePhone() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("rcode", BaseApplication.UserRcode);
        params.addBodyParameter("compid", BaseApplication.UserId + "");
        params.addBodyParameter("username", phonenumber.getText().toString().trim());
        params.addBodyParameter("code", verificationcode.getText().toString().trim());
        params.addBodyParameter("version", BaseApplication.VersionName);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.vendor.example/app/ModifyUserName", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (TextUtils.isEmpty(responseInfo.result)) {
                    CustomToast.showToast("无法连接服务器");
                    return;
                }
                System.out.println("请求成功@@@@@@@@@@@@@@@@+" + responseInfo.result);
                String status = JSON.parseObject(responseInfo.result).getString("status");
                String msg = JSON.parseObject(responseInfo.result).getString("Msg");
                String data = JSON.parseObject(responseInfo.result).getString("data");
                if ("success".equals(status)) {
                    BaseApplication.instance.SetUserInfo(data);
                    // The remembered login name is overwritten with the new number, so the next
                    // stored login uses it.
                    BaseApplication.editer_jizhumima.putString("UserName", phonenumber.getText().toString().trim()).commit();
                    CustomToast.showToast("修改成功");
                    //线程等待半秒
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                                ChangePhoneActivity.this.finish();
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




    private void getCheckNum() {
        // 60000 ms in 1000 ms steps gives a one-minute lock with one tick per second. The timer is
        // created before the request but started only when the reply is not an error.
        TimeCount time = new TimeCount(60000, 1000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", phonenumber.getText().toString().trim());
        // vcode is the digest of the trimmed number joined with a fixed suffix, so the same number
        // always yields the same vcode.
        params.addBodyParameter("vcode", Md5.md5(phonenumber.getText().toString().trim() + "VCODE_SALT_PLACEHOLDER"));
        params.addBodyParameter("domain", "耐材之窗");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.vendor.example/app/GetVerifyCode2", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (responseInfo.result != null) {
                            try {
                                System.out.println(responseInfo.result);
                                // Parsed with org.json, whose getters throw JSONException when a
                                // key is missing. That exception is only printed, so neither a
                                // toast nor the countdown follows.
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                String status = jsonObject.getString("status");
                                String msg = jsonObject.getString("Msg");
                                jsonObject.getInt("ErrorCode");
                                // Only status "error" counts as failure here; any other status
                                // starts the countdown.
                                if (status.equals("error")) {
                                    CustomToast.showToast(msg);
                                } else {
                                    time.start();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            CustomToast.showToast("无法连接服务器");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        CustomToast.showToast("无法连接服务器");
                    }
                }

        );
    }
    /**
     * Countdown that keeps the code button unclickable while it runs, then restores its text,
     * size, colour and clickability. It is created from a click handler on the main thread, so
     * CountDownTimer delivers its ticks there and they can touch views directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长，和计时的间隔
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
            // Integer division truncates, so 42999 ms left shows as 42 seconds.
            get_verificationcode.setText(millisUntilFinished / 1000 + "秒后重试");
            get_verificationcode.setTextColor(Color.parseColor("#BDBDBD"));
            get_verificationcode.setTextSize(14);
        }
    }

}
