/*
 * Hosts a BaojiaFragment in the activity_baojia container and connects it to a BaojiaPresenter
 * built from the injected Retrofit. The component must inject the activity before the presenter is
 * constructed, because that injection is what sets the retrofit field. The two text buttons open
 * subscription screens for logged-in users and the login screen otherwise, and onResume records an
 * analytics event.
 */
package com.solranex.refractory_of_window.refractorylists.qiyebiaojia;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solranex.refractory_of_window.AddDingYueActivity;
import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.MyDingyueActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.presenter.BaojiaPresenter;
import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.view.BaojiaFragment;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class BaojiaActivity extends BaseActivity {
    /**
     * Package-private so that BaojiaActivity_MembersInjector can assign it directly.
     */
    @Inject
    Retrofit retrofit;
    private TextView tv_chakandingyue;
    private TextView tv_xiugaidingyue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baojia);
        BaseApplication.instance.addActivity(this);
        ((BaseApplication)getApplication()).component().inject(this);

        // Reusing a fragment restored by the manager stops a second copy being added after
        // recreation; a new instance gets empty arguments.
        BaojiaFragment newinstanceFragment = (BaojiaFragment) getSupportFragmentManager()
                .findFragmentById(R.id.activity_baojia);
        if (newinstanceFragment == null) {
            newinstanceFragment = BaojiaFragment.newInstance("","");
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_baojia, newinstanceFragment).commit();
        }
        // A presenter is built on every onCreate, including the reuse case; the activity keeps no
        // reference to it.
        new BaojiaPresenter(retrofit,newinstanceFragment);
        tv_chakandingyue = (TextView) findViewById(R.id.tv_chakandingyue);
        tv_chakandingyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.isLogin){
                    openActivity(MyDingyueActivity.class);
                }else {
                    openActivity(LoginActivity.class);
                }
            }
        });
        tv_xiugaidingyue = (TextView) findViewById(R.id.tv_xiugaidingyue);
        tv_xiugaidingyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.isLogin){
                    Bundle b = new Bundle();
                    // Position 2 is passed in the bundle to AddDingYueActivity.
                    b.putInt("position",2);
                    openActivity(AddDingYueActivity.class,b);
                }else {
                    openActivity(LoginActivity.class);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the event id "boajia" on every resume.
        MobclickAgent.onEvent(this, "boajia");
    }
}
