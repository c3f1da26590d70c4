/*
 * Lists enterprise quotes in pages with pull-to-refresh, filtered by a keyword and by the "plt"
 * intent extra. NewsRecommend posts the keyword, the page number and the plt value, then appends
 * the parsed records to qiyebaojiaLists. It clears that list first when isRefresh is set, and the
 * single adapter shares the same list. Pulling down reloads page 1, pulling up loads the next
 * page, and a failed pull-up rolls the page back. A search result replaces the keyword and reloads
 * from page 1. Item taps and the price text both depend on the login state and on a membership
 * level of at least 2.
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
 * 企业报价 更多列表
 */
public class QiYeBaoJiaMoreActivity extends BaseActivity {


    private TextView tv_title, tv_search;
    private PullToRefreshListView mlistView;
    /**
     * Created on the first successful load and reused after that; later loads only notify it.
     */
    private qiyebaojiaMyAdapter qiyebaojiaAdapter;

    /**
     * Shared by reference with the adapter, so clearing or filling it here changes what the list
     * displays.
     */
    private List<qiyezhuantiModel> qiyebaojiaLists = new ArrayList<qiyezhuantiModel>();
    /**
     * Sent as "p"; it starts at 1 for the first load.
     */
    private int pageIndex=1 ;
    /**
     * Starts false, so the first load appends onto the still-empty list.
     */
    private boolean isRefresh;
    private String keySearch;
    /**
     * Taken from the intent, where it may be null, and replaced by a non-empty search word.
     */
    private String keyword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_ye_bao_jia_more);

        keyword = getIntent().getStringExtra("keyword");

        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("企业报价");
        mlistView = (PullToRefreshListView) findViewById(R.id.lv_more);
        tv_search = (TextView) findViewById(R.id.tv_tijiao);
        tv_search.setVisibility(View.VISIBLE);
        tv_search.setText("搜索");
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(QiYeBaoJiaMoreActivity.this,
                        ZhuanTiSearchActivity.class);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(mIntent, 1);             //利用返回值用来指向

            }
        });

        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("@@@@@@@@@@@" + position);

            }
        });

        // The first load starts before the mode and refresh listener are set; its callback arrives
        // later, on the main thread.
        NewsRecommend();

        mlistView.setMode(PullToRefreshBase.Mode.BOTH); // 同时支持上拉下拉
        // 为ListView设置item点击事件
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                    long l) {

                // Not logged in opens LoginActivity; logged in below level 2 opens
                // AskLookActivity; level 2 or higher opens the quote detail. membershipLevels must
                // be a numeric string, or parseInt throws.
                if (BaseApplication.isLogin) {
                    if (Integer.parseInt(BaseApplication.membershipLevels) >= 2) {

                        // The position counts the pull-to-refresh header row, so i - 1 indexes the
                        // data: tapping the first quote gives i = 1 and reads index 0. The quote
                        // identifier string is parsed to an int for the "id" extra.
                        startActivity(new Intent(QiYeBaoJiaMoreActivity.this, RefractoryDetailActivity.class).putExtra("urlname", "Price").putExtra("id", Integer.parseInt(qiyebaojiaLists.get(i - 1).getI_pi_identifier())));
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else {
                        startActivity(new Intent(QiYeBaoJiaMoreActivity.this, AskLookActivity.class));
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                } else {
                    startActivity(new Intent(QiYeBaoJiaMoreActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }

            }
        });
        // 为ListView设置刷新，重写上拉下拉刷新
        mlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh mode with page 1 makes the next success clear the list before it adds
                // the new records.
                isRefresh = true;
                pageIndex = 1;
                NewsRecommend();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page is appended to the records already shown.
                isRefresh = false;
                pageIndex++;
                NewsRecommend();

            }
        });


    }


    private void NewsRecommend() {

        RequestParams params = new RequestParams(); //参数构造类
        // The keyword may be null when neither the intent nor a search supplied one.
        params.addBodyParameter("keyword", keyword); //添加传递的参数
        params.addBodyParameter("p", pageIndex + "");
        // The plt value is read from the launching intent again on every request, so it stays the
        // same across pages.
        params.addBodyParameter("i_plt_identifier", getIntent().getStringExtra("plt"));
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.vendor.example/FmApp/EnterpriseQuote", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Only a null body is treated as unreachable; the status and message come from the
                // parsed JSON.
                if (responseInfo.result != null) {

                    String status = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("status");
                    String Msg = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Msg");
                    if (status.equals("success")) {
                        String data = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("data");

                        // Clearing depends only on the refresh flag, so a pull-up page is always
                        // added after the existing rows.
                        if (isRefresh == true) {//为true刷新  进来先将所有的集合的对象清空
                            qiyebaojiaLists.clear();
                        }

                        //先转换为JSONArray
                        JSONArray array = JSONArray.parseArray(data);
                        // Serializes the array again and maps it onto qiyezhuantiModel; each
                        // record is added to the shared list in server order.
                        List<qiyezhuantiModel> parseArray1 = JSON.parseArray(array.toJSONString(), qiyezhuantiModel.class);

                        for (int i = 0; i < parseArray1.size(); i++) {
                            qiyebaojiaLists.add(parseArray1.get(i));
                        }

                        // Setting the adapter only once keeps the list position during pull-up
                        // loads.
                        if (qiyebaojiaAdapter == null) {
                            qiyebaojiaAdapter = new qiyebaojiaMyAdapter(qiyebaojiaLists);

                            mlistView.setAdapter(qiyebaojiaAdapter);
                        }
                        qiyebaojiaAdapter.notifyDataSetChanged();

                        // onRefreshComplete runs on every outcome so that the pull indicator
                        // always stops.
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
                // Only a failed pull-up gives its page back. For example, if page 3 fails,
                // pageIndex returns to 2, so the next pull-up asks for 3 again. A pull-down or the
                // first load leaves pageIndex at 1.
                if (!isRefresh && pageIndex > 1) {
                    pageIndex--;
                }
                mlistView.onRefreshComplete();
            }

        });

    }

    /**
     * Draws quote rows from the activity's own list object, so any change to that list followed by
     * notifyDataSetChanged shows up here.
     */
    class qiyebaojiaMyAdapter extends BaseAdapter {

        private List<qiyezhuantiModel> qiyebaojiaLists = new ArrayList<qiyezhuantiModel>();

        public qiyebaojiaMyAdapter(List<qiyezhuantiModel> qiyebaojiaLists) {
            this.qiyebaojiaLists = qiyebaojiaLists;
        }

        @Override
        public int getCount() {
            return qiyebaojiaLists == null ? 0 : qiyebaojiaLists.size();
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
            // A new holder and a new row are created on each call; the holder only groups this
            // row's views.
            QiYeBaoJiaViewHolder viewHolder = new QiYeBaoJiaViewHolder();
            convertView = LayoutInflater.from(BaseApplication.instance).inflate(
                    R.layout.adapter_qiyebaojia, parent, false);
            viewHolder.companyName = (TextView) convertView.findViewById(R.id.tv_company);
            viewHolder.price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.product = (TextView) convertView.findViewById(R.id.tv_product);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);

            // Rows are filled only when the list has data.
            if (qiyebaojiaLists.size() > 0) {
                viewHolder.companyName.setText(qiyebaojiaLists.get(position).getNvc_company_name());

                // The price is masked for logged-out users and for levels below 2. An exact "0.00"
                // shows the phone-contact text; otherwise the price and unit are joined, for
                // example "350.00" and "元/吨" give "350.00元/吨".
                if (!BaseApplication.isLogin) {
                    viewHolder.price.setText("***");
                }else {
                    if (Integer.parseInt(BaseApplication.membershipLevels) >= 2) {
                        if (qiyebaojiaLists.get(position).getD_price().equals("0.00")) {
                            viewHolder.price.setText("电话联系");
                        } else {
                            viewHolder.price.setText(qiyebaojiaLists.get(position).getD_price() + qiyebaojiaLists.get(position).getNvc_metering_unit());
                        }

                    } else {
                        viewHolder.price.setText("***");
                    }
                }

                viewHolder.product.setText(qiyebaojiaLists.get(position).getNvc_product_name());
                viewHolder.time.setText(qiyebaojiaLists.get(position).getDt_release_time());
            }
            return convertView;
        }

        /**
         * Groups the row views looked up during one getView call.
         */
        class QiYeBaoJiaViewHolder {
            private ImageView headimage;
            private TextView companyName;
            private TextView product;
            private ImageView qrimage;
            private TextView price;
            private TextView time;

        }
    }

    /**
     * Handles the search screen's result (request 1, RESULT_OK). An empty SearchWord keeps the old
     * keyword, while a missing extra is not equal to "" and so sets keyword to null. The list is
     * then cleared and the adapter notified, so the old rows disappear before page 1 is requested
     * again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (!"".equals(data.getStringExtra("SearchWord"))) {
                    keyword = data.getStringExtra("SearchWord");
                }
                txt_title.setText(keyword);
                qiyebaojiaLists.clear();
                if (qiyebaojiaAdapter != null) {
                    qiyebaojiaAdapter.notifyDataSetChanged();
                }
                // isRefresh is left as it was, but the list has just been cleared, so both modes
                // end with only the new results.
                pageIndex = 1;
                NewsRecommend();
            }
        }
    }

}
