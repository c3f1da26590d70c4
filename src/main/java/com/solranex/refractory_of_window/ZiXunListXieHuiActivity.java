/*
 * Shows a paged, searchable list of articles fetched by POST and opens a tapped item in a detail
 * screen. onCreate reads the "title" extra, wires the views in initView, then loads page 1. Unlike
 * a plain reading of its name, isRefresh true here means append: pulling up sets it true and
 * raises pageIndex, while a keyword search from the search bar or the search screen (request code
 * 7) sets it false and resets to page 1 so the reply replaces the rows. AcriList reads pageIndex,
 * keywork and isRefresh to build each request and merge its reply, and searched keywords are saved
 * newest first in the ACache "history" list.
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
import com.solranex.refractory_of_window.beans.AcriList;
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
 * 协会市场动态
 *
 */
public class ZiXunListXieHuiActivity extends BaseActivity implements Searchable {
    private PullToRefreshListView lv_zixun_list_xiehui;
    /**
     * Backing list shared by reference with the adapter; AcriList changes it in place and then
     * calls notifyDataSetChanged, so it must not be reassigned.
     */
    private List<AcriList.DataBean> datas_hangye = new ArrayList<>();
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
     * Search history from the "history" cache key, or an empty list when nothing is cached.
     */
    private List<String> datas = new ArrayList<>();
    private ACache aCache;

    private String title;//页面标题
    private boolean isRefresh;//为true时追加下一页，为false时替换列表
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_xun_list_xie_hui);
        BaseApplication.instance.addActivity(ZiXunListXieHuiActivity.this);
        // Must precede initView, which puts this title into the header.
        getBundle();
        initView();
        // The first load runs with page 1, no keyword and isRefresh false, so it clears the empty
        // list and fills it.
        AcriList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
    }
    @Override
    protected void initView() {
        super.initView();
        txt_title.setText(title);
        lv_zixun_list_xiehui = (PullToRefreshListView) findViewById(R.id.lv_zixun_list_xiehui);
        img_search = (ImageView) findViewById(R.id.img_search);
        tv_zanwushuju = (TextView) findViewById(R.id.tv_zanwushuju);
        blsearch = (BLSearchTitleZiXun) findViewById(R.id.blsearch);
        adapter = new ZiXunListGouJiAdapter(datas_hangye);
        lv_zixun_list_xiehui.setAdapter(adapter);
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
                Intent intent = new Intent(ZiXunListXieHuiActivity.this, ZiXunSearchingActivity.class);
                intent.putExtra("type", title);
                // Request code 7 is what onActivityResult checks before taking the returned
                // keyword.
                startActivityForResult(intent, 7);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        lv_zixun_list_xiehui.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The row position is one ahead of the datas_hangye index, so row 1 reads element
                // 0.
                bundle.putInt("id", datas_hangye.get(position - 1).getId());//传值给下个页面
                bundle.putInt("type", 9);//传值给下个页面
                bundle.putString("name", datas_hangye.get(position - 1).getTitle());//传值给下个页面
                openActivity(ZiXunListDetailActivity.class, bundle);
            }
        });
        lv_zixun_list_xiehui.setMode(PullToRefreshBase.Mode.PULL_FROM_END);// 设置模式 只能上拉加载
        lv_zixun_list_xiehui.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Load-more keeps the current keyword and appends, e.g. after page 2 this requests
                // page 3 and adds its rows after the existing ones.
                isRefresh = true;
                pageIndex++;
                AcriList();
            }
        });
    }

    @Override
    public void changeText(String s) {

    }

    @Override
    public void keysearch(String s) {
        // An empty keyword only shows a toast; nothing is requested.
        if (s.equals("")) {
            CustomToast.showToast("请输入搜索内容");
        } else {
            // History stores the bar's trimmed text, while the request uses s as passed.
            if (!blsearch.getKeyWord().trim().equals("")) {
                insert(blsearch.getKeyWord().trim(), datas);
            }
            keywork = s;
            // false makes the reply replace the current rows, because a new keyword starts a new
            // list.
            isRefresh = false;
            pageIndex = 1;
            // Turns load-more back on, since a short final page may have set the mode to DISABLED.
            lv_zixun_list_xiehui.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            System.out.println("@@@@@@@@@@@" + "  s= " + s);
            System.out.println("@@@@@@@@@@@" + "  keywork= " + keywork);
            AcriList();
        }
    }

    @Override
    public void clean() {

    }



    private ZiXunListGouJiAdapter adapter;
    /**
     * Keyword sent as the "keyword" parameter; null until the first search.
     */
    private String keywork;
    class ZiXunListGouJiAdapter extends BaseAdapter {
        /**
         * Holds the list passed to the constructor, so rows follow changes to datas_hangye.
         */
        private List<AcriList.DataBean> datas = new ArrayList<>();

        public ZiXunListGouJiAdapter(List<AcriList.DataBean> datas) {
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
            convertView = LayoutInflater.from(ZiXunListXieHuiActivity.this).inflate(R.layout.adapter_zixun_list, parent, false);
            myviewHolder.Title = (TextView) convertView.findViewById(R.id.Title);
            myviewHolder.Content = (TextView) convertView.findViewById(R.id.Content);
            myviewHolder.Time = (TextView) convertView.findViewById(R.id.Time);
            if (datas.size() > 0) {
                myviewHolder.Title.setText(datas.get(position).getTitle());
                myviewHolder.Content.setText(datas.get(position).getKeyword());
                // Shows only the text before the first "T", dropping a time part joined to the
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

    private void AcriList() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("keyword", keywork);//关键字
        params.addBodyParameter("rcode", BaseApplication.UserRcode);
        params.addBodyParameter("compid", BaseApplication.UserId + "");//企业id
        params.addBodyParameter("pageIndex", pageIndex + "");
        params.addBodyParameter("pageSize", pageSize + "");
        params.addBodyParameter("srcVal", "ANDROID");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.portal.example/App/AcriList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    // The reply is parsed as a JSON object; a "status" of "success" leads to
                    // reading "data" as an array of DataBean.
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    JSON.parseObject(responseInfo.result).getString("Msg");
                    if (status.equals("success")) {
                        String ss = JSON.parseObject(responseInfo.result).getString("data");
                        List<AcriList.DataBean> data = JSONArray.parseArray(ss, AcriList.DataBean.class);
                        // A new search or the first load clears the old rows before the new page
                        // is added.
                        if (!isRefresh) {
                            datas_hangye.clear();
                        }
                        datas_hangye.addAll(data);
                        adapter.notifyDataSetChanged();
                        System.out.println("@@@@@@@@@@@@@@" + "datas_hangye=" + datas_hangye.size());
                        lv_zixun_list_xiehui.onRefreshComplete();
                        // A page shorter than pageSize is the last one, so pulling is disabled,
                        // e.g. with pageSize 10 a reply of 4 items stops it, while exactly 10
                        // keeps it on.
                        if (data.size() < pageSize) {
                            lv_zixun_list_xiehui.setMode(PullToRefreshBase.Mode.DISABLED);
                            lv_zixun_list_xiehui.onRefreshComplete();
                        }
                        tv_zanwushuju.setVisibility(View.GONE);
                        lv_zixun_list_xiehui.setVisibility(View.VISIBLE);
                    } else {
                        lv_zixun_list_xiehui.onRefreshComplete();
                        // A non-success status shows the empty view for a new search or when
                        // nothing is listed yet; a failed load-more leaves the shown rows in
                        // place.
                        if (!isRefresh || datas_hangye.isEmpty()) {
                            tv_zanwushuju.setVisibility(View.VISIBLE);
                            lv_zixun_list_xiehui.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (datas_hangye.size() < 0) {
                        tv_zanwushuju.setVisibility(View.VISIBLE);
                        lv_zixun_list_xiehui.setVisibility(View.GONE);
                    }
                    lv_zixun_list_xiehui.onRefreshComplete();
                    CustomToast.showToast("无法连接服务器");
                }
                System.out.println("@@@@@@@@@@@@@@" + "请求成功" + responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                System.out.println("@@@@@@@@@@@@@@" + "请求失败" + e);
                // Undoes the pageIndex++ of a failed load-more, e.g. page 4 fails, the index
                // returns to 3, and the next pull asks for page 4 again.
                if (isRefresh && pageIndex > 1) {
                    pageIndex--;
                }
                if (datas_hangye.size() < 0) {
                    tv_zanwushuju.setVisibility(View.VISIBLE);
                    lv_zixun_list_xiehui.setVisibility(View.GONE);
                }
                lv_zixun_list_xiehui.onRefreshComplete();
                CustomToast.showToast("无法连接服务器");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Only a result with data, request code 7 and RESULT_OK is handled.
            if ((requestCode == 7) && (resultCode == RESULT_OK)) {
                // The returned keyword replaces the current one, the search bar takes the icon's
                // place, and the list reloads from page 1 with its rows replaced.
                keywork = data.getStringExtra("keyword");
                blsearch.setVisibility(View.VISIBLE);
                img_search.setVisibility(View.GONE);
                blsearch.setKeyWord(keywork);
                isRefresh = false;
                pageIndex = 1;
                lv_zixun_list_xiehui.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                AcriList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    //插入历史
    public void insert(String hot, List<String> data) {
        // A history list already in the cache is used in place of the one passed in.
        List<String> data2 = (List<String>) aCache.getAsList("history");
        if (data2 != null) {
            data = (ArrayList<String>) aCache.getAsList("history");
        }
        // Moves hot to the front and drops an earlier copy, e.g. [x, y] with y gives [y, x]; past
        // 6 entries index 6, the oldest, is removed.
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
        // Saves the updated list back under "history", where initView reads it next time.
        aCache.putList("history", data);

    }

}
