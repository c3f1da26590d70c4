/*
 * Hosts the trend-list screen. After registering with BaseApplication and inflating its layout, it
 * injects Retrofit. It then finds or creates a ZouShiTuFragment in the container and builds a
 * ZouShiTuPresenter, whose constructor links itself to that fragment. Two header labels open the
 * subscription screens, or the login screen when no user is logged in. Each resume logs an
 * analytics event.
 */
package com.solranex.refractory_of_window.refractorylists.zoushitu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solranex.refractory_of_window.AddDingYueActivity;
import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.MyDingyueActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class ZouShiTuActivity extends BaseActivity {
    @Inject
    Retrofit retrofit;
    private TextView tv_chakandingyue;
    private TextView tv_xiugaidingyue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.instance.addActivity(this);
        setContentView(R.layout.activity_zoushitu);
        //初始化变量
        ((BaseApplication) getApplication()).component().inject(this);
        //将UI绑定到P
        ZouShiTuFragment fragment = (ZouShiTuFragment) getSupportFragmentManager()
                .findFragmentById(R.id.activity_zoushitu);
        // After a configuration change the fragment manager has already restored the fragment, so
        // a new one is only created and committed when none is found in the container.
        if (fragment == null) {
            fragment = ZouShiTuFragment.newInstance("", "");
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.activity_zoushitu, fragment)
                    .commit();
        }
        // The presenter is not stored here. Its constructor calls setPresenter on the fragment,
        // which keeps the only reference. This has to happen during onCreate, because the
        // fragment's onCreateView calls presenter.start() and the replace commit above runs
        // asynchronously.
        new ZouShiTuPresenter(retrofit, fragment);
        tv_chakandingyue = (TextView) findViewById(R.id.tv_chakandingyue);
        tv_chakandingyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both labels check the same static login flag on each click, so logging in
                // elsewhere takes effect without recreating this activity.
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
                    bundle.putInt("position", 2);
                    openActivity(AddDingYueActivity.class, bundle);
                } else {
                    openActivity(LoginActivity.class);
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The event is sent on every resume, not just the first creation, so returning from a
        // detail screen counts again.
        MobclickAgent.onEvent(ZouShiTuActivity.this, "zoushitu");
    }
}
