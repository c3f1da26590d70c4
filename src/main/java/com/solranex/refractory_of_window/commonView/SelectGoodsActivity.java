/*
 * Shows a product picker as a window anchored to the bottom of the screen, filled from a server
 * list for one of three product categories. onCreate reads the "type" extra first, because
 * initview uses it to pick the starting tab and the category number sent to GetTypeData. Each
 * successful response builds a new CityListAdapter from the parsed products and the stored
 * history. Tapping a product or a hot entry records it through show and insert in a history of at
 * most three entries kept in ACache, posts the choice on EventBus and closes the window.
 */
package com.solranex.refractory_of_window.commonView;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.beans.ProdectBeas;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.adapter.CityListAdapter;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.model.entity.HotsBean;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.model.entity.UserEvent5;
import com.solranex.refractory_of_window.uis.SideLetterBar;
import com.solranex.refractory_of_window.utils.ACache;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：选择商品界面
 *
 */

public class SelectGoodsActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView backBtn;
    private EditText searchBox;
    private ImageView clearBtn;
    private ListView mListView;
    private SideLetterBar mLetterBar;
    private CityListAdapter mCityAdapter;
    /**
     * Products from the latest successful response; the positions passed to the adapter's click
     * callback index into this list, and a failed request empties it.
     */
    private List<ProdectBeas> mAllCities;
    private int page = 1;
    private ListView mResultListView;
    private RelativeLayout allProductsLayout;

    private RadioButton txt_naihuo, txt_naicai, txt_yejin, txt_shengchan;
    private TextView tabIndicator1, tabIndicator2, tabIndicator3, tabIndicator4;
    private RadioGroup rg_chanpin;
    private TextView txt_moshi, txt_diqu, txt_leixing, txt_chanpin;
    private RadioButton rb_caigou, rb_gongying;
    private String strtype;
    private String chooseGoods;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_goods2);
        // Null when the extra is absent, which sends initview to its final else branch.
        strtype = getIntent().getStringExtra("type");
        initview();
        initData();

    }

    private String type = "";
    private ViewGroup emptyView;

    private TextView labelView1, labelView2, extraTextView;

    private ACache aCache;
    private String isPurchase;

    @SuppressWarnings("deprecation")
    private void initview() {



        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a 1920-pixel-tall display gives a 1536-pixel window; with BOTTOM gravity it
        // sits over the lower part of the caller.
        lp.height = (int) (display.getHeight() * 0.8); //高度设置为屏幕的0.8
        lp.width = (int) (display.getWidth() * 1.0); //宽度设置为屏幕的宽度
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        txt_naihuo = (RadioButton) findViewById(R.id.txt_naihuo);
        // A view holds one click listener, so the anonymous listeners set later in this method
        // replace this one for each button that gets one.
        txt_naihuo.setOnClickListener(this);
        txt_naicai = (RadioButton) findViewById(R.id.txt_naicai);
        txt_naicai.setOnClickListener(this);
        txt_yejin = (RadioButton) findViewById(R.id.txt_yejin);
        txt_yejin.setOnClickListener(this);
        txt_shengchan = (RadioButton) findViewById(R.id.txt_shengchan);

        rg_chanpin = (RadioGroup) findViewById(R.id.rg_chanpin);


        mListView = (ListView) findViewById(R.id.listview_all_city);


        allProductsLayout = (RelativeLayout) findViewById(R.id.aa);


        mListView.setOnItemClickListener(this);
        tabIndicator1 = (TextView) findViewById(R.id.be1);
        tabIndicator2 = (TextView) findViewById(R.id.be2);
        tabIndicator3 = (TextView) findViewById(R.id.be3);




        // Must be assigned before the type switch below, because GetTypeData reads the cache
        // immediately.
        aCache = ACache.get(this);


        TextView tvOverlay = (TextView) findViewById(R.id.tv_letter_overlay);
        mLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        mLetterBar.setOverlay(tvOverlay);


        //侧边字母栏：选中字母时列表跳到对应位置
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The adapter exists only after the first successful response, so letters touched
                // before then are ignored.
                if (mCityAdapter != null) {

                    int position = mCityAdapter.getLetterPosition(letter);


                    mListView.setSelection(position);


                }
            }
        });


        tabIndicator1.setVisibility(View.VISIBLE);
        // Maps the type extra to a tab and a tp value: "耐火原料" gives 1, "耐材制品" 2, "冶金辅料" 3 and
        // "生产装备" 3. Any other or missing value falls back to the first tab with tp 1.
        if ("耐火原料".equals(strtype)) {
            txt_naihuo.setChecked(true);
            tabIndicator1.setVisibility(View.VISIBLE);
            tabIndicator2.setVisibility(View.INVISIBLE);
            tabIndicator3.setVisibility(View.INVISIBLE);
            GetTypeData(1);
        } else if ("耐材制品".equals(strtype)) {

            txt_naicai.setChecked(true);
            txt_naicai.setClickable(true);
            tabIndicator2.setVisibility(View.VISIBLE);
            tabIndicator1.setVisibility(View.INVISIBLE);
            tabIndicator3.setVisibility(View.INVISIBLE);
            GetTypeData(2);
        } else if ("冶金辅料".equals(strtype)) {

            txt_yejin.setChecked(true);
            txt_yejin.setClickable(true);
            tabIndicator3.setVisibility(View.VISIBLE);
            tabIndicator1.setVisibility(View.INVISIBLE);
            tabIndicator2.setVisibility(View.INVISIBLE);

            GetTypeData(3);

        } else if ("生产装备".equals(strtype)) {

            // For this value all three indicators are hidden, and the request uses tp 3.
            txt_shengchan.setChecked(true);
            txt_shengchan.setClickable(true);
            tabIndicator1.setVisibility(View.INVISIBLE);
            tabIndicator2.setVisibility(View.INVISIBLE);
            tabIndicator3.setVisibility(View.INVISIBLE);

            GetTypeData(3);

        } else {
            txt_naihuo.setChecked(true);
            txt_naihuo.setClickable(true);
            tabIndicator1.setVisibility(View.VISIBLE);
            tabIndicator2.setVisibility(View.INVISIBLE);
            tabIndicator3.setVisibility(View.INVISIBLE);
            GetTypeData(1);
        }


        allProductsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Posts a ProdectBeas named "全部产品" with id 0, then a UserEvent5 with empty text,
                // both before finish(); subscribers of either type get a selection.
                EventBus.getDefault().post(new ProdectBeas("全部产品", 0));
                chooseGoods = "";
                UserEvent5 userEvent = new UserEvent5();
                userEvent.setText(chooseGoods);
                EventBus.getDefault().post(userEvent);
                finish();

            }
        });


        txt_naihuo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                // Each tab click fetches its category from the server again; results for earlier
                // tabs are not kept.
                tabIndicator1.setVisibility(View.VISIBLE);
                tabIndicator2.setVisibility(View.INVISIBLE);
                tabIndicator3.setVisibility(View.INVISIBLE);
                GetTypeData(1);
                Log.e( "///","txt_naihuo");


            }
        });
        txt_naicai.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                tabIndicator2.setVisibility(View.VISIBLE);
                tabIndicator1.setVisibility(View.INVISIBLE);
                tabIndicator3.setVisibility(View.INVISIBLE);
                GetTypeData(2);


            }
        });
        txt_yejin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                tabIndicator3.setVisibility(View.VISIBLE);
                tabIndicator1.setVisibility(View.INVISIBLE);
                tabIndicator2.setVisibility(View.INVISIBLE);
                GetTypeData(3);


            }
        });

    }


    private List<HotsBean> listHot3 = new ArrayList<>();

    public void GetTypeData(int typse) {


        // History is reloaded here so that the adapter built for this response includes entries
        // inserted since the last load.
        if (aCache.getAsList("AllGoodsSearchHistoryHot") != null) {

            history = (ArrayList<HotsBean>) aCache.getAsList("AllGoodsSearchHistoryHot");
        }

        HttpUtils xUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The category number goes in the POST body as its decimal string, for example "2".
        params.addBodyParameter("tp", "" + typse);
        xUtils.send(HttpRequest.HttpMethod.POST, "http://api.shop.example/FmApp/ProductData", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //根据返回值判断是否请求成功
                if (responseInfo.result != null) {

                    System.out.println(responseInfo.result);
                    // The body is parsed as a JSON object to read "status", "Msg" and "data"; the
                    // list is rebuilt only when status is "success" and data is present.
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String msg = JSON.parseObject(responseInfo.result).getString("Msg");


                    //状态为success的时候请求成功
                    if (status.equals("success")) {

                        String rtdata = JSON.parseObject(responseInfo.result).getString("data");


                        if (rtdata != null) {

                            mAllCities = GetHotData(rtdata);
                            Log.e("<<<", "有数据吗lit1的长度:" + listHot3.size());
                            // A new adapter replaces the previous one on every successful load, so
                            // the click listeners below are attached again each time.
                            mCityAdapter = new CityListAdapter(SelectGoodsActivity.this, listHot3, history, mAllCities);


                            mListView.setAdapter(mCityAdapter);

                            mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
                                @Override
                                public void onCityClick(int position) {


                                     // show stores the choice in the cached history before the
                                     // window closes, so the next opening lists it as a recent
                                     // entry.
                                     show(mAllCities.get(position).getProduct().trim(), mAllCities.get(position).getId());
                                    chooseGoods = mAllCities.get(position).getProduct().trim();

                                    EventBus.getDefault().post(mAllCities.get(position));
                                    finish();
                                }
                            });
                            mCityAdapter.setOnHotCityClickListener(new CityListAdapter.OnHotClickListener() {
                                @Override
                                public void onHotCityClick(HotsBean hotsBean) {

                                     show(hotsBean.getKeyword(), hotsBean.getId());
                                    chooseGoods = hotsBean.getKeyword().trim();
                                    // A hot or history entry is posted as a new ProdectBeas from
                                    // its keyword and id, the same event type a list tap posts.
                                    EventBus.getDefault().post(new ProdectBeas(chooseGoods, hotsBean.getId()));

                                    finish();
                                }
                            });


                        }
                    }
                }
                // Runs after every response, including a non-success status, and refreshes
                // whichever adapter is current.
                if (mCityAdapter != null) {
                    mCityAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Empties the list given to the current adapter and refreshes, so the view does
                // not keep showing the previous category.
                if (mAllCities != null && mCityAdapter != null) {
                    mAllCities.clear();
                    mCityAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public List<ProdectBeas> GetHotData(String string) {
        // Parses the array, serialises it again and parses that into ProdectBeas objects, using
        // field names to fill each bean.
        JSONArray jsonArray = JSONArray.parseArray(string);
        List<ProdectBeas> proGoodsBeans = JSON.parseArray(jsonArray.toJSONString(), ProdectBeas.class);

        return proGoodsBeans;
    }


    @Override
    public void onClick(View view) {


    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


    }

    private ArrayList<HotsBean> hots = new ArrayList<>();
    /**
     * The last stored history list, passed to each new adapter; it starts empty when nothing has
     * been cached.
     */
    private ArrayList<HotsBean> history = new ArrayList<>();

    /**
     * Wraps a keyword and its product id as a history entry with hot type "sda".
     */
    private void show(String search, int id) {


        HotsBean his = new HotsBean();
        his.setHotType("sda");
        his.setKeyword(search);
        his.setId(id);
        insert(his);



    }

    /**
     * Keeps a most-recent-first history of at most three entries under the cache key. For example,
     * with [A, B, C] inserting D gives [D, A, B, C] and removing index 3 leaves [D, A, B];
     * inserting B instead moves it to the front, giving [B, A, C]. An empty list simply receives
     * the entry.
     */
    public void insert(HotsBean hot) {

        if (aCache.getAsList("AllGoodsSearchHistoryHot") != null) {

            hots = (ArrayList<HotsBean>) aCache.getAsList("AllGoodsSearchHistoryHot");
        }
        if (hots.size() > 0) {

            // indexOf compares with HotsBean's equals, so whether a repeated keyword counts as the
            // same entry depends on that method.
            if (hots.indexOf(hot) < 0) {

                hots.add(0, hot);

                if (hots.size() > 3) {
                    hots.remove(3);
                }
            } else {

                hots.remove(hots.indexOf(hot));
                hots.add(0, hot);
            }
        } else {
            hots.add(hot);
        }
        // The whole list is written back after every insert, replacing the stored one.
        aCache.putList("AllGoodsSearchHistoryHot", hots);
    }


    /**
     * Nothing to load here; initview has already started the request for the chosen tab.
     */
    private void initData() {
    }
}
