/*
 * Shows a paged list of news items fetched from the EconomicsList endpoint and lets the user
 * filter it by keyword. onCreate builds the views and triggers the first request. Pull-up loads
 * the next page. A keyword typed in the search bar (keysearch) or returned from
 * ZiXunSearchingActivity (onActivityResult, request code 8) resets to page 1 and replaces the
 * rows. EconomicsList is the only fetch path; it reads the shared fields pageIndex, isRefresh and
 * keywork to decide what to request and whether to append or replace. Keywords typed in the search
 * bar are also kept as a history of at most six entries in ACache under "history".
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
import com.solranex.refractory_of_window.beans.EconomicsList;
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

public class ZiXunListZongHeActivity extends BaseActivity implements Searchable {
    private PullToRefreshListView lv_zixun_list_zonghe;
    /**
     * The same list instance is handed to the adapter in initView, so edits here followed by
     * notifyDataSetChanged redraw the rows.
     */
    private List<EconomicsList.DataBean> datas_hangye = new ArrayList<>();//列表展示所需数据
    private int pageIndex = 1;//页码
    private int pageSize = 10;//行数
    private ZiXunListZongHeAdapter adapter;
    private String title;
    /**
     * True when the next successful response must replace the rows (a new keyword search), false
     * when it appends a page.
     */
    private boolean isRefresh;
    private ImageView img_search;
    private TextView tv_zanwushuju;
    private BLSearchTitleZiXun blsearch;
    private ACache aCache;
    /**
     * Search history read from the "history" cache entry; it stays an empty list when the cache
     * has none.
     */
    private List<String> datas = new ArrayList<>();
    private String keywork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_xun_list_zong_he);
        BaseApplication.instance.addActivity(this);
        // The launching intent must carry extras with a "title" string; it labels the screen and
        // is passed on to the search screen as its "type".
        title = getIntent().getExtras().getString("title");
        initView();
        // initView must run first so the adapter and list view exist before the response callback
        // touches them.
        EconomicsList();
    }


    @Override
    protected void initView() {
        super.initView();
        txt_title.setText(title);
        lv_zixun_list_zonghe = (PullToRefreshListView) findViewById(R.id.lv_zixun_list_zonghe);
        img_search = (ImageView) findViewById(R.id.img_search);
        tv_zanwushuju = (TextView) findViewById(R.id.tv_zanwushuju);
        blsearch = (BLSearchTitleZiXun) findViewById(R.id.blsearch);
        adapter = new ZiXunListZongHeAdapter(datas_hangye);
        lv_zixun_list_zonghe.setAdapter(adapter);
        aCache = ACache.get(this);

        blsearch.setFocusable(true);
        blsearch.setFocusableInTouchMode(true);
        blsearch.requestFocus();
        blsearch.setOnSearch(this);
        datas = (List<String>) aCache.getAsList("history");
        if (datas == null) {
            datas = new ArrayList<>();
        }

        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 8 is the one onActivityResult checks to pick up the chosen keyword.
                startActivityForResult(new Intent(ZiXunListZongHeActivity.this, ZiXunSearchingActivity.class).putExtra("type", title), 8);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        lv_zixun_list_zonghe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Positions reported by the refreshable list count one leading header row, so
                // position 1 maps to index 0 of the data.
                bundle.putInt("id", datas_hangye.get(position - 1).getId());
                bundle.putInt("type", 8);
                bundle.putString("name", datas_hangye.get(position - 1).getTitle());
                openActivity(ZiXunListDetailActivity.class, bundle);
            }
        });

        lv_zixun_list_zonghe.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        lv_zixun_list_zonghe.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // The page number advances before the request; onFailure steps it back so the next
                // pull retries the same page.
                pageIndex++;
                EconomicsList();
            }
        });
    }

    /**
     * Posts the current keyword, page and user identifiers, then merges the returned rows into
     * datas_hangye and updates the pull mode and the empty-state visibility.
     */
    private void EconomicsList() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("keyword", keywork);
        params.addBodyParameter("rcode", BaseApplication.UserRcode);
        params.addBodyParameter("compid", BaseApplication.UserId+"");
        params.addBodyParameter("pageIndex", pageIndex+"");
        // pageSize also marks the end of data below, since a page shorter than 10 rows means there
        // are no more pages.
        params.addBodyParameter("pageSize", pageSize+"");
        params.addBodyParameter("srcVal", "ANDROID");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.refractory.example/FmApp/EconomicsList",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (responseInfo.result != null) {
                            String status = JSON.parseObject(responseInfo.result).getString("status");
                            JSON.parseObject(responseInfo.result).getString("Msg");
                            // Only a "success" status adds rows. Any other status hides the list
                            // behind the empty-state text, unless a pull-up has rows to keep.
                            if (status.equals("success")) {
                                String msg = JSON.parseObject(responseInfo.result).getString("data");
                                List<EconomicsList.DataBean> datas = JSONArray.parseArray(msg, EconomicsList.DataBean.class);

                                if (isRefresh) {
                                    datas_hangye.clear();
                                }
                                datas_hangye.addAll(datas);
                                adapter.notifyDataSetChanged();
                                // For example, a page returning 7 rows disables pulling; keysearch
                                // and onActivityResult switch PULL_FROM_END back on for a new
                                // search.
                                if (datas.size() < pageSize) {
                                    lv_zixun_list_zonghe.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                                lv_zixun_list_zonghe.onRefreshComplete();
                                tv_zanwushuju.setVisibility(View.GONE);
                                lv_zixun_list_zonghe.setVisibility(View.VISIBLE);
                            }else {
                                lv_zixun_list_zonghe.onRefreshComplete();
                                if (isRefresh || datas_hangye.isEmpty()) {
                                    tv_zanwushuju.setVisibility(View.VISIBLE);
                                    lv_zixun_list_zonghe.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (datas_hangye.size() < 0) {
                                tv_zanwushuju.setVisibility(View.VISIBLE);
                                lv_zixun_list_zonghe.setVisibility(View.GONE);
                            }
                            lv_zixun_list_zonghe.onRefreshComplete();
                            CustomToast.showToast("无法连接服务器");
                        }
                        System.out.println("@@@@@@@@@@@@@@" + responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // For example, a failed load of page 3 returns the index to 2, so the next
                        // pull-up asks for page 3 again; page 1 is never reduced.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        lv_zixun_list_zonghe.onRefreshComplete();
                        if (datas_hangye.size() < 0) {
                            tv_zanwushuju.setVisibility(View.VISIBLE);
                            lv_zixun_list_zonghe.setVisibility(View.GONE);
                        }
                        CustomToast.showToast("无法连接服务器");
                        System.out.println("@@@@@@@@@@@@@@@请求失败" + e);
                    }
                }
        );
    }

    @Override
    public void keysearch(final String s) {
        if (s.equals("")) {
            CustomToast.showToast("请输入搜索内容");
        } else {
            if (!blsearch.getKeyWord().trim().equals("")) {
                // History records the trimmed text from the search bar and skips a whitespace-only
                // entry, while the request sends the argument s as received.
                insert(blsearch.getKeyWord().trim(), datas);
            }
            // Resetting to page 1 with isRefresh set makes the next success clear the old rows
            // instead of appending.
            isRefresh = true;
            pageIndex = 1;
            // A short last page of the previous search may have disabled pulling, so it is
            // re-enabled for the new results.
            lv_zixun_list_zonghe.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            keywork = s;
            EconomicsList();
        }
    }

    @Override
    public void changeText(String s) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return that carries data from the search screen started with code 8 is
        // handled.
        if (data != null && requestCode == 8 && resultCode == RESULT_OK) {
            keywork = data.getStringExtra("keyword");
            blsearch.setVisibility(View.VISIBLE);
            img_search.setVisibility(View.GONE);
            blsearch.setKeyWord(keywork);
            isRefresh = true;
            pageIndex = 1;
            lv_zixun_list_zonghe.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            EconomicsList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void clean() {

    }

    /**
     * Adapts the activity's datas_hangye list and holds the same reference, so it sees every
     * change the activity makes.
     */
    class ZiXunListZongHeAdapter extends BaseAdapter {
        private List<EconomicsList.DataBean> datas = new ArrayList<>();

        public ZiXunListZongHeAdapter(List<EconomicsList.DataBean> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            if (datas == null) return 0;
            return datas.size();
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
            MyViewHolder myViewHolder = new MyViewHolder();
            View view1 = LayoutInflater.from(ZiXunListZongHeActivity.this).inflate(R.layout.adapter_zixun_list, parent, false);
            myViewHolder.Title = (TextView) view1.findViewById(R.id.Title);
            myViewHolder.Content = (TextView) view1.findViewById(R.id.Content);
            myViewHolder.Time = (TextView) view1.findViewById(R.id.Time);
            if (datas.size() > 0) {
                myViewHolder.Title.setText(datas.get(position).getTitle());
                myViewHolder.Content.setText(datas.get(position).getKeyword());
                // Only the part of the date string before the first "T" is shown, which trims an
                // ISO-style timestamp to its date.
                myViewHolder.Time.setText(datas.get(position).getDate().split("T")[0]);
            }
            return view1;
        }

        class MyViewHolder {
            private TextView Title;
            private TextView Content;
            private TextView Time;

        }
    }

    // Moves the keyword to the front of the cached history, keeping at most six entries
    public void insert(String s, List<String> data) {
        // When the cache already holds a history, that cached list replaces the argument, so the
        // argument list is edited only when the cache has none.
        if ((List<String>) aCache.getAsList("history") != null) {
            data = (ArrayList<String>) aCache.getAsList("history");
        }
        if (data.size() > 0) {
            // A keyword that is already present is removed first, so it appears only once, at the
            // front.
            if (data.indexOf(s) != -1) {
                data.remove(data.indexOf(s));
            }
            data.add(0, s);
            // For example, inserting "g" into [a,b,c,d,e,f] gives seven entries, and removing
            // index 6 drops "f", leaving [g,a,b,c,d,e].
            if (data.size() > 6) {
                data.remove(6);
            }
        } else {
            data.add(s);
        }
        System.out.println("@@@@@@@@@@@  hot" + s);
        // The updated list is written back under "history", where initView reads it on the next
        // launch.
        aCache.putList("history", data);
    }
}
