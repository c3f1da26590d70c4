/*
 * Shows a paged, pull-to-refresh list of company entries and opens another app, or its market
 * page, when a row is tapped. onCreate reads the "keyword" extra and calls initView, which wires
 * the list and starts the first load through NewsRecommend. NewsRecommend posts keyword and
 * pageIndex. Its callback appends the parsed entries to qiyezhanshiLists, or replaces them when a
 * pull-down has set isRefresh. The inner adapter reads that same list, so pageIndex, isRefresh and
 * qiyezhanshiLists are shared by the refresh listener, the network callback and the adapter.
 */
package com.solranex.refractory_of_window;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：   企业展示列表activity
 */
public class ZhiPinQYZhanShiMoreActivity extends BaseActivity {
    private TextView tv_title;
    /**
     * Backing rows for the list view. The adapter holds this very instance, so it must be changed
     * in place (clear/add) and not reassigned, or the adapter would keep showing the old list.
     */
    private List<qiyezhuantiModel> qiyezhanshiLists = new ArrayList<>();
    private PullToRefreshListView mlistView;
    /**
     * Page number sent as "p". It starts at 1, is reset to 1 on pull-down, is incremented on
     * pull-up, and is decremented again if that pull-up request fails.
     */
    private int pageIndex = 1;
    private qiyezhanshiMyAdapter qiyezhanshiAdapter;
    /**
     * True for a pull-down reload, so the next successful response replaces the list. False is the
     * default and is also used for the first load, so that response appends to the empty list.
     */
    private boolean isRefresh;
    private String keySearch;

    /**
     * Package that launchapp checks for and starts when any row is tapped.
     */
    public static final String APP_PACKAGE_NAME = "com.solranex.businesslisting";
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_pin_qyzhan_shi_more);

        // Read once here and sent as the "type" body parameter on every page request.
        keyword = getIntent().getStringExtra("keyword");
        // Runs after setContentView so that findViewById can resolve the list and title views.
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                System.out.println("@@@@@@@@@@@" + i);
            }
        });
        // listview的item点击事件
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row leads to the same app; the tapped position is not used.
                launchapp(ZhiPinQYZhanShiMoreActivity.this);
            }
        });
        // First load: pageIndex is 1 and isRefresh is false, so page 1 is appended to the empty
        // list.
        NewsRecommend();
        // BOTH enables the pull-down and pull-up gestures, and each is routed to a callback of the
        // listener below.
        mlistView.setMode(PullToRefreshBase.Mode.BOTH);
        mlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                // Reloading from page 1 together with isRefresh makes the response replace every
                // page loaded so far.
                pageIndex = 1;
                NewsRecommend();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // After pages 1 and 2 are loaded, pageIndex goes from 2 to 3 and the page 3
                // entries are appended below the existing rows.
                pageIndex++;
                NewsRecommend();
            }
        });

    }

    private void launchapp(Context context) {
        // If the package is installed, its launcher activity is started; otherwise its market page
        // is opened.
        if (isAppInstalled(context, APP_PACKAGE_NAME)) {
            // 获得包管理器
            PackageManager manager = context.getPackageManager();
            // Asks the package manager for the package's launch intent, which is then started with
            // the caller's context.
            Intent i = manager.getLaunchIntentForPackage(APP_PACKAGE_NAME);
            context.startActivity(i);
        } else {// 跳转到应用市场下载该应用
            goToMarket(context, APP_PACKAGE_NAME);
        }
    }

    /**
     * 跳转到应用市场下载该应用; 需要用户设备有应用市场
     *
     * @param context
     * @param packageName 应用包名
     */
    private void goToMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // If no app handles the market: scheme, startActivity throws and the empty catch ignores
        // it, so the tap has no visible effect.
        try {
            context.startActivity(goToMarket);
        } catch (Exception e) {
        }
    }

    /**
     * 判断该应用是否安装; true 已经安装; false 没有安装
     *
     * @param context
     * @param packageName 应用包名
     */
    private boolean isAppInstalled(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // the catch turns that into false. Flag 0 requests no extra package details.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void NewsRecommend() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", keyword);
        // The page number is sent as a string, for example "2" for the second page.
        params.addBodyParameter("p", "" + pageIndex);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST,
                "http://api.refractory.example/FmApp/GoodProductsList", params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (responseInfo.result != null) {
                            // The response body is expected to be a JSON object with "status",
                            // "Msg" and "data", and it is parsed again for each field it reads.
                            String status = JSON.parseObject(responseInfo.result)
                                    .getString("status");
                            String msg = JSON.parseObject(responseInfo.result)
                                    .getString("Msg");
                            // Only the status "success" loads rows; any other status shows the
                            // server's Msg as a toast.
                            if (status.equals("success")) {
                                String data = JSON.parseObject(responseInfo.result)
                                        .getString("data");
                                // Clearing before the append makes a pull-down show page 1 alone
                                // instead of adding it after the earlier pages.
                                if (isRefresh) {
                                    qiyezhanshiLists.clear();
                                }
                                // "data" is read as a JSON array and re-serialised, then mapped
                                // field by field onto qiyezhuantiModel objects.
                                String co = JSONArray.parseArray(data).toJSONString();
                                List<qiyezhuantiModel> list = JSON.parseArray(co,
                                        qiyezhuantiModel.class);
                                for (int i = 0; i < list.size(); i++) {
                                    qiyezhanshiLists.add(list.get(i));
                                }
                                // One adapter over the activity's own list, not a copy, is set
                                // on the first success, so later clears and appends change what
                                // it shows.
                                if (qiyezhanshiAdapter == null) {
                                    qiyezhanshiAdapter = new qiyezhanshiMyAdapter(
                                            qiyezhanshiLists);
                                    mlistView.setAdapter(qiyezhanshiAdapter);
                                }
                                qiyezhanshiAdapter.notifyDataSetChanged();

                                // onRefreshComplete is called on every branch, success or not, so
                                // the pull header leaves its refreshing state.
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
                        // Rollback for a failed pull-up: moving from 2 to 3 and failing puts
                        // pageIndex back at 2, so the next pull-up asks for page 3 again. Reloads
                        // and page 1 stay at 1.
                        if (!isRefresh && pageIndex > 1) {
                            pageIndex--;
                        }
                        mlistView.onRefreshComplete();
                    }
                });
    }

    /**
     * Adapter over the activity's list. Its rows show the company name, person, phone, main
     * product and logo.
     */
    class qiyezhanshiMyAdapter extends BaseAdapter {
        private List<qiyezhuantiModel> qiyezhanshiLists = new ArrayList<>();

        public qiyezhanshiMyAdapter(List<qiyezhuantiModel> qiyezhanshiLists) {
            this.qiyezhanshiLists = qiyezhanshiLists;
        }

        @Override
        public int getCount() {
            // A null list is reported as zero rows instead of throwing.
            return qiyezhanshiLists == null ? 0 : qiyezhanshiLists.size();
        }

        @Override
        public Object getItem(int i) {
            return qiyezhanshiLists.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call without a parent attachment. The holder only
            // groups the looked-up views for the assignments below.
            QiYeZhanShiViewHolder qiYeZhanShiViewHolder = new QiYeZhanShiViewHolder();
            View convertView = LayoutInflater.from(BaseApplication.instance).inflate(
                    R.layout.adapter_qiyezhanshi, viewGroup, false);
            qiYeZhanShiViewHolder.companyName = (TextView) convertView
                    .findViewById(R.id.tv_company);
            qiYeZhanShiViewHolder.name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            qiYeZhanShiViewHolder.phone = (TextView) convertView
                    .findViewById(R.id.tv_phone);
            qiYeZhanShiViewHolder.mainContent = (TextView) convertView
                    .findViewById(R.id.tv_main_content);
            qiYeZhanShiViewHolder.headimage = (ImageView) convertView
                    .findViewById(R.id.img_head);
            qiYeZhanShiViewHolder.qrimage = (ImageView) convertView
                    .findViewById(R.id.qr_code);

            // Fields are filled only when the list has entries, and every text comes from the
            // entry at position i.
            if (qiyezhanshiLists.size() > 0) {
                qiYeZhanShiViewHolder.companyName.setText((qiyezhanshiLists.get(i).
                        getNvc_company_name()));
                qiYeZhanShiViewHolder.name.setText((qiyezhanshiLists.get(i)
                        .getNvc_name()));
                qiYeZhanShiViewHolder.phone.setText((qiyezhanshiLists.get(i)
                        .getNvc_phone()));
                qiYeZhanShiViewHolder.mainContent.setText((qiyezhanshiLists.get(i)
                        .getNvc_main_product()));
                // Glide loads the logo URL into the head image asynchronously, using the parent's
                // context.
                Glide.with(viewGroup.getContext()).load(qiyezhanshiLists.get(i)
                        .getNvc_logo()).into(qiYeZhanShiViewHolder.headimage);
            }


            return convertView;
        }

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
