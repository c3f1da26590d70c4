/*
 * Shows a paged list of monthly reports fetched by POST, optionally filtered to a year-month
 * chosen in a picker. Tapping a row opens its file in YueBaoDetailActivity. Pull-down, pull-up and
 * date picks all go through NewsRecommend, which sends the current date label and pageIndex and
 * merges the JSON reply into zixundongtaiLists. pageIndex and isRefresh are shared state: callers
 * set them before each request and the callbacks read them back. The inner adapter holds the same
 * list object, so any change to it is followed by notifyDataSetChanged.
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
import com.bigkoo.pickerview.TimePickerView;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.qiyezhuantiModel;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class YuanLiaoYueBaoActivity extends BaseActivity {

    private String keySearch;
    private TextView tv_title;
    /**
     * Cleared and appended in place, never reassigned, so the adapter's reference stays valid.
     */
    private List<qiyezhuantiModel> zixundongtaiLists = new ArrayList<qiyezhuantiModel>();
    private PullToRefreshListView mlistView;
    private zixundongtaiMyAdapter zixundongtaiAdapter;
    /**
     * One-based page sent as "p"; reset to 1 for a reload, raised by one per pull-up.
     */
    private int pageIndex = 1;
    /**
     * True for a pull-down reload, false for a pull-up; the response handler uses it to decide
     * whether to clear the list, and the failure handler to decide whether to roll back the page.
     */
    private boolean isRefresh;
    /**
     * Also serves as the date filter: its text is sent as nvc_date once it no longer shows the
     * initial label.
     */
    private TextView tv_datePick;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuan_liao_yue_bao);
        keyword = getIntent().getStringExtra("keyword");
        initView();
    }

    private void showTimePicker() {
        // Picking a date rewrites the label and reloads from the first page at once. isRefresh is
        // left untouched.
        TimePickerView pvTime = new TimePickerView.Builder(YuanLiaoYueBaoActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_datePick.setText(getTime(date));
                pageIndex = 1;
                NewsRecommend();
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年、月
                .setLabel("年", "月", "", "", "", "")
                .build();
        // The picker opens on the current month.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    @Override
    protected void initView() {
        super.initView();

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("会员参考");
        // The layout's tv_tijiao view is reused as the date button.
        tv_datePick = (TextView) findViewById(R.id.tv_tijiao);
        tv_datePick.setText("日期");
        tv_datePick.setVisibility(View.VISIBLE);
        tv_datePick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });

        mlistView = (PullToRefreshListView) findViewById(R.id.lv_more);
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带有刷新头，position 从 1 开始
                startActivity(new Intent(YuanLiaoYueBaoActivity.this, YueBaoDetailActivity.class).putExtra("urlname", "yuebao").putExtra("nvc_file", zixundongtaiLists.get(position-1).getNvc_file()).putExtra("titleyuebao", zixundongtaiLists.get(position-1).getNvc_title()));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        // The first load runs with isRefresh false and pageIndex 1, before the pull listeners
        // exist.
        NewsRecommend();
        // BOTH enables pull-down and pull-up gestures.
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
                // The page number is rolled back when the request fails.
                pageIndex++;
                    NewsRecommend();
            }
        });

    }

    private String getTime(Date date) {
        // Yields seven characters (four-digit year, hyphen, two-digit month), matching the
        // picker's year and month columns.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    private void NewsRecommend() {

        RequestParams params = new RequestParams();
        // Until a date is picked, nvc_date is sent as an empty value.
        params.addBodyParameter("nvc_date", tv_datePick.getText().toString().equals("日期") ? "" : tv_datePick.getText().toString());
        params.addBodyParameter("p", pageIndex + "");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.example/FmApp/MontylyReport", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null body is reported the same way as a network failure.
                if (responseInfo.result != null) {
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (status.equals("success")) {
                        String dataString = JSON.parseObject(responseInfo.result).getString("data");
                        // Any request made while a date is chosen also clears the list, so with a
                        // date filter each reply replaces the rows rather than appending. A
                        // pull-up to page 2 then shows only page 2's items.
                        if (isRefresh) {
                            zixundongtaiLists.clear();
                        }
                        if (!tv_datePick.getText().toString().equals("日期")) {
                            zixundongtaiLists.clear();
                        }
                        // An empty data string skips parsing, so the adapter is created only when
                        // the first non-empty page arrives.
                        if (!dataString.equals("")) {
                            // Round-trips through JSONArray to get an array string, then binds
                            // each element to qiyezhuantiModel.
                            List<qiyezhuantiModel> tempLists = JSON.parseArray(JSONArray.parseArray(dataString).toJSONString(), qiyezhuantiModel.class);
                            for (int i = 0; i < tempLists.size(); i++) {
                                zixundongtaiLists.add(tempLists.get(i));
                            }
                            // The adapter shares the activity's list by reference rather
                            // than holding a copy.
                            if (zixundongtaiAdapter == null) {
                                zixundongtaiAdapter = new zixundongtaiMyAdapter(zixundongtaiLists);
                                mlistView.setAdapter(zixundongtaiAdapter);
                            }
                        }
                        // Notifies even when nothing was added, so a list that was only cleared is
                        // redrawn.
                        if (zixundongtaiAdapter != null) {
                            zixundongtaiAdapter.notifyDataSetChanged();
                        }
                    } else {
                        CustomToast.showToast(Msg);
                    }
                } else {
                    CustomToast.showToast("无法连接服务器");
                }
                // Called on every path so the pull indicator is always dismissed.
                mlistView.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                CustomToast.showToast("无法连接服务器");
                // Only a failed pull-up is rolled back. If page 3 fails, pageIndex returns to 2
                // and the next pull-up asks for 3 again; a failed reload stays at page 1.
                if (!isRefresh && pageIndex > 1) {
                    pageIndex--;
                }
                mlistView.onRefreshComplete();
            }
        });
    }

    /**
     * Binds each report's title and the first seven characters of its add time into
     * adapter_yuanliaoyuebao rows.
     */
    class zixundongtaiMyAdapter extends BaseAdapter {
        /**
         * The initial empty list is replaced by the constructor argument.
         */
        private List<qiyezhuantiModel> zixundongtaiLists = new ArrayList<qiyezhuantiModel>();

        public zixundongtaiMyAdapter(List<qiyezhuantiModel> zixundongtaiLists) {
            this.zixundongtaiLists = zixundongtaiLists;
        }

        @Override
        public int getCount() {
            if (null != zixundongtaiLists) {
                return zixundongtaiLists.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return zixundongtaiLists.get(position);
        }

        class ZiXunViewHolder {
            private ImageView headimage;
            private TextView companyName;
            private TextView product;
            private TextView price;
            private ImageView qrimage;
            private TextView time;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored; only the title and
            // date views are bound.
            ZiXunViewHolder mHoder = new ZiXunViewHolder();
            convertView = LayoutInflater.from(BaseApplication.instance).inflate(R.layout.adapter_yuanliaoyuebao, parent, false);
            mHoder.product = (TextView) convertView.findViewById(R.id.tv_title);

            mHoder.time = (TextView) convertView.findViewById(R.id.tv_date);
            if (zixundongtaiLists.size() > 0) {
                mHoder.product.setText(zixundongtaiLists.get(position).getNvc_title());
                // Keeps the first seven characters of the add-time string.
                mHoder.time.setText(zixundongtaiLists.get(position).getDt_add_time().substring(0, 7));
            }
            return convertView;
        }
    }
}
