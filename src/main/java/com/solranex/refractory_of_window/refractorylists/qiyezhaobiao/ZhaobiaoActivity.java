/*
 * Hosts the tender list screen: it registers itself with the application, injects a Retrofit
 * instance, attaches a ZhaobiaoFragment and binds a ZhaobiaoPresenter to that fragment, which then
 * drives the list. Two header buttons open the subscription screens when BaseApplication.isLogin
 * is set, or the login screen otherwise. Injection must finish before the presenter is built,
 * because the presenter receives the retrofit field as it stands at that moment.
 */
package com.solranex.refractory_of_window.refractorylists.qiyezhaobiao;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solranex.refractory_of_window.AddDingYueActivity;
import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.MyDingyueActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.presenter.ZhaobiaoPresenter;
import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.view.ZhaobiaoFragment;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class ZhaobiaoActivity extends BaseActivity {
    @Inject
    Retrofit retrofit;
    private TextView tv_chakandingyue;
    private TextView tv_xiugaidingyue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.instance.addActivity(this);
        setContentView(R.layout.activity_zhaobiao);
        ((BaseApplication) getApplication()).component().inject(this);
        ZhaobiaoFragment fragment = (ZhaobiaoFragment) getSupportFragmentManager()
                .findFragmentById(R.id.activity_zhaobiao);
        // After a recreation the fragment manager restores the existing fragment, so a new one is
        // added only on first creation and no duplicate is stacked.
        if (fragment == null) {
            fragment = ZhaobiaoFragment.newInstance("", "");
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_zhaobiao, fragment).commit();
        }
        tv_chakandingyue = (TextView) findViewById(R.id.tv_chakandingyue);
        tv_chakandingyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.isLogin) {
                    openActivity(MyDingyueActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
            }
        });
        tv_xiugaidingyue = (TextView) findViewById(R.id.tv_xiugaidingyue);
        tv_xiugaidingyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.isLogin) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position",2);
                    openActivity(AddDingYueActivity.class,bundle);//订阅界面
                } else {
                    openActivity(LoginActivity.class);
                }
            }
        });
        // The presenter is not stored here; its constructor hands it to the fragment through
        // setPresenter.
        new ZhaobiaoPresenter(retrofit, fragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the analytics event each time the screen comes to the front.
        MobclickAgent.onEvent(this, "zhaobiao");
    }
}
