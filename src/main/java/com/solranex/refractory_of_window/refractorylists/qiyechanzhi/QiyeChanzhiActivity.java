/*
 * Hosts the output-value screen. onCreate registers the activity, gets Retrofit injected, puts a
 * ChanzhiFragment into the layout container and hands it to a ChanzhiPresenter, then wires two
 * header links. Both links check BaseApplication.isLogin and open LoginActivity instead when no
 * user is logged in.
 */
package com.solranex.refractory_of_window.refractorylists.qiyechanzhi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solranex.refractory_of_window.AddDingYueActivity;
import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.MyDingyueActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.qiyechanzhi.presenter.ChanzhiPresenter;
import com.solranex.refractory_of_window.refractorylists.qiyechanzhi.view.ChanzhiFragment;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * 企业产值
 */
public class QiyeChanzhiActivity extends BaseActivity {
    @Inject
    Retrofit retrofit;
    private TextView tv_chakandingyue;
    private TextView tv_xiugaidingyue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiye_chanzhi);
        // The injection on the next line fills retrofit. It has to run before the presenter below
        // is built, since retrofit is null until then.
        BaseApplication.instance.addActivity(this);
        ((BaseApplication)getApplication()).component().inject(this);

        ChanzhiFragment newinstanceFragment = ChanzhiFragment.newInstance("","");
        // replace swaps out any fragment the container already holds, so a recreated activity does
        // not stack copies.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_qiye_chanzhi, newinstanceFragment).commit();
        // The presenter is not kept in a field here; it is given the fragment, the injected
        // retrofit and 0.
        new ChanzhiPresenter(newinstanceFragment, retrofit, 0);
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
                    // Passes 2 under the key "position"; AddDingYueActivity decides what that
                    // value selects.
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
        // Sent from onResume, so it counts every return to the screen, not just its creation.
        MobclickAgent.onEvent(this, "chanzhi");
    }
}
