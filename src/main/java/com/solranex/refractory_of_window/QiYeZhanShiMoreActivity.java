/*
 * Shows a paged, pull-to-refresh list of enterprise entries fetched by POST, and a tap on any row
 * opens another installed app or its store page. initView wires up the list and sends the first
 * request. Pulling down resets pageIndex to 1 and sets isRefresh; pulling up increments pageIndex;
 * both paths go through NewsRecommend. Its callback clears or appends to qiyezhanshiLists, which
 * is the same list object the adapter reads, then notifies the adapter and ends the pull
 * indicator. keyword comes from the launching Intent and is sent with every page request.
 */
package com.solranex.refractory_of_window;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.bumptech.glide.Glide;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.qiyezhuantiModel;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class QiYeZhanShiMoreActivity extends BaseActivity {
    private PullToRefreshListView mlistView;
    /**
     * Shared by reference with the adapter, so rows added here appear after notifyDataSetChanged
     * without handing the adapter a new list.
     */
    private List<qiyezhuantiModel> qiyezhanshiLists = new ArrayList<>();
    private qiyezhanshiMyAdapter qiyezhanshiAdapter;
    /**
     * Stays false until the first pull-down, so the initial load from initView appends to the
     * empty list instead of clearing it.
     */
    private boolean isRefresh;
    /**
     * One-based page number sent as "p". It is advanced before a pull-up request and rolled back
     * in onFailure if that request fails.
     */
    private int pageIndex = 1;
    private String keyword;
    /**
     * Never assigned in this class, so "kwSearch" is always sent as an empty string.
     */
    private String keySearch;
    public static final String APP_PACKAGE_NAME = "com.solranex.businesslisting";
    private TextView tv_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_ye_zhan_shi_more);
        keyword = getIntent().getStringExtra("keyword");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        mlistView = (PullToRefreshListView) findViewById(R.id.lv_more);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("企业展示");
        mlistView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("@@@@@@@@@@@"+position);
            }
        });
        // Setting a second listener replaces the one above, so this is the one that runs. Any row,
        // whatever its position, hands off to launchapp, and the row's data is not used.
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                launchapp(QiYeZhanShiMoreActivity.this);
            }
        });
        // The first page is requested before the refresh listener is attached. Its asynchronous
        // result is handled like any other response, except that isRefresh is still false, so
        // nothing is cleared.
        NewsRecommend();
        // BOTH adds pull-up paging to the pull-down mode set earlier.
        mlistView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置刷新和加载更多的监听
        mlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                // Restarts from page 1 and, through isRefresh, tells the callback to drop the
                // existing rows. For example, after pages 1 to 3 have loaded, a pull-down leaves
                // only the fresh page 1.
                pageIndex = 1;
                NewsRecommend();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // Asks for the next page. From page 2 it requests page 3, and the callback appends
                // those rows after the existing ones.
                pageIndex += 1;
                NewsRecommend();
            }
        });

    }
    /**
     * Starts the package named in APP_PACKAGE_NAME if the package manager knows it; otherwise it
     * opens that package's store listing.
     */
    private void launchapp(Context context) {
        // 判断是否安装过businesslisting,存在则启动他,不存在则去市场下载
        if (isAppInstalled(context, APP_PACKAGE_NAME)) {
            context.startActivity(context.getPackageManager()
                    .getLaunchIntentForPackage(APP_PACKAGE_NAME));
        } else {
            goToMarket(context, APP_PACKAGE_NAME);
        }
    }

    private void goToMarket(Context context, String packname) {

        Uri uri = Uri.parse("market://details?id=" + packname);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // 跳转市场失败
        }
    }

    /**
     * getPackageInfo throws for an unknown package name. Any exception is treated as "not
     * installed".
     */
    private boolean isAppInstalled(Context context, String packname) {
        try {
            context.getPackageManager().getPackageInfo(
                    packname, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * Posts the keyword, the current page and the search text, then merges the response into
     * qiyezhanshiLists. The body must be a JSON object with status and Msg and, on success, a data
     * array that is parsed into qiyezhuantiModel items.
     */
    private void NewsRecommend() {
        HttpUtils httpUtils = BaseApplication.utils;
        RequestParams params = new RequestParams();
        params.addBodyParameter("kw",keyword);
        params.addBodyParameter("p",pageIndex+"");
        params.addBodyParameter("kwSearch",keySearch!=null?""+keySearch:"");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.refractory.example/FmApp/EnterpriseShow", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String status = JSON.parseObject(responseInfo.result).getString("status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (status.equals("success")) {
                        String data = JSON.parseObject(responseInfo.result).getString("data");
                        // The list is cleared only after a successful response, so a failed
                        // pull-down keeps the old rows on screen.
                        if(isRefresh){
                            qiyezhanshiLists.clear();
                        }
                        List<qiyezhuantiModel> lists = JSON.parseArray(JSONArray.parseArray(data).toJSONString(), qiyezhuantiModel.class);
                        for (int i = 0 ; i<lists.size();i++){
                            qiyezhanshiLists.add(lists.get(i));
                        }
                        // The adapter is created once, on the first successful response. Later
                        // responses only change the shared list and notify the adapter.
                        if (qiyezhanshiAdapter == null) {
                            qiyezhanshiAdapter = new qiyezhanshiMyAdapter(qiyezhanshiLists);
                            mlistView.setAdapter(qiyezhanshiAdapter);
                        }
                        qiyezhanshiAdapter.notifyDataSetChanged();
                        // Each branch of the callback calls onRefreshComplete, so the pull
                        // indicator is dismissed whatever the outcome.
                        mlistView.onRefreshComplete();
                    } else {
                        CustomToast.showToast(Msg);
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
                // Undoes the increment from a failed pull-up so the next pull-up asks for the same
                // page again. For example, if page 3 fails, pageIndex goes back to 2 and the next
                // pull-up requests 3 again.
                if (!isRefresh && pageIndex > 1) {
                    pageIndex--;
                }
                mlistView.onRefreshComplete();

            }
        });
    }
     /**
      * Binds each qiyezhuantiModel to one row showing the company, contact name, phone, main
      * product, a logo and a second image.
      */
     class qiyezhanshiMyAdapter extends BaseAdapter {
        private List<qiyezhuantiModel> qiyezhanshiLists = new ArrayList<>();

        public qiyezhanshiMyAdapter(List<qiyezhuantiModel> qiyezhanshiLists) {
            this.qiyezhanshiLists = qiyezhanshiLists;


        }

        @Override
        public int getCount() {
            // The count is null-guarded; the list itself is the activity's own list, passed in
            // once through the constructor.
            return qiyezhanshiLists == null ? 0 : qiyezhanshiLists.size();
        }

        @Override
        public Object getItem(int position) {
            return qiyezhanshiLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused. The holder
            // therefore lives only for this call and is never stored on the view as a tag.
            QiYeZhanShiViewHolder holder = new QiYeZhanShiViewHolder();
            convertView = LayoutInflater.from(BaseApplication.instance)
                    .inflate(R.layout.adapter_qiyezhanshi, parent, false);
            holder.companyName = (TextView) convertView.findViewById(R.id.tv_company);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.mainContent = (TextView) convertView.findViewById(R.id.tv_main_content);
            holder.headimage = (ImageView) convertView.findViewById(R.id.img_head);
            holder.qrimage = (ImageView) convertView.findViewById(R.id.qr_code);
            if (qiyezhanshiLists.size() > 0) {
                holder.companyName.setText(qiyezhanshiLists.get(position).getNvc_company());
                holder.name.setText(qiyezhanshiLists.get(position).getNvc_name());
                holder.phone.setText(qiyezhanshiLists.get(position).getNvc_phone());
                holder.mainContent.setText(qiyezhanshiLists.get(position).getNvc_main_product());
                // getNvc_image is loaded into the qr_code view and getNvc_logo into the head view.
                // Both requests are tied to the parent view's context.
                Glide.with(parent.getContext())
                        .load(qiyezhanshiLists.get(position).getNvc_image())
                        .into(holder.qrimage);
                Glide.with(parent.getContext())
                        .load(qiyezhanshiLists.get(position).getNvc_logo())
                        .into(holder.headimage);
            }

            return convertView;
        }
        /**
         * Holds the six views found in one inflated row.
         */
        class QiYeZhanShiViewHolder {
            private TextView companyName;
            private TextView name;
            private TextView phone;
            private TextView mainContent;
            private ImageView headimage;
            private ImageView qrimage;
        }


    }

}
