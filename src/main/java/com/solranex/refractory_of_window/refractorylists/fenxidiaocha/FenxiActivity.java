/*
 * Hosts a tabbed ViewPager of fragments supplied by FenxiFargmentAdapter, together with an ad
 * strip, a search title and two subscription links. The adapter receives the injected Retrofit, so
 * component().inject must run before the adapter is built. Search text is not handled here: each
 * keysearch posts a WordKey on the default EventBus for any subscriber. Tapping either
 * subscription link sends a logged-out user to LoginActivity first.
 */
package com.solranex.refractory_of_window.refractorylists.fenxidiaocha;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solranex.refractory_of_window.AddDingYueActivity;
import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.MyDingyueActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.adapter.FenxiFargmentAdapter;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.model.entity.WordKey;
import com.solranex.refractory_of_window.refractorylists.imex.contract.PriceContract;
import com.solranex.refractory_of_window.uis.BLSearchTitle;
import com.solranex.refractory_of_window.uislister.Searchable;
import com.solranex.refractory_of_window.utils.AdGetUtils;
import com.solranex.refractory_of_window.view.MyAdView;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public class FenxiActivity extends BaseActivity {


    private ViewPager pager_content;
    private TabLayout tabl_sliding;
    private PriceContract.Presenter presenter;

    private MyAdView ll_adview;
    public BLSearchTitle bLSearchTitle;
    private TextView tv_chakandingyue;
    private TextView tv_xiugaidingyue;
   @Inject Retrofit retrofit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenxi);
        BaseApplication.instance.addActivity(this);

        ((BaseApplication) getApplication()).component().inject(this);
        pager_content = (ViewPager) findViewById(R.id.pager_content);
        tabl_sliding = (TabLayout) findViewById(R.id.sliding);
        bLSearchTitle=(BLSearchTitle)findViewById(R.id.BLSearchTitle);
        ll_adview = (MyAdView) findViewById(R.id.ll_adview);
        //广告视图
        AdGetUtils.setAdDatas(ll_adview, this, 7);
        tv_chakandingyue=(TextView)findViewById(R.id.tv_chakandingyue);
        tv_chakandingyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at click time, not when the screen is built. A user who logs in
                // and returns therefore reaches MyDingyueActivity on the next tap.
                if (!BaseApplication.isLogin) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(MyDingyueActivity.class);
                }
            }
        });
        tv_xiugaidingyue=(TextView)findViewById(R.id.tv_xiugaidingyue);
        tv_xiugaidingyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.isLogin) {
                    //跳转修改订阅页面
                    Bundle bundle=new Bundle();
                    // AddDingYueActivity receives the int extra "position" set to 2 through the
                    // bundle.
                    bundle.putInt("position",2);
                    openActivity(AddDingYueActivity.class,bundle);

                } else {
                    openActivity(LoginActivity.class);
                }

            }
        });
        // retrofit is non-null here only because inject ran earlier in onCreate; moving this line
        // above the inject call would hand the adapter null.
        pager_content.setAdapter(new FenxiFargmentAdapter(getSupportFragmentManager(),retrofit));
        //关联ViewPage
        tabl_sliding.setupWithViewPager(pager_content);

        // Only keysearch does anything; clean and changeText are empty, so clearing the field or
        // changing its text posts nothing.
        bLSearchTitle.setOnSearch(new Searchable() {
            @Override
            public void clean() {

            }

            @Override
            public void keysearch(String s) {
                // Each search posts a fresh WordKey. Subscribers registered on the default bus
                // receive it, and if none are registered nothing handles it.
                EventBus.getDefault().post(new WordKey(s));

            }

            @Override
            public void changeText(String pcatid) {

            }
        });
        tabl_sliding.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab's index is copied into the public field dangqianye.
                dangqianye=tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }
    /**
     * Index of the last tab reported through the selection listener; it stays 0 until such an
     * event fires.
     */
    public int dangqianye;


    @Override
    protected void onResume() {
        super.onResume();
        // Records the Umeng analytics event "fenxi" each time the screen comes to the front.
        MobclickAgent.onEvent(this,"fenxi");
    }
}
