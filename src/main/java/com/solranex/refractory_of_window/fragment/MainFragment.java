/*
 * Home screen fragment: it fetches advertisements, hot-search keywords and recommended articles
 * from the server and shows them in a pull-to-refresh list. Adapter row 0 is a top block with an
 * image carousel, hot-search tags and shortcut buttons to other screens. Every later row is one
 * recommendation. The three data lists are fields of the fragment, and the adapter keeps its own
 * references to them, so each successful fetch replaces the lists and installs a new adapter. A
 * scroll listener fades an overlay layout out while the list is at the top and back in after
 * scrolling away.
 */
package com.solranex.refractory_of_window.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.base.BaseFragment;
import com.solranex.refractory_of_window.beans.Home_Advertisement;
import com.solranex.refractory_of_window.beans.Home_Recommend;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.FenxiActivity;
import com.solranex.refractory_of_window.refractorylists.imex.ImExActivity;
import com.solranex.refractory_of_window.refractorylists.price.PriceActivity;
import com.solranex.refractory_of_window.refractorylists.pricechart.PriceChartActivity;
import com.solranex.refractory_of_window.refractorylists.produce.ProduceActivity;
import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.BaojiaActivity;
import com.solranex.refractory_of_window.refractorylists.qiyecaigou.CaigouActivity;
import com.solranex.refractory_of_window.refractorylists.qiyechanzhi.QiyeChanzhiActivity;
import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.ZhaobiaoActivity;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;
import com.solranex.refractory_of_window.search.SearchActivity;
import com.solranex.refractory_of_window.search.SearchResultActivity;
import com.solranex.refractory_of_window.uis.FlowLayout;
import com.solranex.refractory_of_window.uis.ImageCycleView;
import com.solranex.refractory_of_window.utils.DisplayUtils;
import com.solranex.refractory_of_window.widgets.MyToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class MainFragment extends BaseFragment {
    /**
     * Replaced as a whole by each successful home fetch. The adapter keeps its own reference, so
     * changing this field alone does not change what is shown.
     */
    private List<Home_Recommend> recommends = new ArrayList<Home_Recommend>();
    private List<Home_Advertisement> advertisements = new ArrayList<Home_Advertisement>();
    private List<String> hotSearchs = new ArrayList<String>();
    /**
     * Pull-to-refresh list. Pulling down calls GetHomeData, and every response path ends its
     * refresh indicator.
     */
    private PullToRefreshListView lv_com;
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private LinearLayout mainLayout;
    private RelativeLayout searchLayout;
    private TextView search;
    private LinearLayout animLayout;
    /**
     * Filled in onCreate from the arguments, and stays null when no arguments were set.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MainFragment.
     */
    public static MainFragment newInstance(String param1, String param2) {
        // Stores both values in the arguments Bundle rather than in fields. The framework keeps
        // that Bundle when it recreates the fragment through the empty constructor, and onCreate
        // reads the values back.
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, which is why
     * arguments go through newInstance.
     */
    public MainFragment() {
        // Required empty public constructor
    }

    /**
     * Copies the two factory arguments into fields. It is skipped when the fragment was created
     * without newInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        System.out.println("@@@@@@@@@@@@@@@@+111");
    }
/**
 * Built in onCreateView, then rebuilt after every successful fetch so it points at the newly
 * parsed lists.
 */
private MyAdapter myAdapter;
    /**
     * Inflates the layout, wires the list listeners and installs an adapter over the still-empty
     * lists. It then starts the first home fetch, so the list shows only the top block until the
     * response arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        System.out.println("@@@@@@@@@@@@@@@@+111");
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        animLayout=(LinearLayout) view.findViewById(R.id.animLayout);
        mainLayout=(LinearLayout) view.findViewById(R.id.mainLayout);
        searchLayout = (RelativeLayout) view.findViewById(R.id.searchLayout);
        // Makes only the search bar's background drawable fully transparent. Its child views stay
        // visible.
        searchLayout.getBackground().setAlpha(0);


        lv_com=(PullToRefreshListView)view.findViewById(R.id.lv_com);
        search=(TextView)view.findViewById(R.id.search);
        // Only pulling down from the start is enabled, which is why onPullUpToRefresh is empty.
        lv_com.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv_com.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("@@@@@@@@@@@@@@@@+"+position);
                // List positions run two ahead of recommendation indices. Position 1 is the
                // adapter's top block and position 0 comes before it, so position 2 opens
                // recommends[0] and position 5 opens recommends[3].
                if (position>1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", recommends.get(position-2).getId());
                    bundle.putString("urlname", "Analysis");
                    bundle.putString("name", recommends.get(position-2).getTitle());
                    openActivity(RefractoryDetailActivity.class, bundle);
                }
            }
        });
        // Pull-down reloads all three home lists through the same request used at startup.
        lv_com.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
          GetHomeData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        lv_com.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                // While the first visible item is 0 (list at the top), it plays a fade from 1 to
                // 0.1, hides animLayout and sets IsStart.
                if(firstVisibleItem==0){
                    Animation myAnimation = new AlphaAnimation(1,0.1f);
                    myAnimation.setDuration(1000);
                    animLayout.startAnimation(myAnimation);
                    IsStart=true;
                    animLayout.setVisibility(View.GONE);
                }else {
                    // IsStart makes the fade-in play once per return from the top. Later scroll
                    // callbacks away from the top only keep the layout visible.
                    if(IsStart==true) {
                        Animation myAnimation = new AlphaAnimation(0.1f, 1);
                        myAnimation.setDuration(1000);
                        animLayout.startAnimation(myAnimation);
                        IsStart=false;
                    }
                    animLayout.setVisibility(View.VISIBLE);

                }
                System.out.println("@@@@@@@@@@@@@@@@+"+firstVisibleItem);
            }
        });
        // Passes the field lists by reference. A later fetch assigns new lists, so it must build a
        // new adapter too.
        myAdapter=new MyAdapter(advertisements,recommends,hotSearchs);
        lv_com.setAdapter(myAdapter);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SearchActivity.class);
            }
        });
        GetHomeData();
        return view;
    }
    /**
     * Set to true when the list reaches the top, and cleared after the fade-in animation has
     * played once.
     */
    boolean IsStart;
    /**
     * 获取首页数据
     */
    private void GetHomeData(){
        // compid and rcode are added only for a logged-in user. Otherwise the POST body is empty.
        RequestParams params=new RequestParams();
        if (BaseApplication.isLogin) {
            params.addBodyParameter("compid",BaseApplication.UserId+"");
            params.addBodyParameter("rcode",BaseApplication.UserRcode);
        }
        // Asynchronous POST through the shared xUtils HttpUtils instance. The callbacks below
        // update the fields and the list.
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST,"http://api.refractory-portal.example/FmApp/Home",params,new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The response is an object with "status", "Msg" and "data". An empty body is
                // reported the same way as a network failure.
                if(!TextUtils.isEmpty(responseInfo.result)){
                    String status= JSON.parseObject(responseInfo.result).getString("status");
                    String msg= JSON.parseObject(responseInfo.result).getString("Msg");
                    String data= JSON.parseObject(responseInfo.result).getString("data");
                    // Only the exact status "success" is accepted. Any other status shows the
                    // server's Msg text as a toast.
                    if("success".equals(status)){
                        String adver= JSON.parseObject(data).getString("Advertisement");
                        String hotsearch= JSON.parseObject(data).getString("HotSearch");
                        String rec= JSON.parseObject(data).getString("Recommend");
                        // "data" holds three JSON arrays. Each one is turned into the typed list
                        // the adapter renders.
                        advertisements=ParseHome_Advertisement(adver);
                        recommends=ParseHome_Recommend(rec);
                        hotSearchs=ParseHome_HotSearch(hotsearch);
                        // A fresh adapter is needed because MyAdapter stores the list references
                        // it was given, not the fragment fields.
                        myAdapter=new MyAdapter(advertisements,recommends,hotSearchs);
                        lv_com.setAdapter(myAdapter);
                    }else {
                        new MyToast(BaseApplication.instance,msg);
                    }
                }else {
                    new MyToast(BaseApplication.instance,"无法连接服务器");
                }
                // Runs on every response path, so the pull-to-refresh indicator never stays
                // spinning after a reply.
                lv_com.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure also closes the refresh indicator before the toast.
                lv_com.onRefreshComplete();
                new MyToast(BaseApplication.instance,"无法连接服务器");
            }
        });
    }
    /**
     * 获取首页热搜数据
     */
    private void GetHotSearchData(){
        // Same request pattern as GetHomeData, but it replaces only hotSearchs, read from
        // data.keyword. Advertisements and recommendations are kept.
        RequestParams params=new RequestParams();
        if (BaseApplication.isLogin) {
            params.addBodyParameter("compid",BaseApplication.UserId+"");
            params.addBodyParameter("rcode",BaseApplication.UserRcode);
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST,"http://api.refractory-portal.example/FmApp/HotSearch",params,new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if(!TextUtils.isEmpty(responseInfo.result)){
                    String status= JSON.parseObject(responseInfo.result).getString("status");
                    String msg= JSON.parseObject(responseInfo.result).getString("Msg");
                    String data= JSON.parseObject(responseInfo.result).getString("data");
                    if("success".equals(status)){
                        String hotsearch= JSON.parseObject(data).getString("keyword");
                        hotSearchs=ParseHome_HotSearch(hotsearch);
                        // The adapter is rebuilt with the current ads and recommendations plus the
                        // new keywords, so the top block is inflated again with the new tags.
                        myAdapter=new MyAdapter(advertisements,recommends,hotSearchs);
                        lv_com.setAdapter(myAdapter);
                    }else {
                        new MyToast(BaseApplication.instance,msg);
                    }
                }else {
                    new MyToast(BaseApplication.instance, "无法连接服务器");
                }
                lv_com.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                lv_com.onRefreshComplete();
                new MyToast(BaseApplication.instance, "无法连接服务器");
            }
        });
    }

    /**
     * 广告实体类解析
     */
    public static List<Home_Advertisement> ParseHome_Advertisement(String jsonData) {
        // Parses the string into a fastjson array, turns it back into JSON text and binds each
        // element to Home_Advertisement. The two recommend and hot-search parsers below use the
        // same steps.
        JSONArray jArray = JSONArray.parseArray(jsonData);
        String jSONString = jArray.toJSONString();
        List<Home_Advertisement> jList = JSON.parseArray(jSONString, Home_Advertisement.class);
        return jList;
    }
    /**
     * 推荐实体类解析
     */
    public static List<Home_Recommend> ParseHome_Recommend(String jsonData) {
        JSONArray jArray = JSONArray.parseArray(jsonData);
        String jSONString = jArray.toJSONString();
        List<Home_Recommend> jList = JSON.parseArray(jSONString, Home_Recommend.class);
        return jList;
    }
    /**
     * 热搜实体类解析
     */
    public static List<String> ParseHome_HotSearch(String jsonData) {
        JSONArray jArray = JSONArray.parseArray(jsonData);
        String jSONString = jArray.toJSONString();
        List<String> jList = JSON.parseArray(jSONString, String.class);
        return jList;
    }

    /**
     * 获取状态栏高度
     * @return 状态栏高度，找不到资源时为 -1
     */
    private int getstatusBarHeight() {
        // Looks up the platform dimension "status_bar_height" by name. An id of 0 means it was not
        // found, and the method then returns -1 instead of a pixel size.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : -1;
    }



    /**
     * Serves one top-block row followed by one row per recommendation. The same instance handles
     * clicks on all shortcut buttons of the top block.
     */
    class MyAdapter extends BaseAdapter implements View.OnClickListener{
        private List<Home_Advertisement> advertisements;
        private List<Home_Recommend> recommends;
        private List<String> hotSearchs;

        public MyAdapter(List<Home_Advertisement> advertisements, List<Home_Recommend> recommends, List<String> hotSearchs) {
           this.recommends=recommends;
            this.advertisements=advertisements;
            this.hotSearchs=hotSearchs;
        }

        /**
         * The extra row is the top block, so an empty recommends list still gives a count of 1.
         */
        public int getCount() {
            return recommends.size()+1;
        }
        @Override
        public Object getItem(int i) {
            return recommends.get(i+1);
        }

        @Override
        public long getItemId(int i) {
            return i + 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Type 0 is the top block at position 0, and type 1 is every recommendation row.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            }else {
                return 1;
            }
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyViewHolder holder=null;
            MyViewHolderTop holderTop=null;
            // getViewTypeCount always returns 2, so only i == 0 picks the top-block branch. Each
            // call inflates a new view and never reuses the view passed in.
            int itemViewType = getViewTypeCount();
            if(itemViewType == 0 || i == 0){
                holderTop= new MyViewHolderTop();
                view= LayoutInflater.from(getActivity()).inflate(R.layout.adapter_main_top,viewGroup,false);
                holderTop.ad_view=(ImageCycleView)view.findViewById(R.id.ad_view);
                holderTop.hotsearch=(FlowLayout)view.findViewById(R.id.hotsearch);
                holderTop.OtherHotSearch=(TextView)view.findViewById(R.id.OtherHotSearch);
                holderTop.jiagezhishu=(TextView)view.findViewById(R.id.jiagezhishu);
                holderTop.jiageshuju=(TextView)view.findViewById(R.id.jiageshuju);
                holderTop.shengchanshuju=(TextView)view.findViewById(R.id.shengchanshuju);
                holderTop.jinchukoushuju=(TextView)view.findViewById(R.id.jinchukoushuju);
                holderTop.fenxidiaocha=(TextView)view.findViewById(R.id.fenxidiaocha);
                holderTop.jiaoyijiage=(TextView)view.findViewById(R.id.jiaoyijiage);
                holderTop.qiyebaojia=(TextView)view.findViewById(R.id.qiyebaojia);
                holderTop.qiyecaigou=(TextView)view.findViewById(R.id.qiyecaigou);
                holderTop.qiyezhaobiao=(TextView)view.findViewById(R.id.qiyezhaobiao);
                holderTop.qiyechanzhi=(TextView)view.findViewById(R.id.qiyechanzhi);
                holderTop.OtherHotSearch.setOnClickListener(this);
                holderTop.jiageshuju.setOnClickListener(this);
                holderTop.jiagezhishu.setOnClickListener(this);
                holderTop.shengchanshuju.setOnClickListener(this);
                holderTop.jinchukoushuju.setOnClickListener(this);
                holderTop.fenxidiaocha.setOnClickListener(this);
                holderTop.jiaoyijiage.setOnClickListener(this);
                holderTop.qiyebaojia.setOnClickListener(this);
                holderTop.qiyecaigou.setOnClickListener(this);
                holderTop.qiyezhaobiao.setOnClickListener(this);
                holderTop.qiyechanzhi.setOnClickListener(this);
                ViewGroup.LayoutParams layoutParams = holderTop.ad_view.getLayoutParams();
                // The carousel height is one fifth of the screen height, e.g. 1920 pixels gives
                // 384.
                layoutParams.height = DisplayUtils.getScreenHeightPixels(getActivity())/5;
                holderTop.ad_view.setLayoutParams(layoutParams);
                // Hands the advertisement list to the carousel. Image loading goes through
                // Universal Image Loader, and a click only shows a toast with the position.
                holderTop.ad_view.setImageResources(advertisements,null,new ImageCycleView.ImageCycleViewListener() {
                    @Override
                    public void onImageClick(int position, View imageView) {
                        Toast.makeText(getActivity(), "position->" + position, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void displayImage(String imageURL, ImageView imageView) {
                        ImageLoader.getInstance().displayImage(imageURL, imageView); // 使用ImageLoader加载图片
                    }
                });
                holderTop.hotsearch.setHorizontalSpacing(50);
                holderTop.hotsearch.setVerticalSpacing(15);
                // 添加热搜标签
                if (hotSearchs.size() > 0) {
                    // Adds one grey TextView tag per keyword to the FlowLayout. An empty list
                    // leaves the tag area empty.
                    for (int j = 0; j < hotSearchs.size(); j++) {
                        final TextView tv = new TextView(getActivity());
                        tv.setText(hotSearchs.get(j));
                        tv.setTextSize(15);
                        tv.setTextColor(Color.parseColor("#878787"));
                        holderTop.hotsearch.addView(tv);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A tap on a tag saves it as the newest entry in the
                                // comma-separated search history, which keeps at most six entries,
                                // and then opens the search results screen.
                                String SearchWord=tv.getText().toString();
                                if (!TextUtils.isEmpty(SearchWord)) {
                                    // 搜索历史最多保留6条
                                    String history = BaseApplication.sp_search.getString("History", "");
                                    // If the word is already present, one ",word," occurrence is
                                    // removed and the word is put in front. For example, history
                                    // "a,b,c" and tapping b gives ",a,c", then "a,c", then
                                    // "b,a,c".
                                    if (history.indexOf(SearchWord) != -1) {
                                        String s = SearchWord + "," + (","+history).replace(","+SearchWord+",",",").substring(1);
                                        // When there are more than six entries, the string is cut
                                        // just before the seventh. For example, "g,a,b,c,d,e,f"
                                        // becomes "g,a,b,c,d,e,".
                                        if(s.split(",").length>6){
                                            s = s.substring(0, s.indexOf(s.split(",")[6]));
                                        }
                                        BaseApplication.editer_search.putString("History", s);
                                        BaseApplication.editer_search.commit();
                                    } else {
                                        // A new word goes in front of the existing text. With
                                        // empty history, "x" is stored as "x,", and split(",")
                                        // drops the trailing empty piece when entries are counted.
                                        String s = SearchWord + "," + history;
                                        if(s.split(",").length>6){
                                            s = s.substring(0, s.indexOf(s.split(",")[6]));
                                        }
                                        BaseApplication.editer_search.putString("History", s);
                                        BaseApplication.editer_search.commit();
                                    }
                                }
                                    // The result screen is opened on every tap, whether or not the
                                    // history was written.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("SearchWord", SearchWord);
                                    openActivity(SearchResultActivity.class, bundle);
                            }
                        });
                    }
                }
        }else {
                // Builds a recommendation row. Adapter row i shows recommends[i-1] because row 0
                // is the top block.
                holder = new MyViewHolder();
                view= LayoutInflater.from(getActivity()).inflate(R.layout.adapter_main_list,viewGroup,false);
                holder.Title=(TextView)view.findViewById(R.id.Title);
                holder.Content=(TextView)view.findViewById(R.id.Content);
                holder.Time=(TextView)view.findViewById(R.id.Time);
            holder.Title.setText(recommends.get(i-1).getTitle());
            holder.Content.setText(recommends.get(i-1).getKeyword());
            String date = recommends.get(i-1).getDate();
            if(!TextUtils.isEmpty(date)){
                // Shows only the part of the date before "T", e.g. "D" + "T" + time shows "D". A
                // date without "T" leaves the Time text unset.
                if(date.indexOf("T")!=-1){
                    String[] split = date.split("T");
                    holder.Time.setText(split[0]);
                }

            }
            }
            return view;
        }
        @Override
        public void onClick(View v) {
            // Dispatches top-block clicks by view id. Each shortcut opens its matching screen, and
            // OtherHotSearch reloads the hot-search tags.
            switch (v.getId()){
                case R.id.OtherHotSearch:
                    GetHotSearchData();
                    break;
                case R.id.jiageshuju:
                    openActivity(PriceActivity.class);
                    break;
                case R.id.jiagezhishu:
                    openActivity(PriceChartActivity.class);
                    break;
                case R.id.shengchanshuju:
                    openActivity(ProduceActivity.class);
                    break;
                case R.id.jinchukoushuju:
                    openActivity(ImExActivity.class);
                    break;
                case R.id.fenxidiaocha:
                    openActivity(FenxiActivity.class);
                    break;
                case R.id.qiyebaojia:
                    openActivity(BaojiaActivity.class);
                    break;
                case R.id.qiyecaigou:
                    openActivity(CaigouActivity.class);
                    break;
                case R.id.qiyezhaobiao:
                    openActivity(ZhaobiaoActivity.class);
                    break;
                case R.id.qiyechanzhi:
                    openActivity(QiyeChanzhiActivity.class);
                    break;
            }
        }
        /**
         * Views of one recommendation row. It is created on each getView call and not stored on
         * the view.
         */
        class MyViewHolder{
            private TextView Title;
            private TextView Content;
            private TextView Time;

        }
        /**
         * Views of the top block: the carousel, the hot-search tag area, the button that reloads
         * tags, and the shortcut buttons.
         */
        class MyViewHolderTop{
            private ImageCycleView ad_view;
            private FlowLayout hotsearch;
            private TextView OtherHotSearch;
            private TextView jiagezhishu;
            private TextView jiageshuju;
            private TextView shengchanshuju;
            private TextView jinchukoushuju;
            private TextView fenxidiaocha;
            private TextView jiaoyijiage;
            private TextView qiyebaojia;
            private TextView qiyecaigou;
            private TextView qiyezhaobiao;
            private TextView qiyechanzhi;

        }
    }

}
