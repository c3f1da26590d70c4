/*
 * Shows a topic page for one product keyword: the "title" intent extra becomes productName, which
 * is posted to a server together with the user id. The response's data object holds five arrays: a
 * trend list for the image carousel, plus company, product, technology and steel lists. Each array
 * is copied into a field list that an adapter already holds, and the adapter is then notified. The
 * vertical scroll position picks which of five section titles is painted red, and tapping a title
 * jumps to a fixed offset. "More" links open list activities carrying the keyword and the "plt"
 * extra, and a search result replaces the keyword and reloads everything. initView must build
 * every adapter before the first request, because the response handler notifies those adapters
 * directly.
 */
package com.solranex.refractory_of_window;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.solranex.refractory_of_window.adapter.MyNewExtendableListViewAdapter;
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
 * 制品 专题
 */
public class ZhiPinZhuanTiActivity extends BaseActivity{

    /**
     * Its vertical offset y drives the red title highlight in the scroll listener, and title taps
     * call scrollTo on it with the same thresholds.
     */
    private MyScrollView v_scroll;
    /**
     * These titles form a tab row in which the highlighted one is red and the rest are gray_deep;
     * both the scroll listener and onClick repaint all five together.
     */
    private TextView titleZhanshi;
    private TextView titleBaojia;
    private TextView titleHangqing;
    private TextView titleZouShiTu;
    private TextView titleGonghuo;
    private TextView titleZiXun;
    private ListView qiyezhanshiLV;
    private GridView gonghuoshangGV;
    private ListView jishuLV;
    private ListView gangchangLV;
    private ListView hangqingkuaidiLV;
    private TabLayout sliding;
    private TextView zoushituTitle;
    /**
     * Built over the same qiyezhanshiLists object declared below, so refilling that list in place
     * and notifying is enough to refresh the rows.
     */
    private qiyezhanshiMyAdapter qiyezhanshiAdapter;
    private MyGongHuoShangGridViewAdapter qiyeAdapter;
    /**
     * Kept parallel to Newadvertisements, so entry i is the caption for carousel image i; both are
     * cleared and rebuilt together in one loop.
     */
    private List<String> zoushituTitleList = new ArrayList<>();

    /**
     * The adapters keep references to these exact list objects, so the response handler clears and
     * refills them in place; assigning a new list to a field would leave its adapter showing the
     * old one.
     */
    private List<qiyezhuantiModel> qiyezhanshiLists = new ArrayList<>();//企业展示
    private List<qiyezhuantiModel> gangchangLists = new ArrayList<>();//钢厂
    private List<qiyezhuantiModel> qiyeLists = new ArrayList<>();//供货商
    private List<qiyezhuantiModel> hangqingkuaidiLists = new ArrayList<>();//行情快递
    private List<qiyezhuantiModel> caigoushangLists = new ArrayList<>();//采购商
    private List<qiyezhuantiModel> jishuLists = new ArrayList<>();//技术应用

    private ImageCycleView ad_view;
    /**
     * Replaced with a freshly parsed list on each response; the carousel click handler indexes
     * into it by position.
     */
    private List<Home_Advertisement> advertisements = new ArrayList<>();
    /**
     * Refilled in place from advertisements in the same order, so a carousel position refers to
     * the same item in either list.
     */
    private List<Home_Advertisement> Newadvertisements = new ArrayList<>();
    private TextView qyzsMore;
    private TextView qybjMore;
    private TextView hqkdMore;
    private TextView zxdtMore;
    private TextView zstMore;
    private TextView gangchangMore;
    private hangqingkuaidiMyAdapter hangqingAdapter;

    private ExpandableListView expandableListView;
    private MyNewExtendableListViewAdapter gangchangExpandableAdapter;
    private gangchangMyAdapter gangchangAdapter;
    /**
     * The package that launchapp opens when it is installed, or looks up in the store when it is
     * not.
     */
    public static final String APP_PACKAGE_NAME = "com.solranex.businesslisting";
    private TextView tv_qiyetitle;
    private jishuMyAdapter jishuAdapter;
    /**
     * The search keyword. It starts as the title text and is replaced by a search result; it is
     * sent as the "type" request parameter and prefixed to two section headings.
     */
    private String productName;
    private TextView titleCaiGou;
    private TextView tv_search;
    private GridView caigoushangGV;
    /**
     * Copied from the "plt" intent extra and passed unchanged to every "more" activity.
     */
    private String i_plt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before initView, because initView looks every view up by id in
        // this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_pin_zhuan_ti);
        initView();
    }

    @Override
    protected void initView() {
        // txt_title is inherited from BaseActivity and is read right after this call.
        super.initView();
        v_scroll = (MyScrollView)findViewById(R.id.sv_verticalScroll) ;
        txt_title.setText(getIntent().getStringExtra("title"));
        titleZhanshi = (TextView)findViewById(R.id.tv_titleQiYeZhanShi);
        titleBaojia = (TextView)findViewById(R.id.tv_titleQiYeBaoJia);
        tv_qiyetitle = (TextView)findViewById(R.id.title2);
        // Field names and ids do not line up here: titleHangqing is tv_jishuyingyong, titleGonghuo
        // is tv_zoushituNew and titleZouShiTu is tv_titleGangChang. onClick switches on the ids,
        // so keep this mapping in mind when editing either place.
        titleHangqing = (TextView)findViewById(R.id.tv_jishuyingyong);
        titleGonghuo = (TextView)findViewById(R.id.tv_zoushituNew);
        titleZouShiTu = (TextView)findViewById(R.id.tv_titleGangChang);
        // Read back from the TextView after it is set, so productName always equals the displayed
        // title at this point.
        productName = txt_title.getText().toString();
        tv_qiyetitle.setText(productName+"企业");
        titleBaojia.setText(productName+"企业");
        gonghuoshangGV = (GridView)findViewById(R.id.gv_gonghuoshang);
        qiyezhanshiLV = (ListView)findViewById(R.id.lv_qiyezhanshi);
        jishuLV = (ListView)findViewById(R.id.lv_jishu);
        gangchangLV = (ListView)findViewById(R.id.lv_gangchang);
        // The steel list shows at most two rows, because gangchangMyAdapter caps its count.
        gangchangAdapter= new gangchangMyAdapter(gangchangLists);
        gangchangLV.setAdapter(gangchangAdapter);
        qiyezhanshiAdapter = new qiyezhanshiMyAdapter(qiyezhanshiLists);
        qiyezhanshiLV.setAdapter(qiyezhanshiAdapter);
        gangchangAdapter= new gangchangMyAdapter(gangchangLists);
        hangqingAdapter= new hangqingkuaidiMyAdapter(hangqingkuaidiLists);
        jishuAdapter= new jishuMyAdapter(jishuLists);
        jishuLV.setAdapter(jishuAdapter);
        qiyeAdapter =new MyGongHuoShangGridViewAdapter(qiyeLists);
        gonghuoshangGV.setAdapter(qiyeAdapter);
        ad_view = (ImageCycleView) findViewById(R.id.ad_view);
        zoushituTitle = (TextView)findViewById(R.id.tv_zoushituTitle);
        tv_search = (TextView)findViewById(R.id.tv_tijiao);
        tv_search.setVisibility(View.VISIBLE);
        tv_search.setText("搜索");
        i_plt = getIntent().getStringExtra("plt");
        // Request code 1 ties this launch to the check in onActivityResult, which reads the chosen
        // keyword back.
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZhiPinZhuanTiActivity.this,ZhuanTiSearchActivity.class);
                startActivityForResult(intent,1);
            }
        });

        tv_search.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = ad_view.getLayoutParams();
        // Carousel height is the screen width divided by 1.68, truncated to an int; for example, a
        // 1080 px wide screen gives 1080 / 1.68 = 642.86, so 642 px.
        layoutParams.height =(int)(DisplayUtils.getScreenWidthPixels(this)/1.68);//给广告轮播图设置高

        ad_view.setLayoutParams(layoutParams);

        qyzsMore = (TextView)findViewById(R.id.tv_qiyezhanshiMore);
        qybjMore = (TextView)findViewById(R.id.tv_qiyebaojiaMore);
        hqkdMore = (TextView)findViewById(R.id.tv_hangqingkuaidiMore);
        zxdtMore = (TextView)findViewById(R.id.tv_zixundongtaiMore);
        zstMore = (TextView)findViewById(R.id.tv_zoushituMore);
        gangchangMore = (TextView)findViewById(R.id.tv_gangchangMore);
        // Passing this works because the activity type is a View.OnClickListener; every tap lands
        // in onClick(View), which dispatches on the view id.
        qyzsMore.setOnClickListener(this);
        qybjMore.setOnClickListener(this);
        hqkdMore.setOnClickListener(this);
        zstMore.setOnClickListener(this);
        zxdtMore.setOnClickListener(this);
        gangchangMore.setOnClickListener(this);
        titleZhanshi.setOnClickListener(this);
        titleBaojia.setOnClickListener(this);
        titleZouShiTu.setOnClickListener(this);
        titleGonghuo.setOnClickListener(this);
        titleHangqing.setOnClickListener(this);

        // Index display fields for the trend section, assigned here and declared further down
        // beside getIndexData.
        tv_totalIndex = (TextView) findViewById(R.id.tv_totalIndex);
        tv_lastmonthIndex = (TextView) findViewById(R.id.tv_monthIndex);
        tv_lastyearIndex = (TextView) findViewById(R.id.tv_yearIndex);
        tv_huanbiIndex = (TextView) findViewById(R.id.tv_huanbiIndexR);
        tv_tongbiIndex = (TextView) findViewById(R.id.tv_tongbiIndexR);
        v_titleZoushitu = (TextView) findViewById(R.id.title4);
        // The tapped position is ignored: any enterprise row, like any supplier cell below, opens
        // the same external package through launchapp.
        qiyezhanshiLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                launchapp(ZhiPinZhuanTiActivity.this);
            }
        });
        gonghuoshangGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                launchapp(ZhiPinZhuanTiActivity.this);
            }
        });

        jishuLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes jishuLists directly; jishuMyAdapter caps the count at three, so
                // only positions 0 to 2 occur. The identifier string goes through
                // Integer.parseInt, which throws NumberFormatException if it is not numeric.
                ZhiPinZhuanTiActivity.this.startActivity(new Intent(ZhiPinZhuanTiActivity.this, RefractoryDetailActivity.class).putExtra("urlname", "TechnologyApplyDetail").putExtra("id",Integer.parseInt(jishuLists.get(position).getI_in_identifier())).putExtra("title",jishuLists.get(position).getNvc_title()));
                ZhiPinZhuanTiActivity.this.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                // Sends the topic request again, so every section list is cleared and refilled
                // once that response arrives.
                qiyezhuantiModel();
            }
        });
        gangchangLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                     //暂时没用
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LayoutInflater inflater1 = LayoutInflater.from(BaseApplication.instance);
                inflater1.inflate(R.layout.adapter_gangchangxinxi,parent,false);
            }
        });
        /**
         * 展开和关闭ExpendableListView
         */
        expandableListView = (ExpandableListView)findViewById(R.id.expend_list);
        // Shares gangchangLists with gangchangAdapter, so a single in-place refill feeds both the
        // capped list and this expandable list.
        gangchangExpandableAdapter = new MyNewExtendableListViewAdapter(gangchangLists,this);
        expandableListView.setAdapter(gangchangExpandableAdapter);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            //监听箭头点击事件
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click so the group stays collapsed, and false lets
                // it expand. A logged-in user with level below 2 is blocked, level 2 or more can
                // expand, and a user who is not logged in is sent to LoginActivity with the group
                // still collapsed. membershipLevels must be numeric text, or parseInt throws.
                if(BaseApplication.isLogin){
                    if(Integer.parseInt(BaseApplication.membershipLevels)<2){
                        return true ;
                    }else{
                        return false;
                    }
                }else{
                    openActivity(LoginActivity.class);
                   return true;
                }
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Child clicks are consumed and trigger nothing.
                return true;
            }
        });
        //二级列表点击是不起作用的
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every group except the one just opened, so at most one group is open
                // at a time. The loop bound is the size of gangchangLists, the list this
                // expandable adapter was built from.
                int groupCount = gangchangLists.size();//列表组的长度
                for (int i = 0;i<groupCount;i++){
                    if(i!=groupPosition){
                        expandableListView.collapseGroup(i);//折叠其它组
                    }
                }
            }
        });
        // The first load has to come after all the adapters above exist, because the success
        // callback calls notifyDataSetChanged on them.
        qiyezhuantiModel();
        getIndexData();

        v_scroll.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {

                // Bands by scroll offset: below 500 highlights titleZhanshi, 500 to 900
                // titleBaojia, 900 to 1200 titleGonghuo, 1200 to 1800 titleHangqing, above 1800
                // titleZouShiTu. For example, y = 1000 paints titleGonghuo red. Because every
                // comparison is strict, y exactly 500, 900, 1200 or 1800 matches no branch and
                // leaves the colors as they were.
                if (y<500) {
                    titleZhanshi.setTextColor(getResources().getColor(R.color.red));
                    titleBaojia.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleHangqing.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleGonghuo.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleZouShiTu.setTextColor(getResources().getColor(R.color.gray_deep));
                }
                if (y>500&&y<900) {
                    titleBaojia.setTextColor(getResources().getColor(R.color.red));
                    titleZhanshi.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleHangqing.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleGonghuo.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleZouShiTu.setTextColor(getResources().getColor(R.color.gray_deep));
                }
                if (y>900&&y<1200) {
                    titleGonghuo.setTextColor(getResources().getColor(R.color.red));
                    titleZhanshi.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleHangqing.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleBaojia.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleZouShiTu.setTextColor(getResources().getColor(R.color.gray_deep));
                }
                if (y>1200&&y<1800) {
                    titleHangqing.setTextColor(getResources().getColor(R.color.red));
                    titleZhanshi.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleBaojia.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleGonghuo.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleZouShiTu.setTextColor(getResources().getColor(R.color.gray_deep));
                }
                if (y>1800) {
                    titleZouShiTu.setTextColor(getResources().getColor(R.color.red));
                    titleZhanshi.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleHangqing.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleGonghuo.setTextColor(getResources().getColor(R.color.gray_deep));
                    titleBaojia.setTextColor(getResources().getColor(R.color.gray_deep));
                }
            }

        });
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first; ids not listed in the switch below fall through with no
        // effect here.
        super.onClick(view);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // Each "more" link opens a list activity with the keyword and plt. This case reads
            // productName and the others read txt_title, which match because onActivityResult
            // always updates both together.
            case R.id.tv_qiyezhanshiMore:
               Intent intent = new Intent(this, ZhiPinQYZhanShiMoreActivity.class);
                intent.putExtra("keyword",productName);
                intent.putExtra("plt",i_plt);
                startActivity(intent);
                break;

            case R.id.tv_qiyebaojiaMore:
                Intent intent2 = new Intent(this, QiYeBaoJiaMoreActivity.class);
                intent2.putExtra("keyword",txt_title.getText().toString());
                intent2.putExtra("plt",i_plt);
                startActivity(intent2);
                break;
            case R.id.tv_hangqingkuaidiMore:
                Intent intent3 = new Intent(this, HangQingKuaiDiMoreActivity.class);
                intent3.putExtra("keyword",txt_title.getText().toString());
                intent3.putExtra("plt",i_plt);
                startActivity(intent3);
                break;
            case R.id.tv_zoushituMore:
                Intent intent4 = new Intent(this, ZhiPinQYZouShiTuMoreActivity.class);
                intent4.putExtra("keyword",txt_title.getText().toString());
                intent4.putExtra("plt",i_plt);
                startActivity(intent4);
                break;
            case R.id.tv_zixundongtaiMore:
                Intent intent5 = new Intent(this, ZhiPinQYJiShuMoreActivity.class);
                intent5.putExtra("keyword",txt_title.getText().toString());
                intent5.putExtra("plt",i_plt);
                startActivity(intent5);
                break;
            case R.id.tv_gangchangMore:
                Intent intent6 = new Intent(this, ZhiPinQYGangChangMoreActivity.class);
                intent6.putExtra("keyword",txt_title.getText().toString());
                intent6.putExtra("plt",i_plt);
                startActivity(intent6);

                break;
            // Title taps repaint the row and then jump to the band start: 0, 500, 900, 1200 or
            // 1800. Those offsets are exact band boundaries, and the scroll listener does not
            // repaint there, so the color chosen here stays.
            case R.id.tv_titleQiYeZhanShi:
                titleZhanshi.setTextColor(getResources().getColor(R.color.red));
                titleBaojia.setTextColor(getResources().getColor(R.color.gray_deep));
                titleHangqing.setTextColor(getResources().getColor(R.color.gray_deep));
                titleGonghuo.setTextColor(getResources().getColor(R.color.gray_deep));
               titleZouShiTu.setTextColor(getResources().getColor(R.color.gray_deep));
                v_scroll.scrollTo(0,0);
                break;
            // tv_jishuyingyong is titleHangqing, so this jumps to the 1200 band.
            case R.id.tv_jishuyingyong:
                titleHangqing.setTextColor(getResources().getColor(R.color.red));
                titleZhanshi.setTextColor(getResources().getColor(R.color.gray_deep));
                titleBaojia.setTextColor(getResources().getColor(R.color.gray_deep));
                titleGonghuo.setTextColor(getResources().getColor(R.color.gray_deep));
                titleZouShiTu.setTextColor(getResources().getColor(R.color.gray_deep));
                v_scroll.scrollTo(0,1200);
                break;
            // tv_zoushituNew is titleGonghuo, whose band starts at 900.
            case R.id.tv_zoushituNew:
                titleGonghuo.setTextColor(getResources().getColor(R.color.red));
                titleZhanshi.setTextColor(getResources().getColor(R.color.gray_deep));
                titleHangqing.setTextColor(getResources().getColor(R.color.gray_deep));
                titleBaojia.setTextColor(getResources().getColor(R.color.gray_deep));
                titleZouShiTu.setTextColor(getResources().getColor(R.color.gray_deep));
                v_scroll.scrollTo(0,900);
                break;
            // tv_titleGangChang is titleZouShiTu, the last band, which starts at 1800.
            case R.id.tv_titleGangChang:
                titleZouShiTu.setTextColor(getResources().getColor(R.color.red));
                titleZhanshi.setTextColor(getResources().getColor(R.color.gray_deep));
                titleHangqing.setTextColor(getResources().getColor(R.color.gray_deep));
                titleGonghuo.setTextColor(getResources().getColor(R.color.gray_deep));
                titleBaojia.setTextColor(getResources().getColor(R.color.gray_deep));
                v_scroll.scrollTo(0,1800);
                break;
            case R.id.tv_titleQiYeBaoJia:
                titleBaojia.setTextColor(getResources().getColor(R.color.red));
                titleZhanshi.setTextColor(getResources().getColor(R.color.gray_deep));
                titleHangqing.setTextColor(getResources().getColor(R.color.gray_deep));
                titleGonghuo.setTextColor(getResources().getColor(R.color.gray_deep));
                titleZouShiTu.setTextColor(getResources().getColor(R.color.gray_deep));
                v_scroll.scrollTo(0,500);
                break;
        }
    }

    //设置广告轮播图
    private void SetGuangGao() {
        // The images come from Newadvertisements and the captions from zoushituTitleList. The
        // click handler reads advertisements at the same position, which works because
        // Newadvertisements is rebuilt from advertisements in the same order.
        ad_view.setImageResources(Newadvertisements, zoushituTitleList, new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void onImageClick(int position, View imageView) {
                // Only an item with a non-empty image opens the detail page, which receives the
                // item's trend id and its caption as "name".
                if (!TextUtils.isEmpty(advertisements.get(position).getNvc_image())) {
                    ZhiPinZhuanTiActivity.this.startActivity(new Intent(ZhiPinZhuanTiActivity.this, RefractoryDetailActivity.class).putExtra("urlname", "PriceTrendZhiDetail").putExtra("id", advertisements.get(position).getI_pt_identifier()).putExtra("name",zoushituTitleList.get(position)));
                    ZhiPinZhuanTiActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }

            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                // After starting the load, it finds the item whose path equals the URL being shown
                // and puts that item's caption in zoushituTitle. If several items share a URL, the
                // last match wins.
                ImageLoader.getInstance().displayImage(imageURL,imageView);
                for(int i =0;i<Newadvertisements.size();i++){
                   if(Newadvertisements.get(i).getPath().equals(imageURL)){
                       zoushituTitle.setText(zoushituTitleList.get(i));
                   }
                }

            }
        });
    }

    private void launchapp(Context context) {
        // If the package is installed, its launcher intent is started; otherwise the store page
        // for it is opened.
        if (isAppInstalled(context,APP_PACKAGE_NAME)) {
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(APP_PACKAGE_NAME);
            context.startActivity(intent);
        } else {
            goToMarket(context, APP_PACKAGE_NAME);
        }
    }

    private void goToMarket(Context context, String package_name) {
        // A market: URI with ACTION_VIEW asks an installed store app to show this package's
        // details page. Any exception from startActivity, such as no app handling the URI, is
        // caught and nothing happens.
        Uri uri = Uri.parse("market://details?id=" + package_name);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    private boolean isAppInstalled(Context context, String packagename) {

        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // any exception here is read as "not installed".
            context.getPackageManager().getPackageInfo(
                    packagename, 0);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    //请求数据
    private void qiyezhuantiModel() {
        RequestParams params = new RequestParams();
        // The keyword goes in as "type" and the user id as "userid"; the response fills every
        // section on the page.
        params.addBodyParameter("type",productName);
        params.addBodyParameter("userid", BaseApplication.UserId + "");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST,
                "http://api.example/FmApp/ProductsSpecial", params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A null body shows the cannot-connect toast. A body whose status is not
                        // "success" shows the server's Msg text instead.
                        if (responseInfo.result != null) {
                            final String status = JSON.parseObject(responseInfo.result).getString("status");
                            final String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                            if(status.equals("success")){
                                // data is read as text and parsed again. Each list field is parsed
                                // as a JSON array, serialized back to text and then parsed into
                                // typed qiyezhuantiModel objects.
                                final String data = JSON.parseObject(responseInfo.result).getString("data");
                                final String trendList = JSON.parseObject(data).getString("trendList");
                                final String companyList = JSON.parseObject(data).getString("companyList");
                                final String stellLists = JSON.parseObject(data).getString("stellLists");
                                final String technologyList = JSON.parseObject(data).getString("technologyList");
                                final String productList = JSON.parseObject(data).getString("productList");

                                final List<qiyezhuantiModel> companyModels = JSON.parseArray(JSONArray.parseArray(companyList).toJSONString(), qiyezhuantiModel.class);
                                final List<qiyezhuantiModel> productModels = JSON.parseArray(JSONArray.parseArray(productList).toJSONString(), qiyezhuantiModel.class);
                                final List<qiyezhuantiModel> technologyModels = JSON.parseArray(JSONArray.parseArray(technologyList).toJSONString(), qiyezhuantiModel.class);
                                final List<qiyezhuantiModel> stellModels = JSON.parseArray(JSONArray.parseArray(stellLists).toJSONString(), qiyezhuantiModel.class);
                                // advertisements is replaced with the new parse, and the carousel
                                // lists are cleared so the loop below can rebuild them from it in
                                // order.
                                advertisements=ParseHome_Advertisement(JSONArray.parseArray(trendList).toJSONString());//广告信息轮播图
                                Newadvertisements.clear();
                                zoushituTitleList.clear();
                                //显示轮播图
                                for(int i = 0;i< advertisements.size();i++){
                                    advertisements.get(i).setNvc_image(advertisements.get(i).getNvc_image());
                                    // The path is set to the image URL, and displayImage compares
                                    // this value against the URL it is showing to pick the
                                    // caption.
                                    advertisements.get(i).setPath(advertisements.get(i).getNvc_image());
                                    Newadvertisements.add(advertisements.get(i));;
                                    zoushituTitleList.add(advertisements.get(i).getNvc_title());
                                }
                                // Runs only after both carousel lists are rebuilt, so images and
                                // captions line up by index.
                                SetGuangGao();

                                // Clearing in place, rather than reassigning, keeps the adapter's
                                // reference valid.
                                if(qiyezhanshiLists.size()>0){//显示企业展示
                                    qiyezhanshiLists.clear();
                                }
                                for(int i = 0;i<companyModels.size();i++){
                                    qiyezhanshiLists.add(companyModels.get(i));
                                }
                                qiyezhanshiAdapter.notifyDataSetChanged();
                                // After the notify, the list's height is fixed to the sum of its
                                // capped rows so every row shows at once.
                                setListViewHeightBasedOnChildren(qiyezhanshiLV,qiyezhanshiAdapter);

                                if(qiyeLists.size()>0){//显示供货商
                                    qiyeLists.clear();
                                }
                                for(int i = 0;i<productModels.size();i++){
                                    qiyeLists.add(productModels.get(i));
                                }
                                // The supplier grid is only notified; no height is computed for
                                // it.
                                qiyeAdapter.notifyDataSetChanged();
                                System.out.println("@@@@@@@@@@@"+responseInfo.result);

                                if(jishuLists.size()>0){//显示技术资讯
                                    jishuLists.clear();
                                }
                                for(int i = 0;i<technologyModels.size();i++){
                                    jishuLists.add(technologyModels.get(i));
                                }
                                jishuAdapter.notifyDataSetChanged();
                                setListViewHeightBasedOnChildren(jishuLV,jishuAdapter);
                                System.out.println("@@@@@@@@@@@"+responseInfo.result);


                                if(gangchangLists.size()>0){//显示钢厂
                                    gangchangLists.clear();
                                }
                                for(int i = 0;i<stellModels.size();i++){
                                    gangchangLists.add(stellModels.get(i));
                                }
                                // Both steel views read gangchangLists, so both are notified after
                                // the one refill.
                                gangchangExpandableAdapter.notifyDataSetChanged();
                                ((BaseAdapter) gangchangLV.getAdapter()).notifyDataSetChanged();
                            }else{
                                // Msg comes from the same response and is shown as-is.
                                CustomToast.showToast(Msg);
                            }
                        } else {
                            CustomToast.showToast("无法连接服务器");
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network failures show the same toast as an empty response body.
                        CustomToast.showToast("无法连接服务器");
                    }
                });
    }

    private TextView tv_totalIndex;
    private TextView tv_lastmonthIndex;
    private TextView tv_lastyearIndex;
    private TextView tv_huanbiIndex;
    private TextView tv_tongbiIndex;
    private TextView v_titleZoushitu;
    private void getIndexData() {
    }

    //解析广告列表
    public static List<Home_Advertisement> ParseHome_Advertisement(String result) {

        // fastjson parses the array text into typed objects; the empty list created first is
        // discarded when the parse result is assigned.
        List<Home_Advertisement> models = new ArrayList<Home_Advertisement>();
        models = JSON.parseArray(JSONArray.parseArray(result).toJSONString(),
                Home_Advertisement.class);
        return models;
    }

    //推荐列表
    public static List<Home_Recommend> ParseHome_Recommend(String result) {

        // Same parse as above, producing Home_Recommend objects.
        List<Home_Recommend> models = new ArrayList<Home_Recommend>();
        models = JSON.parseArray(JSONArray.parseArray(result).toJSONString(),
                Home_Recommend.class);
        return models;
    }

    //热门搜索
    public static List<String> ParseHome_HotSearch(String result) {

        // Same parse as above, mapping each array element to a String.
        List<String> models = new ArrayList<String>();
        models = JSON.parseArray(JSONArray.parseArray(result).toJSONString(),
                String.class);
        return models;
    }
    /**
     * Supplier grid adapter over qiyeLists with no count cap; every cell shows an area name and a
     * count in parentheses.
     */
    class MyGongHuoShangGridViewAdapter extends BaseAdapter{

        private List<qiyezhuantiModel> qiyeLists;

        public MyGongHuoShangGridViewAdapter(List<qiyezhuantiModel> qiyeLists) {
            this.qiyeLists = qiyeLists;
        }

        @Override
        public int getCount() {
            if (qiyeLists==null){
                return 0;
            }

            return qiyeLists.size();
        }

        @Override
        public Object getItem(int position) {
            return qiyeLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(BaseApplication.instance);
            // A fresh view is inflated on every call, and the convertView passed in is
            // overwritten.
            view = inflater.inflate(R.layout.adapter_zhuanti_caigou, parent, false);
            TextView textView = (TextView)view.findViewById(R.id.tv_gridview_zhipin);
            textView.setTextColor(getResources().getColor(R.color.gray_deep));
            TextView tv_number  = (TextView)view.findViewById(R.id.tv_number);
            Drawable localThemeDrawable=getBaseContext().getResources().getDrawable(R.color.background_lightgraycolor);
            textView.setBackgroundDrawable(localThemeDrawable);
            textView.getBackground().setAlpha(0);//0~255透明度值
            if (qiyeLists.size()>0){
                // With area A and number 12, the cell shows A and "(12)".
                textView.setText( qiyeLists.get(position).getNvc_area());//省
                tv_number.setText("("+qiyeLists.get(position).getNvc_number()+")");
            }


            return view;
        }
    }

    /**
     * Steel-plant rows, capped at two even when the list holds more. The phone line depends on the
     * global membership level.
     */
    static class gangchangMyAdapter extends BaseAdapter{

        private List<qiyezhuantiModel> gangchangLists=new ArrayList<>();

        public gangchangMyAdapter(List<qiyezhuantiModel> gangchangLists) {
            this.gangchangLists = gangchangLists;
        }

        @Override
        public int getCount() {
            // With a null list the count is 0; otherwise it is the list size clamped to at most 2,
            // so sizes 0, 1 and 5 give 0, 1 and 2.
            if (gangchangLists==null){
                return 0;
            }
            if(gangchangLists.size()>0){
                if (gangchangLists.size()>2){
                    return 2;
                }else{

                    return gangchangLists.size();
                }
            }else{
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return gangchangLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            GangChangViewHolder holder=new GangChangViewHolder();
            LayoutInflater inflater = LayoutInflater.from(BaseApplication.instance);
            view = inflater.inflate(R.layout.adapter_gangchangxinxi, parent, false);
            holder.companyName = (TextView)view.findViewById(R.id.tv_company);
            holder.tv_phone = (TextView)view.findViewById(R.id.tv_phone);
            // membershipLevels is parsed on every row; non-numeric text throws
            // NumberFormatException.
            int  membershipLevels = Integer.parseInt(BaseApplication.membershipLevels);
            // Level 2 or higher sees contact text; lower levels get an upgrade prompt instead.
            if(membershipLevels>=2){
                if(gangchangLists.get(position).getNvc_phone()!=null){
                    // The text shown comes from the first entry of the nvc_kiln list, not from
                    // nvc_phone, which is only checked for null. An empty kiln list makes get(0)
                    // throw.
                    qiyezhuantiModel models = (qiyezhuantiModel) gangchangLists.get(position).getNvc_kiln().get(0);
                    // split takes a regex and | means alternation there, so each bar is escaped to
                    // match a literal "||". Only the part before the first "||" is shown; for
                    // example, "A||B" shows "A".
                    holder.tv_phone.setText(models.getNvc_zonghe().split("\\|\\|")[0]);
                }else{
                    holder.tv_phone.setText("");
                }


            }else{
                holder.tv_phone.setText("请升级会员查看");
            }

            return view;
        }
        class GangChangViewHolder {
            private TextView companyName;
            private TextView time;
            private ImageView headimage;
            private TextView price;
            private TextView product;
            private ImageView qrimage;
            private TextView tv_phone;
            private LinearLayout hide_view;
        }

    }


    /**
     * Enterprise showcase rows, capped at two. Each row shows company, contact name, phone, main
     * products and a logo.
     */
    class qiyezhanshiMyAdapter extends BaseAdapter{

        private List<qiyezhuantiModel> qiyezhanshiLists=new ArrayList<>();

        public qiyezhanshiMyAdapter(List<qiyezhuantiModel> qiyezhanshiLists) {
            this.qiyezhanshiLists = qiyezhanshiLists;
        }

        @Override
        public int getCount() {
            // Same clamp as the steel adapter: null or empty gives 0, otherwise the list size with
            // a maximum of 2.
            if (qiyezhanshiLists==null){
                return 0;
            }
            if(qiyezhanshiLists.size()>0){

                if (qiyezhanshiLists.size()>2){
                    return 2;
                }else{

                    return qiyezhanshiLists.size();
                }
            }else{
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return qiyezhanshiLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            QiYeZhanShiViewHolder holder=new QiYeZhanShiViewHolder();
            LayoutInflater inflater = LayoutInflater.from(BaseApplication.instance);
            view = inflater.inflate(R.layout.adapter_qiyezhanshi, parent, false);
            holder.companyName = (TextView)view.findViewById(R.id.tv_company);
            holder.name =(TextView) view.findViewById(R.id.tv_name);
            holder.phone = (TextView)view.findViewById(R.id.tv_phone);
            holder.mainContent = (TextView)view.findViewById(R.id.tv_main_content);
            holder.headimage = (ImageView)view.findViewById(R.id.img_head);
            holder.qrimage = (ImageView)view.findViewById(R.id.qr_code);
            if (qiyezhanshiLists.size()>0){
                holder.companyName.setText(qiyezhanshiLists.get(position).getNvc_company_name());
                holder.name .setText(qiyezhanshiLists.get(position).getNvc_name());
                holder.phone.setText(qiyezhanshiLists.get(position).getNvc_phone());
                holder.mainContent.setText(qiyezhanshiLists.get(position).getNvc_main_product());
                // Glide loads the logo URL asynchronously into the head image, using the parent's
                // context.
                Glide.with(parent.getContext()).load(qiyezhanshiLists.get(position).getNvc_logo()).into(holder.headimage);
            }

            return view;
        }
        class QiYeZhanShiViewHolder {
            private TextView companyName;
            private TextView name;
            private TextView phone;
            private ImageView headimage;
            private TextView mainContent;
            private ImageView qrimage;
        }

    }

    /**
     * Market quote rows, capped at two. Each row shows product, price with unit, physical and
     * chemical indexes, place of production and release time.
     */
    class hangqingkuaidiMyAdapter extends BaseAdapter{

        private List<qiyezhuantiModel> hangqingkuaidiLists=new ArrayList<>();

        public hangqingkuaidiMyAdapter(List<qiyezhuantiModel> hangqingkuaidiLists) {
            this.hangqingkuaidiLists = hangqingkuaidiLists;
        }

        @Override
        public int getCount() {
            // Null gives 0; otherwise the list size clamped to at most 2.
            if (hangqingkuaidiLists==null){
                return 0;
            }
            if(hangqingkuaidiLists.size()>0){
                if (hangqingkuaidiLists.size()>2){
                    return 2;
                }else{

                    return hangqingkuaidiLists.size();
                }
            }else{
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return hangqingkuaidiLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            HangQingkuaiDiViewHolder holder=new HangQingkuaiDiViewHolder();
            LayoutInflater inflater = LayoutInflater.from(BaseApplication.instance);
            view = inflater.inflate(R.layout.adapter_hangqingkuaidi, parent, false);
            holder.nvc_product_name =(TextView) view.findViewById(R.id.tv_company);
            holder.d_price = (TextView)view.findViewById(R.id.tv_price);
            holder.nvc_physical_index = (TextView)view.findViewById(R.id.tv_product);
            holder.nvc_chemical_index = (TextView)view.findViewById(R.id.tv_huaxue);
            holder.companyName  = (TextView)view.findViewById(R.id.tv_name);
            holder.time  = (TextView)view.findViewById(R.id.tv_time);
            if (hangqingkuaidiLists.size()>0){

                holder.nvc_product_name.setText(hangqingkuaidiLists.get(position).getNvc_product_name());
                // Price and unit are joined by string concatenation; for example, price 1200 with
                // unit "/t" shows "1200/t".
                holder.d_price.setText(hangqingkuaidiLists.get(position).getD_price()+(hangqingkuaidiLists.get(position).getNvc_metering_unit()));
                holder.nvc_physical_index.setText(hangqingkuaidiLists.get(position).getNvc_physical_index());//物理指标
                // The two replace passes remove <sub> and </sub> tags, so
                // "Al<sub>2</sub>O<sub>3</sub>" ends up as "Al2O3".
                holder.nvc_chemical_index.setText(hangqingkuaidiLists.get(position).getNvc_chemical_index().replace("<sub>",""));//化学指标
                holder.nvc_chemical_index.setText(holder.nvc_chemical_index.getText().toString().replace("</sub>",""));
                // The place of production is written into the view held as companyName.
                holder.companyName.setText(hangqingkuaidiLists.get(position).getNvc_produce_place());
                holder.time.setText(hangqingkuaidiLists.get(position).getDt_release_time());
            }

            return view;
        }
        class HangQingkuaiDiViewHolder {
            private TextView nvc_product_name;
            private TextView d_price;
            private TextView nvc_metering_unit;
            private TextView  nvc_physical_index;
            private TextView nvc_chemical_index;
            private TextView time;
            private TextView nvc_produce_place;
            private TextView companyName;
            private TextView price;
            private TextView product;
            private ImageView headimage;
            private ImageView qrimage;
            private TextView dt_release_time;
        }

    }

    /**
     * Technology article rows, capped at three, so item clicks in initView only see positions 0 to
     * 2.
     */
    class jishuMyAdapter extends BaseAdapter{

        private List<qiyezhuantiModel> jishuLists = new ArrayList<>();

        public jishuMyAdapter(List<qiyezhuantiModel> jishuLists) {
            this.jishuLists = jishuLists;
        }

        @Override
        public int getCount() {
            // Null gives 0; otherwise the list size clamped to at most 3.
            if (jishuLists==null){
                return 0;
            }
            if(jishuLists.size()>0){

                if (jishuLists.size()>3){
                    return 3;
                }else{

                    return jishuLists.size();
                }
            }else{
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return jishuLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            JiShuViewHolder holder=new JiShuViewHolder();
            LayoutInflater inflater = LayoutInflater.from(BaseApplication.instance);
            view = inflater.inflate(R.layout.adapter_zixundongtai, parent, false);
            holder.companyName = (TextView)view.findViewById(R.id.tv_title);
            holder.product = (TextView)view.findViewById(R.id.tv_content);

            if (jishuLists.size()>0){
                // Concatenating with "" turns a null title into the text "null" rather than an
                // empty line.
                holder.companyName.setText(""+jishuLists.get(position).getNvc_title());
                // The second line shows the release time in the view held as product.
                holder.product.setText(jishuLists.get(position).getDt_release_time());
            }

            return view;
        }
        class JiShuViewHolder {
            private TextView companyName;
            private TextView price;
            private TextView product;
            private ImageView headimage;
            private ImageView qrimage;
            private TextView time;
        }

    }

    /**
     * Fixes a ListView's height to the total of its rows so it shows all of them without scrolling
     * itself. It uses the adapter's own count, so the row caps above apply.
     */
    private void setListViewHeightBasedOnChildren(ListView listView, Adapter adapter) {
        if (listView == null) return;
        if (adapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs on both axes, so each row reports its natural
            // height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One pixel is added per gap between rows: for two rows of 120 px, 240 + 1 = 241. With
        // zero rows the result is 0 + (0 - 1) = -1, which is the value of
        // ViewGroup.LayoutParams.MATCH_PARENT.
        params.height = totalHeight
                + (1 * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the search launched with request code 1 and finished with RESULT_OK is handled. Its
        // "SearchWord" becomes the new keyword and title, and all sections are requested again.
        if (requestCode == 1 && resultCode == RESULT_OK) {
               productName = intent.getStringExtra("SearchWord");
            txt_title.setText(productName);
            qiyezhuantiModel();
        }
    }
}
