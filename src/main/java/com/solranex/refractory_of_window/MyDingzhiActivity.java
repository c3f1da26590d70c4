/*
 * Loads all of the current user's custom requests in a single call, identified by
 * BaseApplication.UserId and UserRcode. It parses the "data" array into MyDingzhi items and shows
 * them through the inner adapter. The empty-view text is attached after every response, so it
 * appears whenever no adapter was set or the list came back empty.
 */
package com.solranex.refractory_of_window;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.fragment.my_dingzhi.MyDingzhi;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 我的定制信息
 */

public class MyDingzhiActivity extends BaseActivity {
    private ListView my_dingzhi_list;
    /**
     * Holds the list from the latest successful load; the adapter gets the same reference.
     */
    private List<MyDingzhi> myDingzhis;
    private TextView tv_zanwushuju;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dingzhi);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txt_title.setText("我的定制");
        my_dingzhi_list = (ListView) findViewById(R.id.my_dingzhi_list);
        tv_zanwushuju = (TextView) findViewById(R.id.tv_zanwushuju);

        // The request starts as soon as the views are found, once per onCreate.
        Custom();
    }

    private void Custom() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("compid", "" + BaseApplication.UserId);
        params.addBodyParameter("rcode", BaseApplication.UserRcode);
        params.addBodyParameter("pageIndex", "" + 1);
        // Page 1 with a page size of 9999 fetches up to 9999 records at once, so this screen does
        // no paging.
        params.addBodyParameter("pageSize", "" + 9999);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.vendor.example/FmApp/Custom", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        if (!TextUtils.isEmpty(arg0.result)) {
                            System.out.println("请求成功@@@@@@@@@@@@@@@@+" + arg0.result);
                            String status = JSON.parseObject(arg0.result).getString("status");
                            String Msg = JSON.parseObject(arg0.result).getString("Msg");
                            String data = JSON.parseObject(arg0.result).getString("data");
                            // A non-success status shows no toast and sets no adapter, so the
                            // empty view is what the user sees.
                            if ("success".equals(status)) {
                                myDingzhis = parseData(data);
                                my_dingzhi_list.setAdapter(new MyDingzhiAdapter(myDingzhis));
                            }
                        }
                        // The ListView shows tv_zanwushuju whenever its adapter is missing or
                        // reports a count of 0.
                        my_dingzhi_list.setEmptyView(tv_zanwushuju);
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        CustomToast.showToast("无法连接服务器");
                        my_dingzhi_list.setEmptyView(tv_zanwushuju);
                    }
                });
    }


    /**
     * Renders one custom request per row from the list it was given, without copying it.
     */
    class MyDingzhiAdapter extends BaseAdapter {

        private List<MyDingzhi> myDingzhis;

        public MyDingzhiAdapter(List<MyDingzhi> myDingzhis) {
            this.myDingzhis = myDingzhis;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return myDingzhis == null ? 0 : myDingzhis.size();
        }

        @Override
        public Object getItem(int position) {
            return myDingzhis.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // A new row is inflated on every call and convertView is ignored, so rows are never
            // reused.
            view = LayoutInflater.from(MyDingzhiActivity.this).inflate(R.layout.adapter_my_dingzhi, null);
            TextView remark = (TextView) view.findViewById(R.id.remark);
            TextView date = (TextView) view.findViewById(R.id.date);
            TextView column = (TextView) view.findViewById(R.id.column);
            TextView state = (TextView) view.findViewById(R.id.state);
            TextView content = (TextView) view.findViewById(R.id.content);
            remark.setText(myDingzhis.get(position).getRemark());
            // Shows the column and sub-column joined by a hyphen.
            column.setText(myDingzhis.get(position).getColumn() + "-" + myDingzhis.get(position).getSub_column());
            String dates = myDingzhis.get(position).getDate();

            // Trims a server timestamp such as "yyyy-MM-ddTHH:mm:ss.fff" to "yyyy-MM-dd HH:mm:ss".
            // The fraction is cut only when a "T" was found, and a null or empty date is shown as
            // is.
            if (!TextUtils.isEmpty(dates)) {
                if (dates.indexOf("T") != -1) {
                    dates = dates.replace("T", " ");
                    if (dates.indexOf(".") != -1) {
                        dates = dates.substring(0, dates.indexOf("."));
                    }
                }
            }
            date.setText(dates);
            // State 1 shows the "replied" label and reveals the reply content; any other state
            // shows "not replied" and hides the content.
            if (myDingzhis.get(position).getState() == 1) {
                state.setText("已回复");
                content.setText(myDingzhis.get(position).getContent());
                content.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
                state.setText("未回复");

            }
            return view;
        }
    }

    /**
     * Parses data into a JSONArray, serializes it again, and maps that text onto MyDingzhi
     * objects; the result keeps the server's order.
     */
    public static List<MyDingzhi> parseData(String data) {
        JSONArray array = JSONArray.parseArray(data);
        return JSON.parseArray(array.toJSONString(), MyDingzhi.class);
    }
}
