/*
 * Shows a pageable news list with a search button, an ad header and a block of eight category
 * shortcuts. onCreateView builds the pull-to-refresh list, attaches the ad header and requests
 * page 1. Pulling down starts again at page 1, and pulling up asks for the next page.
 * NewsRecommend posts the page number, parses the JSON reply into NewsRecommend beans and fills
 * the list that the fragment and its adapter share, then tells the adapter to redraw. Tapping a
 * news row opens its detail screen, and tapping a shortcut opens that category's list screen with
 * its title.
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
import android.widget.ListView;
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
import com.solranex.refractory_of_window.utils.AdGetUtils;
import com.solranex.refractory_of_window.view.MyAdView;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class ZixunFragment extends Fragment {
    /**
     * Keys under which newInstance stores its two strings in the arguments bundle and onCreate
     * reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private PullToRefreshListView lv_com;
    private ImageView img_share;
    private ImageView img_back;
    private TextView tv_title;

    private MyAdapter adapter;
    /**
     * MyAdapter is given this same list object, so the clear and addAll done in the request
     * callback are what the adapter draws after notifyDataSetChanged.
     */
    private List<NewsRecommend> newsRecommends = new ArrayList<>();
    /**
     * Set by the refresh listener before each request and read in the reply callback, where true
     * clears the list before the new page is added. It starts false, so the first load from
     * onCreateView appends to the empty list.
     */
    private boolean isRefresh;
    /**
     * Page number sent as the form field p. It starts at 1, is reset to 1 on pull-down, and is
     * raised by one before each pull-up request.
     */
    private int pageIndex = 1;

    public ZixunFragment() {
    }

    /**
     * Stores both strings in the arguments bundle rather than in fields, because the framework
     * keeps the arguments when it recreates the fragment.
     */
    public static ZixunFragment newInstance(String param1, String param2) {
        ZixunFragment fragment = new ZixunFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the no-arg constructor is used directly, and then both fields
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View site = inflater.inflate(R.layout.fragment_zixun, container, false);
        tv_title = (TextView) site.findViewById(R.id.tv_title);
        img_back = (ImageView) site.findViewById(R.id.img_back);
        tv_title = (TextView) site.findViewById(R.id.tv_title);
        img_back = (ImageView) site.findViewById(R.id.img_back);
        img_back.setVisibility(View.GONE);
        img_share = (ImageView) site.findViewById(R.id.img_share);
        img_share.setVisibility(View.VISIBLE);
        img_share.setImageResource(R.mipmap.zixun_sousuo);
        lv_com = (PullToRefreshListView) site.findViewById(R.id.lv_com);
        // BOTH turns on pull-down and pull-up, which reach the two separate callbacks of the
        // OnRefreshListener2 set below.
        lv_com.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new MyAdapter(newsRecommends);
        lv_com.setAdapter(adapter);
        /*添加adview*/
        ListView listView = lv_com.getRefreshableView();
        // The ad header is added to the inner ListView, so it sits above every adapter row and
        // takes a click position of its own.
        View adView = LayoutInflater.from(getActivity()).inflate(R.layout.adview_head, null);
        MyAdView adview = (MyAdView) adView.findViewById(R.id.myadview);
        AdGetUtils.setAdDatas(adview, getActivity(), 13);
        adview.setLineGone(View.GONE);
        listView.addHeaderView(adView);
        // First load: pageIndex is 1 and isRefresh is false, so page 1 is appended to the still
        // empty list.
        NewsRecommend();
        tv_title.setText("资讯");

        lv_com.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("@@@@@@@@@@@" + position);
                // Positions 0, 1 and 2 are skipped, and the rest map with an offset of 3, so
                // position 3 opens newsRecommends item 0 and position 5 opens item 2. The ad
                // header added above and the adapter's category block both come before the first
                // news row. The bean's id and type are passed to the detail screen.
                if (position != 1 && position != 0 && position != 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", newsRecommends.get(position - 3).getId());
                    bundle.putInt("type", newsRecommends.get(position - 3).getType());
                    Intent intent = new Intent(getActivity(), ZiXunListDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }

            }
        });
        lv_com.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over at page 1 and marks the reply to replace the current list.
                isRefresh = true;
                pageIndex = 1;
                NewsRecommend();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the following page, for example going from 1 to 2, and marks
                // the reply to be appended.
                isRefresh = false;
                pageIndex++;
                NewsRecommend();
            }
        });
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top-bar image was switched above to a search icon, and tapping it opens the
                // search screen with the same slide-in transition used elsewhere.
                getActivity().startActivity(new Intent(getActivity(), ZiXunSearchingActivity.class));
                getActivity().overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            }
        });
        return site;
    }

    /**
     * Sends the current pageIndex by POST through the shared http utility held in BaseApplication,
     * and handles the reply in the callback. Whether the page replaces or extends the list depends
     * on isRefresh when the reply arrives, not when the request was sent.
     */
    private void NewsRecommend() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("p", "" + pageIndex);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.newsapp.example/FmApp/NewsRecommend", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    // Each key is read by parsing the body again. A status other than success
                    // shows the server's Msg text instead of changing the list.
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (status.equals("success")) {
                        // The data array is written back to a string and parsed as a typed list,
                        // so each element becomes a NewsRecommend bean.
                        JSONArray jsonArray = JSONArray.parseArray(JSON.parseObject(responseInfo.result).getString("data"));
                        List<NewsRecommend> list = JSON.parseArray(jsonArray.toJSONString(), NewsRecommend.class);
                        // A pull-down (isRefresh) replaces the whole list; a pull-up appends.
                        if (isRefresh) {
                            newsRecommends.clear();
                        }
                        newsRecommends.addAll(list);
                        adapter.notifyDataSetChanged();
                        // The refresh indicator is stopped on every outcome; other outcomes also
                        // show a toast.
                        lv_com.onRefreshComplete();
                    } else {
                        CustomToast.showToast(msg);
                        lv_com.onRefreshComplete();
                    }
                } else {
                    // A null body and an HTTP failure are handled alike: a connection-error toast,
                    // and the list keeps the items it already has.
                    CustomToast.showToast("无法连接服务器");
                    lv_com.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                CustomToast.showToast("无法连接服务器");
                lv_com.onRefreshComplete();
            }
        });
    }

    /**
     * Adapter row 0 is the category shortcut block, and each adapter row i from 1 upward shows
     * newsRecommends item i - 1. The adapter also receives the taps on the eight shortcuts.
     */
    class MyAdapter extends BaseAdapter implements View.OnClickListener {
        private List<NewsRecommend> newsRecommends = new ArrayList<>();

        public MyAdapter(List<NewsRecommend> newsRecommends) {
            // Keeps the fragment's own list object, replacing the empty list from the field
            // initializer.
            this.newsRecommends = newsRecommends;
        }

        @Override
        public int getCount() {
            // Adds one row for the category block, so three news items give a count of 4 and an
            // empty list still gives 1.
            return newsRecommends == null ? 0 : newsRecommends.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return newsRecommends.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types, matching getItemViewType: 0 for the category block at row 0 and 1
            // for every news row.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Any row other than 0 is a news row. A fresh layout is inflated on every call, so the
            // holder is only a local helper and is not stored on the view.
            if (getViewTypeCount() != 0 && i != 0) {
                if (i != 0) {
                    MyViewHolder holder = new MyViewHolder();
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_zixun_list, viewGroup, false);
                    holder.Title = (TextView) view.findViewById(R.id.Title);
                    holder.Content = (TextView) view.findViewById(R.id.Content);
                    holder.Time = (TextView) view.findViewById(R.id.Time);
                    if (newsRecommends.size() > 0) {
                        holder.Title.setText(newsRecommends.get(i - 1).getTitle());
                        // Keeps only the text before the first T, so a value shaped like
                        // yyyy-MM-ddTHH:mm:ss is shown as yyyy-MM-dd.
                        holder.Time.setText(newsRecommends.get(i - 1).getDate().split("T")[0]);
                        holder.Content.setText(newsRecommends.get(i - 1).getKeyword());
                    }
                }
            } else {
                // Row 0 inflates the category block from the application context and sends the
                // taps of all eight shortcuts to this adapter's onClick.
                MyViewHolderTop holderTop = new MyViewHolderTop();
                view = LayoutInflater.from(BaseApplication.instance).inflate(R.layout.adapter_zixun_top, viewGroup, false);
                holderTop.fangtanjujiao = (TextView) view.findViewById(R.id.fangtanjujiao);
                holderTop.qiyexinwen = (TextView) view.findViewById(R.id.qiyexinwen);
                holderTop.benwangdongtai = (TextView) view.findViewById(R.id.benwangdongtai);
                holderTop.zonghejingji = (TextView) view.findViewById(R.id.zonghejingji);
                holderTop.xiehuidongtai = (TextView) view.findViewById(R.id.xiehuidongtai);
                holderTop.hangyedongtai = (TextView) view.findViewById(R.id.hangyedongtai);
                holderTop.huiyidongtai = (TextView) view.findViewById(R.id.huiyidongtai);
                holderTop.guojidongtai = (TextView) view.findViewById(R.id.guojidongtai);
                holderTop.ll_adview = (MyAdView) view.findViewById(R.id.ll_adview);
                holderTop.fangtanjujiao.setOnClickListener(this);
                holderTop.qiyexinwen.setOnClickListener(this);
                holderTop.benwangdongtai.setOnClickListener(this);
                holderTop.zonghejingji.setOnClickListener(this);
                holderTop.xiehuidongtai.setOnClickListener(this);
                holderTop.hangyedongtai.setOnClickListener(this);
                holderTop.huiyidongtai.setOnClickListener(this);
                holderTop.guojidongtai.setOnClickListener(this);
            }
            return view;
        }

        @Override
        public void onClick(View view) {
            Intent intent = null;
            Bundle bundle = new Bundle();
            switch (view.getId()) {

                case R.id.fangtanjujiao:
                    intent = new Intent(getActivity(), ZiXunListFangTanActivity.class);
                    bundle.putString("title", "访谈聚焦");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case R.id.qiyexinwen:
                    intent = new Intent(getActivity(), ZiXunListQiYeActivity.class);
                    bundle.putString("title", "企业新闻");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case R.id.benwangdongtai:
                    intent = new Intent(getActivity(), ZiXunListBenWangActivity.class);
                    bundle.putString("title", "本网动态");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case R.id.zonghejingji:
                    intent = new Intent(getActivity(), ZiXunListZongHeActivity.class);
                    bundle.putString("title", "综合经济");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case R.id.xiehuidongtai:
                    intent = new Intent(getActivity(), ZiXunListXieHuiActivity.class);
                    bundle.putString("title", "协会动态");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case R.id.hangyedongtai:
                    intent = new Intent(getActivity(), ZiXunListHangYeActivity.class);
                    bundle.putString("title", "行业动态");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case R.id.huiyidongtai:
                    intent = new Intent(getActivity(), ZiXunListHuiYiActivity.class);
                    bundle.putString("title", "会议动态");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case R.id.guojidongtai:
                    intent = new Intent(getActivity(), ZiXunListGouJiActivity.class);
                    bundle.putString("title", "国际动态");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }
            // The slide-in transition is applied after the switch, for every click that reaches
            // this method.
            getActivity().overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
        }

        /**
         * Holds the eight shortcut views and the ad view found in the category block layout.
         */
        class MyViewHolderTop {
            private TextView fangtanjujiao;
            private TextView qiyexinwen;
            private TextView benwangdongtai;
            private TextView zonghejingji;
            private TextView xiehuidongtai;
            private TextView hangyedongtai;
            private TextView huiyidongtai;
            private TextView guojidongtai;
            private MyAdView ll_adview;
        }

        /**
         * Holds the title, keyword and date views of one news row.
         */
        class MyViewHolder {
            private TextView Title;
            private TextView Content;
            private TextView Time;
        }
    }


    /**
     * Looks up the platform's status_bar_height dimension by name. The method returns its size in
     * pixels, or -1 when no resource id is found.
     */
    private int getstatusBarHeight() {
        int statusBarHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
}
