/*
 * Shows a paged, pull-to-refresh list of technology application entries and opens the detail
 * screen for a tapped entry. NewsRecommend posts the current pageIndex and appends entries to
 * zixundongtaiLists, or replaces them after a pull-down. It creates jishuMyAdapter on that list
 * the first time data arrives and ends the refresh animation on every outcome. Pulling down
 * reloads page 1, while pulling up requests the next page and rolls the page number back if that
 * request fails. A search result from ZhuanTiSearchActivity updates keyword and the title, empties
 * the list and reloads.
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

public class ZhiPinQYJiShuMoreActivity extends BaseActivity {

    private PullToRefreshListView mlistView;
    private TextView tv_title;
    private TextView tv_search;
    private jishuMyAdapter zixundongtaiAdapter;
    /**
     * Shared with jishuMyAdapter, which is built on this same list object, so entries must be
     * changed in place rather than by replacing the list.
     */
    private List<qiyezhuantiModel> zixundongtaiLists = new ArrayList<qiyezhuantiModel>();
    /**
     * Decides in onSuccess between replacing and appending: pull-down sets it true, pull-up sets
     * it false, and it starts false for the first load.
     */
    private boolean isRefresh;
    private String keyword;
    private String keySearch;

    /**
     * One-based page number posted as "p"; pull-down resets it to 1 and pull-up increments it
     * before the request goes out.
     */
    private int pageIndex = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_pin_qyji_shu_more);
        keyword = getIntent().getStringExtra("keyword");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("技术应用");
        mlistView = (PullToRefreshListView) findViewById(R.id.lv_more);
        tv_search = (TextView) findViewById(R.id.tv_tijiao);
        tv_search.setText("搜索");
        tv_search.setVisibility(View.GONE);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZhiPinQYJiShuMoreActivity.this, ZhuanTiSearchActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The pull-to-refresh list counts its refresh header as position 0, so row
                        // positions run one ahead of list indices: the first entry arrives as
                        // position 1 and is read at index 0.
                        String s = zixundongtaiLists.get(position - 1).getNvc_title();
                        String title = "";
                        // Titles over ten characters are cut for the next screen's heading: a
                        // 14-character title becomes its first 10 characters followed by "...",
                        // and 10 or fewer pass unchanged.
                        if (s.length() > 10) {
                            title = s.substring(0, 10) + "...";
                        } else {
                            title = s;
                        }
                        // The entry id is held as a string and parsed to an int here, so a
                        // non-numeric id throws NumberFormatException; "urlname" is always the
                        // fixed value "Tender".
                        startActivity(new Intent(ZhiPinQYJiShuMoreActivity.this, RefractoryDetailActivity.class)
                                .putExtra("urlname", "Tender")
                                .putExtra("id", Integer.parseInt(zixundongtaiLists.get(position - 1).getI_id()))
                                .putExtra("title", title)
                        );
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        // The first page is requested before the refresh mode and listener are set, with isRefresh
        // still false, so it simply appends to the empty list.
        NewsRecommend();
        // BOTH enables pull-down at the top of the list and pull-up at the bottom.
        mlistView.setMode(PullToRefreshBase.Mode.BOTH);
        mlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                // Resets to page 1; the old entries stay on screen until the new page arrives and
                // are kept if the request fails.
                pageIndex = 1;
                NewsRecommend();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // Advances before the request so that NewsRecommend posts the next page number.
                pageIndex++;
                NewsRecommend();
            }

        });
    }

    /*
    * 技术应用列表
    * */
    private void NewsRecommend() {
        // Only the page number is sent, and the response's data field is itself the entry array.
        RequestParams params1 = new RequestParams();
        params1.addBodyParameter("p", pageIndex + "");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.shop-portal.example/FmApp/TechnologyApply",
                params1, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (responseInfo.result != null) {
                            String status = JSON.parseObject(responseInfo.result).getString("status");
                            String message = JSON.parseObject(responseInfo.result).getString("Msg");
                            if (status.equals("success")) {
                                String data = JSON.parseObject(responseInfo.result).getString("data");
                                if (isRefresh) {
                                    zixundongtaiLists.clear();
                                }
                                List<qiyezhuantiModel> dataList = JSON.parseArray(JSONArray.parseArray(data).toJSONString(), qiyezhuantiModel.class);
                                for (int i = 0; i < dataList.size(); i++) {
                                    zixundongtaiLists.add(dataList.get(i));
                                }
                                // The adapter is created on the first successful response and
                                // reused afterwards; before that the list view has no adapter.
                                if (zixundongtaiAdapter == null) {
                                    zixundongtaiAdapter = new jishuMyAdapter(zixundongtaiLists);
                                    mlistView.setAdapter(zixundongtaiAdapter);
                                }
                                zixundongtaiAdapter.notifyDataSetChanged();
                                // onRefreshComplete is called on every outcome (success, error
                                // status, null body or failure), so the pull indicator is always
                                // released.
                                mlistView.onRefreshComplete();
                            } else {
                                CustomToast.showToast(message);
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
                        // Only a failed pull-up is rolled back: moving from page 2 to 3 and
                        // failing returns pageIndex to 2, so the next pull-up asks for page 3
                        // again. A failed pull-down or first load leaves it at 1.
                        if (!isRefresh && pageIndex > 1) {
                            pageIndex--;
                        }
                        mlistView.onRefreshComplete();

                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // An empty SearchWord keeps the old keyword, and the title then shows whichever
            // keyword results.
            if (!"".equals(data.getStringExtra("SearchWord"))) {
                keyword = data.getStringExtra("SearchWord");
            }
            txt_title.setText(keyword);
            // Clearing and notifying first empties the screen at once; the adapter may still be
            // null if no page has loaded yet.
            zixundongtaiLists.clear();
            if (zixundongtaiAdapter != null) {
                zixundongtaiAdapter.notifyDataSetChanged();
            }
            NewsRecommend();
        }
    }


    /**
     * List adapter over the shared entry list that shows every entry as one row.
     */
    class jishuMyAdapter extends BaseAdapter {
        private List<qiyezhuantiModel> jishuLists = new ArrayList<qiyezhuantiModel>();

        public jishuMyAdapter(List<qiyezhuantiModel> jishuLists) {
            super();
            this.jishuLists = jishuLists;

        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list view shows no rows.
            return jishuLists == null ? 0 : jishuLists.size();
        }

        @Override
        public Object getItem(int position) {
            return jishuLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            JiShuViewHolder jiShuViewHolder = new JiShuViewHolder();
            // A fresh row is inflated on each call without reusing convertView; the title goes to
            // tv_title and the release time to tv_content.
            convertView = LayoutInflater.from(BaseApplication.instance).inflate(R.layout.adapter_zixundongtai, parent, false);
            jiShuViewHolder.companyName = (TextView) convertView.findViewById(R.id.tv_title);
            jiShuViewHolder.product = (TextView) convertView.findViewById(R.id.tv_content);
            if (jishuLists.size() > 0) {
                jiShuViewHolder.companyName.setText("" + jishuLists.get(position).getNvc_title());
                jiShuViewHolder.product.setText(jishuLists.get(position).getDt_release_time());
            }
            return convertView;
        }

        class JiShuViewHolder {
            private TextView companyName;
            private ImageView headimage;
            private TextView product;
            private TextView price;
            private TextView time;
            private ImageView qrimage;

        }
    }


}
