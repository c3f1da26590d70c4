/*
 * Shows a paged list of trend charts from the TrendPiclist endpoint, starting from the "keyword"
 * and "plt" values in the launching intent. NewsRecommend is the only fetch path. Pull-down resets
 * to page 1 and replaces the rows, pull-up requests the next page and appends, and a keyword
 * returned from ZhuanTiSearchActivity clears the list and starts over. Every failed load goes
 * through onLoadFailed, which stops the pull indicator and undoes a pull-up's page advance.
 * Tapping a row opens its detail only for logged-in users at membership level 2 or higher.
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
import com.solranex.refractory_of_window.beans.qiyezhuantiModel;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;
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

public class ZouShiTuMoreActivity extends BaseActivity {
    private PullToRefreshListView mlistView;
    /**
     * Shared by reference with the adapter once the adapter is created, so changes here plus
     * notifyDataSetChanged update the rows.
     */
    private List<qiyezhuantiModel> qiyebaojiaLists = new ArrayList<qiyezhuantiModel>();
    private qiyebaojiaMyAdapter qiyebaojiaAdapter;
    private int pageIndex = 1;
    private String productName;
    private String keyword;
    /**
     * True for a pull-down load, whose success clears the rows first; false for a pull-up, whose
     * success appends.
     */
    private boolean isRefresh;
    private TextView tv_search;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zou_shi_tu_more);
        // The initial search keyword comes from the launching intent and may be null.
        keyword = getIntent().getStringExtra("keyword");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("走势图");
        mlistView = (PullToRefreshListView) findViewById(R.id.lv_more);
        tv_search = (TextView) findViewById(R.id.tv_tijiao);
        tv_search.setVisibility(View.VISIBLE);
        tv_search.setText("搜索");
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZouShiTuMoreActivity.this, ZhuanTiSearchActivity.class);
                // Request code 1 is what onActivityResult checks before it takes the chosen
                // keyword.
                startActivityForResult(intent, 1);
            }
        });
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("@@@@@@@@@@@" + position);
            }
        });
        NewsRecommend();
        // Both directions are enabled: pulling down reloads page 1, and pulling up fetches the
        // next page.
        mlistView.setMode(PullToRefreshBase.Mode.BOTH);
        mlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                NewsRecommend();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                pageIndex++;
                NewsRecommend();
            }
        });
        // This listener replaces the logging one set above, since the list keeps a single item
        // click listener.
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (BaseApplication.isLogin) {
                    // membershipLevels must hold a decimal integer string, or parseInt throws
                    // NumberFormatException.
                    if (Integer.parseInt(BaseApplication.membershipLevels) >= 2) {
                        // Positions count one leading header row, so position 1 opens the first
                        // item; the detail screen receives the "trendChatDetail" page name, the
                        // item's identifier and its title.
                        startActivity(new Intent(ZouShiTuMoreActivity.this, RefractoryDetailActivity.class).putExtra("urlname", "trendChatDetail").putExtra("id", qiyebaojiaLists.get(position - 1).getI_tc_identifier()).putExtra("name", qiyebaojiaLists.get(position - 1).getNvc_title()));
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else {
                        // Logged-in users below level 2 go to AskLookActivity instead of the
                        // detail screen.
                        openActivity(AskLookActivity.class);
                    }
                } else {
                    openActivity(LoginActivity.class);
                }
            }
        });
    }

    /**
     * Only a pull-up past the first page is rolled back. For example, a failed request for page 3
     * sets the index to 2, so the next pull asks for page 3 again; a pull-down keeps page 1.
     */
    private void onLoadFailed() {
        if (!isRefresh && pageIndex > 1) {
            pageIndex--;
        }
        mlistView.onRefreshComplete();
    }

    //走势图
    private void NewsRecommend() {
        // Posts the keyword, the search text, the page number and the intent's "plt" value, then
        // appends or replaces rows according to isRefresh; no page size is sent.
        RequestParams params = new RequestParams();
        params.addBodyParameter("keyword", keyword);//关键字
        params.addBodyParameter("i_pmt_identidier", "");
        params.addBodyParameter("i_pst_identifier", "");
        params.addBodyParameter("kwSearch", productName);//搜索关键字
        params.addBodyParameter("p", pageIndex + "");//当前页
        // The "plt" extra is read from the launching intent on every request, so all pages use the
        // same value.
        params.addBodyParameter("i_plt_identifier", getIntent().getStringExtra("plt"));
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.refractory.example/FmApp/TrendPiclist",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (responseInfo.result != null) {
                            String status = JSON.parseObject(responseInfo.result).getString("status");
                            String msg = JSON.parseObject(responseInfo.result).getString("Msg");
                            if (status.equals("success")) {
                                String data = JSON.parseObject(responseInfo.result).getString("data");
                                // The rows are cleared only after a success, so the old rows stay
                                // visible when a pull-down refresh fails.
                                if (isRefresh) {
                                    qiyebaojiaLists.clear();
                                }
                                // The "data" array is serialized again and parsed into
                                // qiyezhuantiModel objects; an empty array adds nothing.
                                List<qiyezhuantiModel> list = JSON.parseArray(JSONArray.parseArray(data).toJSONString(), qiyezhuantiModel.class);
                                for (int i = 0; i < list.size(); i++) {
                                    qiyebaojiaLists.add(list.get(i));
                                }
                                // The first success sets the adapter over the shared list.
                                if (qiyebaojiaAdapter == null) {
                                    qiyebaojiaAdapter = new qiyebaojiaMyAdapter(qiyebaojiaLists);
                                    mlistView.setAdapter(qiyebaojiaAdapter);
                                }
                                qiyebaojiaAdapter.notifyDataSetChanged();
                                mlistView.onRefreshComplete();
                            } else {
                                // A rejected request shows the server's "Msg" text before the page
                                // is rolled back.
                                CustomToast.showToast(msg);
                                onLoadFailed();
                            }
                        } else {
                            CustomToast.showToast("无法连接服务器");
                            onLoadFailed();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        CustomToast.showToast("无法连接服务器");
                        onLoadFailed();
                    }
                }
        );
    }

    class qiyebaojiaMyAdapter extends BaseAdapter {
        /**
         * The constructor replaces this with the activity's list, so both refer to the same rows.
         */
        private List<qiyezhuantiModel> qiyebaojiaLists = new ArrayList<qiyezhuantiModel>();

        public qiyebaojiaMyAdapter(List<qiyezhuantiModel> qiyebaojiaLists) {
            this.qiyebaojiaLists = qiyebaojiaLists;
        }

        @Override
        public int getCount() {
            if (qiyebaojiaLists == null) return 0;
            return qiyebaojiaLists.size();
        }

        @Override
        public Object getItem(int position) {
            return qiyebaojiaLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            QiYeBaoJiaViewHolder qiYeBaoJiaViewHolder = new QiYeBaoJiaViewHolder();
            // Each row is inflated anew with the application context and shows the item's title
            // and release time.
            View view = LayoutInflater.from(BaseApplication.instance).inflate(R.layout.adapter_zoushitu_more, parent, false);
            qiYeBaoJiaViewHolder.companyName = (TextView) view.findViewById(R.id.tv_name);
            qiYeBaoJiaViewHolder.time = (TextView) view.findViewById(R.id.tv_time);
            if (qiyebaojiaLists.size() > 0) {
                qiYeBaoJiaViewHolder.companyName.setText(qiyebaojiaLists.get(position).getNvc_title());
                qiYeBaoJiaViewHolder.time.setText(qiyebaojiaLists.get(position).getDt_release_time());
            }
            return view;
        }

        class QiYeBaoJiaViewHolder {
            private TextView companyName;
            private TextView price;
            private TextView product;
            private TextView time;
            private ImageView headimage;
            private ImageView qrimage;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the keyword chosen on the search screen opened with request code 1, read from
        // the "SearchWord" extra of the returned intent.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            keyword = data.getStringExtra("SearchWord");
            txt_title.setText(keyword);
            // The rows are cleared here rather than through isRefresh. The adapter, if already
            // created, is told, so the list empties before the new first page arrives.
            qiyebaojiaLists.clear();
            if (qiyebaojiaAdapter != null) {
                qiyebaojiaAdapter.notifyDataSetChanged();
            }
            pageIndex = 1;
            NewsRecommend();
        }
    }
}
