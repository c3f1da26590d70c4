/*
 * Builds and fills a scrolling home screen from several independent POST and Retrofit requests
 * started in onCreateView, each callback writing its own section: ad_view, banner_zhuanTi,
 * mBannerViewPager, the index block, six price rows, the lv_com list, the hot-search grid and the
 * category grid. Pull-down reloads page 1 and pull-up appends page pageIndex, which a failed
 * append steps back. Category-grid taps route by zhipinTag, which the tab clicks and every home
 * load set, and one route also needs zhipinIE at the same index. onClick dispatches all text-view
 * taps, gating some on login and membership level or opening other installed apps.
 */
package com.solranex.refractory_of_window.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solranex.refractory_of_window.AskLookActivity;
import com.solranex.refractory_of_window.DingYueActivity;
import com.solranex.refractory_of_window.LoginActivity;
import com.solranex.refractory_of_window.MainActivity;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.YuanLiaoYueBaoActivity;
import com.solranex.refractory_of_window.ZhiPinDetailActivity;
import com.solranex.refractory_of_window.ZhiPinZhuanTiActivity;
import com.solranex.refractory_of_window.ZhuanTiActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.base.BaseConstants;
import com.solranex.refractory_of_window.base.BaseFragment;
import com.solranex.refractory_of_window.beans.GlideImageLoader;
import com.solranex.refractory_of_window.beans.Home_Advertisement;
import com.solranex.refractory_of_window.beans.Home_Recommend;
import com.solranex.refractory_of_window.beans.qiyezhuantiModel;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.FenxiActivity;
import com.solranex.refractory_of_window.refractorylists.imex.ImExActivity;
import com.solranex.refractory_of_window.refractorylists.price.PriceActivity;
import com.solranex.refractory_of_window.refractorylists.pricechart.ChartBean;
import com.solranex.refractory_of_window.refractorylists.pricechart.PriceChartActivity;
import com.solranex.refractory_of_window.refractorylists.pricechart.PriceChartface;
import com.solranex.refractory_of_window.refractorylists.produce.ProduceActivity;
import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.BaojiaActivity;
import com.solranex.refractory_of_window.refractorylists.qiyecaigou.CaigouActivity;
import com.solranex.refractory_of_window.refractorylists.qiyechanzhi.QiyeChanzhiActivity;
import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.ZhaobiaoActivity;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;
import com.solranex.refractory_of_window.refractorylists.yinailian.YinnailActivity;
import com.solranex.refractory_of_window.refractorylists.zoushitu.ZouShiTuActivity;
import com.solranex.refractory_of_window.search.SearchActivity;
import com.solranex.refractory_of_window.search.SearchResultActivity;
import com.solranex.refractory_of_window.uis.ImageCycleView;
import com.solranex.refractory_of_window.utils.DisplayUtils;
import com.solranex.refractory_of_window.utils.UpdateUtil;
import com.solranex.refractory_of_window.view.MyGridView;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.solranex.refractory_of_window.widgets.MyScrollView;
import com.dome.roundimageviewpager.uilts.myviewpager.HeadViewPager;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainFragment2 extends BaseFragment implements View.OnClickListener{

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private PullToRefreshListView lv_com;
    private PullToRefreshScrollView myScrollView;
    private TextView OtherHotSearch, search, zoushitu, jiageshuju, shengchanshuju, jinchukoushuju, fenxidiaocha,
            jiaoyijiage, qiyebaojia, qiyecaigou, qiyezhaobiao, qiyechanzhi, tv_naihuoyuanliao, tv_naicaizhipin, tv_yejinfuliao,
            tv_naicaizazhi, tv_naicaicidian, tv_naicaizhuanjia;
    private LinearLayout ll_jiagezhishu;
    private TextView zhishu2, tongbi2, huangbi2, zhishu3, tongbi3, huangbi3, zhishu4, tongbi4, huangbi4,
            zhishu5, tongbi5, huangbi5, zhishu6, tongbi6, huangbi6, product2, product3, product4, product5, product6,zhishu7, tongbi7, huangbi7,product7;

    private TextView tv_zhishuName,tv_zhishu, tv_huanbi, tv_tongbi, tv_jiage_date;
    private TextView tv_zhipinTitile,naicaiminglu;
    private LinearLayout ln_zhipin_all;
    private MyGridView hotsearch_, zhipinsearch;
    private ImageCycleView ad_view;
    //  导航
    private RelativeLayout searchLayout, topsearchlayout;
    private MyScrollView v_scroll;
    private HeadViewPager mHeadViewPager;
    private TextView tv_pinpaiAll;
    private Banner banner_zhuanTi;
    /**
     * Carousel whose pages NetViewHolder builds from pinPaiLists; it gets no pages until
     * GetPinPaiData's reply calls initPinPaiUI.
     */
    private BannerViewPager<qiyezhuantiModel, NetViewHolder> mBannerViewPager;
    private TextView tv_yuebao;//原料月报

    /**
     * Rows behind lv_com: GetHomeData replaces this list, AddGetHomeData appends to it, and the
     * list's click handler reads it with a one-row offset.
     */
    private List<Home_Recommend> recommends = new ArrayList<>();
    private List<Home_Advertisement> advertisements = new ArrayList<>();
    /**
     * Words for the hot-search grid; both home loaders and GetHotSearchData replace this list, and
     * SetHotSearch's click handler reads it by grid position.
     */
    private List<String> hotSearchs = new ArrayList<>();
    /**
     * Names shown in the category grid. Every category loader clears and refills this same list
     * object, and the grid adapter reads it directly, so the object itself is never swapped.
     */
    private List<String> zhipinSearchs = new ArrayList<>();
    /**
     * Identifiers kept parallel to zhipinSearchs by index; only GetZhiPinSearchData adds to it,
     * while the other two category loaders clear it and leave it empty.
     */
    private List<String> zhipinIE = new ArrayList<>();
    //  zhipinTag:1原料2制品3副料
    private Integer zhipinTag;
    private MyAdapter myAdapter;
    /**
     * Entries in the same order as the images and titles handed to banner_zhuanTi, so the banner's
     * click position indexes straight into this list.
     */
    private List<qiyezhuantiModel> zhuanTiLists = new ArrayList<>();
    // 品牌展示list
    private List<qiyezhuantiModel> pinPaiLists = new ArrayList<>();
    private List<ImageView> myImageViews;
    private int[] mImageIds;
    boolean IsStart;
    private String mParam1;

    private String mParam2;
    private int i = 0;
    /**
     * 当前页数
     **/
    private int pageIndex = 1;
    /**
     * Set to true on pull-down and false on pull-up by both refresh listeners.
     */
    private boolean isRefresh;

    /**
     * Package names checked by the four launch methods; each tap either starts the installed app's
     * launch activity or opens the store page for that package.
     */
    public static final String APP_PACKAGE_NAME = "com.solranex.businesslisting";//要调整的app包名
    public static final String APP_PACKAGE_NAME_ZaZhi = "com.solranex.refractory_of_window_magazine";//要调整的app包名
    public static final String APP_PACKAGE_NAME_CiDian = "com.dict.fm086";//要调整的app包名
    public static final String APP_PACKAGE_NAME_ZhuanJia = "com.solranex.refractoryexperts";//要调整的app包名

    /**
     * Puts both strings in the arguments bundle, which the system keeps when it recreates the
     * fragment, so onCreate can read them back.
     */
    public static MainFragment2 newInstance(String param1, String param2) {
        MainFragment2 fragment = new MainFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The system recreates fragments through this no-argument constructor, so any startup values
     * must travel in the arguments bundle set by newInstance.
     */
    public MainFragment2() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments both fields stay null.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Binds views, wires click, scroll and refresh listeners, then starts every network load. All
     * loads are asynchronous and independent, so each section is filled whenever its own reply
     * arrives, in no fixed order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main2, container, false);
        // mutate gives this view its own copy of the background drawable state, so the alpha
        // changes below and in the scroll listeners do not alter other views using the same
        // resource.
        searchLayout = (RelativeLayout) view.findViewById(R.id.searchLayout);
        //初始透明度为0
        searchLayout.getBackground().mutate().setAlpha(0);
        //  拿到精品专题
        GetJingPinZhuanTiData();
        //检查更新
        UpdateUtil.checkForUpdateSilence(getActivity(), "http://api.portal.example/FmApp/Version", BaseConstants.SAVE_APK_PATH);
        myScrollView = (PullToRefreshScrollView) view.findViewById(R.id.myScrollView);
        lv_com = (PullToRefreshListView) view.findViewById(R.id.lv_com);
        search = (TextView) view.findViewById(R.id.search);
        ad_view = (ImageCycleView) view.findViewById(R.id.ad_view);
        naicaiminglu = (TextView) view.findViewById(R.id.naicaiminglu);
        // Raising the carousel keeps it drawn above its sibling views within the parent.
        ad_view.bringToFront();
        hotsearch_ = (MyGridView) view.findViewById(R.id.hotsearch);
        zhipinsearch = (MyGridView) view.findViewById(R.id.gv_zhipinqiye);
        OtherHotSearch = (TextView) view.findViewById(R.id.OtherHotSearch);
        zoushitu = (TextView) view.findViewById(R.id.zoushitu);
        jiageshuju = (TextView) view.findViewById(R.id.jiageshuju);
        shengchanshuju = (TextView) view.findViewById(R.id.shengchanshuju);
        jinchukoushuju = (TextView) view.findViewById(R.id.jinchukoushuju);
        fenxidiaocha = (TextView) view.findViewById(R.id.fenxidiaocha);
        jiaoyijiage = (TextView) view.findViewById(R.id.jiaoyijiage);
        qiyebaojia = (TextView) view.findViewById(R.id.qiyebaojia);
        qiyecaigou = (TextView) view.findViewById(R.id.qiyecaigou);
        qiyezhaobiao = (TextView) view.findViewById(R.id.qiyezhaobiao);
        qiyechanzhi = (TextView) view.findViewById(R.id.qiyechanzhi);
        tv_zhishu = (TextView) view.findViewById(R.id.tv_zhishu);
        tv_huanbi = (TextView) view.findViewById(R.id.tv_huanbi);
        tv_tongbi = (TextView) view.findViewById(R.id.tv_tongbi);
        tv_jiage_date = (TextView) view.findViewById(R.id.tv_jiage_date);
        ll_jiagezhishu = (LinearLayout) view.findViewById(R.id.ll_jiagezhishu);
        tv_naihuoyuanliao = (TextView) view.findViewById(R.id.tv_naihuoyuanliao);
        // Bound to the same view id as tv_zhipinTitile below, so both fields point to one view;
        // onClick handles its taps under R.id.tv_zhipintitle.
        tv_naicaizhipin = (TextView) view.findViewById(R.id.tv_zhipintitle);
        tv_yejinfuliao = (TextView) view.findViewById(R.id.tv_yejinfuliao);
        tv_yuebao = (TextView) view.findViewById(R.id.yuanliaoyuebao);
        tv_zhishuName = (TextView)view.findViewById(R.id.zhishu_name);
        tv_naicaizazhi =(TextView)view.findViewById(R.id.naicaizazhi) ;
        tv_naicaicidian =(TextView)view.findViewById(R.id.naicaicidian) ;
        tv_naicaizhuanjia =(TextView)view.findViewById(R.id.naicaizhuanjia) ;
        //  banner
        banner_zhuanTi = (Banner)view.findViewById(R.id.banner_zhuanti);
        // Routes a tap by the entry's platform identifier: "475" opens ZhiPinZhuanTiActivity with
        // the title; "661" opens ZhuanTiActivity with plt 661 and type 1; anything else opens it
        // with plt 476 and type 2. The last two are the same pairs the category grid sends for
        // zhipinTag 1 and 3.
        banner_zhuanTi.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position){
                if(zhuanTiLists.get(position).getI_plt_identifier().equals("475")){
                    Intent intent = new Intent(getContext(), ZhiPinZhuanTiActivity.class);
                    intent.putExtra("title", zhuanTiLists.get(position).getNvc_small_name());
                    startActivity(intent);
                } else if(zhuanTiLists.get(position).getI_plt_identifier().equals("661")){
                    String title = zhuanTiLists.get(position).getNvc_small_name();
                    Intent intent = new Intent(getContext(), ZhuanTiActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("plt","661");
                    intent.putExtra("type","1");
                    startActivity(intent);
                } else{
                    String title = zhuanTiLists.get(position).getNvc_small_name();
                    Intent intent = new Intent(getContext(), ZhuanTiActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("type","2");
                    intent.putExtra("plt","476");
                    startActivity(intent);
                }
            }
        });
        //  获得日历
        int month= Calendar.getInstance().get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so the label shows the 1-based number of the previous
        // month: in March get returns 2 and the text starts with 2; in January it returns 0, which
        // takes the else branch and shows 12.
        if(month!=0){
            tv_zhishuName.setText(month+"月份原料综合指数");
        }else{
            tv_zhishuName.setText("12月份原料综合指数");
        }
        // 控件适配手机的长度
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Display width in pixels, applied to two text views so each spans the whole screen, e.g.
        // 1080 px on a display 1080 px wide.
        int width = wm.getDefaultDisplay().getWidth();
        jiaoyijiage.setWidth(width);
        zoushitu.setWidth(width);
        // Same view as tv_naicaizhipin; the tab handlers in onClick recolor it through this field.
        tv_zhipinTitile = (TextView) view.findViewById(R.id.tv_zhipintitle);
        // Container of the category grid; every category, banner_zhuanTi and brand callback hides
        // it when zhipinSearchs is empty and shows it otherwise.
        ln_zhipin_all = (LinearLayout) view.findViewById(R.id.hot_zhipinqiye);

        // Sets the carousel height to one third of the screen width, e.g. 1080 px wide gives 360
        // px, keeping a 3:1 shape on any screen.
        ViewGroup.LayoutParams layoutParams = ad_view.getLayoutParams();
        layoutParams.height = DisplayUtils.getScreenWidthPixels(getActivity()) / 3;
        ad_view.setLayoutParams(layoutParams);

        // All these views share onClick, which dispatches on the view id.
        search.setOnClickListener(this);
        OtherHotSearch.setOnClickListener(this);
        jiageshuju.setOnClickListener(this);
        zoushitu.setOnClickListener(this);
        shengchanshuju.setOnClickListener(this);
        jinchukoushuju.setOnClickListener(this);
        fenxidiaocha.setOnClickListener(this);
        jiaoyijiage.setOnClickListener(this);
        qiyebaojia.setOnClickListener(this);
        qiyecaigou.setOnClickListener(this);
        qiyezhaobiao.setOnClickListener(this);
        qiyechanzhi.setOnClickListener(this);
        ll_jiagezhishu.setOnClickListener(this);
        naicaiminglu.setOnClickListener(this);

        tv_naihuoyuanliao.setOnClickListener(this);
        tv_naicaizhipin.setOnClickListener(this);
        tv_yejinfuliao.setOnClickListener(this);
        tv_yuebao.setOnClickListener(this);
        tv_naicaizazhi.setOnClickListener(this);
        tv_naicaicidian.setOnClickListener(this);
        tv_naicaizhuanjia.setOnClickListener(this);

        // product2 takes the tv_jiage_date view, so the first price row's name and the onClick
        // case R.id.tv_jiage_date refer to this one view; the other five rows use the ids ending 3
        // to 7.
        product2 = (TextView) view.findViewById(R.id.tv_jiage_date);
        zhishu2 = (TextView) view.findViewById(R.id.tv_zhishu2);
        tongbi2 = (TextView) view.findViewById(R.id.tv_tongbi2);
        huangbi2 = (TextView) view.findViewById(R.id.tv_huanbi2);
        product3 = (TextView) view.findViewById(R.id.tv_jiage_date3);
        zhishu3 = (TextView) view.findViewById(R.id.tv_zhishu3);
        tongbi3 = (TextView) view.findViewById(R.id.tv_tongbi3);
        huangbi3 = (TextView) view.findViewById(R.id.tv_huanbi3);
        product4 = (TextView) view.findViewById(R.id.tv_jiage_date4);
        zhishu4 = (TextView) view.findViewById(R.id.tv_zhishu4);
        tongbi4 = (TextView) view.findViewById(R.id.tv_tongbi4);
        huangbi4 = (TextView) view.findViewById(R.id.tv_huanbi4);
        product5 = (TextView) view.findViewById(R.id.tv_jiage_date5);
        zhishu5 = (TextView) view.findViewById(R.id.tv_zhishu5);
        tongbi5 = (TextView) view.findViewById(R.id.tv_tongbi5);
        huangbi5 = (TextView) view.findViewById(R.id.tv_huanbi5);
        product6 = (TextView) view.findViewById(R.id.tv_jiage_date6);
        zhishu6 = (TextView) view.findViewById(R.id.tv_zhishu6);
        tongbi6 = (TextView) view.findViewById(R.id.tv_tongbi6);
        huangbi6 = (TextView) view.findViewById(R.id.tv_huanbi6);
        product7 = (TextView) view.findViewById(R.id.tv_jiage_date7);
        zhishu7 = (TextView) view.findViewById(R.id.tv_zhishu7);
        tongbi7 = (TextView) view.findViewById(R.id.tv_tongbi7);
        huangbi7 = (TextView) view.findViewById(R.id.tv_huanbi7);

        // Tapping a row's product name opens the price chart with the values that row currently
        // shows.
        product2.setOnClickListener(this);
        product3.setOnClickListener(this);
        product4.setOnClickListener(this);
        product5.setOnClickListener(this);
        product6.setOnClickListener(this);
        product7.setOnClickListener(this);

        v_scroll = (MyScrollView) view.findViewById(R.id.myvertical_scroll);

        // Runs after all six price rows are bound above, since its callback writes to every one of
        // them.
        getMainIndex();
        // BOTH enables pull-down and pull-up on the outer scroll view; the listener maps pull-down
        // to a page-1 reload and pull-up to a next-page append.
        myScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        myScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                GetHomeData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                isRefresh = false;
                // Advances before the request is sent; AddGetHomeData's failure path steps
                // pageIndex back, so a failed page is requested again on the next pull-up.
                pageIndex = pageIndex+1;
                AddGetHomeData();
            }
        });
        searchLayout.getBackground().setAlpha(0);
        // Fades the search bar background in while the finger drags: the alpha follows the current
        // scroll offset, half of it below 511 px, e.g. 300 px gives 150, and fully opaque from 511
        // px on. Returning false leaves the touch to the scroll view, so scrolling itself is
        // unchanged.
        myScrollView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //判断当ScrollView的Touch事件是Move的时候
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    int pos = myScrollView.getRefreshableView().getScrollY();
                    //  随滑动距离改变导航背景透明度
                    if (pos < 0) {
                        searchLayout.getBackground().setAlpha(0);
                    }
                    if (pos == 0) {
                        searchLayout.getBackground().setAlpha(0);
                    } else if (pos < 511) {
                        searchLayout.getBackground().setAlpha(pos / 2);
                    } else {
                        searchLayout.getBackground().setAlpha(255);
                    }
                }
                return false;
            }
        });
        // Repeats the fade on each scroll change using the previous offset: 0 gives transparent,
        // 200 gives 100, and 511 or more gives 255. View.setOnScrollChangeListener requires API
        // level 23.
        myScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (myScrollView.getY() > 211){
                    searchLayout.getBackground().setAlpha(255);
                }
                if (oldScrollY == 0) {
                    searchLayout.getBackground().setAlpha(0);
                } else if (oldScrollY < 511) {
                    searchLayout.getBackground().setAlpha(oldScrollY / 2 );
                } else {
                    searchLayout.getBackground().setAlpha(255);
                }
            }
        });
        // First home load; fills the recommended list, hot searches, ad_view and the category
        // grid.
        GetHomeData();
        //  产生点击事件
        lv_com.setMode(PullToRefreshBase.Mode.BOTH);
        // The click position counts one leading row ahead of the data, so position 1 reads
        // recommends[0]. Types 1 and 2 both map to "Analysis" and 3 to "Tender"; other types send
        // no urlname. Guests go to login, members at level 2 or above to the detail screen, lower
        // levels to AskLookActivity.
        lv_com.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int type = recommends.get(position - 1).getType();
                Bundle bundle = new Bundle();
                if (type == 1) {
                    bundle.putString("urlname", "Analysis");
                } else if (type == 2) {
                    bundle.putString("urlname", "Analysis");
                } else if (type == 3) {
                    bundle.putString("urlname", "Tender");
                }
                bundle.putInt("id", recommends.get(position - 1).getId());
                bundle.putString("name", recommends.get(position - 1).getTitle());
                if (BaseApplication.isLogin) {
                    // membershipLevels is a string; a value that is not a whole number makes
                    // parseInt throw NumberFormatException.
                    if (Integer.parseInt(BaseApplication.membershipLevels) >= 2) {
                        openActivity(RefractoryDetailActivity.class, bundle);
                    } else {
                        openActivity(AskLookActivity.class, bundle);
                    }
                } else {
                    openActivity(LoginActivity.class, null);
                }
            }
        });
        lv_com.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                GetHomeData();
            }
        });
        // Same page logic as the scroll view's listener: pull-down resets to page 1 and replaces
        // the rows, pull-up moves to the next page and appends.
        lv_com.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                GetHomeData();

            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                pageIndex++;
                AddGetHomeData();
            }
        });
        tv_pinpaiAll = (TextView)view.findViewById(R.id.pinpai_all);
        tv_pinpaiAll.setOnClickListener(this);
        //  网络获取品牌展示
        mBannerViewPager = (BannerViewPager)view.findViewById(R.id.banner_view_pinpai);
        mBannerViewPager.setIndicatorVisibility(View.GONE);
        mBannerViewPager.setPageStyle(8);
        GetHomeData();
        GetPinPaiData();
        getZhishu();
        return view;
    }

    /**
     * Sizes the list to the sum of its rows so all of them show at once: each row is built through
     * the adapter and measured with an unspecified size, then one pixel per gap is added. Three
     * rows of 120 px give 360 + 2 = 362. With an empty adapter the result is 0 + (0 - 1) = -1, the
     * value of MATCH_PARENT.
     */
    private void setListViewHeightBasedOnChildren(PullToRefreshListView listView, Adapter listAdapter) {
        if (listView == null) return;
        if (listAdapter == null) return;
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listAdapter.getCount() - 1) * 1;
        listView.setLayoutParams(params);
    }

    /**
     * Builds the carousel pages from pinPaiLists with 3000 ms between pages, 1000 ms transitions,
     * looping and auto-play. It runs only while the fragment is attached, because getResources
     * throws IllegalStateException on a detached fragment.
     */
    private void initPinPaiUI() {
        if(isAdded()){
            mBannerViewPager.showIndicator(false)
                    .setInterval(3000)
                    .setCanLoop(true)
                    .setAutoPlay(true)
                    .setPageMargin(0)
                    .setRoundCorner(getResources().getDimensionPixelOffset(R.dimen.dp_4))
                    .setScrollDuration(1000)
                    .setHolderCreator(NetViewHolder::new)
                    .create(pinPaiLists);
        }
    }

    /**
     * Stops the carousel's auto-scroll while paused; the null check covers a fragment whose view
     * was never created.
     */
    @Override
    public void onPause() {
        if(mBannerViewPager!=null){
            mBannerViewPager.stopLoop();
        }
        super.onPause();
    }

    /**
     * Restarts the auto-scroll that onPause stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(mBannerViewPager!=null){
            mBannerViewPager.startLoop();
        }
    }

    /**
     * * 获取主页指数
     * */
    public  void getZhishu(){
        // The host must be MainActivity with its retrofit field set: another host makes the cast
        // throw ClassCastException, and a null retrofit fails on create below. The log line
        // reports whether it is null.
        Log.e("====","========"+(((MainActivity) getActivity()).retrofit == null));
        // Retrofit on Android delivers enqueue callbacks on the main thread, so the callback can
        // set the text views directly.
        PriceChartface httpRequest_bank = ((MainActivity) getActivity()).retrofit.create(PriceChartface.class);
        Call<ChartBean> call_city = httpRequest_bank.getFirst();
        call_city.enqueue(new Callback<ChartBean>() {
            @Override
            public void onResponse(Call<ChartBean> call, Response<ChartBean> response) {
                ChartBean bean = response.body();
                Log.e("======","bean====>"+new Gson().toJson(bean));
                // A null body, as Retrofit returns for an error status, is skipped, and nothing is
                // written once the fragment is detached, since the color lookups need
                // getResources.
                if(isAdded() && bean != null){
                    String zhishu=bean.getData().getIndex().getIndex()+"";
                    String huanbi=bean.getData().getIndex().getMonthly()+"";
                    String tongbi=bean.getData().getIndex().getCent()+"";
                    if((zhishu).contains("+")){
                        tv_zhishu.setText(bean.getData().getIndex().getIndex()+"");
                        tv_zhishu.setTextColor(getResources().getColor(R.color.red));
                    }else{
                        tv_zhishu.setText(bean.getData().getIndex().getIndex()+"");
                        tv_zhishu.setTextColor(getResources().getColor(R.color.red));
                    }
                    // The two change figures get a percent sign and turn red when their text
                    // contains a plus sign, green otherwise: a value printing as +1.5 shows +1.5%
                    // in red, one printing as -0.8 shows -0.8% in green.
                    if((huanbi).contains("+")){
                        tv_huanbi.setText(bean.getData().getIndex().getMonthly()+"%");
                        tv_huanbi.setTextColor(getResources().getColor(R.color.red));
                    }else{
                        tv_huanbi.setText(bean.getData().getIndex().getMonthly()+"%");
                        tv_huanbi.setTextColor(getResources().getColor(R.color.green));
                    }
                    if((tongbi).contains("+")){
                        tv_tongbi.setText(bean.getData().getIndex().getCent()+"%");
                        tv_tongbi.setTextColor(getResources().getColor(R.color.red));
                    }else{
                        tv_tongbi.setText(bean.getData().getIndex().getCent()+"%");
                        tv_tongbi.setTextColor(getResources().getColor(R.color.green));
                    }
                }
            }
            // Failures are ignored, so the layout's own texts stay in place.
            @Override
            public void onFailure(Call<ChartBean> call, Throwable t) {

            }
        });

    }
    /**
     * * 首页价格得到数据
     * */
    private void getMainIndex() {
        // Fetches all six price rows in one POST without parameters. Under data each row sits as a
        // nested JSON string under its own key, which is parsed again into an object holding the
        // product name and three figures.
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.portal.example/FmApp/ProductHe", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    // Only a "success" status fills the rows; any other status shows the server's
                    // Msg text as a toast.
                    if (status.equals("success")){
                        String data = JSON.parseObject(responseInfo.result).getString("data");
                        JSONObject jsonObject = JSON.parseObject(data);
                        String lvfantuList = jsonObject.getString("lvfantuList");
                        JSONObject lvfantuObject = JSON.parseObject(lvfantuList);
                        product2.setText(lvfantuObject.getString("产品名称"));
                        // Every color lookup needs getResources, which throws once the fragment is
                        // detached, so the rows after the first name are filled only while
                        // attached.
                        if(isAdded()){
                            String zhishuValue2=lvfantuObject.getString("指数");
                            String tongbiValue2=lvfantuObject.getString("同比");
                            String huanbiValue2=lvfantuObject.getString("环比");
                            // Prefixing "" turns a missing value into the text "null" so contains
                            // cannot throw. The change texts of each row turn red when they
                            // contain a plus sign and green otherwise, e.g. "+2.1%" red and
                            // "-0.4%" green.
                            if(("" + zhishuValue2).contains("+")){
                                zhishu2.setText(lvfantuObject.getString("指数"));
                                zhishu2.setTextColor(getResources().getColor(R.color.red));
                            }else{
                                zhishu2.setText(lvfantuObject.getString("指数"));
                                zhishu2.setTextColor(getResources().getColor(R.color.red));
                            }
                            if(("" + tongbiValue2).contains("+")){
                                tongbi2.setText(lvfantuObject.getString("同比"));
                                tongbi2.setTextColor(getResources().getColor(R.color.red));
                            }else{
                                // Appending "" makes a missing value show as the text "null"; the
                                // empty-object checks after the sixth row clear those texts.
                                tongbi2.setText(lvfantuObject.getString("同比")+"");
                                tongbi2.setTextColor(getResources().getColor(R.color.green));
                            }
                            if(("" + huanbiValue2).contains("+")){
                                huangbi2.setText(lvfantuObject.getString("环比"));
                                huangbi2.setTextColor(getResources().getColor(R.color.red));
                            }else{
                                huangbi2.setText(lvfantuObject.getString("环比")+"");
                                huangbi2.setTextColor(getResources().getColor(R.color.green));
                            }
                            //  tanhuaguiList
                            String tanhuaguiList = jsonObject.getString("tanhuaguiList");
                            // Rows 3 to 7 repeat the first row's steps, each from its own key
                            // under data.
                            JSONObject tanhuaguiObject = JSON.parseObject(tanhuaguiList);
                            product3.setText(tanhuaguiObject.getString("产品名称"));
                            String zhishuValue3=tanhuaguiObject.getString("指数");
                            String tongbiValue3=tanhuaguiObject.getString("同比");
                            String huanbiValue3=tanhuaguiObject.getString("环比");
                            if(("" + zhishuValue3).contains("+")){
                                zhishu3.setText(tanhuaguiObject.getString("指数"));
                                zhishu3.setTextColor(getResources().getColor(R.color.red));
                            }else{
                                zhishu3.setText(tanhuaguiObject.getString("指数"));
                                zhishu3.setTextColor(getResources().getColor(R.color.red));
                            }
                            if(("" + tongbiValue3).contains("+")){
                                tongbi3.setText(tanhuaguiObject.getString("同比"));
                                tongbi3.setTextColor(getResources().getColor(R.color.red));
                            }else{
                                tongbi3.setText(tanhuaguiObject.getString("同比")+"");
                                tongbi3.setTextColor(getResources().getColor(R.color.green));
                            }
                            if(("" + huanbiValue3).contains("+")){
                                huangbi3.setText(tanhuaguiObject.getString("环比"));
                                huangbi3.setTextColor(getResources().getColor(R.color.red));
                            }else{
                                huangbi3.setText(tanhuaguiObject.getString("环比")+"");
                                huangbi3.setTextColor(getResources().getColor(R.color.green));
                            }
//                linpianshimoList
                            String linpianshimoList = jsonObject.getString("linpianshimoList");
                            JSONObject linpianshimoObject = JSON.parseObject(linpianshimoList);
                            product4.setText(linpianshimoObject.getString("产品名称"));
                            String zhishuValue4=linpianshimoObject.getString("指数");
                            String tongbiValue4=linpianshimoObject.getString("同比");
                            String huanbiValue4=linpianshimoObject.getString("环比");
                            if(("" + zhishuValue4).contains("+")){
                                zhishu4.setText(linpianshimoObject.getString("指数"));
                                zhishu4.setTextColor(getResources().getColor(R.color.red));
                            }else{
                                zhishu4.setText(linpianshimoObject.getString("指数"));
                                zhishu4.setTextColor(getResources().getColor(R.color.red));
                            }
                            if(("" + tongbiValue4).contains("+")){
                                tongbi4.setText(linpianshimoObject.getString("同比"));
                                tongbi4.setTextColor(getResources().getColor(R.color.red));
                            }else{
                                tongbi4.setText(linpianshimoObject.getString("同比")+"");
                                tongbi4.setTextColor(getResources().getColor(R.color.green));
                            }
                            if(("" + huanbiValue4).contains("+")){
                                huangbi4.setText(linpianshimoObject.getString("环比"));
                                huangbi4.setTextColor(getResources().getColor(R.color.red));
                            }else{
                                huangbi4.setText(linpianshimoObject.getString("环比")+"");
                                huangbi4.setTextColor(getResources().getColor(R.color.green));
                            }
//                meishaList
                            String meishaList = jsonObject.getString("meishaList");
                            JSONObject meishaObject = JSON.parseObject(meishaList);
                            product5.setText(meishaObject.getString("产品名称"));
                            String zhishuValue5=meishaObject.getString("指数");
                            String tongbiValue5=meishaObject.getString("同比");
                            String huanbiValue5=meishaObject.getString("环比");
                            if(("" + zhishuValue5).contains("+")){
                                zhishu5.setText(meishaObject.getString("指数"));
                                zhishu5.setTextColor(getResources().getColor(R.color.red));
                            }else{
                                zhishu5.setText(meishaObject.getString("指数"));
                                zhishu5.setTextColor(getResources().getColor(R.color.red));
                            }
                            if(("" + tongbiValue5).contains("+")){
                                tongbi5.setText(meishaObject.getString("同比"));
                                tongbi5.setTextColor(getResources().getColor(R.color.red));
                            }else{
                                tongbi5.setText(meishaObject.getString("同比")+"");
                                tongbi5.setTextColor(getResources().getColor(R.color.green));
                            }
                            if(("" + huanbiValue5).contains("+")){
                                huangbi5.setText(meishaObject.getString("环比"));
                                huangbi5.setTextColor(getResources().getColor(R.color.red));
                            }else{
                                huangbi5.setText(meishaObject.getString("环比")+"");
                                huangbi5.setTextColor(getResources().getColor(R.color.green));
                            }
//                dianrongmeishaList
                            String dianrongmeishaList = jsonObject.getString("dianrongmeishaList");
                            JSONObject dianrongmeishaObject = JSON.parseObject(dianrongmeishaList);
                            product6.setText(dianrongmeishaObject.getString("产品名称"));
                            String zhishuValue6=dianrongmeishaObject.getString("指数");
                            String tongbiValue6=dianrongmeishaObject.getString("同比");
                            String huanbiValue6=dianrongmeishaObject.getString("环比");
                            if(("" + zhishuValue6).contains("+")){
                                zhishu6.setText(dianrongmeishaObject.getString("指数"));
                                zhishu6.setTextColor(getResources().getColor(R.color.red));
                            }else{
                                zhishu6.setText(dianrongmeishaObject.getString("指数"));
                                zhishu6.setTextColor(getResources().getColor(R.color.red));
                            }
                            if(("" + tongbiValue6).contains("+")){
                                tongbi6.setText(dianrongmeishaObject.getString("同比"));
                                tongbi6.setTextColor(getResources().getColor(R.color.red));
                            }else{
                                tongbi6.setText(dianrongmeishaObject.getString("同比")+"");
                                tongbi6.setTextColor(getResources().getColor(R.color.green));
                            }
                            if(("" + huanbiValue6).contains("+")){
                                huangbi6.setText(dianrongmeishaObject.getString("环比"));
                                huangbi6.setTextColor(getResources().getColor(R.color.red));
                            }else{
                                huangbi6.setText(dianrongmeishaObject.getString("环比")+"");
                                huangbi6.setTextColor(getResources().getColor(R.color.green));
                            }
                            // zonggangyuList
                            String zonggangyuList = jsonObject.getString("zonggangyuList");
                            JSONObject zonggangyuObject = JSON.parseObject(zonggangyuList);
                            product7.setText(zonggangyuObject.getString("产品名称"));
                            String zhishuValue7=zonggangyuObject.getString("指数");
                            String tongbiValue7=zonggangyuObject.getString("同比");
                            String huanbiValue7=zonggangyuObject.getString("环比");
                            if(("" + zhishuValue7).contains("+")){
                                zhishu7.setText(zonggangyuObject.getString("指数"));
                                zhishu7.setTextColor(getResources().getColor(R.color.red));
                            }else{
                                zhishu7.setText(zonggangyuObject.getString("指数"));
                                zhishu7.setTextColor(getResources().getColor(R.color.red));
                            }
                            if(("" + tongbiValue7).contains("+")){
                                tongbi7.setText(zonggangyuObject.getString("同比"));
                                tongbi7.setTextColor(getResources().getColor(R.color.red));
                            }else{
                                tongbi7.setText(zonggangyuObject.getString("同比")+"");
                                tongbi7.setTextColor(getResources().getColor(R.color.green));
                            }
                            if(("" + huanbiValue7).contains("+")){
                                huangbi7.setText(zonggangyuObject.getString("环比"));
                                huangbi7.setTextColor(getResources().getColor(R.color.red));
                            }else{
                                huangbi7.setText(zonggangyuObject.getString("环比")+"");
                                huangbi7.setTextColor(getResources().getColor(R.color.green));
                            }
                            // A row whose object has no keys would show "null" in both change
                            // texts because of the appending above, so they are cleared here; its
                            // index text was set from null and is already empty.
                            if(lvfantuObject.size()==0){
                                tongbi2.setText("");
                                huangbi2.setText("");
                            }
                            if(tanhuaguiObject.size()==0){
                                tongbi3.setText("");
                                huangbi3.setText("");
                            }
                            if(linpianshimoObject.size()==0){
                                tongbi4.setText("");
                                huangbi4.setText("");
                            }
                            if(meishaObject.size()==0){
                                tongbi5.setText("");
                                huangbi5.setText("");
                            }
                            if(dianrongmeishaObject.size()==0){
                                tongbi6.setText("");
                                huangbi6.setText("");
                            }
                            if(zonggangyuObject.size()==0){
                                tongbi7.setText("");
                                huangbi7.setText("");
                            }
                        }
                    } else {
                        CustomToast.showToast(msg);
                    }
                } else {
                    // A null body gets the same connection-error toast as a transport failure.
                    CustomToast.showToast("无法连接服务器");
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                CustomToast.showToast("无法连接服务器");
            }
        });
    }

    /**
     * 拿到主页数据
     **/
    public void GetHomeData() {
        // Reloads page 1 and replaces the ads, hot searches and recommended rows. The page
        // parameter p, compid, an empty rcode and a fixed srcVal are sent only for a logged-in
        // user; guests post no body parameters.
        RequestParams params = new RequestParams();
        // The pull-to-refresh spinner closes as soon as the request is sent, not when the reply
        // arrives.
        myScrollView.onRefreshComplete();
        // Each home reload also reloads the zhipinTag 1 list and sets zhipinTag back to 1, so grid
        // taps take the plt 661 route.
        GetYuanLiaoSearchData();
        zhipinTag = 1;
        if (BaseApplication.isLogin) {
            params.addBodyParameter("compid", BaseApplication.UserId + "");
            params.addBodyParameter("rcode","");
            params.addBodyParameter("p","1");
            params.addBodyParameter("srcVal", "IOS");
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.portal.example/FmApp/Home", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!TextUtils.isEmpty(responseInfo.result)) {
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    String data = JSON.parseObject(responseInfo.result).getString("data");
                    // data is parsed separately for each of its three arrays, Advertisement,
                    // HotSearch and Recommend; any other status shows Msg.
                    if ("success".equals(status)){
                        String advertisement = JSON.parseObject(data).getString("Advertisement");
                        String hotSearch = JSON.parseObject(data).getString("HotSearch");
                        String recommend = JSON.parseObject(data).getString("Recommend");
                        // After the three lists are replaced, a new adapter is set on lv_com, the
                        // list is resized to its rows, and the hot-search grid, ad_view and
                        // category grid are rebuilt from the current fields.
                        advertisements = ParseHome_Advertisement(advertisement);
                        recommends = ParseHome_Recommend(recommend);
                        hotSearchs = ParseHome_HotSearch(hotSearch);
                        myAdapter = new MyAdapter(recommends);
                        lv_com.setAdapter(myAdapter);
                        setListViewHeightBasedOnChildren(lv_com, myAdapter);
                        SetHotSearch();
                        SetGuangGao();
                        SetZhiPinSearch();
                    } else{
                        CustomToast.showToast(msg);
                    }
                } else {
                    CustomToast.showToast("无法连接服务器");
                }
                System.out.println("@@@@@@@ " + responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                CustomToast.showToast("无法连接服务器");
            }

        });
    }
    /**
     * 添加主页更多内容
     **/
    public void AddGetHomeData() {
        // Loads the next page into the recommended list. Unlike GetHomeData it always sends
        // p=pageIndex, so guests page too; ads and hot searches are still replaced with whatever
        // this page returns.
        RequestParams params = new RequestParams();
        myScrollView.onRefreshComplete();
        GetYuanLiaoSearchData();
        zhipinTag = 1;
        params.addBodyParameter("p",pageIndex + "");
        if (BaseApplication.isLogin) {
            params.addBodyParameter("compid", BaseApplication.UserId + "");
            params.addBodyParameter("rcode","");
            params.addBodyParameter("srcVal", "IOS");
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.portal.example/FmApp/Home", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!TextUtils.isEmpty(responseInfo.result)) {
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    String data = JSON.parseObject(responseInfo.result).getString("data");
                    if ("success".equals(status)){
                        String advertisement = JSON.parseObject(data).getString("Advertisement");
                        String hotSearch = JSON.parseObject(data).getString("HotSearch");
                        String recommend = JSON.parseObject(data).getString("Recommend");
                        advertisements = ParseHome_Advertisement(advertisement);
                        // Appends to the current rows, e.g. 10 rows from page 1 plus 10 from page
                        // 2 give 20; the adapter is rebuilt on the grown list and the list is
                        // resized to show them all.
                        recommends.addAll(ParseHome_Recommend(recommend));
                        hotSearchs = ParseHome_HotSearch(hotSearch);
                        myAdapter = new MyAdapter(recommends);
                        lv_com.setAdapter(myAdapter);
                        SetHotSearch();
                        SetGuangGao();
                        SetZhiPinSearch();
                        myAdapter.notifyDataSetChanged();
                        setListViewHeightBasedOnChildren(lv_com, myAdapter);
                    } else{
                        CustomToast.showToast(msg);
                    }
                } else {
                    CustomToast.showToast("无法连接服务器");
                }
                System.out.println("@@@@@@@ " + responseInfo.result);
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // Undoes the pull-up's increment without going below 1, so a failed page 3 leaves
                // pageIndex at 2 and the next pull-up asks for page 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                CustomToast.showToast("无法连接服务器");
            }
        });
    }
    /**
     * The four launch methods differ only in the package: an installed app is started through its
     * launch intent, otherwise goToMarket opens its store page.
     */
    private void launchapp(Context context) {
        if (isAppInstalled(context, APP_PACKAGE_NAME)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(APP_PACKAGE_NAME);
            context.startActivity(intent);
        } else {
            goToMarket(context, APP_PACKAGE_NAME);//若无APP，开启应用市场引导下载
        }
    }
    private void launchZaZhiapp(Context context) {
        if (isAppInstalled(context, APP_PACKAGE_NAME_ZaZhi)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(APP_PACKAGE_NAME_ZaZhi);
            context.startActivity(intent);
        } else {
            goToMarket(context, APP_PACKAGE_NAME_ZaZhi);//若无APP，开启应用市场引导下载
        }
    }
    private void launchCiDianapp(Context context) {
        if (isAppInstalled(context, APP_PACKAGE_NAME_CiDian)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(APP_PACKAGE_NAME_CiDian);
            context.startActivity(intent);
        } else {
            goToMarket(context, APP_PACKAGE_NAME_CiDian);//若无APP，开启应用市场引导下载
        }
    }
    private void launchZhuanJiaapp(Context context) {
        if (isAppInstalled(context, APP_PACKAGE_NAME_ZhuanJia)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(APP_PACKAGE_NAME_ZhuanJia);
            context.startActivity(intent);
        } else {
            goToMarket(context, APP_PACKAGE_NAME_ZhuanJia);//若无APP，开启应用市场引导下载
        }
    }

    /**
     * Opens the package's store page through a market: URI; if no app handles that scheme,
     * startActivity throws ActivityNotFoundException, which is caught, so the tap then does
     * nothing.
     */
    private void goToMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (Exception e) {
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; any
     * exception here counts as not installed.
     */
    private boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * 拿到热门搜索数据
     ***/
    private void GetHotSearchData() {
        // Reloads only the hot-search grid from its own endpoint; logged-in users send compid and
        // their stored rcode. The words arrive under "keyword" inside data rather than under
        // "HotSearch".
        RequestParams params = new RequestParams();
        if (BaseApplication.isLogin) {
            params.addBodyParameter("compid", BaseApplication.UserId + "");
            params.addBodyParameter("rcode", BaseApplication.UserRcode);
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.portal.example/FmApp/HotSearch", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!TextUtils.isEmpty(responseInfo.result)) {
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    String data = JSON.parseObject(responseInfo.result).getString("data");
                    if ("success".equals(status)){
                        String hotSearch = JSON.parseObject(data).getString("keyword");
                        hotSearchs = ParseHome_HotSearch(hotSearch);
                        SetHotSearch();
                    } else{
                        CustomToast.showToast(msg);
                    }
                } else {
                    CustomToast.showToast("无法连接服务器");
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                CustomToast.showToast("无法连接服务器");
            }
        });

    }
    /**
     * * 精品专题数据
     * */
    private void GetJingPinZhuanTiData() {
        // Loads the banner_zhuanTi entries with no body. Each picture path gets the server base
        // address prepended, and the entry names become the banner titles, both in list order so
        // click positions match zhuanTiLists.
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.portal.example/FmApp/getSpecial", null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!TextUtils.isEmpty(responseInfo.result)) {
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    String data = JSON.parseObject(responseInfo.result).getString("data");
                    if ("success".equals(status)){
                        JSONArray array = JSONArray.parseArray(data);
                        // zhuanTiLists is then replaced by a new list, which the banner's click
                        // handler reads on every tap.
                        zhuanTiLists.clear();
                        zhuanTiLists = JSON.parseArray(JSONArray.parseArray(data).toJSONString(), qiyezhuantiModel.class);
                        banner_zhuanTi.setBannerStyle(4);
                        //设置图片加载器
                        banner_zhuanTi.setImageLoader(new GlideImageLoader());
                        List<String> images = new ArrayList<>();
                        List<String> zhuantiString = new ArrayList<>();
                        for(int i=0;i<zhuanTiLists.size();i++){
                            images.add("http://api.portal.example" + zhuanTiLists.get(i).getNvc_picture());
                            zhuantiString.add(zhuanTiLists.get(i).getNvc_small_name());
                        }
                        banner_zhuanTi.setImages(images);
                        banner_zhuanTi.setBannerAnimation(Transformer.DepthPage);
                        //设置标题集合（当banner样式有显示title时）
                        banner_zhuanTi.setBannerTitles(zhuantiString);
                        //设置自动轮播
                        banner_zhuanTi.isAutoPlay(true);
                        //设置轮播时间
                        banner_zhuanTi.setDelayTime(1500);
                        //设置指示器位置（当banner模式中有指示器时）
                        banner_zhuanTi.setIndicatorGravity(6);
                        //banner设置方法全部调用完毕时最后调用
                        banner_zhuanTi.start();
                    }
                }else {
                    CustomToast.showToast("无法连接服务器");
                }
                // Each data callback in this fragment ends with this check, so the grid's
                // container follows zhipinSearchs whichever reply arrives last.
                if (zhipinSearchs.size() == 0) {
                    ln_zhipin_all.setVisibility(View.GONE);
                } else {
                    ln_zhipin_all.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                CustomToast.showToast("无法连接服务器");
            }
        });

    }
    /**
     * * 品牌展示数据
     * */
    private void GetPinPaiData() {
        // Loads the carousel entries, stores them as a Gson JSON string under "pinpai" through the
        // app's shared editor, then builds the carousel. commit writes synchronously on the
        // calling thread.
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.portal.example/fmapp/BrandDisplay", null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!TextUtils.isEmpty(responseInfo.result)) {
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    String data = JSON.parseObject(responseInfo.result).getString("data");
                    if ("success".equals(status)){
                        JSONArray array = JSONArray.parseArray(data);
                        pinPaiLists.clear();
                        pinPaiLists = JSON.parseArray(JSONArray.parseArray(data).toJSONString(), qiyezhuantiModel.class);
                        // initPinPaiUI pages through the same entries held in pinPaiLists.
                        String json = new Gson().toJson(pinPaiLists);
                        BaseApplication.editer.putString("pinpai", json);
                        BaseApplication.editer.commit();
                        initPinPaiUI();
                    }
                }else {
                    CustomToast.showToast("无法连接服务器");
                }
                if (zhipinSearchs.size() == 0) {
                    ln_zhipin_all.setVisibility(View.GONE);
                } else {
                    ln_zhipin_all.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                CustomToast.showToast("无法连接服务器");
            }
        });

    }

    /**
     * 获取制品企业数据
     */
    private void GetZhiPinSearchData() {
        // zhipinTag 2 loader: fills zhipinSearchs with nvc_product_name and zhipinIE with
        // i_ep_identifier at the same index, so a grid tap at pos can build its address from both
        // lists.
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST,"http://api.portal.example/FmApp/GoodsProduct", null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!TextUtils.isEmpty(responseInfo.result)) {
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    String data = JSON.parseObject(responseInfo.result).getString("data");
                    if ("success".equals(status)){
                        JSONArray array = JSONArray.parseArray(data);
                        zhipinSearchs.clear();
                        zhipinIE.clear();
                        // Each element is cast to JSONObject and the name to String, so a
                        // non-string name throws ClassCastException.
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject object = (JSONObject) array.get(i);
                            String nvc_product_name = (String) object.get("nvc_product_name");
                            zhipinSearchs.add(nvc_product_name);
                            String ie = object.getString("i_ep_identifier");
                            zhipinIE.add(ie);
                        }
                        SetZhiPinSearch();
                    }
                }else {
                    CustomToast.showToast("无法连接服务器");
                }
                // 防止产品为空
                if (zhipinSearchs.size() == 0) {
                    ln_zhipin_all.setVisibility(View.GONE);
                } else {
                    ln_zhipin_all.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                CustomToast.showToast("无法连接服务器");
            }
        });

    }

    /*耐材原料搜索*/
    private void  GetYuanLiaoSearchData(){
        // zhipinTag 1 loader: posts i_type 1 and fills zhipinSearchs from nvc_product; zhipinIE is
        // cleared and stays empty.
        RequestParams params = new RequestParams();
        params.addBodyParameter("i_type", "1");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST,"http://api.portal.example/FmApp/ProductClassifyData", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!TextUtils.isEmpty(responseInfo.result)) {
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    String data = JSON.parseObject(responseInfo.result).getString("data");
                    if ("success".equals(status)){
                        JSONArray array = JSONArray.parseArray(data);
                        zhipinSearchs.clear();
                        zhipinIE.clear();
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject object = (JSONObject) array.get(i);
                            String nvc_product = (String) object.get("nvc_product");
                            zhipinSearchs.add(nvc_product);
                        }
                        SetZhiPinSearch();
                    }
                }else {
                    CustomToast.showToast("无法连接服务器");
                }
                if (zhipinSearchs.size() == 0) {
                    ln_zhipin_all.setVisibility(View.GONE);
                } else {
                    ln_zhipin_all.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                CustomToast.showToast("无法连接服务器");
            }
        });
    }
    /*获取耐火副料数据*/
    private void GetFuLiaoSearchData(){
        // zhipinTag 3 loader: same endpoint and parsing as GetYuanLiaoSearchData, with i_type 2.
        RequestParams params = new RequestParams();
        params.addBodyParameter("i_type", "2");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST,"http://api.portal.example/FmApp/ProductClassifyData", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!TextUtils.isEmpty(responseInfo.result)) {
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    String data = JSON.parseObject(responseInfo.result).getString("data");
                    if ("success".equals(status)){
                        JSONArray array = JSONArray.parseArray(data);
                        zhipinSearchs.clear();
                        zhipinIE.clear();
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject object = (JSONObject) array.get(i);
                            String nvc_product = (String) object.get("nvc_product");
                            zhipinSearchs.add(nvc_product);
                        }
                        SetZhiPinSearch();
                    }
                }else {
                    CustomToast.showToast("无法连接服务器");
                }
                if (zhipinSearchs.size() == 0) {
                    ln_zhipin_all.setVisibility(View.GONE);
                } else {
                    ln_zhipin_all.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                CustomToast.showToast("无法连接服务器");
            }
        });
    }

    /**
     * Dispatches every click registered in onCreateView by view id; an id with no case does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //  点击搜索
            case R.id.search:
                openActivity(SearchActivity.class);
                break;
            // Refreshes only the hot-search grid.
            case R.id.OtherHotSearch:
                GetHotSearchData();
                break;
            // 点击走势图
            case R.id.zoushitu:
                openActivity(ZouShiTuActivity.class);
                break;
            //  点击原料价格
            case R.id.jiageshuju:
                openActivity(PriceActivity.class);
                break;
            // 点击原料月报
            case R.id.yuanliaoyuebao:
                // The report needs a login and membership level 2 or above; lower levels go to
                // DingYueActivity with columnId 8 and a left slide animation.
                if(!BaseApplication.isLogin){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else{
                    if(Integer.parseInt(BaseApplication.membershipLevels)>=2){
                        openActivity(YuanLiaoYueBaoActivity.class);
                    } else{
                        startActivity(new Intent(getActivity(), DingYueActivity.class).putExtra("columnId", 8));
                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                }
                break;
            /*点击进出口数据*/
            case R.id.jinchukoushuju:
                openActivity(ImExActivity.class);
                break;
            // 点击生产数据
            case R.id.shengchanshuju:
                openActivity(ProduceActivity.class);
                break;
            // 点击分析调查
            case R.id.fenxidiaocha:
                openActivity(FenxiActivity.class);
                break;
            // 点击交易价格
            case R.id.jiaoyijiage:
                openActivity(YinnailActivity.class);
                break;
            // 点击企业报价
            case R.id.qiyebaojia:
                openActivity(BaojiaActivity.class);
                break;
            // 点击企业采购
            case R.id.qiyecaigou:
                openActivity(CaigouActivity.class);
                break;
            // 企业招标
            case R.id.qiyezhaobiao:
                openActivity(ZhaobiaoActivity.class);
                break;
            // 企业产值
            case R.id.qiyechanzhi:
                openActivity(QiyeChanzhiActivity.class);
                break;
            // Passes the month label built in onCreateView as titleall.
            case R.id.ll_jiagezhishu:
                Intent intent = new Intent(getContext(), PriceChartActivity.class);
                intent.putExtra("titleall",tv_zhishuName.getText());
                startActivity(intent);
                break;
            case R.id.naicaiminglu:
                launchapp(getContext());
                break;
            // Each tab turns itself red and the other two #363636, starts its loader and sets
            // zhipinTag at once; the grid keeps the previous names until the reply refills
            // zhipinSearchs, so a tap in between pairs the new tag with old names.
            case R.id.tv_naihuoyuanliao:
                tv_naihuoyuanliao.setTextColor(getResources().getColor(R.color.red));
                tv_zhipinTitile.setTextColor(Color.parseColor("#363636"));
                tv_yejinfuliao.setTextColor(Color.parseColor("#363636"));
                GetYuanLiaoSearchData();
                zhipinTag = 1;
                break;
            case R.id.tv_zhipintitle:
                tv_zhipinTitile.setTextColor(getResources().getColor(R.color.red));
                tv_naihuoyuanliao.setTextColor(Color.parseColor("#363636"));
                tv_yejinfuliao.setTextColor(Color.parseColor("#363636"));
                GetZhiPinSearchData();
                zhipinTag = 2;
                break;
            case R.id.tv_yejinfuliao:
                tv_yejinfuliao.setTextColor(getResources().getColor(R.color.red));
                tv_zhipinTitile.setTextColor(Color.parseColor("#363636"));
                tv_naihuoyuanliao.setTextColor(Color.parseColor("#363636"));
                GetFuLiaoSearchData();
                zhipinTag = 3;

                break;
            // 点击品牌展示
            case R.id.pinpai_all:
                Intent intentPinPai = new Intent(getContext(), RefractoryDetailActivity.class);
                intentPinPai.putExtra("urlname", "pinpais");
                intentPinPai.putExtra("title", "品牌展示");
                intentPinPai.putExtra("pinpaiurl","http://api.portal.example/FmApp/BrandDisplayList?p=1"+ "&nvc_product=" + "耐火原料");
                startActivity(intentPinPai);
                break;
            case R.id.naicaizazhi:
                launchZaZhiapp(getContext());
                break;
            case R.id.naicaicidian:
                launchCiDianapp(getContext());
                break;
            case R.id.naicaizhuanjia:
                launchZhuanJiaapp(getContext());
                break;
            // Each price row's name opens the chart with the index and two change texts read from
            // that row's views at tap time; before getMainIndex fills them, the layout's own texts
            // are passed.
            case R.id.tv_jiage_date:
                Intent intent2 = new Intent(getContext(), PriceChartActivity.class);
                intent2.putExtra("total",zhishu2.getText());
                intent2.putExtra("huanbi",huangbi2.getText());
                intent2.putExtra("tongbi",tongbi2.getText());
                intent2.putExtra("title",product2.getText());
                startActivity(intent2);
                break;
            case R.id.tv_jiage_date3:
                Intent intent3 = new Intent(getContext(), PriceChartActivity.class);
                intent3.putExtra("total",zhishu3.getText());
                intent3.putExtra("huanbi",huangbi3.getText());
                intent3.putExtra("tongbi",tongbi3.getText());
                intent3.putExtra("title",product3.getText());
                startActivity(intent3);
                break;
            case R.id.tv_jiage_date4:
                Intent intent4 = new Intent(getContext(), PriceChartActivity.class);
                intent4.putExtra("total",zhishu4.getText());
                intent4.putExtra("huanbi",huangbi4.getText());
                intent4.putExtra("tongbi",tongbi4.getText());
                intent4.putExtra("title",product4.getText());
                startActivity(intent4);
                break;
            case R.id.tv_jiage_date5:
                Intent intent5 = new Intent(getContext(), PriceChartActivity.class);
                intent5.putExtra("total",zhishu5.getText());
                intent5.putExtra("huanbi",huangbi5.getText());
                intent5.putExtra("tongbi",tongbi5.getText());
                intent5.putExtra("title",product5.getText());
                startActivity(intent5);
                break;
            case R.id.tv_jiage_date6:
                Intent intent6 = new Intent(getContext(), PriceChartActivity.class);
                intent6.putExtra("total",zhishu6.getText());
                intent6.putExtra("huanbi",huangbi6.getText());
                intent6.putExtra("tongbi",tongbi6.getText());
                intent6.putExtra("title",product6.getText());
                startActivity(intent6);
                break;
            case R.id.tv_jiage_date7:
                Intent intent7 = new Intent(getContext(), PriceChartActivity.class);
                intent7.putExtra("total",zhishu7.getText());
                intent7.putExtra("huanbi",huangbi7.getText());
                intent7.putExtra("tongbi",tongbi7.getText());
                intent7.putExtra("title",product7.getText());
                startActivity(intent7);
                break;
        }
    }

    /**
     * Binds hotSearchs to the grid. A tap records the word in the comma-separated search history,
     * newest first and at most six entries, then opens SearchResultActivity with the word.
     */
    private void SetHotSearch() {
        MyGridViewAdapter adapter = new MyGridViewAdapter(hotSearchs);
        hotsearch_.setAdapter(adapter);
        hotsearch_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                String SearchWord = hotSearchs.get(pos);
                //  保存搜索历史，最多保留6条
                if (!TextUtils.isEmpty(SearchWord)) {
                    String preString = BaseApplication.sp_search.getString("History", "");
                    // A word already in the history is moved to the front: with history a,b,c and
                    // word b, ",a,b,c" loses ",b," and becomes "a,c", and "b,a,c" is stored.
                    if (preString.indexOf(SearchWord) != -1) {
                        String string_temp = SearchWord + "," + ("," + preString).replace("," + SearchWord + ",", ",").substring(1);
                        String nowString = "";
                        // Over six entries, the string is cut at the first occurrence of the
                        // seventh entry's text, e.g. g,a,b,c,d,e,f keeps "g,a,b,c,d,e," with a
                        // trailing comma, which split ignores on the next pass.
                        if (string_temp.split(",").length > 6) {
                            String s_cutString = string_temp.split(",")[6];
                            int position = string_temp.indexOf(s_cutString);
                            nowString = string_temp.substring(0, position);
                        } else {
                            nowString = string_temp;
                        }
                        BaseApplication.editer_search.putString("History", nowString);
                        BaseApplication.editer_search.commit();
                    } else {
                        // A new word is prepended, then trimmed to six entries the same way.
                        String string_temp = SearchWord + "," + preString;
                        String nowString = "";
                        if (string_temp.split(",").length > 6) {
                            String s_cutString = string_temp.split(",")[6];
                            int position = string_temp.indexOf(s_cutString);
                            nowString = string_temp.substring(0, position);
                        } else {
                            nowString = string_temp;
                        }
                        BaseApplication.editer_search.putString("History", nowString);
                        BaseApplication.editer_search.commit();
                    }
                }
                //  搭桥
                Bundle bundle = new Bundle();
                bundle.putString("SearchWord", SearchWord);
                openActivity(SearchResultActivity.class, bundle);
            }
        });
    }

    /**
     * Binds zhipinSearchs to the grid and routes taps by zhipinTag: 1 opens ZhuanTiActivity with
     * plt 661 and type 1, 3 with plt 476 and type 2, and 2 opens ZhiPinDetailActivity with an
     * address built from the tapped name and the zhipinIE entry at the same position.
     */
    private void SetZhiPinSearch() {
        MyZhipinGridViewAdapter adapter = new MyZhipinGridViewAdapter(zhipinSearchs);
        zhipinsearch.setAdapter(adapter);
        zhipinsearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (zhipinTag == 1){
                    String title = zhipinSearchs.get(pos);
                    Intent intent = new Intent(getContext(), ZhuanTiActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("plt","661");
                    intent.putExtra("type","1");
                    startActivity(intent);
                    return;
                }else if(zhipinTag==3){
                    String title = zhipinSearchs.get(pos);
                    Intent intent = new Intent(getContext(), ZhuanTiActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("type","2");
                    intent.putExtra("plt","476");
                    startActivity(intent);
                }if (zhipinTag == 2){
                    Intent intent = new Intent(getContext(), ZhiPinDetailActivity.class);
                    intent.putExtra("plt", "475" );
                    intent.putExtra("title", zhipinSearchs.get(pos)+"专区");
                    // zhipinIE.get(pos) relies on GetZhiPinSearchData having filled zhipinIE in
                    // step with zhipinSearchs; the other loaders leave it empty.
                    intent.putExtra("urlname", "http://api.portal.example/FmApp//ProductEnterprise?type="+ zhipinSearchs.get(pos)+ "&i_ep_identifier=" +zhipinIE.get(pos));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * A tap opens the advertisement's link with ACTION_VIEW only when the link is not empty;
     * images load through Universal Image Loader's shared instance.
     */
    private void SetGuangGao() {
        ad_view.setImageResources(advertisements, null, new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void onImageClick(int position, View imageView) {
                if (!TextUtils.isEmpty(advertisements.get(position).getLink())) {
                    Uri uri = Uri.parse(advertisements.get(position).getLink());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }

            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                ImageLoader.getInstance().displayImage(imageURL, imageView);
            }
        });

    }

    /**
     * Parses the JSON array text, writes it back to text and parses that against the bean class;
     * the two parsers below work the same way.
     */
    public static List<Home_Advertisement> ParseHome_Advertisement(String json) {
        JSONArray array = JSONArray.parseArray(json);
        List<Home_Advertisement> beans = JSONArray.parseArray(array.toJSONString(), Home_Advertisement.class);
        return beans;
    }

    public static List<Home_Recommend> ParseHome_Recommend(String json) {
        JSONArray array = JSONArray.parseArray(json);
        List<Home_Recommend> beans = JSONArray.parseArray(array.toJSONString(), Home_Recommend.class);
        return beans;
    }

    public static List<String> ParseHome_HotSearch(String json) {
        JSONArray array = JSONArray.parseArray(json);
        List<String> beans = JSONArray.parseArray(array.toJSONString(), String.class);
        return beans;
    }

    /**
     * Row adapter for lv_com. It keeps the list it was given, so a loader that assigns a new list
     * must also set a new adapter, which both home loaders do.
     */
    class MyAdapter extends BaseAdapter {

        private List<Home_Recommend> recommends;

        public MyAdapter(List<Home_Recommend> recommends) {
            super();
            this.recommends = recommends;
        }

        @Override
        public int getCount() {
            return recommends.size();
        }

        @Override
        public Object getItem(int position) {
            return recommends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row on each call without reusing convertView. The date shows only the
         * part before the first T, so yyyy-MM-ddTHH:mm:ss shows yyyy-MM-dd; a date without T
         * leaves Time as inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MyViewHolder holder;
            if (true) {
                holder = new MyViewHolder();
                convertView = LayoutInflater.from(BaseApplication.instance).inflate(R.layout.adapter_main_list, parent, false);
                holder.Title = (TextView) convertView.findViewById(R.id.Title);
                holder.Content = (TextView) convertView.findViewById(R.id.Content);
                holder.Time = (TextView) convertView.findViewById(R.id.Time);
                holder.Title.setText(recommends.get(position).getTitle());
                holder.Content.setText(recommends.get(position).getKeyword());
                String date = recommends.get(position).getDate();
                if (!TextUtils.isEmpty(date)) {
                    String s = "";
                    if (date.indexOf("T") != -1) {
                        s = date.split("T")[0];
                        holder.Time.setText(s);
                    }
                }
            }
            return convertView;
        }

        class MyViewHolder {
            private TextView Title, Content, Time;
        }
    }

    /**
     * Shows at most the first 10 names, e.g. 14 names give 10 cells, and none for a null list.
     */
    class MyZhipinGridViewAdapter extends BaseAdapter {
        private List<String> zhipins;

        public MyZhipinGridViewAdapter(List<String> zhipins) {
            this.zhipins = zhipins;
        }

        @Override
        public int getCount() {
            if (zhipins == null) {
                return 0;
            } else if (zhipins.size() > 10) {
                return 10;
            } else {
                return zhipins.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return zhipins.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reads the fragment's zhipinSearchs rather than zhipins; SetZhiPinSearch passes that same
         * object, so every loader's clear and refill shows here.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_zhipin_gridview, parent, false);
            TextView textView = (TextView) view.findViewById(R.id.tv_gridview_zhipin);
            if (zhipinSearchs.size() > 0) {
                textView.setText(zhipinSearchs.get(position));
            }
            return view;
        }
    }

    /**
     * Adapter for the hot-search grid over the list it was given; a null list counts as empty.
     */
    class MyGridViewAdapter extends BaseAdapter {
        private List<String> hotSearchs;

        public MyGridViewAdapter(List<String> hotSearchs) {
            super();
            this.hotSearchs = hotSearchs;
        }

        @Override
        public int getCount() {
            return hotSearchs == null ? 0 : hotSearchs.size();
        }

        @Override
        public Object getItem(int position) {
            return hotSearchs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new cell on each call and shows the word at its position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_gridview, parent, false);
            TextView textView = (TextView) view.findViewById(R.id.tv_gridview);
            if (hotSearchs.size() > 0) {
                textView.setText(hotSearchs.get(position));
            }
            return view;
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns its pixel size, or
     * -1 when no such resource id is found.
     */
    private int getstatusBarHeight() {
        int result = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
