/*
 * Shows steel mill entries fetched from the server as an expandable list whose groups open only
 * for logged-in members of level 2 or above. keyword, read from the launching intent and later
 * from a search result, is posted as the "type" parameter together with the user id and pageIndex.
 * NewsRecommend appends the parsed entries to zixundongtaiLists, the same list object given to
 * MyNewExtendableListViewAdapter, and then notifies that adapter. A group-expand listener keeps at
 * most one group open. onActivityResult takes a new keyword from ZhuanTiSearchActivity, empties
 * the list and reloads.
 */
package com.solranex.refractory_of_window;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.refractory_of_window.adapter.MyNewExtendableListViewAdapter;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.qiyezhuantiModel;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class ZhiPinQYGangChangMoreActivity extends BaseActivity {

    private TextView tv_title;
    private ExpandableListView expandableListView;
    private TextView tv_search;
    private String keySearch;
    private MyNewExtendableListViewAdapter gangchangExpandableAdapter;
    private boolean isRefresh;
    private String keyword;
    private PullToRefreshListView mlistView;
    /**
     * Shared with gangchangExpandableAdapter: entries are added and cleared in place and the
     * adapter is notified, so this reference must not be replaced.
     */
    private List<qiyezhuantiModel> zixundongtaiLists = new ArrayList<qiyezhuantiModel>();

    /**
     * Sent as the "p" request parameter; nothing in this class changes it from 1.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_pin_qygang_chang_more);
        // Posted as the "type" parameter on every request until a search result replaces it.
        keyword = getIntent().getStringExtra("keyword");
        initView();

    }

    @Override
    protected void initView() {
        super.initView();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("钢厂信息");
        expandableListView = (ExpandableListView) findViewById(R.id.expend_list);
        gangchangExpandableAdapter = new MyNewExtendableListViewAdapter(zixundongtaiLists, this);
        expandableListView.setAdapter(gangchangExpandableAdapter);
        // Returning true consumes the click so the group neither expands nor collapses; returning
        // false lets ExpandableListView toggle it.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                if (BaseApplication.isLogin) {
                    /**
                     * 如果用户已登录且权限小于2级，将不能点开二级目录
                     */
                    if (Integer.parseInt(BaseApplication.membershipLevels) < 2) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    /**
                     * 用户未登录将不能点开二级目录
                     */
                    openActivity(LoginActivity.class);
                    // The click is consumed after LoginActivity is opened, so the group stays
                    // collapsed.
                    return true;
                }

            }
        });
        // Child rows consume their clicks and nothing else happens.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                return true;
            }
        });

        //该方法是保证同一时间只有一个父节点的二级列表展开，把其他的父节点收起
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // The count comes from the list the adapter was built on, so it matches the number
                // of groups; with 5 groups, expanding group 3 collapses groups 0, 1, 2 and 4.
                int count = zixundongtaiLists.size();
                for (int i = 0; i < count; i++) {
                    if (i != groupPosition) {
                        expandableListView.collapseGroup(i);
                    }
                }

            }
        });

        tv_search = (TextView) findViewById(R.id.tv_tijiao);
        tv_search.setText("搜索");
        // The search button is hidden, but its listener still starts ZhuanTiSearchActivity with
        // request code 1, which is the code onActivityResult checks for.
        tv_search.setVisibility(View.GONE);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZhiPinQYGangChangMoreActivity.this, ZhuanTiSearchActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        NewsRecommend();

    }

    /*
* 钢厂信息列表
* */
    private void NewsRecommend() {
        // Builds the POST body from keyword, the user id and pageIndex; the callback then runs
        // once, with either the response text or a failure.
        RequestParams params1 = new RequestParams();
        params1.addBodyParameter("type", keyword);
        params1.addBodyParameter("userid", BaseApplication.UserId + "");
        params1.addBodyParameter("p", pageIndex + "");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.shop-portal.example/FmApp/StellInfoList",
                params1, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (responseInfo.result != null) {
                            // The response text is parsed again for each field read; status must
                            // equal "success" for the data to be used, otherwise the server's Msg
                            // is shown as a toast.
                            String status = JSON.parseObject(responseInfo.result).getString("status");
                            String message = JSON.parseObject(responseInfo.result).getString("Msg");
                            if (status.equals("success")) {
                                String data = JSON.parseObject(responseInfo.result).getString("data");
                                // The entries sit under data.stellLists, so data is parsed as a
                                // second JSON object to reach them.
                                String stellLists = JSON.parseObject(data).getString("stellLists");
                                // Only a refresh drops the old entries; otherwise each page is
                                // appended after those already shown.
                                if (isRefresh) {
                                    zixundongtaiLists.clear();
                                }
                                // The array text is parsed, written back out as JSON and then
                                // bound to qiyezhuantiModel objects by field name.
                                List<qiyezhuantiModel> dataList = JSON.parseArray(JSONArray.parseArray(stellLists).toJSONString(), qiyezhuantiModel.class);
                                for (int i = 0; i < dataList.size(); i++) {
                                    zixundongtaiLists.add(dataList.get(i));
                                }
                                // The adapter was built on zixundongtaiLists, so notifying it
                                // redraws the groups with the new entries.
                                gangchangExpandableAdapter.notifyDataSetChanged();
                            } else {
                                CustomToast.showToast(message);
                            }
                        } else {
                            // A null body gets the same message as a network failure.
                            CustomToast.showToast("无法连接服务器");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        CustomToast.showToast("无法连接服务器");

                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the search started from tv_search; a cancelled search, or any
        // result other than RESULT_OK, changes nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // An empty SearchWord keeps the current keyword, so the same type is reloaded; any
            // other value replaces it.
            if (!"".equals(data.getStringExtra("SearchWord"))) {
                keyword = data.getStringExtra("SearchWord");
            }
            txt_title.setText(keyword);
            // onSuccess only clears when isRefresh is set, and this class never sets it, so the
            // list is emptied here; otherwise results for the new keyword would follow the old
            // ones.
            zixundongtaiLists.clear();
            NewsRecommend();
        }
    }


    /**
     * List adapter over qiyezhuantiModel entries that shows at most three rows.
     */
    class jishuMyAdapter extends BaseAdapter {
        private List<qiyezhuantiModel> jishuLists = new ArrayList<qiyezhuantiModel>();

        public jishuMyAdapter(List<qiyezhuantiModel> jishuLists) {
            super();
            this.jishuLists = jishuLists;

        }

        @Override
        public int getCount() {
            // Rows are capped at three: 5 entries give 3, 2 give 2, and a null or empty list gives
            // 0.
            if (jishuLists == null) {
                return 0;
            } else if (jishuLists.size() > 0) {
                if (jishuLists.size() > 3) {
                    return 3;
                } else {
                    return jishuLists.size();
                }

            } else {
                return 0;
            }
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
            // A new row is inflated on every call instead of reusing convertView; the title goes
            // into tv_title and the release time into tv_content.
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
