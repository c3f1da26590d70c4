/*
 * Price screen made of a tabbed ViewPager of price fragments, three selector fields that each open
 * a picker screen, and an ad strip. Picks come back as EventBus events, and the three @Subscribe
 * handlers store the address, the year and the product id in fields. The title bar's extra button
 * then opens PricequshiActivity with those values and the selected tab index as its type.
 * Injection must run before the adapter is built, because the adapter takes the injected Retrofit.
 * The event subscription lasts from onCreate to onDestroy.
 */
package com.solranex.refractory_of_window.refractorylists.price;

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
import com.solranex.refractory_of_window.beans.AddressBeans;
import com.solranex.refractory_of_window.beans.DataBeans;
import com.solranex.refractory_of_window.beans.ProdectBeas;
import com.solranex.refractory_of_window.commonView.SelectAddressActivity;
import com.solranex.refractory_of_window.commonView.SelectGoodsActivity;
import com.solranex.refractory_of_window.commonView.YeasmActivity;
import com.solranex.refractory_of_window.refractorylists.price.adapter.PriceFargmentAdapter;
import com.solranex.refractory_of_window.uis.BackTitle;
import com.solranex.refractory_of_window.uis.MySpring;
import com.solranex.refractory_of_window.uislister.OtherListener;
import com.solranex.refractory_of_window.utils.AdGetUtils;
import com.solranex.refractory_of_window.view.MyAdView;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Retrofit;

public class PriceActivity extends BaseActivity {
    private ViewPager pager_content;
    private TabLayout tabl_sliding;

    /**
     * The three selector fields are public. Their texts start as placeholders set in initData, and
     * only the product text is read back, as the trend screen's name.
     */
    public MySpring mspr_address;
    public MySpring mspr_date;
    public MySpring mspr_product;
    private TextView tv_chakandingyue;
    private TextView tv_xiugaidingyue;
    public BackTitle title;
    private int preductID;
    private String year="0";
    private AddressBeans addressBeans=new AddressBeans();

    /**
     * Public copy of the selected tab index. The tab listener sets it together with pricetype, so
     * the two always hold the same value.
     */
    public int dangqianye;
    private MyAdView ll_adview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price);
        // Registering here rather than in onStart keeps the subscription alive while a picker
        // screen covers this one, so picks posted there still arrive.
        EventBus.getDefault().register(this);
        ((BaseApplication)this.getApplication()).component().inject(this);
        BaseApplication.instance.addActivity(this);
        initView();
        initData();
        listener();
        PriceFargmentAdapter priceFargmentAdapter=new PriceFargmentAdapter(getSupportFragmentManager(),retrofit);
        pager_content.setAdapter(priceFargmentAdapter);
        // Only an actual selection changes pricetype. Reselecting a tab, or never touching the
        // tabs, keeps the last value, which is 0 at start.
        tabl_sliding.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pricetype=tab.getPosition();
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
    private int pricetype;
    @Override
    protected void initView() {
        title= (BackTitle) findViewById(R.id.view2);
        tv_chakandingyue=(TextView)findViewById(R.id.tv_chakandingyue);
        tv_chakandingyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static login flag is checked on each tap. Without a login, both buttons open
                // LoginActivity instead.
                if (BaseApplication.isLogin) {
                    openActivity(MyDingyueActivity.class);
                }else {
                    openActivity(LoginActivity.class);
                }
            }
        });
        tv_xiugaidingyue=(TextView)findViewById(R.id.tv_xiugaidingyue);
        tv_xiugaidingyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseApplication.isLogin) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position",2);
                    openActivity(AddDingYueActivity.class,bundle);
                }else {
                    openActivity(LoginActivity.class);
                }

            }
        });
        pager_content=(ViewPager)findViewById(R.id.pager_content);
        tabl_sliding=(TabLayout)findViewById(R.id.sliding);
        mspr_address=(MySpring)findViewById(R.id.sprdiqu);
        mspr_date=(MySpring)findViewById(R.id.sprdate);
        mspr_product=(MySpring)findViewById(R.id.sprchanpin);
        tabl_sliding.setupWithViewPager(pager_content);
        ll_adview= (MyAdView) findViewById(R.id.ll_adview);
        AdGetUtils.setAdDatas(ll_adview,this,4);
    }

    @Override
    protected void initData() {
        mspr_address.setSpringText("请选择地区");
        mspr_date.setSpringText("请选择时间");
        mspr_product.setSpringText("请选择产品");
    }




    private void listener() {
        title.setOtherListener(new OtherListener() {
            @Override
            public void onClick() {
                // Values not yet received go out as defaults: id 0 and year "0" (不限). addressBeans is
                // never null here, so the trend screen always sends region and year keys. The name
                // is the product field's current text, which is the placeholder until changed.
                startActivity(new Intent(PriceActivity.this,PricequshiActivity.class)
                        .putExtra("type",pricetype).putExtra("id",preductID).putExtra("name",mspr_product
                        .getSpringText()).putExtra("year",year).putExtra("address",addressBeans));
            }
        });
        // Pickers are started without requesting a result. Choices arrive through the EventBus
        // handlers below, which store values but do not set the selector texts.
        mspr_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PriceActivity.this,SelectAddressActivity.class));
            }
        });
        mspr_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PriceActivity.this,SelectGoodsActivity.class));
            }
        });
        mspr_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PriceActivity.this,YeasmActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void receiveAddresss(AddressBeans addressBeans){
        Log.d("SupplyPr地址",addressBeans.getName());
        // A later address event replaces the whole object, so the trend screen gets the latest
        // pick.
        this.addressBeans=addressBeans;
    }
    @Subscribe
    public void receiveData(DataBeans dataBeans){
        this.year=dataBeans.getYear();
    }
    @Subscribe
    public void receiveChanpin(ProdectBeas prodectBeas){
        Log.d("SupplyPr",prodectBeas.getProduct());
        // Only the id is kept. The product name logged here is not stored.
        this.preductID=prodectBeas.getId();
    }

    /**
     * Package-private so the generated injector in this package can assign it.
     */
    @Inject
    Retrofit retrofit;

    @Override
    protected void onResume() {
        super.onResume();
        // Records an analytics event on every resume, including each return from a picker or from
        // the trend screen.
        MobclickAgent.onEvent(this,"jiage");
    }
}
