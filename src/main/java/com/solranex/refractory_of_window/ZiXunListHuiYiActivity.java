/*
 * Shows a paged, searchable list of meeting items from the server, ten per page, and opens a
 * detail screen for a tapped row. onCreate reads the title extra, builds the views in initView and
 * loads page 1. Pulling up at the end loads and appends the next page. A search from the search
 * bar or from the search screen resets to page 1 and replaces the rows. pageIndex, isRefresh and
 * keywork are shared by every request and must be set before MeetingList is called, and recent
 * search terms are stored through ACache under "history".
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
import com.solranex.refractory_of_window.beans.MeetingList;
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

public class ZiXunListHuiYiActivity extends BaseActivity implements Searchable {
    /**
     * Holds the same list object as datas_hangye, so changing that list and calling
     * notifyDataSetChanged is what refreshes the rows.
     */
    private ZiXunListQiYeAdapter adapter;
        private PullToRefreshListView lv_zixun_list_huiyi;
        private List<MeetingList.DataBean> datas_hangye=new ArrayList<>();
        /**
         * One-based page number; advanced before a pull-up load, reset to 1 by a search, and
         * stepped back when a pull-up load fails.
         */
        private int pageIndex=1;
        /**
         * Also decides the end of data: a page shorter than this disables pull-up loading.
         */
        private int pageSize=10;
    private String title;
    private ImageView img_search;
    private TextView tv_zanwushuju;
    private BLSearchTitleZiXun blsearch;
    private ACache aCache;
    /**
     * Search history from the cache, or an empty list when nothing is stored.
     */
    private  List<String> datas=new ArrayList<>();
    /**
     * Keyword sent with every request; null until the first search.
     */
    private String keywork;
    /**
     * True when the next response starts a new result set. A success then replaces the rows, and a
     * non-success status hides them behind the empty view.
     */
    private boolean isRefresh;

    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_zi_xun_list_hui_yi);
            BaseApplication.instance.addActivity(this);
            // The launching intent must carry extras with a "title"; it is read first because
            // initView shows it and passes it to the search screen.
            title=getIntent().getExtras().getString("title");
            initView();
            // Called after initView because its callback updates the adapter and views made there.
            MeetingList();
        }
        @Override
        protected void  initView(){
            super.initView();
            txt_title.setText(title);
            lv_zixun_list_huiyi=(PullToRefreshListView) findViewById(R.id.lv_zixun_list_huiyi);
        img_search=(ImageView) findViewById(R.id.img_search);
        tv_zanwushuju=(TextView) findViewById(R.id.tv_zanwushuju);
        blsearch=(BLSearchTitleZiXun) findViewById(R.id.blsearch);
            adapter=new ZiXunListQiYeAdapter(datas_hangye);
            lv_zixun_list_huiyi.setAdapter(adapter);
        blsearch.setFocusable(true);
        blsearch.setFocusableInTouchMode(true);
        blsearch.requestFocus();
        blsearch.setOnSearch(this);
        aCache=ACache.get(this);
        // Passed to insert, which re-reads the cache and only changes this list when the cache is
        // empty.
        datas= (List<String>) aCache.getAsList("history");
        if (datas==null){
            datas=new ArrayList<>();
        }
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this screen's title as the search type; request code 5 is what
                // onActivityResult matches.
                startActivityForResult(new Intent(ZiXunListHuiYiActivity.this, ZiXunSearchingActivity.class).putExtra("type",title), 5);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
            lv_zixun_list_huiyi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position counts the pull-to-refresh header row
                    Bundle bundle = new Bundle();
                    // Example: the first data row is reported as position 1 and reads index 0.
                    bundle.putInt("id",datas_hangye.get(position-1).getId());
                    // Type 10 is sent to the detail screen with the item id and title.
                    bundle.putInt("type",10);
                    bundle.putString("name",datas_hangye.get(position-1).getTitle());
                    openActivity(ZiXunListDetailActivity.class,bundle);
                }
            });
            // Only pull-from-end is used, so the pull-down handler has nothing to do.
            lv_zixun_list_huiyi.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            lv_zixun_list_huiyi.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-up appends: isRefresh false keeps current rows, and the page advances
                    // before the request.
                    isRefresh=false;
                    pageIndex++;
                    MeetingList();

                }
            });

        }

    @Override
    public void keysearch(String keyword) {
        // An empty keyword only prompts the user; nothing else changes.
        if (keyword.equals("")){
            CustomToast.showToast("请输入搜索内容");
        }else{
            // The bar's trimmed text is what gets saved, so a blank-looking entry still searches
            // but is not stored in history.
            if (!blsearch.getKeyWord().trim().equals("")){
                insert(blsearch.getKeyWord().trim(), datas);
            }
            keywork=keyword;
            isRefresh=true;
            pageIndex=1;
            // Re-enables loading, which a previous short page may have set to DISABLED.
            lv_zixun_list_huiyi.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            MeetingList();
        }
    }

    @Override
    public void changeText(String newText) {

    }

    @Override
    public void clean() {

    }

    class ZiXunListQiYeAdapter extends BaseAdapter {
            private List<MeetingList.DataBean> datas=new ArrayList<>();
            public ZiXunListQiYeAdapter(List<MeetingList.DataBean> datas){
                this.datas=datas;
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
                final  MyViewHolder holder=new MyViewHolder();
                convertView=LayoutInflater.from(ZiXunListHuiYiActivity.this).inflate(R.layout.adapter_zixun_list,parent,false);
                holder.Title=(TextView) convertView. findViewById(R.id.Title);
                holder.Content=(TextView) convertView. findViewById(R.id.Content);
                holder.Time=(TextView) convertView. findViewById(R.id.Time);
                if (datas.size()>0){
                    holder.Title.setText(datas.get(position).getTitle());
                    holder.Content.setText(datas.get(position).getKeyword());
                    // Keeps only the text before the first "T" of the date; without a "T" the
                    // whole value is shown.
                    holder.Time.setText(datas.get(position).getDate().split("T")[0]);

                }
                return convertView;
            }
            class  MyViewHolder{
                private TextView Title;
                private TextView Content;
                private TextView Time;

            }
        }
        /**
         * Posts keyword, user code, company id, page and page size to the MeetingList service. On
         * a "success" status the rows are replaced or appended depending on isRefresh. A different
         * status, a null body or a network failure ends the pull spinner and shows the empty view
         * when there are no rows to show.
         */
        private void  MeetingList(){
            RequestParams params=new RequestParams();
            params.addBodyParameter("keyword",keywork);
            params.addBodyParameter("rcode",BaseApplication.UserRcode);
            params.addBodyParameter("compid",BaseApplication.UserId+"");
            params.addBodyParameter("pageIndex",pageIndex+"");
            params.addBodyParameter("pageSize",pageSize+"");
            params.addBodyParameter("srcVal", "ANDROID");
            BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.refractory.example/FmApp/MeetingList", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo.result!=null){
                        String R=JSON.parseObject(responseInfo.result).getString("status");
                        String Msg=JSON.parseObject(responseInfo.result).getString("Msg");
                        if (R.equals("success")){
                            // Converts the response's "data" array into beans.
                            List<MeetingList.DataBean> list = JSONArray.parseArray(JSON.parseObject(responseInfo.result).getString("data"), MeetingList.DataBean.class);
                            if (isRefresh){
                                datas_hangye.clear();
                            }
                            datas_hangye.addAll(list);
                            adapter.notifyDataSetChanged();
                            lv_zixun_list_huiyi.onRefreshComplete();
                            // Example: with pageSize 10, a page of 4 items is the last one, so
                            // pull-up is turned off until a new search sets the mode back.
                            if (list.size()<pageSize){
                                lv_zixun_list_huiyi.setMode(PullToRefreshBase.Mode.DISABLED);
                                lv_zixun_list_huiyi.onRefreshComplete();
                            }
                            tv_zanwushuju.setVisibility(View.GONE);
                            lv_zixun_list_huiyi.setVisibility(View.VISIBLE);
                        }else{
                            // A search answered with a non-success status hides the list even
                            // though earlier rows are still held, because those rows belong to the
                            // previous result set.
                            if (isRefresh || datas_hangye.size()==0){
                                tv_zanwushuju.setVisibility(View.VISIBLE);
                                lv_zixun_list_huiyi.setVisibility(View.GONE);
                            }
                            lv_zixun_list_huiyi.onRefreshComplete();
                        }

                    }else{
                        // Only a failed pull-up rolls the page back, so the next pull retries it;
                        // a failed search stays on page 1.
                        if (!isRefresh && pageIndex>1){
                            pageIndex--;
                        }
                        lv_zixun_list_huiyi.onRefreshComplete();
                        if (datas_hangye.size()==0){
                            tv_zanwushuju.setVisibility(View.VISIBLE);
                            lv_zixun_list_huiyi.setVisibility(View.GONE);
                        }
                        CustomToast.showToast("无法连接服务器");
                    }
                    System.out.println("@@@@@@@@@@@@@@"+responseInfo.result);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Same rollback as for a null body: a failed pull-up steps back one page,
                    // never below 1.
                    if (!isRefresh && pageIndex>1){
                        pageIndex--;
                    }
                    lv_zixun_list_huiyi.onRefreshComplete();
                    if (datas_hangye.size()==0){
                        tv_zanwushuju.setVisibility(View.VISIBLE);
                        lv_zixun_list_huiyi.setVisibility(View.GONE);
                    }
                    CustomToast.showToast("无法连接服务器");
                    System.out.println("@@@@@@@@@@@@@@@请求失败"+e);
                }
            });
        }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data != null) {
            switch (requestCode) {
                // Acts only on request code 5 with RESULT_OK and a non-null intent; anything else
                // goes straight to the superclass.
                case 5:
                    switch (resultCode) {
                        case RESULT_OK:
                            keywork=data.getStringExtra("keyword");
                            // Replaces the search icon with the search bar holding the chosen
                            // keyword, then reloads from page 1 with pull-up enabled.
                            blsearch.setVisibility(View.VISIBLE);
                            img_search.setVisibility(View.GONE);
                            blsearch.setKeyWord(keywork);
                            isRefresh=true;
                            pageIndex=1;
                            lv_zixun_list_huiyi.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            MeetingList();
                            break;
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Keeps up to six recent terms, newest first and without duplicates, then writes them back to
     * the cache; a cached list, when present, replaces hotList. Example: if "x" is the third of
     * five stored terms, it is removed and put first, leaving five. A new seventh term causes the
     * entry at index 6 to be dropped.
     */
    public void insert(String msg, List<String> hotList) {
        if ((List<String>) aCache.getAsList("history")!=null) {
            hotList=(ArrayList<String>) aCache.getAsList("history");
        }
        if (hotList.size()>0){
            if (hotList.indexOf(msg) != -1) {// 判断是否存在该关键字
                hotList.remove(hotList.indexOf(msg));// 存在则删除
            }
            hotList.add(0,msg);// 将查询关键字添加到集合首位
            if (hotList.size() > 6) {// 将关键字集中关键字数量小于给定值
                hotList.remove(6);// 删除最后一个关键字
            }
        }else{
            // An empty history gets the term as its first entry.
            hotList.add(msg);
        }
        System.out.println("@@@@@@@@@@@  hot"+msg);
        aCache.putList("history",hotList);
    }

    }
