/*
 * Shows a picker window anchored to the bottom of the screen listing entries from the ExportMiddle
 * endpoint for one of two categories. "耐材" requests ieplt_id 8 and "炉料" requests 9. onCreate reads
 * the "type" extra before initview; initview loads a recognised type, and initData loads 8 for any
 * other value. Tapping a row posts its ExportMiddleBeans on EventBus and closes the window. The
 * "all products" row posts placeholder events instead, and the history helpers use the same cache
 * key as the goods picker.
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
import com.solranex.refractory_of_window.beans.ExportMiddleBeans;
import com.solranex.refractory_of_window.beans.ProdectBeas;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.adapter.ExportMiddleAdapter;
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
 * 功能：选择原料界面
 *
 *
 */

public class SelectIEGoodsActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView backBtn;
    private EditText searchBox;
    private ImageView clearBtn;
    private ListView mListView;
    private SideLetterBar mLetterBar;
    private ExportMiddleAdapter mCityAdapter;
    private List<ExportMiddleBeans> mAllCities;
    private int page = 1;
    private ListView mResultListView;
    private RelativeLayout allProductsLayout;

    private RadioButton txt_naihuo, txt_naicai;
    private TextView tabIndicator1, tabIndicator2, tabIndicator3, tabIndicator4;
    private RadioGroup rg_chanpin;
    private TextView txt_moshi, txt_diqu, txt_leixing, txt_chanpin;
    private RadioButton rb_caigou, rb_gongying;
    private String strtype;
    private String chooseGoods;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_iegoods);
        // Read before initview, which decides from it whether to load a category at all.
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
        // For example, a 2000-pixel-tall display gives a 1600-pixel window at the bottom of the
        // screen.
        lp.height = (int) (display.getHeight() * 0.8); //高度设置为屏幕的0.8
        lp.width = (int) (display.getWidth() * 1.0); //宽度设置为屏幕的宽度
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        txt_naihuo = (RadioButton) findViewById(R.id.txt_naihuo);
        // Replaced by the anonymous listeners set later, since a view holds one click listener.
        txt_naihuo.setOnClickListener(this);
        txt_naicai = (RadioButton) findViewById(R.id.txt_naicai);
        txt_naicai.setOnClickListener(this);

        rg_chanpin = (RadioGroup) findViewById(R.id.rg_chanpin);


        mListView = (ListView) findViewById(R.id.listview_all_city);


        allProductsLayout = (RelativeLayout) findViewById(R.id.aa);


        // Until the first successful response, row taps reach the empty onItemClick; each
        // successful load installs its own listener.
        mListView.setOnItemClickListener(this);
        tabIndicator1 = (TextView) findViewById(R.id.be1);
        tabIndicator2 = (TextView) findViewById(R.id.be2);


        aCache = ACache.get(this);





        tabIndicator1.setVisibility(View.VISIBLE);
        // Only these two values start a load here; for any other value indicator 1 stays visible
        // with no button checked, and initData requests 8 afterwards.
        if ("耐材".equals(strtype)) {
            txt_naihuo.setChecked(true);
            tabIndicator1.setVisibility(View.VISIBLE);
            tabIndicator2.setVisibility(View.INVISIBLE);
            GetTypeData(8);
        } else if ("炉料".equals(strtype)) {

            txt_naicai.setChecked(true);
            txt_naicai.setClickable(true);
            tabIndicator2.setVisibility(View.VISIBLE);
            tabIndicator1.setVisibility(View.INVISIBLE);
            GetTypeData(9);
        }

        allProductsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Posts a ProdectBeas named "全部产品" with id 0, then a UserEvent5 with empty text,
                // before closing.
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


                tabIndicator1.setVisibility(View.VISIBLE);
                tabIndicator2.setVisibility(View.INVISIBLE);
                // Every tab click fetches its category from the server again.
                GetTypeData(8);
                Log.e( "///","txt_naihuo");


            }
        });
        txt_naicai.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                tabIndicator2.setVisibility(View.VISIBLE);
                tabIndicator1.setVisibility(View.INVISIBLE);
                GetTypeData(9);


            }
        });

    }


    private List<HotsBean> listHot3 = new ArrayList<>();

    public void GetTypeData(int typse) {


        // The history is read from the key that insert writes, which is the key
        // SelectGoodsActivity also uses.
        if (aCache.getAsList("AllGoodsSearchHistoryHot") != null) {

            history = (ArrayList<HotsBean>) aCache.getAsList("AllGoodsSearchHistoryHot");
        }

        HttpUtils xUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The category goes in the POST body as a decimal string, "8" or "9".
        params.addBodyParameter("ieplt_id", "" + typse);
        xUtils.send(HttpRequest.HttpMethod.POST, "http://api.shop.example/FmApp/ExportMiddle", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Log.d("dddddd",responseInfo.result);
                //根据返回值判断是否请求成功
                if (responseInfo.result == null) {
                    return;
                }

                System.out.println(responseInfo.result);
                // The body is parsed as a JSON object; the list is rebuilt only when status is
                // "success" and "data" is present.
                String status = JSON.parseObject(responseInfo.result).getString("status");
                String msg = JSON.parseObject(responseInfo.result).getString("Msg");


                //状态为success的时候请求成功
                if (status.equals("success")) {

                    String rtdata = JSON.parseObject(responseInfo.result).getString("data");


                    if (rtdata != null) {

                        mAllCities = GetHotData(rtdata);
                        Log.e("<<<", "有数据吗lit1的长度:" + listHot3.size());
                        mCityAdapter = new ExportMiddleAdapter(mAllCities,SelectIEGoodsActivity.this);


                        // setAdapter shows the new list without a separate notify call.
                        mListView.setAdapter(mCityAdapter);

                        // Replaces the item listener on every successful load; position indexes
                        // the list parsed for this response.
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                ExportMiddleBeans middleBeans = mAllCities.get(position);
                                Log.e("wwwww",middleBeans.getMiddleName()+"$$$$$$"+middleBeans.getIeplt());
                                // The bean itself is posted, so subscribers receive its middle
                                // name and ieplt values.
                                EventBus.getDefault().post(middleBeans);
                                finish();
                            }
                        });



                    }
                }


            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Empties the list held by the current adapter and refreshes, so entries from the
                // previous category disappear.
                if (mAllCities != null && mCityAdapter != null) {
                    mAllCities.clear();
                    mCityAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public List<ExportMiddleBeans> GetHotData(String string) {
        JSONArray jsonArray = JSONArray.parseArray(string);
        // Parses the array, serialises it again and parses that into ExportMiddleBeans objects.
        List<ExportMiddleBeans> proGoodsBeans = JSON.parseArray(jsonArray.toJSONString(), ExportMiddleBeans.class);

        return proGoodsBeans;
    }


    @Override
    public void onClick(View view) {


    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


    }

    private ArrayList<HotsBean> hots = new ArrayList<>();
    private ArrayList<HotsBean> history = new ArrayList<>();

    /**
     * Builds a history entry with type "sda" and the keyword only; its id keeps HotsBean's
     * default.
     */
    private void show(String search) {


        HotsBean his = new HotsBean();
        his.setHotType("sda");
        his.setKeyword(search);
        insert(his);



    }

    /**
     * Keeps a most-recent-first history of at most three entries. For example, inserting D into
     * [A, B, C] gives [D, A, B], while inserting an existing B moves it to the front, giving [B,
     * A, C].
     */
    public void insert(HotsBean hot) {

        if (aCache.getAsList("AllGoodsSearchHistoryHot") != null) {

            hots = (ArrayList<HotsBean>) aCache.getAsList("AllGoodsSearchHistoryHot");
        }
        if (hots.size() > 0) {

            // Membership is decided by HotsBean's equals through indexOf.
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
        // The whole list is written back after each insert.
        aCache.putList("AllGoodsSearchHistoryHot", hots);
    }


    /**
     * Runs after initview because onCreate calls them in that order, so strtype already decides
     * whether a request has been made.
     */
    private void initData() {

        // Requests ieplt_id 8 only when initview() did not already load a recognised type.
        if (!"耐材".equals(strtype) && !"炉料".equals(strtype)) {
            GetTypeData(8);
        }
    }
}
