/*
 * Shows a paged list of news entries fetched by POST, lets the user filter it by keyword, and
 * opens a detail screen for a tapped entry. onCreate reads the "title" extra, builds the views and
 * requests page 1 before any keyword has been set. datas_hangye backs the adapter directly, and
 * isRefresh and pageIndex decide whether each response replaces the rows or is appended as the
 * next page. A keyword can come from the inline search bar through keysearch or from
 * ZiXunSearchingActivity through onActivityResult. Both paths reset to page 1 and turn pull-up
 * loading back on, and terms typed in the bar are also saved to a cached history list.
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
import com.solranex.refractory_of_window.beans.WebsiteList;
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

public class ZiXunListBenWangActivity extends BaseActivity implements Searchable {

    /**
     * The adapter holds this same list object, so clearing or adding here changes the rows shown
     * after notifyDataSetChanged.
     */
    private List<WebsiteList.DataBean> datas_hangye = new ArrayList<>();
    private ZiXunListQiYeAdapter adapter;
    private int pageIndex = 1;
    private int pageSize = 10;
    private BLSearchTitleZiXun blsearch;
    private ACache aCache;
    /**
     * Search history loaded from ACache under "history" and passed to insert as the list to fall
     * back on.
     */
    private List<String> datas = new ArrayList<>();
    private ImageView img_search;
    private PullToRefreshListView lv_zixun_list_benwang;
    private String title;
    private TextView tv_zanwushuju;
    private String keywork;
    /**
     * True when the next response should replace the current rows (a new search) and false when it
     * should append a further page.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_xun_list_ben_wang);
        BaseApplication.instance.addActivity(this);
        // getExtras() returns null when the intent carries no extras, so this line needs a "title"
        // bundle from the caller or it throws.
        title = getIntent().getExtras().getString("title");
        initView();
        // With isRefresh still false, the first page is appended to the empty list.
        WebsiteList();
    }

    @Override
    protected void initView() {
        super.initView();
        txt_title.setText(title);
        lv_zixun_list_benwang = (PullToRefreshListView) findViewById(R.id.lv_zixun_list_benwang);
        img_search = (ImageView) findViewById(R.id.img_search);
        tv_zanwushuju = (TextView) findViewById(R.id.tv_zanwushuju);
        blsearch = (BLSearchTitleZiXun) findViewById(R.id.blsearch);
        blsearch.setFocusable(true);
        blsearch.setFocusableInTouchMode(true);
        blsearch.requestFocus();
        blsearch.setOnSearch(this);
        aCache = ACache.get(this);
        // getAsList gives null when nothing is cached yet, which the next check turns into an
        // empty list.
        datas = aCache.getAsList("history");
        if (datas == null) {
            datas = new ArrayList<>();
        }
        adapter = new ZiXunListQiYeAdapter(datas_hangye);
        lv_zixun_list_benwang.setAdapter(adapter);
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //展开搜索框
                startActivityForResult(new Intent(ZiXunListBenWangActivity.this, ZiXunSearchingActivity.class).putExtra("type", "本网动态"), 2);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

            }
        });
        lv_zixun_list_benwang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The row at position 1 maps to index 0, because the pull-to-refresh ListView
                // counts an extra row before the data.
                bundle.putInt("id", datas_hangye.get(position - 1).getId());
                bundle.putInt("type", 11);
                bundle.putString("name", datas_hangye.get(position - 1).getTitle());
                openActivity(ZiXunListDetailActivity.class, bundle);
            }
        });
        // Only pull-up from the end is enabled, which is why onPullDownToRefresh is left empty.
        lv_zixun_list_benwang.setMode(PullToRefreshBase.Mode.PULL_FROM_END);// 设置上拉下拉
        lv_zixun_list_benwang.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载下一页
                isRefresh = false;
                // The page number moves forward before the request and is moved back if the
                // request fails.
                pageIndex++;
                WebsiteList();
            }
        });
    }

    @Override
    public void keysearch(String s) {
        // An empty string only shows a toast and sends no request; a string of spaces passes here
        // but is not saved to history after trimming.
        if (s.equals("")) {
            CustomToast.showToast("请输入搜索内容");
        } else {
            if (!blsearch.getKeyWord().trim().equals("")) {
                insert(blsearch.getKeyWord().trim(), datas);
            }
            isRefresh = true;
            pageIndex = 1;
            // Pull-up is turned back on because a short page from an earlier search may have set
            // the mode to DISABLED.
            lv_zixun_list_benwang.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            keywork = s;
            WebsiteList();
        }
    }

    @Override
    public void clean() {


    }

    @Override
    public void changeText(String s) {

    }

    /**
     * Posts the current keyword, page number and page size along with the user's rcode and id; the
     * callback uses isRefresh to choose between replacing and appending.
     */
    private void WebsiteList() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("keyword", keywork);
        params.addBodyParameter("rcode", BaseApplication.UserRcode);
        params.addBodyParameter("compid", BaseApplication.UserId + "");
        params.addBodyParameter("pageIndex", pageIndex + "");
        params.addBodyParameter("pageSize", pageSize + "");
        params.addBodyParameter("srcVal", "ANDROID");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.example/FmApp/WebsiteList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    // The body must be a JSON object with a "status" field, since status.equals is
                    // called on whatever getString returns.
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (status.equals("success")) {
                        String data1 = JSON.parseObject(responseInfo.result).getString("data");
                        List<WebsiteList.DataBean> list = JSONArray.parseArray(data1, WebsiteList.DataBean.class);
                        // A new search clears the old rows first, so page 1 of the new keyword
                        // does not pile onto the previous results.
                        if (isRefresh) {
                            datas_hangye.clear();
                        }
                        datas_hangye.addAll(list);
                        adapter.notifyDataSetChanged();
                        lv_zixun_list_benwang.onRefreshComplete();
                        // A page shorter than pageSize is the last one. With pageSize 10, a page
                        // of 7 items gives 7 < 10 and turns off pull-up loading.
                        if (list.size() < pageSize) {
                            lv_zixun_list_benwang.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        tv_zanwushuju.setVisibility(View.GONE);
                        lv_zixun_list_benwang.setVisibility(View.VISIBLE);
                    } else if (isRefresh || datas_hangye.isEmpty()) {
                        tv_zanwushuju.setVisibility(View.VISIBLE);
                        lv_zixun_list_benwang.setVisibility(View.GONE);
                    }
                } else {
                    if (datas_hangye.size() == 0) {
                        tv_zanwushuju.setVisibility(View.VISIBLE);
                        lv_zixun_list_benwang.setVisibility(View.GONE);
                    }
                    // Undoes the increment made in onPullUpToRefresh: if page 3 returns no body,
                    // pageIndex goes back to 2 and the next pull asks for page 3 again.
                    if (!isRefresh && pageIndex > 1) {
                        pageIndex--;
                    }
                    CustomToast.showToast("无法连接服务器");
                }
                lv_zixun_list_benwang.onRefreshComplete();
                System.out.println("@@@@@@@@@@@@@@" + responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                lv_zixun_list_benwang.onRefreshComplete();
                // Same rollback as for a null body, applied when the request itself fails.
                if (!isRefresh && pageIndex > 1) {
                    pageIndex--;
                }
                if (datas_hangye.size() == 0) {
                    tv_zanwushuju.setVisibility(View.VISIBLE);
                    lv_zixun_list_benwang.setVisibility(View.GONE);
                }
                System.out.println("@@@@@@@@@@@@@@@请求失败" + e);
                CustomToast.showToast("无法连接服务器");
            }
        });
    }

    class ZiXunListQiYeAdapter extends BaseAdapter {
        /**
         * The constructor replaces this with the activity's datas_hangye list, so the two share
         * one list.
         */
        private List<WebsiteList.DataBean> datas = new ArrayList<>();


        public ZiXunListQiYeAdapter(List<WebsiteList.DataBean> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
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
            // A new row is inflated on every call and convertView is not reused, so the holder
            // lives only for this call.
            MyViewHolder holder = new MyViewHolder();
            convertView = LayoutInflater.from(ZiXunListBenWangActivity.this).inflate(R.layout.adapter_zixun_list, parent, false);
            holder.Title = (TextView) convertView.findViewById(R.id.Title);
            holder.Content = (TextView) convertView.findViewById(R.id.Content);
            holder.Time = (TextView) convertView.findViewById(R.id.Time);
            if (datas.size() > 0) {
                holder.Title.setText(datas.get(position).getTitle());
                holder.Content.setText(datas.get(position).getKeyword());
                // Keeps the text before the first "T", so a date-time such as
                // "yyyy-MM-ddTHH:mm:ss" shows only its date part; getDate() must not be null.
                holder.Time.setText(datas.get(position).getDate().split("T")[0]);
            }
            return convertView;
        }

        class MyViewHolder {
            private TextView Title, Content, Time;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // A returned keyword swaps the title for the search bar filled with that keyword, then
            // reloads from page 1, replacing the current rows.
            if (requestCode == 2 && resultCode == RESULT_OK) {
                keywork = data.getStringExtra("keyword");
                txt_title.setVisibility(View.GONE);
                blsearch.setVisibility(View.VISIBLE);
                img_search.setVisibility(View.GONE);
                blsearch.setKeyWord(keywork);
                isRefresh = true;
                pageIndex = 1;
                lv_zixun_list_benwang.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                WebsiteList(); //展示
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
    /**
     * Moves item to the front of the cached history, removes any earlier copy and keeps at most 6
     * entries. When the cache already holds a list, that list is used instead of hot. Example:
     * [a,b,c,d,e,f] plus d gives [d,a,b,c,e,f]; adding g then gives 7 entries, and removing index
     * 6 drops f. An empty list simply receives the item.
     */
    public void insert(String item, List<String> hot) {
        List<String> hots = (List<String>) aCache.getAsList("history");
        if (hots != null) {
            hot = (ArrayList<String>) aCache.getAsList("history");
        }
        if (hot.size() > 0) {
            if (hot.indexOf(item) != -1)
                hot.remove(hot.indexOf(item)); //删除重复的历史项
            hot.add(0, item); //在第一个位置插入新的历史项
            if (hot.size() > 6) {
                hot.remove(6);
            }
        } else {
            hot.add(item);
        }
        System.out.println("@@@@@@@@@@@  hot" + item);
        aCache.putList("history", hot);
    }
}
