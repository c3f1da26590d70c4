/*
 * Hosts the purchase-list screen: it inflates the layout, registers itself with the application's
 * activity tracking, receives a Retrofit instance by injection, places a CaigouFragment into the
 * container and wires a CaigouPresenter to that fragment with the injected Retrofit. Two header
 * text views open the subscription screens when BaseApplication.isLogin is set and LoginActivity
 * otherwise. onResume records an analytics event each time the screen comes back to the front.
 */
package com.solranex.refractory_of_window.refractorylists.qiyecaigou;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solranex.refractory_of_window.AddDingYueActivity;
import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.MyDingyueActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.qiyecaigou.presenter.CaigouPresenter;
import com.solranex.refractory_of_window.refractorylists.qiyecaigou.view.CaigouFragment;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class CaigouActivity extends BaseActivity {
    @Inject Retrofit retrofit;
    private TextView tv_chakandingyue;
    private TextView tv_xiugaidingyue;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caigou);
        BaseApplication.instance.addActivity(this);
        ((BaseApplication) getApplication()).component().inject(this);
        CaigouFragment fragment = CaigouFragment.newInstance("", "");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_caigou, fragment)
                .commit();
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
                    // The edit-subscription screen receives index 2 under the "position" key; how
                    // that index is used is up to AddDingYueActivity.
                    bundle.putInt("position", 2);
                    openActivity(AddDingYueActivity.class,bundle);
                } else {
                    openActivity(LoginActivity.class);
                }
            }
        });
        // The presenter is not kept in a field here; its constructor hands itself to the fragment
        // through setPresenter.
        new CaigouPresenter(retrofit, fragment);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(CaigouActivity.this, "caigou");
    }
}
