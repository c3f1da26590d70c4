/*
 * Runs a paged keyword search against a news endpoint and shows the hits in a list that loads more
 * when pulled up from the end. onCreateView attaches the host activity's search bar to this
 * fragment as its Searchable and binds the adapter to dataBeanList. It then fires the first
 * request for the keyword held in the static ZiXunSearchingActivity.keywork. Pulling up bumps
 * pageIndex and appends the next page. keysearch resets to page 1 with isRefresh set, so the next
 * response replaces the list. Every accepted keyword is also moved to the front of the "history"
 * list in ACache, which ZiXunSearchingFragment reads.
 */
package com.solranex.refractory_of_window.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.ZiXunListDetailActivity;
import com.solranex.refractory_of_window.ZiXunSearchingActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.NewsSearch;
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

public class ZiXunSearchResultFragment extends Fragment implements Searchable {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static String From;
    private String mParam1;
    private String mParam2;
    private BLSearchTitleZiXun blsearch;
    /**
     * Page number sent to the server, starting at 1. A pull-up increments it, a new keyword resets
     * it to 1, and a failed request rolls it back by one.
     */
    private int pageIndex = 1;
    /**
     * Also the end-of-data threshold: a response with fewer than this many items is treated as the
     * last page.
     */
    private int pageSize = 10;
    /**
     * The adapter holds this same list object, so adding to it or clearing it and then calling
     * notifyDataSetChanged is what updates the screen.
     */
    private List<NewsSearch> dataBeanList = new ArrayList<>();
    private ZiXunSearchResultAdapter resultAdapter;
    private PullToRefreshListView lv_result;
    private TextView tv_zanwushu;

    private ACache aCache;
    /**
     * Search history read from the "history" cache key in onCreateView; it is the fallback list
     * handed to insert.
     */
    private List<String> datas = null;
    private boolean isRefresh; // 为true时清空已加载的结果

    private String keywork;
    public ZiXunSearchResultFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ZiXunSearchResultFragment.
     */
    public static ZiXunSearchResultFragment newInstance(String param1, String param2) {
        ZiXunSearchResultFragment fragment = new ZiXunSearchResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_zi_xun_search_result, container, false);
        lv_result = (PullToRefreshListView) v.findViewById(R.id.lv_result);
        tv_zanwushu = (TextView) v.findViewById(R.id.tv_zanwushuju);
        // Looked up in the host activity rather than in this fragment's layout, so the activity's
        // content must already contain R.id.blsearch when this view is created.
        blsearch = (BLSearchTitleZiXun) getActivity().findViewById(R.id.blsearch);
        aCache = ACache.get(BaseApplication.instance);

        blsearch.setFocusable(true);
        // Hands this fragment to the bar as its Searchable, which is how keysearch below gets
        // called.
        blsearch.setOnSearch(this);
        datas = aCache.getAsList("history");
        if (datas == null) {
            datas = new ArrayList<>();
        }
        resultAdapter = new ZiXunSearchResultAdapter(dataBeanList);
        lv_result.setAdapter(resultAdapter);
        // First load happens right away with pageIndex 1 and isRefresh false; the list is still
        // empty, so appending gives the same result as replacing.
        NewsSearch();
        // Only a pull from the end starts a load; the pull-down handler below is empty.
        lv_result.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        lv_result.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // False so the next page is appended to what is already shown.
                isRefresh = false;
                pageIndex = pageIndex + 1;
                NewsSearch();
            }
        });
        lv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带有下拉头部，位置需减一
                Bundle bundle = new Bundle();
                bundle.putInt("id", dataBeanList.get(position - 1).getId());
                bundle.putInt("type", dataBeanList.get(position - 1).getType());
                bundle.putString("name", dataBeanList.get(position - 1).getTitle());
                Intent intent = new Intent(getActivity(), ZiXunListDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // Plays the slide-left transition for the detail screen; it must follow
                // startActivity to apply to it.
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        return v;
    }

    /**
     * Builds the POST body from the static keyword, the user's rcode and id, and the current
     * pageIndex and pageSize, then updates the list and the empty-state view in the callback.
     */
    private void NewsSearch() {

        RequestParams params = new RequestParams();
        // The keyword is taken from the static field, not from a parameter, so callers must set
        // ZiXunSearchingActivity.keywork before calling this.
        params.addBodyParameter("keyword", ZiXunSearchingActivity.keywork);//关键字
        params.addBodyParameter("rcode", BaseApplication.UserRcode);//会员唯一标记
        params.addBodyParameter("compid", BaseApplication.UserId+"");
        params.addBodyParameter("pageIndex", "" + pageIndex);//页码
        params.addBodyParameter("pageSize", "" + pageSize);//数量
        params.addBodyParameter("srcVal", "ANDROID");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.news.example/FmApp/NewsSearch", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (null != responseInfo.result) {
                    // Each field is read by parsing the whole response string again. Only a status
                    // of exactly "success" is treated as data.
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (status.equals("success")) {
                        String interfaceData = JSON.parseObject(responseInfo.result).getString("data");
                        List<NewsSearch> dataBeen = JSONArray.parseArray(interfaceData, NewsSearch.class);
                        // isRefresh is set to true only by keysearch. For example, with 20 items
                        // shown, a new keyword's page 1 clears them and then adds its own 10.
                        if (isRefresh) {
                            dataBeanList.clear();
                        }
                        dataBeanList.addAll(dataBeen);
                        resultAdapter.notifyDataSetChanged();
                        // 不足一页说明没有更多数据
                        if (dataBeen.size() < pageSize) {
                            // With pageSize 10, a page of 7 items disables pulling so no further
                            // request is made; keysearch restores PULL_FROM_END for the next
                            // keyword.
                            lv_result.setMode(PullToRefreshBase.Mode.DISABLED);
                            lv_result.onRefreshComplete();
                        }
                        tv_zanwushu.setVisibility(View.GONE);
                        lv_result.setVisibility(View.VISIBLE);
                        // Called on every outcome so the pull indicator never stays spinning.
                        lv_result.onRefreshComplete();
                    } else {
                        // A non-success status hides the whole list, including pages loaded
                        // earlier, and shows the server's Msg.
                        tv_zanwushu.setVisibility(View.VISIBLE);
                        lv_result.setVisibility(View.GONE);
                        lv_result.onRefreshComplete();
                        CustomToast.showToast(Msg);
                    }
                } else {
                    // A null body is handled like a connection failure: the list is hidden and a
                    // "cannot connect" toast is shown.
                    System.out.println("@@@@@@@@@@@@@@pageIndex=" + pageIndex);
                    tv_zanwushu.setVisibility(View.VISIBLE);
                    lv_result.setVisibility(View.GONE);
                    lv_result.onRefreshComplete();
                    CustomToast.showToast("无法连接服务器");
                }
                System.out.println("@@@@@@@@@@@请求成功" + responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Undoes the increment made in onPullUpToRefresh so the next pull asks for the
                // same page again. For example, page 3 fails, pageIndex goes back to 2, and the
                // next pull requests 3 again. It never drops below 1.
                if (pageIndex > 1) {
                    pageIndex = pageIndex - 1;
                }
                // The empty-state text replaces the list only when nothing has been loaded yet;
                // earlier pages stay visible after a failed load-more.
                if (dataBeanList.size() <= 0) {
                    tv_zanwushu.setVisibility(View.VISIBLE);
                    lv_result.setVisibility(View.GONE);
                }
                lv_result.onRefreshComplete();
                System.out.println("@@@@@@@@@@@@请求失败" + error);
                System.out.println("@@@@@@@@@@@@@@pageIndex=" + pageIndex);
                CustomToast.showToast("无法连接服务器");
            }
        });

    }

    @Override
    public void keysearch(String search) {
        // Only an exactly empty string is rejected; a whitespace-only search still goes on to the
        // request.
        if (search.equals("")) {
            CustomToast.showToast("请输入搜索内容");
        } else {
            // History stores the bar's trimmed text, which is read separately from the search
            // argument used for the request.
            if (!blsearch.getKeyWord().trim().equals("")) {
                insert(blsearch.getKeyWord().trim(), datas);
            }
            // All three of isRefresh, pageIndex and mode must be reset before NewsSearch runs,
            // because it and its callback read them.
            isRefresh = true;
            pageIndex = 1;
            lv_result.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            ZiXunSearchingActivity.keywork = search;
            NewsSearch();
        }
        // The keyboard is hidden whether or not the search was accepted.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    @Override
    public void changeText(String key) {

    }

    @Override
    public void clean() {

    }

    // 将关键字放到搜索历史首位，最多保留6条
    public void insert(String key, List<String> datas) {
        // When the cache holds a history list, that list replaces the passed one as the base. For
        // example, [a,b,c] with b inserted becomes [b,a,c]; [a,b,c,d,e,f] with g inserted becomes
        // [g,a,b,c,d,e], because f is pushed to index 6 and removed. The result is written back
        // under "history".
        List<String> arrayList = (List<String>) aCache.getAsList("history");
        if (arrayList != null) {
            datas = (List<String>) aCache.getAsList("history");
        }
        if (datas.size() > 0) {
            if (datas.indexOf(key) != -1) {
                datas.remove(datas.indexOf(key));
            }
            datas.add(0, key);
            if (datas.size() > 6) {
                datas.remove(6);
            }
        } else {
            datas.add(key);
        }
        aCache.putList("history", datas);
    }

    /**
     * Shows the search hits; it wraps the fragment's dataBeanList by reference, not a copy.
     */
    class ZiXunSearchResultAdapter extends BaseAdapter {

        private List<NewsSearch> datas = new ArrayList<>();

        public ZiXunSearchResultAdapter(List<NewsSearch> dataBeanList) {
            this.datas = dataBeanList;
        }

        @Override
        public int getCount() {
            // A null list reports zero rows instead of throwing.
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
            // A new row is inflated on every call, ignoring convertView, so the holder exists only
            // for the duration of this call.
            MyViewHolder mHolder = new MyViewHolder();
            View view = LayoutInflater.from(BaseApplication.instance).inflate(R.layout.adapter_zixun_list, parent, false);
            mHolder.Title = (TextView) view.findViewById(R.id.Title);
            mHolder.Content = (TextView) view.findViewById(R.id.Content);
            mHolder.Time = (TextView) view.findViewById(R.id.Time);
            if (datas.size() > 0) {
                mHolder.Title.setText(datas.get(position).getTitle());
                mHolder.Content.setText(datas.get(position).getKeyword());
                // Keeps the text before the first "T", so a value shaped like yyyy-MM-ddTHH:mm:ss
                // shows only yyyy-MM-dd.
                mHolder.Time.setText(datas.get(position).getDate().split("T")[0]);
            }

            return view;
        }

        class MyViewHolder {
            private TextView Title, Content, Time;

        }
    }
}
