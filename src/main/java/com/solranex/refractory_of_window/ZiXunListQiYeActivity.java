/*
 * Shows a paged, searchable list of news items fetched by POST and opens a tapped item in a detail
 * screen. onCreate reads the "title" extra, wires the views in initView, then loads page 1.
 * Pulling up past the end raises pageIndex and appends the next page. A keyword search, typed in
 * the search bar or returned from the search screen under request code 6, resets to page 1 with
 * isRefresh true so the reply replaces the list. NewsList reads pageIndex, keywork and isRefresh
 * when it builds each request and merges the reply, and searched keywords are kept newest first in
 * the ACache "history" list.
 */
package com.solranex.refractory_of_window;

import android.content.Intent;
import android.os.Bundle;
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
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.NewsList;
import com.solranex.refractory_of_window.utils.ACache;
import com.solranex.refractory_of_window.utils.Searchable;
import com.solranex.refractory_of_window.view.BLSearchTitleZiXun;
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

/**
 * 企业新闻
 *
 */

public class ZiXunListQiYeActivity extends BaseActivity implements Searchable {
    private PullToRefreshListView lv_zixun_list_qiye;
    /**
     * Backing list shared with the adapter by reference; NewsList changes it in place and then
     * calls notifyDataSetChanged, so assigning a new list here would detach it from the list view.
     */
    private List<NewsList.DataBean> datas_hangye = new ArrayList<>();
    /**
     * Page number sent with each request, starting at 1; raised before a load-more and lowered
     * again if that request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private TextView tv_zanwushuju;
    private ImageView img_search;
    private BLSearchTitleZiXun blsearch;
    /**
     * Search history read from the "history" cache key in initView, or an empty list when nothing
     * is cached.
     */
    private List<String> datas = new ArrayList<>();
    private ACache aCache;

    private String title;
    /**
     * Keyword sent as the "keyword" parameter; it stays null until the first search.
     */
    private String keywork;
    /**
     * A true value makes a successful reply replace the rows instead of appending; both search
     * paths set it true and load-more sets it false.
     */
    private boolean isRefresh;//是否是刷新的状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_xun_list_qi_ye);
        BaseApplication.instance.addActivity(ZiXunListQiYeActivity.this);
        // Must run before initView, which puts the title read here into the header.
        getBundle();
        initView();
        // The first load uses page 1, no keyword and isRefresh false, so it appends to the still
        // empty list.
        NewsList();
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
    }

    @Override
    protected void initView() {
        super.initView();
        txt_title.setText(title);
        lv_zixun_list_qiye = (PullToRefreshListView) findViewById(R.id.lv_zixun_list_qiye);
        img_search = (ImageView) findViewById(R.id.img_search);
        tv_zanwushuju = (TextView) findViewById(R.id.tv_zanwushuju);
        blsearch = (BLSearchTitleZiXun) findViewById(R.id.blsearch);
        adapter = new ZiXunListQiYeAdapter(datas_hangye);
        lv_zixun_list_qiye.setAdapter(adapter);
        aCache = ACache.get(this);
        blsearch.setFocusable(true);
        blsearch.setFocusableInTouchMode(true);
        blsearch.requestFocus();
        blsearch.setOnSearch(this);
        datas = aCache.getAsList("history");
        if (datas == null) {
            datas = new ArrayList<>();
        }
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZiXunListQiYeActivity.this, ZiXunSearchingActivity.class);
                intent.putExtra("type", title);
                // Request code 6 is the one onActivityResult matches to pick up the chosen
                // keyword.
                startActivityForResult(intent, 6);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        lv_zixun_list_qiye.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The row position is one ahead of the datas_hangye index, so row 1 reads element
                // 0.
                bundle.putInt("id", datas_hangye.get(position - 1).getId());//传值给下个页面
                bundle.putInt("type", 7);//传值给下个页面
                bundle.putString("name", datas_hangye.get(position - 1).getTitle());//传值给下个页面
                openActivity(ZiXunListDetailActivity.class, bundle);
            }
        });
        lv_zixun_list_qiye.setMode(PullToRefreshBase.Mode.PULL_FROM_END);// 设置模式 只能上拉加载
        lv_zixun_list_qiye.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Load-more keeps the current keyword and appends, e.g. after page 1 this asks for
                // page 2 and adds its rows below.
                isRefresh = false;
                pageIndex++;
                NewsList();
            }
        });
    }

    @Override
    public void changeText(String s) {

    }

    @Override
    public void keysearch(String s) {
        // An empty keyword only shows a toast and leaves the list as it is.
        if (s.equals("")) {
            CustomToast.showToast("请输入搜索内容");
        } else {
            // History records the bar's trimmed text, while the request itself uses s as passed.
            if (!blsearch.getKeyWord().trim().equals("")) {
                insert(blsearch.getKeyWord().trim(), datas);
            }
            isRefresh = true;
            pageIndex = 1;
            // Turns load-more back on, since a short final page from an earlier search may have
            // set the mode to DISABLED.
            lv_zixun_list_qiye.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            this.keywork = s;
            NewsList();
        }

    }

    @Override
    public void clean() {

    }

    private ZiXunListQiYeAdapter adapter;

    class ZiXunListQiYeAdapter extends BaseAdapter {
        /**
         * Holds the list object passed to the constructor, so rows follow changes to datas_hangye.
         */
        private List<NewsList.DataBean> datas = new ArrayList<>();

        public ZiXunListQiYeAdapter(List<NewsList.DataBean> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder myviewHolder = new MyViewHolder();
            // Each call inflates a new row; convertView is not reused.
            convertView = LayoutInflater.from(ZiXunListQiYeActivity.this).inflate(R.layout.adapter_zixun_list, parent, false);
            myviewHolder.Title = (TextView) convertView.findViewById(R.id.Title);
            myviewHolder.Content = (TextView) convertView.findViewById(R.id.Content);
            myviewHolder.Time = (TextView) convertView.findViewById(R.id.Time);
            if (datas.size() > 0) {
                myviewHolder.Title.setText(datas.get(position).getTitle());
                myviewHolder.Content.setText(datas.get(position).getKeyword());
                // Keeps only the text before the first "T", dropping a time part joined to the
                // date by T.
                myviewHolder.Time.setText(datas.get(position).getDate().split("T")[0]);
            }
            return convertView;
        }

        class MyViewHolder {
            private TextView Title;
            private TextView Content;
            private TextView Time;
        }
    }

    private void NewsList() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("keyword", keywork);//关键字
        params.addBodyParameter("rcode", BaseApplication.UserRcode);
        params.addBodyParameter("compid", BaseApplication.UserId + "");//企业id
        params.addBodyParameter("pageIndex", pageIndex + "");
        params.addBodyParameter("pageSize", pageSize + "");
        params.addBodyParameter("srcVal", "ANDROID");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.portal.example/App/NewsList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    // The reply is parsed as a JSON object, and a "status" of "success" selects
                    // the branch that reads "data" as an array of DataBean.
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    JSON.parseObject(responseInfo.result).getString("Msg");
                    if (status.equals("success")) {
                        String ss = JSON.parseObject(responseInfo.result).getString("data");
                        List<NewsList.DataBean> NewsListBean = JSONArray.parseArray(ss, NewsList.DataBean.class);
                        // A new search clears the old rows first so the reply replaces them.
                        if (isRefresh) {
                            datas_hangye.clear();
                        }
                        datas_hangye.addAll(NewsListBean);
                        adapter.notifyDataSetChanged();
                        // A page shorter than pageSize is the last one, so loading more is turned
                        // off.
                        if (NewsListBean.size() < pageSize) {
                            // With pageSize 10, a reply of 7 items disables pulling, while exactly
                            // 10 keeps it on.
                            lv_zixun_list_qiye.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        tv_zanwushuju.setVisibility(View.GONE);
                        lv_zixun_list_qiye.setVisibility(View.VISIBLE);
                        lv_zixun_list_qiye.onRefreshComplete();
                    } else {
                        // A non-success status shows the empty view only for a new search or when
                        // nothing is listed yet, so a failed load-more keeps the rows already
                        // shown.
                        if (isRefresh || datas_hangye.isEmpty()) {
                            tv_zanwushuju.setVisibility(View.VISIBLE);
                            lv_zixun_list_qiye.setVisibility(View.GONE);
                        }
                        lv_zixun_list_qiye.onRefreshComplete();
                    }
                } else {
                    if (datas_hangye.size() < 0) {
                        tv_zanwushuju.setVisibility(View.VISIBLE);
                        lv_zixun_list_qiye.setVisibility(View.GONE);
                    }
                    lv_zixun_list_qiye.onRefreshComplete();
                    CustomToast.showToast("无法连接服务器");
                }
                System.out.println("@@@@@@@@@@@@@@" + responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Undoes the pageIndex++ of a failed load-more, e.g. page 3 fails, the index
                // returns to 2, and the next pull asks for page 3 again.
                if (!isRefresh && pageIndex > 1) {
                    pageIndex--;
                }
                lv_zixun_list_qiye.onRefreshComplete();
                if (datas_hangye.size() < 0) {
                    tv_zanwushuju.setVisibility(View.VISIBLE);
                    lv_zixun_list_qiye.setVisibility(View.GONE);
                }
                CustomToast.showToast("无法连接服务器");
                System.out.println("@@@@@@@@@@@@@@@请求失败" + e);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with data, request code 6 and RESULT_OK is handled.
        if (data != null) {
            if ((requestCode == 6) && (resultCode == RESULT_OK)) {
                // The chosen keyword replaces the current one, the search bar takes the icon's
                // place, and the list reloads from page 1 with the rows replaced.
                keywork = data.getStringExtra("keyword");
                blsearch.setVisibility(View.VISIBLE);
                img_search.setVisibility(View.GONE);
                blsearch.setKeyWord(keywork);
                isRefresh = true;
                pageIndex = 1;
                lv_zixun_list_qiye.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                NewsList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    //插入历史
    public void insert(String hot, List<String> data) {
        // When the cache holds a history list, that list is used instead of the one passed in.
        List<String> data2 = (List<String>) aCache.getAsList("history");
        if (data2 != null) {
            data = (ArrayList<String>) aCache.getAsList("history");
        }
        // Moves hot to the front, dropping an earlier copy, e.g. [a, b, c] with b gives [b, a, c];
        // a seventh entry removes index 6, the oldest, so at most 6 are kept.
        if (data.size() > 0) {
            if (data.indexOf(hot) != -1) {
                data.remove(data.indexOf(hot));
            }
            data.add(0, hot);
            if (data.size() > 6) {
                data.remove(6);
            }
        } else {
            data.add(hot);
        }
        System.out.println("@@@@@@@@@@@" + "  hot" + hot);
        // Writes the updated list back under "history" for later reads.
        aCache.putList("history", data);

    }
}
