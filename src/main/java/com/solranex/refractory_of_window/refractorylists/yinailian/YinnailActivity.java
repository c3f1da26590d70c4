/*
 * Hosts this section's list fragment and wires it to a presenter built on an injected Retrofit
 * instance. It surrounds the list with an ad banner and two subscription shortcuts. Both shortcuts
 * send users who are not logged in to LoginActivity. Logged-in users view their subscriptions or
 * open the add-subscription screen. Each resume reports an analytics event.
 */
package com.solranex.refractory_of_window.refractorylists.yinailian;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solranex.refractory_of_window.AddDingYueActivity;
import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.MyDingyueActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.yinailian.persenter.YinnailPersenter;
import com.solranex.refractory_of_window.refractorylists.yinailian.view.YinnailFragment;
import com.solranex.refractory_of_window.utils.AdGetUtils;
import com.solranex.refractory_of_window.view.MyAdView;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 *   引映联
 */

public class YinnailActivity  extends BaseActivity {
    @Inject
    Retrofit retrofit;
    private TextView tv_chakandingyue;
    private TextView tv_xiugaidingyue;
    private MyAdView ll_adview;
    private LinearLayout ln_dingyue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinnail);
        ((BaseApplication) getApplication()).component().inject(this);
        // After recreation the fragment manager has already restored the fragment into
        // R.id.rela_ynl, and it is reused; a new one is created when none is found.
        YinnailFragment yinnailFragment=(YinnailFragment) getSupportFragmentManager()
                .findFragmentById(R.id.rela_ynl);
        if (yinnailFragment == null) {
            yinnailFragment=YinnailFragment.newInstance("","");
            getSupportFragmentManager().beginTransaction().replace(R.id.rela_ynl,yinnailFragment).commit();
        }
         // retrofit must be injected before this line. commit() is asynchronous, so the presenter
         // is built before the fragment's views exist. The constructed presenter is not stored in
         // this activity.
         new YinnailPersenter(retrofit,yinnailFragment);
        ll_adview = (MyAdView) findViewById(R.id.ll_adview);
        ll_adview.setLineGone(View.GONE);

        tv_chakandingyue = (TextView) findViewById(R.id.tv_chakandingyue);

        ln_dingyue = (LinearLayout) findViewById(R.id.ln_dingyue);
        tv_chakandingyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login state is read at click time, so logging in elsewhere takes effect
                // without recreating this screen.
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
            public void onClick(View view) {
                if (BaseApplication.isLogin) {
                    Bundle b = new Bundle();
                    // AddDingYueActivity receives position 2 in its bundle.
                    b.putInt("position", 2);
                    openActivity(AddDingYueActivity.class, b);
                } else {
                    openActivity(LoginActivity.class);
                }
            }
        });
        // Fills the banner through AdGetUtils with this activity and the code 8.
        AdGetUtils.setAdDatas(ll_adview,YinnailActivity.this,8);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reports the "ynl" event on every resume, including returns from the screens opened
        // above.
        MobclickAgent.onEvent(YinnailActivity.this, "ynl");
    }
}
