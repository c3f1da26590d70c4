/*
 * Shows a paged, pull-to-refresh list of trend entries for a keyword. A search screen lets the
 * user change the keyword, and tapping a row opens a detail screen. NewsRecommend posts keyword
 * and pageIndex, and its callback appends the parsed entries to qiyebaojiaLists or replaces them
 * when a pull-down has set isRefresh. onActivityResult takes a new keyword from the search screen,
 * empties the list and reloads page 1. The adapter and the tap handler both read qiyebaojiaLists
 * directly, so that list decides both what is shown and what a tap opens.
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

/**
 * 描述：   企业走势图列表
 */
public class ZhiPinQYZouShiTuMoreActivity extends BaseActivity {
    private TextView tv_title,tv_search;
    /**
     * Backing rows, shared by reference with the adapter and indexed by the row tap handler, so it
     * is only ever cleared or appended to.
     */
    private List<qiyezhuantiModel> qiyebaojiaLists = new ArrayList<>();
    private PullToRefreshListView mlistView;
    /**
     * Page sent as "p". It is reset to 1 on pull-down and on a new search, incremented on pull-up,
     * and decremented when that pull-up fails.
     */
    private int pageIndex = 1;
    private qiyebaojiaMyAdapter qiyebaojiaAdapter;
    /**
     * True after a pull-down, so the next success replaces the list. The first load and pull-ups
     * leave it false, so their responses append.
     */
    private boolean isRefresh;
    private String productName;
    /**
     * Sent as "type"; it starts from the launching intent and is replaced by each search result.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_pin_qyzou_shi_tu_more);

        keyword = getIntent().getStringExtra("keyword");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("走势图");
        mlistView = (PullToRefreshListView) findViewById(R.id.lv_more);
        // The tv_tijiao view is reused as the search button and made visible here.
        tv_search = (TextView) findViewById(R.id.tv_tijiao);
        tv_search.setVisibility(View.VISIBLE);
        tv_search.setText("搜索");
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZhiPinQYZouShiTuMoreActivity.this, ZhuanTiSearchActivity.class);
                // Request code 1 is the one onActivityResult checks for before it applies the
                // search word.
                startActivityForResult(intent, 1);
            }
        });
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                System.out.println("@@@@@@@@@@@" + i);
            }
        });
        // First load: page 1 with isRefresh false, appended to the empty list.
        NewsRecommend();
        mlistView.setMode(PullToRefreshBase.Mode.BOTH);
        mlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                NewsRecommend();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // For example, after page 2 the index becomes 3, and on success those entries are
                // appended below.
                pageIndex++;
                NewsRecommend();
            }
        });
        // A ListView keeps a single item click listener, so this one, set last, handles the taps.
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the list's header row, so position 1 is the first entry, index 0
                // in qiyebaojiaLists. The entry's identifier and title are passed as extras along
                // with a fixed "urlname".
                startActivity(new Intent(ZhiPinQYZouShiTuMoreActivity.this, RefractoryDetailActivity.class).putExtra("urlname", "PriceTrendZhiDetail").putExtra("id", qiyebaojiaLists.get(position - 1).getI_pt_identifier()).putExtra("name", qiyebaojiaLists.get(position - 1)
                        .getNvc_title()));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

    }

    private void NewsRecommend() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", keyword);
        params.addBodyParameter("p", "" + pageIndex);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST,
                "http://api.refractory.example/FmApp/PriceTrend", params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (responseInfo.result != null) {
                            String status = JSON.parseObject(responseInfo.result)
                                    .getString("status");
                            String msg = JSON.parseObject(responseInfo.result)
                                    .getString("Msg");
                            // Only the status "success" loads rows; any other status shows the
                            // server's Msg.
                            if (status.equals("success")) {
                                String data = JSON.parseObject(responseInfo.result)
                                        .getString("data");
                                // A pull-down clears every page loaded so far, so page 1 then
                                // stands alone.
                                if (isRefresh) {
                                    qiyebaojiaLists.clear();
                                }
                                // "data" is read as a JSON array and mapped onto qiyezhuantiModel
                                // objects by field name.
                                String co = JSONArray.parseArray(data).toJSONString();
                                List<qiyezhuantiModel> list = JSON.parseArray(co,
                                        qiyezhuantiModel.class);
                                for (int i = 0; i < list.size(); i++) {
                                    qiyebaojiaLists.add(list.get(i));
                                }
                                // One adapter over the activity's own list, not a copy, is set
                                // on the first success and notified afterwards.
                                if (qiyebaojiaAdapter == null) {
                                    qiyebaojiaAdapter = new qiyebaojiaMyAdapter(
                                            qiyebaojiaLists);
                                    mlistView.setAdapter(qiyebaojiaAdapter);
                                }
                                qiyebaojiaAdapter.notifyDataSetChanged();

                                // Each branch ends the refresh so the pull indicator does not stay
                                // active.
                                mlistView.onRefreshComplete();
                            } else {
                                CustomToast.showToast(msg);
                                mlistView.onRefreshComplete();
                            }
                        } else {
                            CustomToast.showToast("无法连接服务器");
                            mlistView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        CustomToast.showToast("无法连接服务器");
                        // A failed pull-up from 2 to 3 restores pageIndex to 2, so the next
                        // pull-up requests page 3 again.
                        if (!isRefresh && pageIndex > 1) {
                            pageIndex--;
                        }
                        mlistView.onRefreshComplete();
                    }
                });
    }

    /**
     * Adapter over the activity's list. Each row shows the entry title and its release time.
     */
    class qiyebaojiaMyAdapter extends BaseAdapter {
        private List<qiyezhuantiModel> qiyebaojiaLists = new ArrayList<>();

        public qiyebaojiaMyAdapter(List<qiyezhuantiModel> qiyebaojiaLists) {
            this.qiyebaojiaLists = qiyebaojiaLists;
        }

        @Override
        public int getCount() {
            // A null list is reported as zero rows.
            return qiyebaojiaLists == null ? 0 : qiyebaojiaLists.size();
        }

        @Override
        public Object getItem(int i) {
            return qiyebaojiaLists.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row layout is inflated on every call; the holder just collects its two text
            // views.
            QiYeBaoJiaViewHolder qiYeBaoJiaViewHolder = new QiYeBaoJiaViewHolder();
            View convertView = LayoutInflater.from(BaseApplication.instance).inflate(
                    R.layout.adapter_zoushitu_more, viewGroup, false);
            qiYeBaoJiaViewHolder.companyName = (TextView) convertView
                    .findViewById(R.id.tv_name);
            qiYeBaoJiaViewHolder.time = (TextView) convertView
                    .findViewById(R.id.tv_time);

            // Texts are set only when the list is non-empty, taken from the entry at position i.
            if (qiyebaojiaLists.size() > 0) {
                qiYeBaoJiaViewHolder.companyName.setText((qiyebaojiaLists.get(i).
                        getNvc_title()));
                qiYeBaoJiaViewHolder.time.setText((qiyebaojiaLists.get(i)
                        .getDt_release_time()));
            }


            return convertView;
        }

        class QiYeBaoJiaViewHolder {
            private TextView companyName;
            private TextView time;
            private TextView product;
            private TextView price;
            private ImageView headimage;
            private ImageView qrimage;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 is handled, and the new keyword is read from the
        // "SearchWord" extra.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            keyword = data.getStringExtra("SearchWord");
            txt_title.setText(keyword);
            // Clearing the list here and notifying the adapter removes the old rows at once.
            // Whatever isRefresh holds, page 1 then ends up alone in the list.
            qiyebaojiaLists.clear();
            if (qiyebaojiaAdapter != null) {
                qiyebaojiaAdapter.notifyDataSetChanged();
            }
            // A new keyword starts from page 1 again before the reload.
            pageIndex = 1;
            NewsRecommend();
        }
    }
}
