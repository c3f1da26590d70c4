/*
 * Shows a paged list of international items loaded by POST, with keyword search and a search
 * history kept in the cache. onCreate sets up the views in initView and fetches page 1 through
 * InternationalList. Pulling up at the list end fetches and appends the next page, while a keyword
 * from the search bar (keysearch) or from the search screen (onActivityResult) restarts at page 1
 * and replaces the rows. The response callbacks read pageIndex, isRefresh and keywork to choose
 * between clearing, appending and rolling back a page. datas_hangye is the same list object the
 * adapter draws from, so each change is followed by notifyDataSetChanged.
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
import com.solranex.refractory_of_window.beans.InternationalList;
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

public class ZiXunListGouJiActivity extends BaseActivity implements Searchable {
    private String title;

    private ZiXunListGouJiAdapter adapter;
    /**
     * Row list handed to the adapter by reference; only the request callback clears or extends it.
     */
    private List<InternationalList.DataBean> datas_hangye = new ArrayList<>();
    private PullToRefreshListView lv_zixun_list_guoji;
    /**
     * Page number starting at 1; pull-up raises it before the request, and a failed pull-up lowers
     * it back so the same page is retried.
     */
    private int pageIndex = 1;
    /**
     * Page length; a response with fewer rows marks the last page and disables pull-up loading.
     */
    private int pageSize = 10;
    private ImageView img_search;
    private TextView tv_zanwushuju;
    /**
     * Chooses between replacing the rows (true, after a new search) and appending them (false,
     * after a pull-up).
     */
    private boolean isRefresh;
    /**
     * Keyword sent in every request; it stays unset until the first search.
     */
    private String keywork;
    /**
     * Search history loaded from the cache key history, with an empty list as the fallback when
     * none is stored.
     */
    private List<String> datas = new ArrayList<>();
    private BLSearchTitleZiXun blsearch;
    private ACache aCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_xun_list_gou_ji);
        BaseApplication.instance.addActivity(this);
        // The starting Intent must carry extras with a title; getExtras() is used without a null
        // check.
        title = getIntent().getExtras().getString("title");
        initView();
        // Initial page-1 load with no keyword; the row list is empty, so the append path leaves
        // the same rows a replace would.
        InternationalList();
    }

    @Override
    protected void initView() {
        super.initView();
        txt_title.setText(title);
        lv_zixun_list_guoji = (PullToRefreshListView) findViewById(R.id.lv_zixun_list_guoji);
        img_search = (ImageView) findViewById(R.id.img_search);
        tv_zanwushuju = (TextView) findViewById(R.id.tv_zanwushuju);
        blsearch = (BLSearchTitleZiXun) findViewById(R.id.blsearch);
        adapter = new ZiXunListGouJiAdapter(datas_hangye);
        lv_zixun_list_guoji.setAdapter(adapter);
        aCache = ACache.get(this);
        blsearch.setFocusable(true);
        blsearch.setFocusableInTouchMode(true);
        blsearch.requestFocus();
        blsearch.setOnSearch(this);
        datas = aCache.getAsList("history");
        if (datas == null) {
            datas = new ArrayList<String>();
        }
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 3 is the value onActivityResult matches; the search screen gets a
                // fixed type label here rather than the title.
                ZiXunListGouJiActivity.this.startActivityForResult(new Intent(ZiXunListGouJiActivity.this, ZiXunSearchingActivity.class).putExtra("type", "国际动态"), 3);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        lv_zixun_list_guoji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The tapped position counts the header row placed before the data by the
                // pull-to-refresh list, so one is subtracted to index datas_hangye.
                bundle.putInt("id", datas_hangye.get(position - 1).getId());
                bundle.putInt("type", 6);
                bundle.putString("name", datas_hangye.get(position - 1).getTitle());
                openActivity(ZiXunListDetailActivity.class, bundle);
            }
        });
        // Only end-pulls are enabled, which is why the pull-down handler is empty and each refresh
        // event loads the next page.
        lv_zixun_list_guoji.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lv_zixun_list_guoji.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Switches to append mode; with two pages shown, pageIndex moves to 3 and the
                // third page is added under them.
                isRefresh = false;
                pageIndex++;
                InternationalList();
            }
        });
    }

    /**
     * 国际咨询
     */

    private void InternationalList() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("keyword", keywork);   //关键字
        params.addBodyParameter("rcode", BaseApplication.UserRcode);
        params.addBodyParameter("compid", BaseApplication.UserId + ""); //用户id
        params.addBodyParameter("pageIndex", pageIndex + "");
        params.addBodyParameter("pageSize", pageSize + "");
        params.addBodyParameter("srcVal", "ANDROID");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.example/FmApp/InternationalList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    JSON.parseObject(responseInfo.result).getString("Msg");
                    if (status.equals("success")) {
                        List<InternationalList.DataBean> list = JSONArray.parseArray(JSON.parseObject(responseInfo.result).getString("data"), InternationalList.DataBean.class);
                        // Old rows are cleared only once a successful response arrives, so a
                        // failed new search keeps the earlier rows on screen.
                        if (isRefresh)
                            datas_hangye.clear();
                        datas_hangye.addAll(list);
                        adapter.notifyDataSetChanged();
                        // A short page such as 4 rows against pageSize 10 ends paging; the mode
                        // stays disabled until a new search sets PULL_FROM_END again.
                        if (list.size() < pageSize) {
                            lv_zixun_list_guoji.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        tv_zanwushuju.setVisibility(View.GONE);
                        lv_zixun_list_guoji.setVisibility(View.VISIBLE);
                    } else {
                        // Restores the page number a failed pull-up had raised; for a new search
                        // or page 1 the number stays.
                        if (!isRefresh && pageIndex > 1)
                            pageIndex--;
                        // Any status other than "success" hides the list, unless a pull-up has
                        // rows to keep.
                        if (isRefresh || datas_hangye.isEmpty()) {
                            tv_zanwushuju.setVisibility(View.VISIBLE);
                            lv_zixun_list_guoji.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A null body is handled like a lost connection: roll back the page and show
                    // the empty view only when no rows exist.
                    if (!isRefresh && pageIndex > 1)
                        pageIndex--;
                    if (datas_hangye.size() == 0) {
                        tv_zanwushuju.setVisibility(View.VISIBLE);
                        lv_zixun_list_guoji.setVisibility(View.GONE);
                    }
                    CustomToast.showToast("无法连接服务器");
                }
                // One call here ends the loading spinner after every onSuccess outcome; onFailure
                // makes its own call.
                lv_zixun_list_guoji.onRefreshComplete();
                System.out.println("@@@@@@@@@@@@@@请求成功" + responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                System.out.println("@@@@@@@@@@@@@@请求失败" + e);
                // Same rollback as for a non-success status: a failed page 5 returns pageIndex to
                // 4 so the next pull asks for page 5 again.
                if (!isRefresh && pageIndex > 1)
                    pageIndex--;
                lv_zixun_list_guoji.onRefreshComplete();
                if (datas_hangye.size() == 0) {
                    tv_zanwushuju.setVisibility(View.VISIBLE);
                    lv_zixun_list_guoji.setVisibility(View.GONE);
                }
                CustomToast.showToast("无法连接服务器");
            }
        });
    }

    class ZiXunListGouJiAdapter extends BaseAdapter {
        private List<InternationalList.DataBean> datas = new ArrayList<>();

        public ZiXunListGouJiAdapter(List<InternationalList.DataBean> datas) {
            // The constructor stores the activity's list, so rows added or cleared there appear
            // after notifyDataSetChanged.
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
            MyViewHolder holder = new MyViewHolder();
            // Every call inflates a new row and fills its three text views; the holder is only a
            // local grouping of those views.
            convertView = LayoutInflater.from(ZiXunListGouJiActivity.this).inflate(R.layout.adapter_zixun_list, parent, false);
            holder.Title = (TextView) convertView.findViewById(R.id.Title);
            holder.Content = (TextView) convertView.findViewById(R.id.Content);
            holder.Time = (TextView) convertView.findViewById(R.id.Time);
            if (datas.size() > 0) {
                holder.Title.setText(datas.get(position).getTitle());
                holder.Content.setText(datas.get(position).getKeyword());
                // Shows only the part of the date string before the first T; a value with no T
                // appears unchanged.
                holder.Time.setText(datas.get(position).getDate().split("T")[0]);
            }
            return convertView;
        }

        class MyViewHolder {
            private TextView Title;
            private TextView Content;
            private TextView Time;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Only a RESULT_OK reply to request code 3 is handled: the returned keyword fills the
            // search bar, which replaces the icon, and page 1 is fetched fresh.
            if (requestCode == 3 && resultCode == RESULT_OK) {
                keywork = data.getStringExtra("keyword");
                blsearch.setVisibility(View.VISIBLE);
                img_search.setVisibility(View.GONE);
                blsearch.setKeyWord(keywork);
                isRefresh = true;
                pageIndex = 1;
                lv_zixun_list_guoji.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                InternationalList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void changeText(String text) {

    }

    @Override
    public void keysearch(String keywork) {
        //根据关键字进行重新检索
        if (keywork.equals("")) {
            CustomToast.showToast("请输入搜索内容");
        } else {
            // The history entry comes from the search bar's trimmed text rather than the keywork
            // argument, and blank text is skipped.
            if (!blsearch.getKeyWord().trim().equals("")) {

                insert(blsearch.getKeyWord().trim(), datas);
            }
            // Resets to a first-page replace and re-enables pull-up, since an earlier short page
            // may have disabled it.
            isRefresh = true;
            pageIndex = 1;
            lv_zixun_list_guoji.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            this.keywork = keywork;
            InternationalList();
        }
    }

    @Override
    public void clean() {

    }

    /**
     * Maintains a newest-first history of at most six searches in the cache under the key history.
     */
    public void insert(String s, List<String> listData) {
        // An existing cached history takes the place of the listData argument, so the stored list
        // is what gets changed and saved.
        if (aCache.getAsList("history") != null) {
            listData = (ArrayList<String>) aCache.getAsList("history");
        }
        if (listData.size() > 0) {
            // A repeated search moves to the front, so [a,b,c] plus b gives [b,a,c]. When the list
            // grows to seven, index 6 is removed, so [a..f] plus g gives [g,a,b,c,d,e].
            if (listData.indexOf(s) != -1)
                listData.remove(listData.indexOf(s));
            listData.add(0, s);
            if (listData.size() > 6)
                listData.remove(6);
        } else {
            listData.add(s);
        }
        System.out.println("@@@@@@@@@@@  hot" + s);
        aCache.putList("history", listData);
    }

}
