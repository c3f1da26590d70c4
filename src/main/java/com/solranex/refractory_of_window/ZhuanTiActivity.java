/*
 * Displays a topic page for one product. The product name arrives as the "title" extra, becomes
 * productName, and is posted to two endpoints. getIndexData fills the index and change-rate text
 * views. qiyezhuantiModel splits one response into seven arrays that refill the lists shared with
 * four ListView adapters, two GridView adapters and the image carousel. The ListViews sit inside a
 * scroll view, so setListViewHeightBasedOnChildren sizes them to their rows after each refill.
 * Seven header labels highlight by scroll offset and jump to fixed offsets when tapped, and a
 * search result sent back through onActivityResult swaps productName and reloads the sections.
 */
package com.solranex.refractory_of_window;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.Home_Advertisement;
import com.solranex.refractory_of_window.beans.Home_Recommend;
import com.solranex.refractory_of_window.beans.qiyezhuantiModel;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;
import com.solranex.refractory_of_window.uis.ImageCycleView;
import com.solranex.refractory_of_window.utils.DisplayUtils;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.solranex.refractory_of_window.widgets.MyScrollView;
import com.solranex.refractory_of_window.widgets.ScrollViewListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity behind the product topic page. Wiring happens in initView, data arrives asynchronously
 * through the two request callbacks, and navigation goes through onClick, the item listeners and
 * onActivityResult.
 */
public class ZhuanTiActivity extends BaseActivity
{
    private TextView titleZhanshi;
    private TextView titleBaojia;
    private TextView titleGonghuo;
    private TextView titleHangqing;
    private TextView titleCaiGou;
    private TextView titleZouShiTu;
    private TextView titleZiXun;
    private TextView zstMore;
    private TextView zxdtMore;
    private TextView qyzsMore;
    private TextView qybjMore;
    private TextView hqkdMore;
    private ListView qiyezhanshiLV;
    private ListView qiyebaojiaLV;
    private ListView zixundongtaiLV;
    private ListView hangqingkuaidiLV;
    private GridView gonghuoshangGV;
    private GridView caigoushangGV;
    private qiyezhanshiMyAdapter qiyezhanshiAdapter;
    private qiyebaojiaMyAdapter qiyebaojiaAdapter;
    private zixundongtaiMyAdapter zixunAdapter;
    private hangqingkuaidiMyAdapter hangqingAdapter;
    private MyGongHuoShangGridViewAdapter gonghuoshangAdapter;
    private MyCaiGouShangGridViewAdapter caigoushangAdapter;
    private ImageCycleView ad_view;
    private MyScrollView v_scroll;
    private TextView zoushituTitle;
    /**
     * Carousel titles kept in the same order as Newadvertisements, so index i here names slide i;
     * both are cleared and refilled together in qiyezhuantiModel.
     */
    private List<String> zoushituTitleList = new ArrayList<String>();
    /**
     * Keyword posted as nvc_product by both requests; it is taken from the title text in initView
     * and replaced by the search word in onActivityResult.
     */
    private String productName;
    private TextView tv_totalIndex,tv_lastmonthIndex,tv_lastyearIndex;
    private TextView tv_huanbiIndex,tv_tongbiIndex,v_titleZoushitu;
    /**
     * These six lists are handed to the adapters by reference, so the response callback clears and
     * refills them in place; assigning new list objects to these fields would leave the adapters
     * holding the old ones.
     */
    private List<qiyezhuantiModel> qiyezhanshiLists = new ArrayList<qiyezhuantiModel>();
    private List<qiyezhuantiModel> qiyebaojiaLists = new ArrayList<qiyezhuantiModel>();
    private List<qiyezhuantiModel> gonghuoshangLists = new ArrayList<qiyezhuantiModel>();
    private List<qiyezhuantiModel> hangqingkuaidiLists = new ArrayList<qiyezhuantiModel>();
    private List<qiyezhuantiModel> caigoushangLists = new ArrayList<qiyezhuantiModel>();
    private List<qiyezhuantiModel> zixundongtaiLists = new ArrayList<qiyezhuantiModel>();
    private TextView tv_search;
    /**
     * Parsed trend entries from the last response. The carousel click handler indexes into this
     * list, which lines up with Newadvertisements because both are filled from the same loop.
     */
    private List<Home_Advertisement> advertisements = new ArrayList<Home_Advertisement>();
    /**
     * Slide list passed to ImageCycleView; it holds the same objects as advertisements, with each
     * path set to the image address.
     */
    private List<Home_Advertisement> Newadvertisements = new ArrayList<Home_Advertisement>();
    private TabLayout sliding;
    /**
     * The "plt" extra, read once in initView and forwarded unchanged to every "More" screen.
     */
    private String i_plt;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById lookup there reads
        // from it.
        setContentView(R.layout.activity_zhuan_ti);
        initView();
    }

    @Override
    protected void initView()
    {
        super.initView();
        v_scroll = (MyScrollView) findViewById(R.id.sv_verticalScroll);

        // productName is read from this view a few lines later, so the title extra has to be
        // written first; a missing extra gives null, which setText shows as empty text, and the
        // requests then post an empty product.
        txt_title.setText(getIntent().getStringExtra("title"));
        titleZhanshi = (TextView) findViewById(R.id.tv_titleQiYeZhanShi);
        titleBaojia = (TextView) findViewById(R.id.tv_titleQiYeBaoJia);
        titleHangqing = (TextView) findViewById(R.id.tv_titleHangqing);
        titleGonghuo = (TextView) findViewById(R.id.tv_titleGongHuo);
        titleCaiGou = (TextView) findViewById(R.id.tv_titleCaiGou);
        titleZouShiTu = (TextView) findViewById(R.id.tv_titleZouShiTu);
        titleZiXun = (TextView) findViewById(R.id.tv_titleZiXun);

        // productName snapshots the title at startup; later searches update it through
        // onActivityResult.
        productName = txt_title.getText().toString();

        gonghuoshangGV = (GridView) findViewById(R.id.gv_gonghuoshang);
        caigoushangGV = (GridView) findViewById(R.id.gv_caigoushang);

        // 设置适配器
        qiyezhanshiLV = (ListView) findViewById(R.id.lv_qiyezhanshi);
        qiyebaojiaLV = (ListView) findViewById(R.id.lv_qiyebaojia);
        hangqingkuaidiLV = (ListView) findViewById(R.id.lv_hangqingkuaidi);
        zixundongtaiLV = (ListView) findViewById(R.id.lv_zixundongtai);

        // Each adapter wraps the matching list field, so notifyDataSetChanged after an in-place
        // refill is enough to redraw. The adapters are created before qiyezhuantiModel is called,
        // which the response callback relies on.
        qiyezhanshiAdapter = new qiyezhanshiMyAdapter(qiyezhanshiLists);
        qiyezhanshiLV.setAdapter(qiyezhanshiAdapter);

        qiyebaojiaAdapter = new qiyebaojiaMyAdapter(qiyebaojiaLists);
        qiyebaojiaLV.setAdapter(qiyebaojiaAdapter);

        hangqingAdapter = new hangqingkuaidiMyAdapter(hangqingkuaidiLists);
        hangqingkuaidiLV.setAdapter(hangqingAdapter);

        zixunAdapter = new zixundongtaiMyAdapter(zixundongtaiLists);
        zixundongtaiLV.setAdapter(zixunAdapter);

        gonghuoshangAdapter = new MyGongHuoShangGridViewAdapter(gonghuoshangLists);
        gonghuoshangGV.setAdapter(gonghuoshangAdapter);

        caigoushangAdapter = new MyCaiGouShangGridViewAdapter(caigoushangLists);
        caigoushangGV.setAdapter(caigoushangAdapter);

        ad_view = (ImageCycleView) findViewById(R.id.ad_view);
        zoushituTitle = (TextView) findViewById(R.id.tv_zoushituTitle);

        tv_search = (TextView) findViewById(R.id.tv_tijiao);
        tv_search.setVisibility(View.VISIBLE);
        tv_search.setText("搜索");
        i_plt = getIntent().getStringExtra("plt");
        // Opens the search screen with request code 1, the code onActivityResult matches to read
        // the chosen word.
        tv_search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(ZhuanTiActivity.this,ZhuanTiSearchActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        // The last visibility call wins, so the search label ends up hidden while its listener
        // stays attached.
        tv_search.setVisibility(View.GONE);

        // 设置轮播
        ViewGroup.LayoutParams lp = ad_view.getLayoutParams();
        // The carousel height follows the screen width divided by 1.68, truncated to int. A
        // 1080-pixel-wide screen gives 1080 / 1.68 ≈ 642.86, so 642 pixels.
        lp.height = (int) (DisplayUtils.getScreenWidthPixels(this) / 1.68);
        ad_view.setLayoutParams(lp);

        // 设置更多按钮
        qyzsMore = (TextView) findViewById(R.id.tv_qiyezhanshiMore);
        qybjMore = (TextView) findViewById(R.id.tv_qiyebaojiaMore);
        hqkdMore = (TextView) findViewById(R.id.tv_hangqingkuaidiMore);
        zxdtMore = (TextView) findViewById(R.id.tv_zixundongtaiMore);
        zstMore = (TextView) findViewById(R.id.tv_zoushituMore);

        // The five "More" labels and the seven header labels all route to this activity's onClick,
        // which tells them apart by view id.
        qyzsMore.setOnClickListener(this);
        qybjMore.setOnClickListener(this);
        hqkdMore.setOnClickListener(this);
        zstMore.setOnClickListener(this);
        zxdtMore.setOnClickListener(this);

        // Header labels share the click handler with the More labels; their cases in onClick
        // change colors and scroll instead of opening screens.
        titleZhanshi.setOnClickListener(this);
        titleBaojia.setOnClickListener(this);
        titleZiXun.setOnClickListener(this);
        titleZouShiTu.setOnClickListener(this);
        titleCaiGou.setOnClickListener(this);
        titleGonghuo.setOnClickListener(this);
        titleHangqing.setOnClickListener(this);


        tv_totalIndex = (TextView) findViewById(R.id.tv_totalIndex);
        tv_lastmonthIndex = (TextView) findViewById(R.id.tv_monthIndex);
        tv_lastyearIndex = (TextView) findViewById(R.id.tv_yearIndex);


        tv_huanbiIndex = (TextView) findViewById(R.id.tv_huanbiIndexR);
        tv_tongbiIndex = (TextView) findViewById(R.id.tv_tongbiIndexR);
        v_titleZoushitu = (TextView) findViewById(R.id.title4);

        // Rows in the company list, the buyer grid and the supplier grid do not open details here.
        // Each tap goes through launchapp, which starts the separate listing app or sends the user
        // to its store page.
        qiyezhanshiLV.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                launchapp(ZhuanTiActivity.this);

            }
        });

        caigoushangGV.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                launchapp(ZhuanTiActivity.this);

            }
        });

        gonghuoshangGV.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                launchapp(ZhuanTiActivity.this);

            }
        });

        zixundongtaiLV.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {

                // Titles longer than ten characters are cut for the detail screen's header. A
                // 14-character title becomes its first 10 characters plus "...", while a
                // 10-character title passes unchanged.
                String title = zixundongtaiLists.get(i).getNvc_title();
                if (title.length() > 10)
                {
                    title = title.substring(0, 10) + "...";
                }
                // The detail screen gets "zixun" as its page kind plus the row's id and i_type.
                // The index i is used directly because the list and the visible rows share order.
                startActivity(new Intent(ZhuanTiActivity.this, RefractoryDetailActivity.class)
                                .putExtra("urlname", "zixun")
                                .putExtra("id", zixundongtaiLists.get(i).getI_id())
                                .putExtra("title", title)
                                .putExtra("i_type" ,  zixundongtaiLists.get(i).getI_type())
                );
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                // After opening the detail screen, the topic sections are requested again with the
                // current productName and type.
                qiyezhuantiModel();
            }
        });
 // Both requests start only after all adapters and views above exist, because their callbacks
 // write into them. getIndexData fills the index labels and qiyezhuantiModel fills the lists and
 // carousel, and their responses may arrive in either order.
 qiyezhuantiModel();
getIndexData();
        qiyebaojiaLV.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3)
            {
                // Quote details are gated. A guest goes to login, a logged-in member below level 2
                // goes to AskLookActivity, and level 2 or above opens the "Price" detail.
                // membershipLevels must hold a decimal integer, or parseInt throws
                // NumberFormatException.
                if (BaseApplication.isLogin)
                {
                    if (Integer.parseInt(BaseApplication.membershipLevels) >= 2)
                    {
                        // The row id comes back as a string and is parsed to int before being
                        // sent, so a non-numeric id throws here.
                        startActivity(new Intent(ZhuanTiActivity.this, RefractoryDetailActivity.class)
                                .putExtra("urlname", "Price")
                                .putExtra("id", Integer.parseInt(qiyebaojiaLists.get(arg2).getId()))
                        );
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else
                    {
                        startActivity(new Intent(ZhuanTiActivity.this, AskLookActivity.class));
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                } else
                {
                    startActivity(new Intent(ZhuanTiActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }

        });

        // Maps the vertical offset to one highlighted header: below 500 the company header,
        // 501–899 the quote header, 901–1199 the supplier header, 1201–1799 the market header,
        // above 1800 the trend header. Offsets of exactly 500, 900, 1200 or 1800 match no band and
        // leave the colors as they were. The buyer and news headers turn red only through their
        // own taps.
        v_scroll.setScrollViewListener(new ScrollViewListener()
        {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy)
            {
                // Example: y = 1000 fails the first two tests and passes the third, so the
                // supplier header turns red and the other six turn gray_deep.
                if (y < 500)
                {
                    titleZhanshi.setTextColor(getResources().getColor(R.color.red));
                    titleBaojia.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleHangqing.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleGonghuo.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleCaiGou.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleZouShiTu.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleZiXun.setTextColor(getResources().getColor(R.color.gray_deep));
                }
                if (y > 500 && y < 900)
                {
                    titleBaojia.setTextColor(getResources().getColor(R.color.red));
                    titleZhanshi.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleHangqing.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleGonghuo.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleCaiGou.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleZouShiTu.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleZiXun.setTextColor(getResources().getColor(R.color.gray_deep));

                }
                if (y > 900 && y < 1200)
                {
                    titleGonghuo.setTextColor(getResources().getColor(R.color.red));
                    titleZhanshi.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleHangqing.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleBaojia.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleCaiGou.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleZouShiTu.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleZiXun.setTextColor(getResources().getColor(R.color.gray_deep));


                }
                if (y > 1200 && y < 1800)
                {
                    titleHangqing.setTextColor(getResources().getColor(R.color.red));
                    titleZhanshi.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleBaojia.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleGonghuo.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleCaiGou.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleZouShiTu.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleZiXun.setTextColor(getResources().getColor(R.color.gray_deep));

                }
                if (y > 1800)
                {
                    titleZouShiTu.setTextColor(getResources().getColor(R.color.red));
                    titleZhanshi.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleHangqing.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleGonghuo.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleCaiGou.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleBaojia.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleZiXun.setTextColor(getResources().getColor(R.color.gray_deep));
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        Bundle bd = new Bundle();
        // Ids are matched against this activity's labels only; any other id falls through with no
        // action here beyond what super.onClick did.
        switch (v.getId())
        {
            case R.id.tv_qiyezhanshiMore:

                // Each "More" screen gets the current keyword and the plt value. productName and
                // txt_title hold the same text because onActivityResult updates both together.
                Intent intend = new Intent(ZhuanTiActivity.this , QiYeZhanShiMoreActivity.class);
                intend.putExtra("keyword",productName);
                intend.putExtra("plt", i_plt);
                startActivity(intend);
                break;
            case R.id.tv_qiyebaojiaMore:
                Intent intend11 = new Intent(ZhuanTiActivity.this , QiYeBaoJiaMoreActivity.class);
                intend11.putExtra("keyword",txt_title.getText().toString());
                intend11.putExtra("plt", i_plt);
                startActivity(intend11);
                break;
            case R.id.tv_hangqingkuaidiMore:
                Intent intend1 = new Intent(ZhuanTiActivity.this , HangQingKuaiDiMoreActivity.class);
                intend1 .putExtra("keyword",txt_title.getText().toString());
                intend1 .putExtra("plt", i_plt);
                startActivity(intend1);
                break;
            case R.id.tv_zixundongtaiMore:

                Intent intend2 = new Intent(ZhuanTiActivity.this , ZiXunKuaiDiMoreActivity.class);
                intend2 .putExtra("keyword",txt_title.getText().toString());
                intend2 .putExtra("plt", i_plt);
                startActivity(intend2);
                break;
            case R.id.tv_zoushituMore:

                Intent intend3 = new Intent(ZhuanTiActivity.this , ZouShiTuMoreActivity.class);
                intend3 .putExtra("keyword",txt_title.getText().toString());
                intend3 .putExtra("plt", i_plt);

                startActivity(intend3);

                break;

            // Each header tap reddens its own label, grays the other six, and scrolls to a fixed
            // offset: company 0, quote 500, market 1200, supplier 900, buyer 2000, trend 1800,
            // news 2500.
            case R.id.tv_titleQiYeZhanShi:
                titleZhanshi.setTextColor(getResources().getColor(R.color.red));
                titleBaojia.setTextColor(getResources().getColor(R.color.gray_deep));
                titleHangqing.setTextColor(getResources().getColor(R.color.gray_deep));
                titleGonghuo.setTextColor(getResources().getColor(R.color.gray_deep));
                titleCaiGou.setTextColor(getResources().getColor(R.color.gray_deep));
                titleZouShiTu.setTextColor(getResources().getColor(R.color.gray_deep));
                titleZiXun.setTextColor(getResources().getColor(R.color.gray_deep));
                v_scroll.scrollTo(0, 0);
                break;
            case R.id.tv_titleQiYeBaoJia:
                titleBaojia.setTextColor(getResources().getColor(R.color.red));
                titleZhanshi.setTextColor(getResources().getColor(R.color.gray_deep));
                titleHangqing.setTextColor(getResources().getColor(R.color.gray_deep));
                titleGonghuo.setTextColor(getResources().getColor(R.color.gray_deep));
                titleCaiGou.setTextColor(getResources().getColor(R.color.gray_deep));
                titleZouShiTu.setTextColor(getResources().getColor(R.color.gray_deep));
                titleZiXun.setTextColor(getResources().getColor(R.color.gray_deep));
                v_scroll.scrollTo(0, 500);
                break;
            case R.id.tv_titleHangqing:
                titleHangqing.setTextColor(getResources().getColor(R.color.red));
                titleZhanshi.setTextColor(getResources().getColor(R.color.gray_deep));
                titleBaojia.setTextColor(getResources().getColor(R.color.gray_deep));
                titleGonghuo.setTextColor(getResources().getColor(R.color.gray_deep));
                titleCaiGou.setTextColor(getResources().getColor(R.color.gray_deep));
                titleZouShiTu.setTextColor(getResources().getColor(R.color.gray_deep));
                titleZiXun.setTextColor(getResources().getColor(R.color.gray_deep));
                v_scroll.scrollTo(0, 1200);
                break;
            case R.id.tv_titleGongHuo:
                titleGonghuo.setTextColor(getResources().getColor(R.color.red));
                titleZhanshi.setTextColor(getResources().getColor(R.color.gray_deep));
                titleHangqing.setTextColor(getResources().getColor(R.color.gray_deep));
                titleBaojia.setTextColor(getResources().getColor(R.color.gray_deep));
                titleCaiGou.setTextColor(getResources().getColor(R.color.gray_deep));
                titleZouShiTu.setTextColor(getResources().getColor(R.color.gray_deep));
                titleZiXun.setTextColor(getResources().getColor(R.color.gray_deep));
                v_scroll.scrollTo(0, 900);
                break;
            case R.id.tv_titleCaiGou:
                titleCaiGou.setTextColor(getResources().getColor(R.color.red));
                titleZhanshi.setTextColor(getResources().getColor(R.color.gray_deep));
                titleHangqing.setTextColor(getResources().getColor(R.color.gray_deep));
                titleGonghuo.setTextColor(getResources().getColor(R.color.gray_deep));
                titleBaojia.setTextColor(getResources().getColor(R.color.gray_deep));
                titleZouShiTu.setTextColor(getResources().getColor(R.color.gray_deep));
                titleZiXun.setTextColor(getResources().getColor(R.color.gray_deep));
                v_scroll.scrollTo(0, 2000);
                break;
            case R.id.tv_titleZouShiTu:
                titleZouShiTu.setTextColor(getResources().getColor(R.color.red));
                titleZhanshi.setTextColor(getResources().getColor(R.color.gray_deep));
                titleHangqing.setTextColor(getResources().getColor(R.color.gray_deep));
                titleGonghuo.setTextColor(getResources().getColor(R.color.gray_deep));
                titleCaiGou.setTextColor(getResources().getColor(R.color.gray_deep));
                titleBaojia.setTextColor(getResources().getColor(R.color.gray_deep));
                titleZiXun.setTextColor(getResources().getColor(R.color.gray_deep));
                v_scroll.scrollTo(0, 1800);
                break;
            case R.id.tv_titleZiXun:
                titleZiXun.setTextColor(getResources().getColor(R.color.red));
                titleZhanshi.setTextColor(getResources().getColor(R.color.gray_deep));
                titleHangqing.setTextColor(getResources().getColor(R.color.gray_deep));
                titleGonghuo.setTextColor(getResources().getColor(R.color.gray_deep));
                titleBaojia.setTextColor(getResources().getColor(R.color.gray_deep));
                titleZouShiTu.setTextColor(getResources().getColor(R.color.gray_deep));
                titleCaiGou.setTextColor(getResources().getColor(R.color.gray_deep));
                v_scroll.scrollTo(0, 2500);
                break;

        }

    }

    /**
     * Hands the slides and their titles to the carousel, along with a listener for taps and image
     * loads. It is called from the response callback after both lists are rebuilt.
     */
    private void SetGuangGao()
    {
        ad_view.setImageResources(Newadvertisements, zoushituTitleList, new ImageCycleView.ImageCycleViewListener()
        {

            @Override
            public void onImageClick(int position, View imageView) {
                // A slide tap follows the same gate as the quote list. Guests go to login, members
                // below level 2 go to AskLookActivity, and others open the trend detail only when
                // the slide's image field is not empty.
                if (BaseApplication.isLogin) {
                    if (Integer.parseInt(BaseApplication.membershipLevels) >= 2) {
                        if (!TextUtils.isEmpty(advertisements.get(position).getNvc_image())) {
                            // The detail gets "trendChatDetail", the slide's tc identifier and its
                            // title. position indexes advertisements and zoushituTitleList, which
                            // share order with the slide list.
                            startActivity(new Intent(ZhuanTiActivity.this, RefractoryDetailActivity.class)
                                            .putExtra("urlname", "trendChatDetail")
                                            .putExtra("id", advertisements.get(position).getI_tc_identifier())
                                            .putExtra("name", zoushituTitleList.get(position))
                            )
                            ;
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                    } else {
                        openActivity(AskLookActivity.class);
                    }
                } else {
                    openActivity(LoginActivity.class);
                }

            }

            // Called by the carousel for each image it shows.
            @Override
            public void displayImage(String imageURL, ImageView imageView)
            {
                // 使用ImageLoader加载图片
                ImageLoader.getInstance().displayImage(imageURL, imageView);

                // Finds the slide whose path equals the URL being loaded and shows its title above
                // the carousel. If two slides share a URL, the later one's title wins, and an
                // unmatched URL leaves the title unchanged.
                for (int i = 0; i < Newadvertisements.size(); i++)
                {
                    if (TextUtils.equals(Newadvertisements.get(i).getPath(), imageURL))
                    {
                        zoushituTitle.setText(zoushituTitleList.get(i));
                    }
                }
            }

        });


    }


    /**
     * Starts the listing app through its launch intent when the package is present, otherwise
     * opens its store page.
     */
    private void launchapp(Context context) {
            if (isAppInstalled(context, APP_PACKAGE_NAME)) {
                context.startActivity(context.getPackageManager().getLaunchIntentForPackage(APP_PACKAGE_NAME));
            } else {
                goToMarket(context, APP_PACKAGE_NAME);
            }
        }
         private void goToMarket(Context context, String packageName) {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(goToMarket);
            } catch (Exception e) {
             }
        }
        /**
         * Package of the separate app opened from company, buyer and supplier taps.
         */
        public static final String APP_PACKAGE_NAME = "com.solranex.businesslisting";

       /**
        * getPackageInfo throws when the package is absent, so reaching the return inside the try
        * means it is installed; otherwise the caught exception is printed and false returned.
        */
       private boolean isAppInstalled(Context context, String packageName) {
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }


/**
 * Posts productName and fills the index labels: the total index, last month, same period last
 * year, and the two change rates.
 */
private void getIndexData() {

    RequestParams params = new RequestParams();
    // The form body carries only the product name.
    params.addBodyParameter("nvc_product", productName);
    BaseApplication.utils.send(HttpRequest.HttpMethod.POST,
            "http://api.host.example/FmApp/getProductHe",
            params,
            new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // A null body is treated like a connection failure and shows the same toast as
                    // onFailure.
                    if (responseInfo.result != null)
                    {
                        String status = JSON.parseObject(responseInfo.result)
                                .getString("status");
                        String Msg = JSON.parseObject(responseInfo.result)
                                .getString("Msg");

                        // Only a "success" status fills the labels; any other status leaves them
                        // as they were, without a message. The body is parsed once per field read.
                        if (status.equals("success")) {
                            String str = JSON.parseObject(
                                    responseInfo.result)
                                    .getString("data");

                            qiyezhuantiModel QiYeZhuanTi = JSON
                                    .parseObject(str, qiyezhuantiModel.class);
                            // Missing fields become empty strings, so the contains("+") checks
                            // below see text instead of null; the total index is null-checked
                            // inline instead.
                            if(QiYeZhuanTi.getLastmonth()==null){
                                QiYeZhuanTi.setLastmonth("");
                            }
                            if(QiYeZhuanTi.getLastyear()==null){
                                QiYeZhuanTi.setLastyear("");
                            }
                            if(QiYeZhuanTi.getHuanbi()==null){
                                QiYeZhuanTi.setHuanbi("");
                            }
                            if(QiYeZhuanTi.getTongbi()==null){
                                QiYeZhuanTi.setTongbi("");
                            }


                    // For the total, last-month and last-year values, both branches set the same
                    // text and red color, so the "+" test does not change what is shown.
                    if (QiYeZhuanTi.getLvfatu() != null && QiYeZhuanTi.getLvfatu().contains("+")) {
                        tv_totalIndex.setText(QiYeZhuanTi.getLvfatu());
                        tv_totalIndex.setTextColor(getResources().getColor(R.color.red));
                    }else {
                        tv_totalIndex.setText(QiYeZhuanTi.getLvfatu());
                        tv_totalIndex.setTextColor(getResources().getColor(R.color.red));
                    }

                    // The last-month and last-year labels get a Chinese prefix before the value;
                    // an empty value still shows the prefix.
                    if (QiYeZhuanTi.getLastmonth().contains("+")) {
                        tv_lastmonthIndex.setText("上月指数:" + QiYeZhuanTi.getLastmonth());
                        tv_lastmonthIndex.setTextColor(getResources().getColor(R.color.red));
                    }else {
                        tv_lastmonthIndex.setText("上月指数:" + QiYeZhuanTi.getLastmonth());
                        tv_lastmonthIndex.setTextColor(getResources().getColor(R.color.red));
                    }
                    if (QiYeZhuanTi.getLastyear().contains("+")) {
                        tv_lastyearIndex.setText("去年同期:" + QiYeZhuanTi.getLastyear());
                        tv_lastyearIndex.setTextColor(getResources().getColor(R.color.red));
                    }else {
                        tv_lastyearIndex.setText("去年同期:" + QiYeZhuanTi.getLastyear());
                        tv_lastyearIndex.setTextColor(getResources().getColor(R.color.red));
                    }
                    // For the two change rates the sign decides the color: "+3.2%" is shown in
                    // red, while "-1.5%" or an empty string turns green.
                    if (QiYeZhuanTi.getHuanbi().contains("+")) {
                        tv_huanbiIndex.setText(QiYeZhuanTi.getHuanbi());
                        tv_huanbiIndex.setTextColor(getResources().getColor(R.color.red));
                    }else {
                        tv_huanbiIndex.setText("" + QiYeZhuanTi.getHuanbi());
                        tv_huanbiIndex.setTextColor(getResources().getColor(R.color.green));
                    }
                    if (QiYeZhuanTi.getTongbi().contains("+")) {
                        tv_tongbiIndex.setText(QiYeZhuanTi.getTongbi());
                        tv_tongbiIndex.setTextColor(getResources().getColor(R.color.red));
                    }else {
                        tv_tongbiIndex.setText("" + QiYeZhuanTi.getTongbi());
                        tv_tongbiIndex.setTextColor(getResources().getColor(R.color.green));
                    }

                        }
                    }else
                    {
                        // Reached when the body is null; the message says the server could not be
                        // reached.
                        CustomToast.showToast("无法连接服务器");
                    }
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    // Network or HTTP errors show the same connection message, and the labels stay
                    // as they were.
                    CustomToast.showToast("无法连接服务器");
                }

            });

}



    /**
     * Posts productName and the "type" extra, then fills every section from one response. "spread"
     * feeds companies, "quote" quotes, "market" market rows, "news" news, "supplier" and "client"
     * the two grids, and "trend" the carousel.
     */
    private void qiyezhuantiModel()
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("nvc_product", productName);
        // The type extra is read on every call, so each reload uses the value the activity was
        // started with.
        params.addBodyParameter("i_type",getIntent().getStringExtra("type"));

        BaseApplication.utils.send(HttpRequest.HttpMethod.POST,
                "http://api.host.example/FmApp/ProductSpecial",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (responseInfo.result != null)
                        {
                            String status = JSON.parseObject(responseInfo.result)
                                    .getString("status");
                            String Msg = JSON.parseObject(responseInfo.result)
                                    .getString("Msg");
                            if (status.equals("success"))
                            {
                                String str = JSON.parseObject(
                                        responseInfo.result)
                                        .getString("data");
                                // data is reparsed for each key. Each value is a JSON array string
                                // that is parsed into a JSONArray, written back to text, and bound
                                // to qiyezhuantiModel objects.
                                String qiyezhanzhi = JSON.parseObject(str)
                                        .getString("spread");
                                String qiyebaoja = JSON.parseObject(str)
                                        .getString("quote");
                                String hangqing = JSON.parseObject(str)
                                        .getString("market");
                                String zixund = JSON.parseObject(str)
                                        .getString("news");
                                String gongh = JSON.parseObject(str)
                                        .getString("supplier");
                                String caigs = JSON.parseObject(str)
                                        .getString("client");
                                String zoushit = JSON.parseObject(str)
                                        .getString("trend");

                                List<qiyezhuantiModel> qyzs = JSON.parseArray(
                                        JSONArray.parseArray(qiyezhanzhi)
                                                .toJSONString(),
                                        qiyezhuantiModel.class);
                                List<qiyezhuantiModel> qybj = JSON.parseArray(
                                        JSONArray.parseArray(qiyebaoja)
                                                .toJSONString(),
                                        qiyezhuantiModel.class);
                                List<qiyezhuantiModel> hangqingkuaidis = JSON.parseArray(
                                        JSONArray.parseArray(hangqing)
                                                .toJSONString(),
                                        qiyezhuantiModel.class);
                                List<qiyezhuantiModel> zixunkuaidis = JSON.parseArray(
                                        JSONArray.parseArray(zixund)
                                                .toJSONString(),
                                        qiyezhuantiModel.class);
                                List<qiyezhuantiModel> gonhuo = JSON.parseArray(
                                        JSONArray.parseArray(gongh)
                                                .toJSONString(),
                                        qiyezhuantiModel.class);
                                List<qiyezhuantiModel> caigous = JSON.parseArray(
                                        JSONArray.parseArray(caigs)
                                                .toJSONString(),
                                        qiyezhuantiModel.class);
                                // advertisements is replaced by a fresh list, while
                                // Newadvertisements and zoushituTitleList are cleared and refilled
                                // so the carousel and the title lookups share one order.
                                advertisements = ParseHome_Advertisement(zoushit);

                                Newadvertisements.clear();
                                zoushituTitleList.clear();
                                for (int i = 0; i < advertisements.size(); i++)
                                {
                                    // setNvc_image with its own value leaves it unchanged. The
                                    // path is then set to the image address, which is what
                                    // displayImage compares against the URL it is asked to load.
                                    advertisements.get(i).setNvc_image(advertisements.get(i).getNvc_image());
                                    advertisements.get(i).setPath(advertisements.get(i).getNvc_image());
                                    Newadvertisements.add(advertisements.get(i));
                                    zoushituTitleList.add(advertisements.get(i).getNvc_title());
                                }
                                // The carousel is rebuilt before the lists, once both slide lists
                                // are final.
                                SetGuangGao();

                                // Each section list is emptied and refilled in place, so its
                                // adapter, which holds this same list, sees the new rows. The size
                                // check only skips clearing a list that is already empty.
                                if (qiyezhanshiLists.size() > 0)
                                {
                                    qiyezhanshiLists.clear();
                                }
                                for (int i = 0; i < qyzs.size(); i++)
                                {

                                    qiyezhanshiLists.add(qyzs.get(i));
                                }
                                // notifyDataSetChanged comes before the height pass, so getCount
                                // reflects the new rows; the height helper then inflates each
                                // counted row to size the list. Rows beyond the adapter's cap are
                                // stored but not shown.
                                qiyezhanshiAdapter.notifyDataSetChanged();
                                setListViewHeightBasedOnChildren(qiyezhanshiLV,qiyezhanshiAdapter);

                                System.out.println("@@@@@@@@@@@" + responseInfo.result);
                                if (qiyebaojiaLists.size() > 0)
                                {
                                    qiyebaojiaLists.clear();

                                }
                                for (int i = 0; i < qybj.size(); i++)
                                {
                                    qiyebaojiaLists.add(qybj.get(i));
                                }
                                qiyebaojiaAdapter.notifyDataSetChanged();
                                setListViewHeightBasedOnChildren(qiyebaojiaLV,qiyebaojiaAdapter);
                                System.out.println("@@@@@@@@@@@" + responseInfo.result);
                                if (hangqingkuaidiLists.size() > 0)
                                {
                                    hangqingkuaidiLists.clear();

                                }
                                for (int i = 0; i < hangqingkuaidis.size(); i++)
                                {
                                    hangqingkuaidiLists.add(hangqingkuaidis.get(i));
                                }
                                hangqingAdapter.notifyDataSetChanged();
                                setListViewHeightBasedOnChildren(hangqingkuaidiLV,hangqingAdapter);

                                System.out.println("@@@@@@@@@@@" + responseInfo.result);
                                if (zixundongtaiLists .size() > 0)
                                {
                                    zixundongtaiLists.clear();
                                }
                                for (int i = 0; i < zixunkuaidis.size(); i++)
                                {
                                    zixundongtaiLists.add(zixunkuaidis.get(i));
                                }
                                zixunAdapter.notifyDataSetChanged();
                                setListViewHeightBasedOnChildren(zixundongtaiLV,zixunAdapter);
                                System.out.println("@@@@@@@@@@@" + responseInfo.result);

                                if (gonghuoshangLists.size() > 0)
                                {
                                    gonghuoshangLists.clear();
                                }
                                for (int i = 0; i < gonhuo.size(); i++)
                                {
                                    gonghuoshangLists.add(gonhuo.get(i));
                                }
                                // The grids get no height pass; the height helper is applied to
                                // the four ListViews.
                                gonghuoshangAdapter .notifyDataSetChanged();
                                System.out.println("@@@@@@@@@@@" + responseInfo.result);
                                if (caigoushangLists.size() > 0)
                                {
                                    caigoushangLists.clear();
                                }
                                for (int i = 0; i < caigous.size(); i++)
                                {
                                    caigoushangLists.add(caigous.get(i));
                                }
                                caigoushangAdapter.notifyDataSetChanged();
                                System.out.println("@@@@@@@@@@@" + responseInfo.result);
                            }else
                            {
                                // A non-success status shows the server's Msg text.
                                CustomToast.showToast(Msg);
                            }
                        }else
                        {
                            CustomToast.showToast("无法连接服务器");
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        CustomToast.showToast("无法连接服务器");
                    }

                });

    }


    /**
     * Turns a JSON array string into Home_Advertisement objects by parsing it to a JSONArray,
     * writing it back to text, and binding each element.
     */
    public static List<Home_Advertisement> ParseHome_Advertisement(String str) {
        List<Home_Advertisement> news = JSON.parseArray(JSONArray.parseArray(str)
                .toJSONString(), Home_Advertisement.class);
        return news;
    }

    /**
     * Same two-step parse as above, binding elements to Home_Recommend.
     */
    public static List<Home_Recommend> ParseHome_Recommend(String str)
    {
        List<Home_Recommend> news = JSON.parseArray(JSONArray.parseArray(str)
                .toJSONString(), Home_Recommend.class);
        return news;
    }

    /**
     * Same parse with String elements, so each array entry comes back as its text.
     */
    public static List<String> ParseHome_HotSearch(String str)
    {
        List<String> news = JSON.parseArray(JSONArray.parseArray(str)
                .toJSONString(), String.class);
        return news;
    }

    /**
     * Company list adapter showing at most two rows.
     */
    class qiyezhanshiMyAdapter extends BaseAdapter
    {
        private List<qiyezhuantiModel> qiyezhanshiLists = new ArrayList<qiyezhuantiModel>();

        public qiyezhanshiMyAdapter(List<qiyezhuantiModel> qiyezhanshiLists)
        {
            // Keeps the caller's list rather than the empty list from the field initializer, so
            // the activity's in-place refills show up here.
            this.qiyezhanshiLists = qiyezhanshiLists;

        }

        /**
         * Returns min(size, 2), and 0 for a null or empty list; five rows give 2, one row gives 1.
         */
        @Override
        public int getCount()
        {
            if (qiyezhanshiLists == null)
            {
                return 0;
            } else
            {
                if(qiyezhanshiLists.size()>0)
                {
                    if(qiyezhanshiLists.size()>2){
                        return 2;
                    }else {
                        return qiyezhanshiLists.size();
                    }
                }else {
                    return 0;
                }

            }
        }

        @Override
        public Object getItem(int position)
        {
            // Reads the unclamped list, so positions up to size−1 are accepted even past the
            // display cap.
            return qiyezhanshiLists.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The row position serves as the id.
            return position;
        }

        /**
         * A fresh row is inflated on every call and convertView is ignored; the holder only groups
         * the lookups for this row.
         */
        @Override
        public View getView(int position, View convertView, final ViewGroup parent)
        {
            QiYeZhanShiViewHolder holder = new QiYeZhanShiViewHolder();
            View view = LayoutInflater.from(BaseApplication.instance).inflate(
                    R.layout.adapter_qiyezhanshi, parent, false);
            holder.companyName=(TextView) view.findViewById(R.id.tv_company);
            holder.name=(TextView) view.findViewById(R.id.tv_name);
            holder.phone=(TextView) view.findViewById(R.id.tv_phone);
            holder.mainContent=(TextView) view.findViewById(R.id.tv_main_content);
            holder.headimage=(ImageView) view.findViewById(R.id.img_head);
            holder.qrimage=(ImageView) view.findViewById(R.id.qr_code);

            // With an empty list getCount is 0, and both the ListView and the height helper ask
            // only for positions below getCount.
            if (qiyezhanshiLists.size() > 0)
            {
                holder.companyName.setText(qiyezhanshiLists.get(position).getNvc_company());
                holder.name.setText(qiyezhanshiLists.get(position).getNvc_name());
                holder.phone.setText(qiyezhanshiLists.get(position).getNvc_phone());
                holder.mainContent.setText(qiyezhanshiLists.get(position).getNvc_main_product());
                // The QR image loads from the nvc_image value as given, while the logo path is
                // appended to the API host before loading.
                Glide.with(parent.getContext())
                        .load(qiyezhanshiLists.get(position).getNvc_image())
                        .into(holder.qrimage);

                Glide.with(parent.getContext())
                        .load("http://api.host.example" + qiyezhanshiLists.get(position).getNvc_logo())
                        .into(  holder.headimage);

            }
            return view;
        }
        class QiYeZhanShiViewHolder
        {
            private TextView companyName;
            private TextView name;
            private TextView phone;
            private TextView mainContent;
            private ImageView headimage;
            private  ImageView qrimage;

        }
    }

    /**
     * Quote list adapter showing at most two rows, with prices hidden by login and membership
     * level.
     */
    class qiyebaojiaMyAdapter extends BaseAdapter
    {
        private List<qiyezhuantiModel> qiyebaojiaLists = new ArrayList<qiyezhuantiModel>();

        public qiyebaojiaMyAdapter(List<qiyezhuantiModel> qiyebaojiaLists)
        {
            this.qiyebaojiaLists = qiyebaojiaLists;

        }

        /**
         * Returns min(size, 2), or 0 for a null or empty list.
         */
        @Override
        public int getCount()
        {
            if (qiyebaojiaLists == null)
            {
                return 0;
            } else
            {
                if(qiyebaojiaLists.size()>0)
                {
                    if(qiyebaojiaLists.size()>2){
                        return 2;
                    }else {
                        return qiyebaojiaLists.size();
                    }
                }else {
                    return 0;
                }
            }
        }

        @Override
        public Object getItem(int position)
        {
            return qiyebaojiaLists.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            QiYeBaoJiaViewHolder holder = new QiYeBaoJiaViewHolder();
            View view = LayoutInflater.from(BaseApplication.instance).inflate(
                    R.layout.adapter_qiyebaojia, parent, false);
            holder.companyName=(TextView) view.findViewById(R.id.tv_company);
            holder.price=(TextView) view.findViewById(R.id.tv_price);
            holder.product=(TextView) view.findViewById(R.id.tv_product);
            holder.time=(TextView) view.findViewById(R.id.tv_time);


            if (qiyebaojiaLists.size() > 0)
            {
                holder.companyName.setText(qiyebaojiaLists.get(position).getNvc_company_name());
                // Price text follows three cases. Guests and members below level 2 see "***". A
                // price of exactly "0.00" shows a phone-contact label. Otherwise price and unit
                // are joined, so "1200.00" with unit "吨" shows "1200.00吨".
                if (!BaseApplication.isLogin)
                {
                    holder.price.setText("***");
                } else
                {
                    if (Integer.parseInt(BaseApplication.membershipLevels) >= 2)
                    {

                        if (qiyebaojiaLists.get(position).getD_price().equals("0.00"))
                        {
                            holder.price.setText("电话联系");
                        }else{
                            String unit = qiyebaojiaLists.get(position).getNvc_metering_unit();

                            holder.price.setText(qiyebaojiaLists.get(position).getD_price()+unit);
                        }

                    } else
                    {
                        holder.price.setText("***");
                    }
                }


                holder.product.setText(qiyebaojiaLists.get(position).getP_proname());
                holder.time.setText(qiyebaojiaLists.get(position).getP_date());
            }
            return view;
        }

        class QiYeBaoJiaViewHolder
        {
            private TextView companyName;
            private TextView price;
            private TextView product;
            private TextView time;
            private ImageView headimage;

            private  ImageView qrimage;

        }
    }

    /**
     * News adapter showing at most three rows.
     */
    class zixundongtaiMyAdapter extends BaseAdapter
    {
        private List<qiyezhuantiModel> zixundongtaiLists = new ArrayList<qiyezhuantiModel>();

        public zixundongtaiMyAdapter(List<qiyezhuantiModel> zixundongtaiLists) {
            this.zixundongtaiLists = zixundongtaiLists;

        }

        /**
         * Returns min(size, 3), or 0 for a null or empty list; seven rows give 3.
         */
        @Override
        public int getCount()
        {
            if (zixundongtaiLists == null)
            {
                return 0;
            } else
            {
                if(zixundongtaiLists.size()>0)
                {
                    if(zixundongtaiLists.size()>3){
                        return 3;
                    }else {
                        return zixundongtaiLists.size();
                    }
                }else {
                    return 0;
                }
            }
        }

        @Override
        public Object getItem(int position)
        {
            return zixundongtaiLists.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ZiXunViewHolder holder = new ZiXunViewHolder();
            // The row layout is bound through two views, title and time; the holder's other fields
            // are not set.
            View view = LayoutInflater.from(BaseApplication.instance).inflate(
                    R.layout.adapter_zixundongtai, parent, false);
            holder.companyName=(TextView) view.findViewById(R.id.tv_title);
            holder.product=(TextView) view.findViewById(R.id.tv_content);

            if(zixundongtaiLists.size()>0)
            {
                // i_type "1", "2" and "3" add a bracketed category prefix before the title; any
                // other value leaves the title view with its layout text.
                if(zixundongtaiLists.get(position).getI_type().equals("1"))
                {
                    holder.companyName.setText("[企业新闻]" + zixundongtaiLists.get(position).getNvc_title());
                }
                if(zixundongtaiLists.get(position).getI_type().equals("2"))
                {
                    holder.companyName.setText("[行业动态]" + zixundongtaiLists.get(position).getNvc_title());
                }if(zixundongtaiLists.get(position).getI_type().equals("3"))
                {
                    holder.companyName.setText("[分析调查]" + zixundongtaiLists.get(position).getNvc_title());
                }

                // The second text view shows the release time.
                holder.product.setText(zixundongtaiLists.get(position).getDt_release_time());
            }
            return view;
        }

        class ZiXunViewHolder
        {
            private TextView companyName;
            private TextView product;
            private TextView time;
            private TextView price;
            private ImageView headimage;

            private  ImageView qrimage;

        }
    }

    /**
     * Market adapter showing at most two rows, with prices gated like the quote list.
     */
    class hangqingkuaidiMyAdapter extends BaseAdapter
    {
        private List<qiyezhuantiModel> hangqingkuaidiLists = new ArrayList<qiyezhuantiModel>();

        public hangqingkuaidiMyAdapter(List<qiyezhuantiModel> hangqingkuaidiLists) {
            this.hangqingkuaidiLists = hangqingkuaidiLists;

        }

        /**
         * Returns min(size, 2), or 0 for a null or empty list.
         */
        @Override
        public int getCount()
        {
            if (hangqingkuaidiLists == null) {
                return 0;
            } else
            {
                if(hangqingkuaidiLists.size()>0)
                {
                    if(hangqingkuaidiLists.size()>2){
                        return 2;
                    }else {
                        return hangqingkuaidiLists.size();
                    }
                }else {
                    return 0;
                }            }
        }

        @Override
        public Object getItem(int position)
        {
            return hangqingkuaidiLists.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            HangQingkuaiDiViewHolder holder = new HangQingkuaiDiViewHolder();
            View view = LayoutInflater.from(BaseApplication.instance).inflate(
                    R.layout.adapter_hangqingkuaidi, parent, false);
            holder.nvc_product_name=(TextView) view.findViewById(R.id.tv_company);
            holder.d_price=(TextView) view.findViewById(R.id.tv_price);
            holder.nvc_physical_index=(TextView) view.findViewById(R.id.tv_product);
            holder.nvc_chemical_index=(TextView) view.findViewById(R.id.tv_huaxue);
            holder.companyName=(TextView) view.findViewById(R.id.tv_name);
            holder.time=(TextView) view.findViewById(R.id.tv_time);

            if(hangqingkuaidiLists.size()>0)
            {
                holder.nvc_product_name.setText(hangqingkuaidiLists.get(position).getNvc_product_name());
                if(!BaseApplication.isLogin){
                    holder.d_price.setText("***");
                }else {
                    // Level 2 members see the price followed by its unit; guests and lower levels
                    // see "***".
                    if (Integer.parseInt(BaseApplication.membershipLevels) >= 2)
                    {
                        holder.d_price.setText(hangqingkuaidiLists.get(position).getD_price()+hangqingkuaidiLists.get(position).getNvc_metering_unit());
                    } else
                    {
                        holder.d_price.setText("***");
                    }
                }

                holder.nvc_physical_index.setText(hangqingkuaidiLists.get(position).getNvc_physical_index());
                // The chemical index is stripped of subscript tags in two passes: "<sub>" from the
                // model value, then "</sub>" from the text already set, so
                // "Al<sub>2</sub>O<sub>3</sub>" ends as "Al2O3".
                holder.nvc_chemical_index.setText(hangqingkuaidiLists.get(position).getNvc_chemical_index().replace("<sub>", ""));
                holder.nvc_chemical_index.setText(holder.nvc_chemical_index.getText().toString().replace("</sub>", ""));
                // The view bound as companyName shows the production place.
                holder.companyName.setText(hangqingkuaidiLists.get(position).getNvc_produce_place());
                holder.time.setText(hangqingkuaidiLists.get(position).getDt_release_time());
            }
            return view;
        }

        class HangQingkuaiDiViewHolder
        {
            private TextView companyName;
            private TextView nvc_product_name;
            private TextView nvc_metering_unit;
            private TextView nvc_physical_index;
            private TextView  nvc_chemical_index;
            private TextView d_price;
            private TextView product;
            private TextView time;
            private TextView price;
            private ImageView headimage;
            private  ImageView qrimage;
            private TextView  nvc_produce_place;
            private TextView  dt_release_time;

        }
    }

    //供货商数据源
    class MyGongHuoShangGridViewAdapter extends BaseAdapter
    {
        /**
         * Supplier grid's list, the activity's gonghuoshangLists passed in by reference; unlike
         * the list adapters, there is no row cap.
         */
        private List<qiyezhuantiModel> gonghuoshangLists;

        public MyGongHuoShangGridViewAdapter(List<qiyezhuantiModel> gonghuoshangLists) {
            this.gonghuoshangLists = gonghuoshangLists;

        }

        /**
         * Returns the full size, or 0 for null.
         */
        @Override
        public int getCount() {
            if (gonghuoshangLists == null)
            {
                return 0;
            } else
            {
                return gonghuoshangLists.size();
            }
        }

        @Override
        public Object getItem(int position)
        {
            return gonghuoshangLists.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Inflates the shared grid cell layout each time. The city label gets gray text and a
         * color background whose alpha is set to 0, which makes that background fully transparent.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            View view = LayoutInflater.from(BaseApplication.instance).inflate(
                    R.layout.adapter_zhuanti_caigou, parent, false);

            TextView city = (TextView) view.findViewById(R.id.tv_gridview_zhipin);
            city.setTextColor(getResources().getColor(R.color.gray_deep));
            TextView count = (TextView) view.findViewById(R.id.tv_number);
            city.setBackgroundDrawable(getBaseContext().getResources()
                    .getDrawable(R.color.background_lightgraycolor));
            city.getBackground().setAlpha(0);

            if (gonghuoshangLists.size() > 0)
            {
                city.setText(gonghuoshangLists.get(position).getNvc_city());
                // The count is wrapped in parentheses, so 15 shows as "(15)".
                count.setText("(" + gonghuoshangLists.get(position).getI_count() + ")");
            }

            return view;
        }
    }
    //采购商数据源
    class MyCaiGouShangGridViewAdapter extends BaseAdapter
    {
        /**
         * Buyer grid's list, the activity's caigoushangLists, also uncapped.
         */
        private List<qiyezhuantiModel> caigoushangLists;

        public MyCaiGouShangGridViewAdapter(List<qiyezhuantiModel> caigoushangLists)
        {
            this.caigoushangLists = caigoushangLists;

        }

        @Override
        public int getCount() {
            if (caigoushangLists == null)
            {
                return 0;
            } else
            {
                return caigoushangLists.size();
            }
        }

        @Override
        public Object getItem(int position)
        {
            return caigoushangLists.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Same cell as the supplier grid: city name plus bracketed count, on a transparent
         * background.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            View view = LayoutInflater.from(BaseApplication.instance).inflate(
                    R.layout.adapter_zhuanti_caigou, parent, false);

            TextView city = (TextView) view.findViewById(R.id.tv_gridview_zhipin);
            city.setTextColor(getResources().getColor(R.color.gray_deep));
            TextView count = (TextView) view.findViewById(R.id.tv_number);
            city.setBackgroundDrawable(getBaseContext().getResources()
                    .getDrawable(R.color.background_lightgraycolor));
            city.getBackground().setAlpha(0);

            if (caigoushangLists.size() > 0)
            {
                city.setText(caigoushangLists.get(position).getNvc_city());
                count.setText("(" + caigoushangLists.get(position).getI_count() + ")");
            }

            return view;
        }
    }
    /**
     * Gives a ListView a fixed height equal to the sum of its rows, so it can show all rows inside
     * the outer scroll view. It returns early on a null list or adapter.
     */
    private void setListViewHeightBasedOnChildren(ListView listView, Adapter adapter)
    {
        if (listView == null) return;
        if (adapter == null)
        {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {// adapter.getCount()返回数据项的数目
            // Passing null as convertView makes each adapter inflate a fresh row for measuring.
            View listItem = adapter.getView(i, null, listView);

            // measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural size.
            listItem.measure(0, 0); // 计算子项View 的宽高

            totalHeight += listItem.getMeasuredHeight(); // 统计listview的所有高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The market list gets 39 extra pixels on top of its rows.
        if (listView == hangqingkuaidiLV) {
            totalHeight += 39;
        }
        // One pixel is added per gap between rows. Two rows of 120 pixels give 240 + 1 = 241, or
        // 280 for the market list. With no rows the result is 0 + (0 − 1) = −1, the value
        // LayoutParams uses for MATCH_PARENT.
        params.height = totalHeight
                + (adapter.getCount() - 1) * 1;

        // 高度+所有分割线的高度
        listView.setLayoutParams(params);
    }


    /**
     * Handles the search screen's reply.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 1:      //搜索
                // Only an OK result is used; a cancelled search keeps the current product and
                // sections.
                if (resultCode == RESULT_OK) {
                    // The returned "SearchWord" becomes the keyword and the title, then the
                    // sections reload. getIndexData is not called again here, so the index labels
                    // keep the previous product's values.
                    productName = data.getStringExtra("SearchWord");
                    txt_title.setText(productName);
                    qiyezhuantiModel();
                }
                break;
        }
    }

}
