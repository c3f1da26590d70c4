/*
 * Shows the production screen: a two-page tabbed pager, three selector views that open pickers for
 * region, product and time, two subscription links that depend on login, and a bottom ad view.
 * Every page gets the injected Retrofit instance and one shared filter map. onCreate must run
 * initView, then initData, then listener, and only then build the pager adapter. The adapter needs
 * the map that initData creates, and the listeners need the views that initView finds. A "produce"
 * intent extra prefills the selectors, sets static PConstant fields and puts year and month into
 * the map; onDestroy clears PConstant.islevel again.
 */
package com.solranex.refractory_of_window.refractorylists.produce;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.solranex.refractory_of_window.AddDingYueActivity;
import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.MyDingyueActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.commonView.SelectAddressActivity;
import com.solranex.refractory_of_window.commonView.SelectGoodsActivity;
import com.solranex.refractory_of_window.commonView.YeasmActivity;
import com.solranex.refractory_of_window.refractorylists.produce.adapter.ProduceFargmentAdapter;
import com.solranex.refractory_of_window.refractorylists.produce.model.entity.PConstant;
import com.solranex.refractory_of_window.uis.BackTitle;
import com.solranex.refractory_of_window.uis.MySpring;
import com.solranex.refractory_of_window.uislister.OtherListener;
import com.solranex.refractory_of_window.utils.AdGetUtils;
import com.solranex.refractory_of_window.view.MyAdView;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class ProduceActivity extends BaseActivity {


    /**
     * Filled by the injection call in onCreate before any use, then handed to every page through
     * the pager adapter.
     */
    @Inject
    Retrofit retrofit;
    /**
     * Custom selector views for region, date and product; their texts start as prompts and
     * initData may overwrite them from intent extras.
     */
    public MySpring mspr_address, mspr_date, mspr_product;
    private ViewPager pager_content;

    private TabLayout tabl_sliding;
    /**
     * Filter parameters shared by reference with the pager adapter and the presenters it creates;
     * created in initData, so it is null until then.
     */
    private Map<String, Object> map;
    /**
     * Index of the selected tab, written by the tab listener in onCreate; it keeps the default 0
     * until a tab selection event arrives.
     */
    public int dangqianye;
    public BackTitle title;
    private MyAdView ll_adview;//底部广告
    private TextView tv_chakandingyue, tv_xiugaidingyue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_produce);
        // Injection follows this registration and must come before the adapter is built, because
        // the adapter passes retrofit on to each page's presenter.
        BaseApplication.instance.addActivity(this);
        ((BaseApplication) getApplication()).component().inject(this);
        initView();
        initData();
        listener();
        // One map instance serves both pages, so year and month stored by initData reach both
        // presenters.
        pager_content.setAdapter(new ProduceFargmentAdapter(getSupportFragmentManager(), retrofit, map));
        // With a limit of 2 and only two pages, the pager keeps both page fragments alive instead
        // of recreating them when the user switches tabs.
        pager_content.setOffscreenPageLimit(2);
        tabl_sliding.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only new selections are recorded; reselecting the current tab leaves the index
                // unchanged.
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
        // Links the tabs to the pager, so tab titles come from the adapter's getPageTitle and
        // tapping a tab switches the page.
        tabl_sliding.setupWithViewPager(pager_content);
        Log.e("====", "======produceActivity");

        ll_adview = (MyAdView) findViewById(R.id.ll_adview);

        tv_chakandingyue = (TextView) findViewById(R.id.tv_chakandingyue);
        tv_chakandingyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both links read the static login flag on every tap, so a change of login state
                // applies without recreating this screen; logged-out users are sent to
                // LoginActivity instead.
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

        AdGetUtils.setAdDatas(ll_adview, this, 5);
    }

    @Override
    protected void initData() {
        // Created anew on each onCreate; it stays empty unless the intent carries a produce extra
        // and a date that parses.
        map = new HashMap<>();
        mspr_address.setSpringText("请选择地区");
        mspr_date.setSpringText("请选择时间");
        mspr_product.setSpringText("请选择产品");
        // The produce extra switches on preset mode; without it the prompts remain, and no static
        // state or map keys are set.
        if (getIntent().getStringExtra("produce") != null) {
            mspr_product.setSpringText(getIntent().getStringExtra("produce"));
            mspr_date.setSpringText(getIntent().getStringExtra("date"));

            // Static state, so it outlives this activity; islevel is cleared in onDestroy, but ID
            // keeps whatever value was set here.
            PConstant.ID = getIntent().getStringExtra("id");
            PConstant.islevel = true;
            // The date extra must follow the pattern year, 年, month, 月; any other text throws
            // ParseException, which is only printed, so year and month are left out of the map.
            DateFormat df = new SimpleDateFormat("yyyy年MM月");
            String time = getIntent().getStringExtra("date");
            Date date = null;
            try {
                date = df.parse(time);
                Log.d("ddddd", date.getMonth() + "initData: " + date.getYear());
                // Date counts years from 1900 and months from 0, so a parsed month of 0 is stored
                // as 1, and 1900 is added back to the year.
                int y = date.getYear() + 1900;
                int m = date.getMonth() + 1;
                map.put("year", y);
                map.put("month", m);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void listener() {
        // The title's extra action gets an empty handler, so tapping it does nothing.
        title.setOtherListener(new OtherListener() {
            @Override
            public void onClick() {

            }
        });
        mspr_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each picker is started with plain startActivity, so no result comes back to this
                // activity through onActivityResult.
                ProduceActivity.this.startActivity(new Intent(ProduceActivity.this, SelectAddressActivity.class));
            }
        });
        mspr_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProduceActivity.this.startActivity(new Intent(ProduceActivity.this, SelectGoodsActivity.class));
            }
        });
        mspr_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProduceActivity.this.startActivity(new Intent(ProduceActivity.this, YeasmActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static flag that initData sets in preset mode; PConstant.ID is not reset
        // here.
        PConstant.islevel = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a "produce" analytics event through the Umeng agent every time the screen comes to
        // the foreground.
        MobclickAgent.onEvent(this, "produce");
    }
}
