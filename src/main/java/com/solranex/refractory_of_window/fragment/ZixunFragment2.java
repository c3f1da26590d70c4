/*
 * Shows a news screen: eight category labels that each open their own list activity, and a
 * pull-to-refresh list of recommended articles fetched by a POST request. onCreateView wires the
 * views, creates the adapter over the fragment's own newsRecommends list and starts the first
 * fetch. Later fetches start when the scroll view is pulled down. The fetch callback refills that
 * same list in place, so the adapter shows the new rows after notifyDataSetChanged. Tapping a row
 * opens a detail activity with the row's id, type and title, the search icon opens a search
 * activity, and scrolling fades in the status bar background.
 */
package com.solranex.refractory_of_window.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.ZiXunListBenWangActivity;
import com.solranex.refractory_of_window.ZiXunListDetailActivity;
import com.solranex.refractory_of_window.ZiXunListFangTanActivity;
import com.solranex.refractory_of_window.ZiXunListGouJiActivity;
import com.solranex.refractory_of_window.ZiXunListHangYeActivity;
import com.solranex.refractory_of_window.ZiXunListHuiYiActivity;
import com.solranex.refractory_of_window.ZiXunListQiYeActivity;
import com.solranex.refractory_of_window.ZiXunListXieHuiActivity;
import com.solranex.refractory_of_window.ZiXunListZongHeActivity;
import com.solranex.refractory_of_window.ZiXunSearchingActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.NewsRecommend;
import com.solranex.refractory_of_window.view.MyListView;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for all eight category labels; onClick tells them apart by view id.
 */
public class ZixunFragment2 extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys shared by newInstance and onCreate; both must use the same keys for the
     * arguments to round-trip.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments in onCreate; they stay null when the fragment was created without
     * arguments.
     */
    private String mParam1;
    private String mParam2;

    private TextView fangtanjujiao;
    private TextView qiyexinwen;
    private TextView benwangdongtai;
    private TextView zonghejingji;
    private TextView xiehuidongtai;
    private TextView hangyedongtai;
    private TextView huiyidongtai;
    private TextView guojidongtai;
    private MyListView lv_com;
    private PullToRefreshScrollView sv_zixun;
    private MyAdapter adapter;
    /**
     * The one list instance handed to MyAdapter; the fetch callback clears and refills it instead
     * of replacing it, which keeps the adapter pointing at the current rows.
     */
    private List<NewsRecommend> newsRecommends = new ArrayList<>();
    private TextView tv_title;
    private ImageView img_back;
    private ImageView img_share;
    private LinearLayout statusBarLayout;

    public ZixunFragment2() {

    }

    /**
     * Stores both strings in the arguments Bundle rather than in fields, so the platform can
     * restore them when it recreates the fragment through the empty constructor.
     */
    public static ZixunFragment2 newInstance(String param1, String param2) {
        ZixunFragment2 fragment = new ZixunFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the public constructor directly,
        // hence the null check.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_zixun_fragment2, container, false);
        statusBarLayout = (LinearLayout) view.findViewById(R.id.statusBarLayout);

        fangtanjujiao = (TextView) view.findViewById(R.id.fangtanjujiao);

        tv_title=(TextView)view.findViewById(R.id.tv_title) ;
        img_back=(ImageView)view.findViewById(R.id.img_back);
        tv_title=(TextView)view.findViewById(R.id.tv_title) ;
        img_back=(ImageView)view.findViewById(R.id.img_back);

        qiyexinwen = (TextView) view.findViewById(R.id.qiyexinwen);
        benwangdongtai = (TextView) view.findViewById(R.id.benwangdongtai);
        zonghejingji = (TextView) view.findViewById(R.id.zonghejingji);
        xiehuidongtai = (TextView) view.findViewById(R.id.xiehuidongtai);
        hangyedongtai = (TextView) view.findViewById(R.id.hangyedongtai);
        huiyidongtai = (TextView) view.findViewById(R.id.huiyidongtai);
        guojidongtai = (TextView) view.findViewById(R.id.guojidongtai);
        sv_zixun = (PullToRefreshScrollView) view.findViewById(R.id.sv_zixun);
        fangtanjujiao.setOnClickListener(this);
        qiyexinwen.setOnClickListener(this);
        benwangdongtai.setOnClickListener(this);
        zonghejingji.setOnClickListener(this);
        xiehuidongtai.setOnClickListener(this);
        hangyedongtai.setOnClickListener(this);
        huiyidongtai.setOnClickListener(this);
        guojidongtai.setOnClickListener(this);
        // Hides the back button and turns the share icon into the entry point for search.
        img_back.setVisibility(View.GONE);
        img_share=(ImageView)view.findViewById(R.id.img_share) ;
        img_share.setVisibility(View.VISIBLE);
        img_share.setImageResource(R.mipmap.zixun_sousuo);
        lv_com = (MyListView) view.findViewById(R.id.lv_com);
        // Only a pull down from the top starts a refresh; pulling up at the end does nothing.
        sv_zixun.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The adapter is created over the still-empty list, which the first fetch fills.
        adapter = new MyAdapter(newsRecommends);
        lv_com.setAdapter(adapter);
        // The first load runs here, without a pull gesture; the refresh listener below makes the
        // same call for every later refresh.
        NewsRecommend();

        tv_title.setText("资讯");
        lv_com.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes straight into the fragment's list, which matches the rows on
                // screen because the adapter reads the same list instance.
                Bundle bundle1 = new Bundle();
                bundle1.putInt("id", newsRecommends.get(position).getId());
                bundle1.putInt("type",newsRecommends.get(position).getType());
                System.out.println("@@@@@@@@@@@id=" + newsRecommends.get(position).getId());
                System.out.println("@@@@@@@@@@@type=" + newsRecommends.get(position).getType());
                bundle1.putString("name", newsRecommends.get(position).getTitle());
                Intent intent1 = new Intent(getActivity(), ZiXunListDetailActivity.class);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        sv_zixun.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                NewsRecommend();
            }
        });

        sv_zixun.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Maps scroll offset to status bar alpha: 0 at the top, then half the offset up to
                // 510 (scrollY 300 gives 150, 510 gives 255), then fully opaque, so the ramp meets
                // 255 exactly where the last branch takes over.
                if (scrollY == 0) {
                    statusBarLayout.getBackground().setAlpha(0);
                } else if (scrollY < 511) {
                    statusBarLayout.getBackground().setAlpha(scrollY / 2);
                } else {
                    statusBarLayout.getBackground().setAlpha(255);
                }

            }
        });
            // Opens the search activity with the same slide animation used for the other screens.
            img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().startActivity(new Intent(getActivity(), ZiXunSearchingActivity.class));
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                }
            });
        return view;
    }

    //资讯列表
    private void NewsRecommend() {
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.newsportal.example/FmApp/NewsRecommend", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String status;
                String msg;
                // A null body is handled like a failed connection: the refresh ends and the same
                // toast is shown.
                if (responseInfo.result != null) {
                    status = JSON.parseObject(responseInfo.result).getString("status");
                    msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    // Only a status of success replaces the list; otherwise the server's Msg text
                    // is shown and the old rows stay on screen.
                    if (status.equals("success")) {
                        // The data field is parsed as an array and written back to text so
                        // JSON.parseArray can bind each element to a NewsRecommend.
                        String data = JSONArray.parseArray(JSON.parseObject(responseInfo.result).getString("data")).toJSONString();
                        List<NewsRecommend> newsRecommends = JSON.parseArray(data, NewsRecommend.class);
                        // The local list shadows the field, so the field is reached through
                        // ZixunFragment2.this; clearing it before addAll makes a refresh replace
                        // the rows rather than append duplicates.
                        if (ZixunFragment2.this.newsRecommends.size() > 0) {
                            ZixunFragment2.this.newsRecommends.clear();
                        }
                        ZixunFragment2.this.newsRecommends.addAll(newsRecommends);
                        adapter.notifyDataSetChanged();
                        // Each branch, onFailure included, calls onRefreshComplete so that the
                        // pull indicator stops once the request has finished.
                        sv_zixun.onRefreshComplete();
                        System.out.println("@@@@@@@@@@@" + responseInfo.result);
                    } else {
                        sv_zixun.onRefreshComplete();
                        CustomToast.showToast(msg);
                    }
                } else {
                    sv_zixun.onRefreshComplete();
                    CustomToast.showToast("无法连接服务器");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                sv_zixun.onRefreshComplete();
                CustomToast.showToast("无法连接服务器");
            }
        });
    }

//    获取状态栏高度
    private int getstatusBarHeight() {
        // getIdentifier returns 0 when the system has no such dimension, and the method then
        // returns -1 instead of a height.
        int result = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onClick(View v) {

        // One Bundle serves every case; each case puts its own title string under the key title
        // before attaching the Bundle to its intent.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.fangtanjujiao:
                Intent intent4 = new Intent(getActivity(), ZiXunListFangTanActivity.class);
                bundle.putString("title", "访谈聚焦");
                intent4.putExtras(bundle);
                getActivity().startActivity(intent4);
                break;
            case R.id.qiyexinwen:
                Intent intent3 = new Intent(getActivity(), ZiXunListQiYeActivity.class);
                bundle.putString("title", "企业新闻");
                intent3.putExtras(bundle);
                getActivity().startActivity(intent3);
                break;
            case R.id.benwangdongtai:
                Intent intent2 = new Intent(getActivity(), ZiXunListBenWangActivity.class);
                bundle.putString("title", "本网动态");
                intent2.putExtras(bundle);
                getActivity().startActivity(intent2);
                break;
            case R.id.zonghejingji:
                Intent intent6 = new Intent(getActivity(), ZiXunListZongHeActivity.class);
                bundle.putString("title", "综合经济");
                intent6.putExtras(bundle);
                getActivity().startActivity(intent6);
                break;
            case R.id.xiehuidongtai:
                Intent intent5 = new Intent(getActivity(), ZiXunListXieHuiActivity.class);
                bundle.putString("title", "协会动态");
                intent5.putExtras(bundle);
                getActivity().startActivity(intent5);
                break;
            case R.id.hangyedongtai:
                Intent intent1 = new Intent(getActivity(), ZiXunListHangYeActivity.class);
                bundle.putString("title", "行业动态");
                intent1.putExtras(bundle);
                getActivity().startActivity(intent1);
                break;
            case R.id.huiyidongtai:
                Intent intent = new Intent(getActivity(), ZiXunListHuiYiActivity.class);
                bundle.putString("title", "会议动态");
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                break;
            case R.id.guojidongtai:
                Intent intent7 = new Intent(getActivity(), ZiXunListGouJiActivity.class);
                bundle.putString("title", "国际动态");
                intent7.putExtras(bundle);
                getActivity().startActivity(intent7);
                break;
        }
        // Runs after the switch for whichever view was clicked, so the slide animation applies to
        // the activity just started.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    /**
     * Inner class that reads the same list the fragment fills, so notifyDataSetChanged after a
     * refill is enough to show new data.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * The initializer is replaced by the constructor argument; getCount still returns 0 if
         * null was passed.
         */
        private List<NewsRecommend> newsRecommends = new ArrayList<>();

        public MyAdapter(List<NewsRecommend> newsRecommends) {

            this.newsRecommends = newsRecommends;
        }

        @Override
        public int getCount() {
            return newsRecommends == null ? 0 : newsRecommends.size();
        }

        @Override
        public Object getItem(int position) {
            return newsRecommends.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, so the same id can refer to a different article after a
            // refresh.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder holder = new MyViewHolder();
            // Row views are inflated from adapter_zixun_list using the application instance as the
            // context.
            convertView = LayoutInflater.from(BaseApplication.instance).inflate(R.layout.adapter_zixun_list, parent, false);
            holder.Title = (TextView) convertView.findViewById(R.id.Title);
            holder.Content = (TextView) convertView.findViewById(R.id.Content);
            holder.Time = (TextView) convertView.findViewById(R.id.Time);
            if (newsRecommends.size() > 0) {
                holder.Title.setText(newsRecommends.get(position).getTitle());
                // Keeps only the text before the first T of the date string, e.g. "aaTbb" shows
                // "aa"; a string without any T is shown whole.
                String[] time = newsRecommends.get(position).getDate().split("T");
                holder.Time.setText(time[0]);
                holder.Content.setText(newsRecommends.get(position).getKeyword());
            }
            return convertView;
        }


        /**
         * Plain holder for the three text views of a row, filled in getView for each call.
         */
        class MyViewHolder {
            private TextView Title;
            private TextView Content;
            private TextView Time;
        }
    }
}
