/*
 * Hosts the import/export price screen: a five-page ViewPager tied to a TabLayout, three selector
 * views that each open their own selection screen, two subscription links and an ad view. onCreate
 * registers the activity with the application, injects the Retrofit instance, finds and wires the
 * views, and only then builds the page adapter with that Retrofit. The index of the selected tab
 * is kept in the public field dangqianye.
 */
package com.solranex.refractory_of_window.refractorylists.imex;

import android.content.Intent;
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
import com.solranex.refractory_of_window.commonView.ImExTypeActivity;
import com.solranex.refractory_of_window.commonView.SelectIEGoodsActivity;
import com.solranex.refractory_of_window.commonView.YeasmActivity;
import com.solranex.refractory_of_window.refractorylists.imex.adapter.ImExFargmentAdapter;
import com.solranex.refractory_of_window.uis.BackTitle;
import com.solranex.refractory_of_window.uis.MySpring;
import com.solranex.refractory_of_window.uislister.OtherListener;
import com.solranex.refractory_of_window.utils.AdGetUtils;
import com.solranex.refractory_of_window.view.MyAdView;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * 进出口价格
 */

public class ImExActivity extends BaseActivity {
    public BackTitle title;
    private ViewPager pager_content;
    private TabLayout tabl_sliding;
    private TextView tv_chakandingyue;
    private TextView tv_xiugaidingyue;
    public MySpring mspr_address,mspr_date,mspr_product;
    /**
     * Index of the currently selected tab, from 0 to 4; it starts at 0 and is updated by the tab
     * listener registered in onCreate.
     */
    public int dangqianye;
    private MyAdView ll_adview;
    @Inject
    Retrofit retrofit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_ex);
        BaseApplication.instance.addActivity(this);
        ((BaseApplication) getApplication()).component().inject(this);
        // initView must run first because initData and listener use the views it finds; the
        // injection above must also be done before the adapter below receives retrofit, or the
        // pages would get null.
        initView();
        initData();
        listener();
        pager_content.setAdapter(new ImExFargmentAdapter(getSupportFragmentManager(), retrofit));
        // With five pages, a limit of 4 keeps every page within reach of any current one (from
        // page 0, pages 1 to 4), so once created no page fragment is torn down while swiping.
        pager_content.setOffscreenPageLimit(4);
        tabl_sliding.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                dangqianye = tab.getPosition();
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    @Override
    protected void initView() {
        title = (BackTitle) findViewById(R.id.view2);
        pager_content = (ViewPager) findViewById(R.id.pager_content);
        tabl_sliding = (TabLayout) findViewById(R.id.sliding);
        mspr_address = (MySpring) findViewById(R.id.sprdiqu);
        mspr_date = (MySpring) findViewById(R.id.sprdate);
        mspr_product = (MySpring) findViewById(R.id.sprchanpin);
        // The tabs take their labels from the pager adapter's getPageTitle, so the adapter's
        // titles and count drive the tab strip.
        tabl_sliding.setupWithViewPager(pager_content);
        ll_adview = (MyAdView) findViewById(R.id.ll_adview);
        tv_chakandingyue = (TextView) findViewById(R.id.tv_chakandingyue);
        tv_chakandingyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both links check the shared login flag at click time and send a logged-out user
                // to the login screen instead.
                if (BaseApplication.isLogin) {
                    openActivity(MyDingyueActivity.class);
                }else{
                    openActivity(LoginActivity.class);
                }
            }
        });
        tv_xiugaidingyue = (TextView) findViewById(R.id.tv_xiugaidingyue);
        tv_xiugaidingyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseApplication.isLogin) {
                    Bundle bundle=new Bundle();
                    bundle.putInt("position",2);
                    openActivity(AddDingYueActivity.class,bundle);
                }else{
                    openActivity(LoginActivity.class);
                }
            }
        });
        //设置广告信息
        AdGetUtils.setAdDatas(ll_adview, this, 6);
    }
    @Override
    protected void initData() {
        // Placeholder prompts for the three selectors; this class never replaces them with a
        // chosen value.
        mspr_address.setSpringText("请选择类型");
        mspr_date.setSpringText("请选择时间");
        mspr_product.setSpringText("请选择产品");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void listener() {
        title.setOtherListener(new OtherListener() {
            @Override
            public void onClick() {
            }
        });

        // Each selector opens its screen with plain startActivity, so no result comes back here
        // through onActivityResult.
        mspr_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ImExActivity.this, ImExTypeActivity.class);
                startActivity(intent);
            }
        });
        mspr_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ImExActivity.this, SelectIEGoodsActivity.class);
                startActivity(intent);
            }
        });

        mspr_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ImExActivity.this, YeasmActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records an analytics event under the key im on every resume, so returning from a
        // selector screen counts again.
        MobclickAgent.onEvent(ImExActivity.this, "im");//用户统计
    }
}
