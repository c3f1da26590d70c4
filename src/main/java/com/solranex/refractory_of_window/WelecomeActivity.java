/*
 * Shows a full-screen splash that decides where the app goes next and, in parallel, re-logs in a
 * remembered user. onCreate first runs init, which reads the stored privacy flag. If the flag is
 * unset, a consent dialog appears; accepting it stores the flag and reruns init. Once consent
 * exists, init posts a delayed message to mHandler, which opens the guide screen on first launch
 * or the main screen afterwards, and then finishes this activity. The background login touches
 * only the app-wide preferences editor and user info, so navigation never waits for it.
 */
package com.solranex.refractory_of_window;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.base.Mydialog;
import com.solranex.refractory_of_window.beans.UserInfo;
import com.solranex.refractory_of_window.utils.Md5;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 程序欢迎界面
 */
public class WelecomeActivity extends Activity {


    private static final long SPLASH_DELAY_MILLIS = 2000;//开场延迟页面时长

    private static final String SHAREDPREFERENCES_NAME = "first_pref";//第一次进入的SharedPreferences
    private static final String SHAREDPREFERENCES_PrivacyNAME = "privacy";//隐私条款的SharedPreferences

    boolean isFirstIn = false;  //第一次进入APP
    boolean isPrivacy = false;  //显示隐私条款

    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;

    private List<UserInfo> userinfor;
    private Mydialog mMyDialog;

    /**
     * Runs on the thread that created the activity, so goHome and goGuide start activities from
     * the UI thread; any other message code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    goHome();
                    break;
                case GO_GUIDE:
                    goGuide();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // init runs before the login check, so the navigation timer is already pending while the
        // network request is in flight.
        init();

        SharedPreferences mySharedPreferencesLOGIN = getSharedPreferences("Name_PW", Activity.MODE_PRIVATE);
        String userName=mySharedPreferencesLOGIN.getString("UserName","");
        String passWord=mySharedPreferencesLOGIN.getString("PassWord","");
        String membershipLevels=mySharedPreferencesLOGIN.getString("membershipLevels","");

        // Auto-login happens only when all three remembered values are present; a user who never
        // logged in, or whose record lacks a membership level, sends no request.
        if (!TextUtils.isEmpty(userName)&&!TextUtils.isEmpty(passWord)&&!TextUtils.isEmpty(membershipLevels)){
            Login(userName,passWord);
        }

    }
    /**
     * 初始化，跳转功能：
     * 第一次进入：判断隐私条款是否通过；
     *              隐私条款没有通过：弹出隐私条款；
     *              隐私条款通过：直接跳转到引导页；
     * 不是第一次进入，通过隐私条款验证，直接跳转主页；
     */
    private void init() {
        SharedPreferences privacy = getSharedPreferences(SHAREDPREFERENCES_PrivacyNAME, MODE_PRIVATE);
        // 取得相应的值，如果没有该值，说明还未通过隐私协议
        isPrivacy = privacy.getBoolean("privacy", false);

        // Consent gates navigation: without it no message is posted, and the app stays on this
        // screen until the dialog is answered.
        if (isPrivacy) {
            SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
            // 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
            isFirstIn = preferences.getBoolean("isFirstIn", true);

            if (!isFirstIn) {
                //使用Handler的sendEmptyMessageDelayed(what,delayMillis)方法，使应用主页面延迟2秒显示。
                mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
            } else {
                mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
            }
        } else {
            checkPrivacy();
        }
    }
    /**
     * 显示隐私条款：同意后保存，按init()继续跳转；不同意退出
     */
    private void checkPrivacy() {
        // Setting cancelable to false keeps back presses and outside taps from dismissing the
        // dialog, so one of the two buttons must be chosen.
        new AlertDialog.Builder(this)
                .setTitle("隐私条款")
                .setMessage("欢迎使用本应用！在使用前请阅读以下条款：\n"
                        + "1. 注册和登录时，我们会收集您的手机号、姓名、公司等信息，用于账号服务；\n"
                        + "2. 为浏览资讯、价格等数据，应用需要访问网络；\n"
                        + "3. 下载报告、发布图片时需要读写存储；发布语音回复时需要使用麦克风；拍照发布时需要使用相机；分享文章时需要读取手机状态；\n"
                        + "4. 应用使用第三方统计服务统计使用情况，使用第三方分享服务分享内容。\n"
                        + "点击“同意”即表示您已阅读并同意以上条款。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences privacy = getSharedPreferences(SHAREDPREFERENCES_PrivacyNAME, MODE_PRIVATE);
                        // commit writes synchronously before init rereads the same preferences, so
                        // the second pass sees true and schedules navigation instead of showing
                        // the dialog again.
                        privacy.edit().putBoolean("privacy", true).commit();
                        init();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining only closes this screen; nothing is saved, so the dialog
                        // returns on the next launch.
                        finish();
                    }
                })
                .show();
    }

    private void Login(String userName,String passWord) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", userName);
        // The password is sent as the Md5.md5 digest of the stored value, while the stored copy
        // stays as entered.
        params.addBodyParameter("password", Md5.md5(passWord));
        params.addBodyParameter("source", "2");
        params.addBodyParameter("domain", "耐材之窗");
        params.addBodyParameter("version", BaseApplication.VersionName);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.example/app/Login", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if(!TextUtils.isEmpty(responseInfo.result)) {

                    System.out.println("请求成功@@@@@@@@@@@@@@@@+"+responseInfo.result);
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String msg= JSON.parseObject(responseInfo.result).getString("Msg");
                    String data=JSON.parseObject(responseInfo.result).getString("data");

                    if ("success".equals(status)) {
                        // data holds a JSON array of user records; only its first element is read,
                        // for its membership level.
                        UserInfo info=JSONObject.parseArray(data, UserInfo.class).get(0);
                        BaseApplication.editer_jizhumima.putString("UserName", userName);
                        BaseApplication.editer_jizhumima.putString("PassWord", passWord);
                        BaseApplication.editer_jizhumima.putString("membershipLevels",info.getMembershipLevels());
                        // The three keys written here match those onCreate reads, so a successful
                        // login keeps auto-login working on the next start.
                        BaseApplication.editer_jizhumima.commit();
                        // The raw data string, not the parsed UserInfo, is handed to the
                        // application.
                        BaseApplication.instance.SetUserInfo(data);
                    } else {
                        // A server-side rejection shows the server's Msg text; an empty body and a
                        // transport failure both show the same connection message.
                        CustomToast.showToast(msg);
                    }
                } else{
                    CustomToast.showToast("无法连接服务器");
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                CustomToast.showToast("无法连接服务器");
            }
        });
    }

    /***
     * 跳转主页面
     */
    private void goHome() {
        Intent intent = new Intent(WelecomeActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // finish removes the splash from the back stack, so pressing back on the next screen does
        // not return here.
        finish();
    }

    /***
     * 跳转到引导页面
     */
    private void goGuide() {
        Intent intent = new Intent(WelecomeActivity.this, GuideActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back calls the application's exit; false is returned for every key, so the event is
            // reported as not consumed.
            BaseApplication.instance.exit();
        }
        return false;
    }
}
