/*
 * Shows a price index screen in landscape with headline figures, change rates, a text summary and
 * a line chart of index values over dates. The "title" intent extra picks the mode. With it, the
 * headline figures come from the extras, and the detail figures and the chart come from a
 * per-product form POST sent through xUtils. Without it, the headline figures and the chart come
 * from a Retrofit call, and the detail figures and summary come from a combined-index POST.
 * Whichever callback draws the chart first fills the shared mLabels, mValues, pricemin and
 * priceMax fields and then calls showChart, which only reads them.
 */
package com.solranex.refractory_of_window.refractorylists.pricechart;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.qiyezhuantiModel;
import com.solranex.refractory_of_window.uis.BackTitle;
import com.solranex.refractory_of_window.uis.RatioText;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;
import com.db.chart.view.animation.Animation;
import com.db.chart.view.animation.easing.BounceEase;
import com.google.gson.Gson;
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
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class PriceChartActivity extends AppCompatActivity {
    private BackTitle view;
    private LineChartView chartView;
    private TextView txtDate;
    private TextView txtZhishu;
    private RatioText txtHuabi;
    private RatioText txtTongbi;
    private TextView tvtotalIndex;// 综合指数
    private TextView tvmonthIndex;// 上月同期
    private TextView tvyearIndex;// 去年同期
    private TextView tvhuanbiIndex;// 环比
    private TextView tvtongbiIndex;// 同比
    private TextView tv_contentA;
    private TextView tv_datePick;//时间选择
    /**
     * Axis label for each point, matched to mValues by position and of the same length; most
     * entries are empty strings, so only a few points show a date under the x axis.
     */
    private String[] mLabels;
    /**
     * Index value for each point, in the order the server lists them; both chart callbacks rebuild
     * this array before calling showChart.
     */
    private float[] mValues;
    private List productList = new ArrayList<>();
    /**
     * The Dagger injector assigns this during onCreate; onCreate then replaces it with an instance
     * it builds itself, and that instance is the one used for the request.
     */
    @Inject
    public Retrofit retrofit;
    private LinearLayout lineOneTopLL;

    /**
     * Formats the picked date as a four-digit year, two-digit month and two-digit day joined by
     * dashes.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);

    }
    /**
     * Opens a date picker preset to the current time; confirming a date writes it, formatted by
     * getTime, into tv_datePick.
     */
    private void showTimePicker() {

        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_datePick.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .build();
        pvTime.setDate(Calendar.getInstance());// 以当前时间为选中时间
        pvTime.show();

    }
    /**
     * Upper y-axis bound. The scans only ever raise it, and it keeps its value between calls, so
     * after rounding the top is at least 150 (140 rounds up to 150).
     */
    private int priceMax = 140;
    /**
     * Lower y-axis bound; each scan overwrites it with the first data value before looking for
     * smaller ones.
     */
    private int pricemin = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_chart);
        BaseApplication.instance.addActivity(this);
        ((BaseApplication)getApplication()).component().inject(this);
        // initView binds every view and then starts getIndex, so the views exist before any
        // network callback writes to them.
        initView();
        // With "title", the screen title is that product name plus the words for price index;
        // otherwise "titleall" is shown unchanged; if both are missing, the layout's title stays.
        if (getIntent().getStringExtra("title")!=null){
            view.setTitel(getIntent().getStringExtra("title")+"价格指数");
        }else if (getIntent().getStringExtra("titleall")!=null ){
            view.setTitel(getIntent().getStringExtra("titleall"));
        }

        // 日志类
        HttpLoggingInterceptor okHttpLogger = new HttpLoggingInterceptor();
        // BODY level logs the full request and response bodies of each call through this client.
        okHttpLogger.setLevel(HttpLoggingInterceptor.Level.BODY);
        // 创建retrofit对象 获取数据
        retrofit = new Retrofit.Builder()
                .baseUrl("http://www.price-index.example/FmApp/")
                .addConverterFactory(FastJsonConverterFactory.create())
                .client(new OkHttpClient.Builder()
                        .addInterceptor(okHttpLogger)
                        .readTimeout(3, TimeUnit.MINUTES)
                        .connectTimeout(5, TimeUnit.MINUTES)
                        .writeTimeout(3, TimeUnit.MINUTES)
                        .build()).build();
        // The client built above uses the fastjson converter and long timeouts (5 minutes to
        // connect, 3 to read or write). getFirst posts to PriceIndex, and Retrofit on Android
        // delivers this callback on the main thread, so views can be set directly.
        retrofit.create(PriceChartface.class).getFirst()
                .enqueue(new Callback<ChartBean>() {
                    @Override
                    public void onResponse(Call<ChartBean> call, Response<ChartBean> response) {
                        // Retrofit gives a null body for a non-success HTTP status; handling then
                        // stops and nothing on screen changes.
                        final ChartBean listBean = response.body();
                        if (listBean == null) {
                            return;
                        }

                        // The date line always comes from this response, in both modes.
                        txtDate.setText(listBean.getData().getIndex().getDate());
                        // In product mode the headline figures come from the "total", "huanbi" and
                        // "tongbi" extras; because of the string concatenation, a missing extra
                        // shows as the text "null".
                        if (getIntent().getStringExtra("title")!=null){
                            txtZhishu.setText("指数："+getIntent().getStringExtra("total"));
                            txtHuabi.setRText(""+getIntent().getStringExtra("huanbi"), "环比");
                            txtTongbi.setRText(""+getIntent().getStringExtra("tongbi"), "同比");
                        }else {
                            txtZhishu.setText("指数："+listBean.getData().getIndex().getIndex());
                            txtHuabi.setRText(""+listBean.getData().getIndex().getMonthly(), "环比");
                            txtTongbi.setRText(""+listBean.getData().getIndex().getCent(), "同比");
                        }

                        // Only the mode without a title draws the chart from this response; in
                        // product mode the getProductHe callback draws it instead.
                        if (getIntent().getStringExtra("title")==null){
                            List<ChartBean.DataBean.ListBean> listbean =listBean.getData().getList();
                            // An empty list leaves the chart as it was, but the header texts set
                            // above still show.
                            if (listbean.isEmpty()) {
                                return;
                            }
                            Log.e("====","======listbean="+new Gson().toJson(listbean));
                            mLabels = new String[listbean.size()];
                            for (int i = 0; i < listbean.size(); i++) {
                                // Only positions 0, 22, 47, 67 and 87 and the last point get a
                                // date label, and positions beyond the list never match. For
                                // example, 30 points are labelled at 0, 22 and 29, and 100 points
                                // at 0, 22, 47, 67, 87 and 99.
                                if (i==0||i==22||i==47||i==67||i==87||i==listbean.size()-1){
                                    mLabels[i] = ""+listbean.get(i).getDate();
                                }else {
                                    mLabels[i] = "";
                                }
                            }
                            Log.e("=====","===mlabels===>"+new Gson().toJson(mLabels));
                            mValues = new float[listbean.size()];
                            for (int i = 0; i < listbean.size(); i++) {
                                mValues[i] = listbean.get(i).getIndex();
                            }
                            // Seeds the minimum with the first value; the int cast truncates, so
                            // 103.8 becomes 103.
                            pricemin = (int) mValues[0];
//        Y轴上的最大最小值
                            for (int j = 0; j < mValues.length; j++) {
                                // A single pass finds the smallest and largest truncated values;
                                // the minimum starts from the data, but the maximum is compared
                                // against its current field value.
                                if (mValues[j] < pricemin) {
                                    pricemin = (int) mValues[j];
                                }
                                if (mValues[j] > priceMax) {
                                    priceMax = (int) mValues[j];
                                }
                            }
                            // Rounds down to a multiple of 10: 103 becomes 100, and an exact 100
                            // stays 100.
                            pricemin = pricemin - pricemin % 10;
                            // Rounds up to the next multiple of 10 and always adds at least one
                            // step: 143 becomes 150, and 150 becomes 160. Both bounds are
                            // multiples of the step of 10 that showChart passes to
                            // setAxisBorderValues.
                            priceMax = priceMax + (10 - priceMax % 10);
                            Log.e("====","======min="+pricemin+"===max==>"+priceMax);
                            // showChart reads the four fields just set, so it must run after the
                            // scan and the rounding.
                            showChart();
                        }
                    }

                    // Network failures are ignored here, so the date, headline figures and chart
                    // keep their layout defaults.
                    @Override
                    public void onFailure(Call<ChartBean> call, Throwable t) {
                    }
                });
    }
    /**
     * 强制横屏
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Requests landscape only when another orientation is requested, so a resume that is
        // already in landscape makes no new request.
        if (getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
    /**
     * Binds the header, detail and chart views by id and then starts the first data request; every
     * field assigned here is written later by the network callbacks.
     */
    private void initView() {
        view = (BackTitle) findViewById(R.id.view);
        chartView =  (LineChartView)findViewById(R.id.lineOne);
        txtDate = (TextView) findViewById(R.id.txt_date);
        txtZhishu =(TextView) findViewById(R.id.txt_zhishu);
        txtHuabi =(RatioText) findViewById(R.id.txt_huabi);
        txtTongbi = (RatioText) findViewById(R.id.txt_tongbi);
        tvtotalIndex = (TextView) findViewById(R.id.tv_totalIndex);// 综合指数
        tvmonthIndex = (TextView) findViewById(R.id.tv_monthIndex);// 上月同期
        tvyearIndex = (TextView) findViewById(R.id.tv_yearIndex);// 去年同期
        tvhuanbiIndex = (TextView) findViewById(R.id.tv_huanbiIndexR);// 环比
        tvtongbiIndex = (TextView) findViewById(R.id.tv_tongbiIndexR);// 同比
        tv_contentA = (TextView) findViewById(R.id.tv_content);
        // Runs last so every view that the callbacks write to is already bound.
        getIndex();
    }
    private void getIndex() {
        // Same mode test as onCreate: with "title", product-specific figures and the chart;
        // without it, combined-index figures and a summary only.
        if (getIntent().getStringExtra("title")!=null){
            RequestParams params = new RequestParams();
            // The product name from the "title" extra is sent as the form field nvc_product.
            params.addBodyParameter("nvc_product", getIntent().getStringExtra("title"));
            BaseApplication.utils.send(HttpRequest.HttpMethod.POST,"http://api.price-index.example/FmApp/getProductHe",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // A null body shows the same cannot-connect toast as a transport
                            // failure.
                            if (responseInfo.result != null) {
                                // The body is parsed again for each field read; only a status of
                                // "success" lets the data through, and any other status toasts the
                                // server's Msg.
                                String status = JSON.parseObject(responseInfo.result).getString("status");
                                String msg = JSON.parseObject(responseInfo.result).getString("Msg");
                                if (status.equals("success")) {
                                    // The "data" member is parsed a second time, on its own, into
                                    // qiyezhuantiModel.
                                    qiyezhuantiModel indexModel = JSON.parseObject(JSON.parseObject(responseInfo.result)
                                            .getString("data"), qiyezhuantiModel.class);
                                    // Sign rule for this figure and for the two rates below: text
                                    // containing "+" is shown red, any other text green, and a
                                    // null value leaves the view unchanged.
                                    if (indexModel.getLvfatu() != null) {
                                        if(indexModel.getLvfatu().contains("+")){
                                            tvtotalIndex.setText(indexModel.getLvfatu()+"");
                                            tvtotalIndex.setTextColor(getResources().getColor(R.color.red));
                                        }else {
                                            tvtotalIndex.setText(""+indexModel.getLvfatu());
                                            tvtotalIndex.setTextColor(getResources().getColor(R.color.green));
                                        }
                                    }
                                    if (indexModel.getLastmonth() != null) {
                                        if(indexModel.getLastmonth().contains("+")){
                                            tvmonthIndex.setText("上月同期 ："+indexModel.getLastmonth());
                                            tvmonthIndex.setTextColor(getResources().getColor(R.color.red));
                                        }else {
                                            tvmonthIndex.setText("上月同期 ："+indexModel.getLastmonth());
                                            tvmonthIndex.setTextColor(getResources().getColor(R.color.red));
                                        }
                                    }
                                    // A null last-year value still sets the label, with no figure
                                    // after it; a null value in the other fields leaves its view
                                    // untouched.
                                    if (indexModel.getLastyear() != null) {
                                        if(indexModel.getLastyear().contains("+")){
                                            tvyearIndex.setText("去年同期 ："+indexModel.getLastyear());
                                            tvyearIndex.setTextColor(getResources().getColor(R.color.red));
                                        }else {
                                            tvyearIndex.setText("去年同期 ："+indexModel.getLastyear());
                                            tvyearIndex.setTextColor(getResources().getColor(R.color.red));
                                        }
                                    }else {
                                        tvyearIndex.setText("去年同期 ：");
                                        tvyearIndex.setTextColor(getResources().getColor(R.color.red));
                                    }
                                    if (indexModel.getHuanbi() != null) {
                                        if(indexModel.getHuanbi().contains("+")){
                                            tvhuanbiIndex.setText(indexModel.getHuanbi()+"");
                                            tvhuanbiIndex.setTextColor(getResources().getColor(R.color.red));
                                        }else {
                                            tvhuanbiIndex.setText(""+indexModel.getHuanbi());
                                            tvhuanbiIndex.setTextColor(getResources().getColor(R.color.green));
                                        }
                                    }
                                    if (indexModel.getTongbi() != null) {
                                        if(indexModel.getTongbi().contains("+")){
                                            tvtongbiIndex.setText(indexModel.getTongbi()+"");
                                            tvtongbiIndex.setTextColor(getResources().getColor(R.color.red));
                                        }else {
                                            tvtongbiIndex.setText(""+indexModel.getTongbi());
                                            tvtongbiIndex.setTextColor(getResources().getColor(R.color.green));
                                        }
                                    }
                                    // The summary is shown exactly as sent; the <span> tags are
                                    // stripped only in the combined branch.
                                    tv_contentA.setText(indexModel.getNvc_title());
                                    // In product mode the chart points come from this response's
                                    // list, not from the PriceIndex call.
                                    List<ChartBean.DataBean.ListBean> listbean = indexModel.getList();
                                    if (listbean.isEmpty()) {
                                        return;
                                    }
                                    Log.e("====", "======listbean=" + new Gson().toJson(listbean));
                                    mLabels = new String[listbean.size()];
                                    for (int i = 0; i < listbean.size(); i++) {
                                        // Labels only at positions 0, 4, 8, 12 and 16 and the last
                                        // point, which is a denser spacing than the PriceIndex
                                        // path; for example, 10 points are labelled at 0, 4, 8 and
                                        // 9.
                                        if (i==0||i==4||i==8||i==12||i==16||i==listbean.size()-1){
                                            mLabels[i] = ""+listbean.get(i).getDate();
                                        }else {
                                            mLabels[i] = "";
                                        }
                                    }
                                    Log.e("=====","===mlabels===>"+new Gson().toJson(mLabels));
                                    mValues = new float[listbean.size()];
                                    for (int i = 0; i < listbean.size(); i++) {
                                        mValues[i] = listbean.get(i).getIndex();
                                    }
                                    // The min and max scan and the rounding to multiples of 10
                                    // work the same as in the PriceIndex path, for example 97 to
                                    // 100 for the minimum and 90 to 150 for the maximum, because
                                    // the maximum starts at 140.
                                    pricemin = (int) mValues[0];
//        Y轴上的最大最小值
                                    for (int j = 0; j < mValues.length; j++) {
                                        if (mValues[j] < pricemin) {
                                            pricemin = (int) mValues[j];
                                        }
                                        if (mValues[j] > priceMax) {
                                            priceMax = (int) mValues[j];
                                        }
                                    }
                                    pricemin = pricemin - pricemin % 10;
                                    priceMax = priceMax + (10 - priceMax % 10);
                                    Log.e("====","======min="+pricemin+"===max==>"+priceMax);
                                    // Draws the chart from the fields just computed.
                                    showChart();
                                } else {
                                    // A non-success status shows the server's Msg text as a toast.
                                    CustomToast.showToast(msg);
                                }
                            }else {
                                CustomToast.showToast("无法连接服务器");
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            CustomToast.showToast("无法连接服务器");
                        }
                    });

        }else {
            RequestParams params = new RequestParams();
            // Both date bounds are sent as empty strings.
            params.addBodyParameter("dateEnd", "");
            params.addBodyParameter("dateFrom", "");
            // This response fills only the detail figures and the summary; the chart in this mode
            // comes from the Retrofit PriceIndex call.
            BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.price-index.example/FmApp/ZongHe",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (responseInfo.result != null) {
                                String status = JSON.parseObject(responseInfo.result).getString("status");
                                String msg = JSON.parseObject(responseInfo.result).getString("Msg");
                                if (status.equals("success")) {
                                    qiyezhuantiModel indexModel = JSON.parseObject(JSON.parseObject(responseInfo.result)
                                            .getString("data"), qiyezhuantiModel.class);
                                    if (indexModel.getZonghe() != null) {
                                        if(indexModel.getZonghe().contains("+")){
                                            tvtotalIndex.setText(indexModel.getZonghe()+"");
                                            tvtotalIndex.setTextColor(getResources().getColor(R.color.red));
                                        }else {
                                            tvtotalIndex.setText(indexModel.getZonghe()+"");
                                            tvtotalIndex.setTextColor(getResources().getColor(R.color.red));
                                        }
                                    }
                                    if (indexModel.getLastmonth() != null) {
                                        if(indexModel.getLastmonth().contains("+")){
                                            tvmonthIndex.setText("上月同期 ："+indexModel.getLastmonth());
                                            tvmonthIndex.setTextColor(getResources().getColor(R.color.red));
                                        }else {
                                            tvmonthIndex.setText("上月同期 ："+indexModel.getLastmonth());
                                            tvmonthIndex.setTextColor(getResources().getColor(R.color.red));
                                        }
                                    }
                                    if (indexModel.getLastyear() != null) {
                                        if(indexModel.getLastyear().contains("+")){
                                            tvyearIndex.setText("去年同期 ："+indexModel.getLastyear());
                                            tvyearIndex.setTextColor(getResources().getColor(R.color.red));
                                        }else {
                                            tvyearIndex.setText("去年同期 ："+indexModel.getLastyear());
                                            tvyearIndex.setTextColor(getResources().getColor(R.color.red));
                                        }
                                    }else {
                                        tvyearIndex.setText("去年同期 ：");
                                        tvyearIndex.setTextColor(getResources().getColor(R.color.red));
                                    }
                                    if (indexModel.getHuanbi() != null) {
                                        if(indexModel.getHuanbi().contains("+")){
                                            tvhuanbiIndex.setText(indexModel.getHuanbi()+"");
                                            tvhuanbiIndex.setTextColor(getResources().getColor(R.color.red));
                                        }else {
                                            tvhuanbiIndex.setText(""+indexModel.getHuanbi());
                                            tvhuanbiIndex.setTextColor(getResources().getColor(R.color.green));
                                        }
                                    }
                                    if (indexModel.getTongbi() != null) {
                                        if(indexModel.getTongbi().contains("+")){
                                            tvtongbiIndex.setText(indexModel.getTongbi()+"");
                                            tvtongbiIndex.setTextColor(getResources().getColor(R.color.red));
                                        }else {
                                            tvtongbiIndex.setText(""+indexModel.getTongbi());
                                            tvtongbiIndex.setTextColor(getResources().getColor(R.color.green));
                                        }
                                    }
                                    // Removes literal <span> and </span> tags so the TextView
                                    // shows plain text; both are removed only when an opening tag
                                    // is present.
                                    if (indexModel.getNvc_title().toString().contains("<span>")){
                                        indexModel.setNvc_title(indexModel.getNvc_title().toString().replace("<span>",""));
                                        indexModel.setNvc_title(indexModel.getNvc_title().toString().replace("</span>",""));
                                    }

                                    tv_contentA.setText(indexModel.getNvc_title());
                                } else {
                                    CustomToast.showToast(msg);
                                }
                            }else {
                                CustomToast.showToast("无法连接服务器");
                            }

                        }
                        @Override
                        public void onFailure(HttpException e, String s) {
                            CustomToast.showToast("无法连接服务器");
                        }
                    });
        }

    }

    /**
     * Draws one line of mValues against mLabels, with the y axis running from pricemin to
     * priceMax. reset is called first so that the data set added next goes onto a cleared chart.
     */
    private void showChart() {
        chartView.reset();

        // LineSet pairs labels with values by index, so the two arrays must be the same length,
        // which the callbacks ensure by sizing both from one list.
        LineSet dataset = new LineSet(mLabels, mValues);
        dataset.setColor(Color.parseColor("#51BDED"))
                .setThickness(4);
        chartView.addData(dataset);

        Paint gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#c1c1c1"));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        // Dashed grid lines: 10 px drawn, then 10 px gap, starting at phase 0.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        // The stroke width is given as 0.75 dp and converted to pixels for the current screen
        // density.
        gridPaint.setStrokeWidth(Tools.fromDpToPx(0.75f));

        // The axis runs from the rounded bounds in steps of 10, so, for example, bounds of 100 and
        // 150 give y labels at 100, 110 and so on up to 150.
        chartView.setBorderSpacing(Tools.fromDpToPx(1))
                .setAxisBorderValues(pricemin, priceMax,10)
                .setGrid(ChartView.GridType.HORIZONTAL, 4, 1, gridPaint)
                .setYLabels(AxisController.LabelPosition.OUTSIDE)
                .setLabelsColor(Color.parseColor("#858585"));

        // The line enters with a bounce easing; show starts drawing with this animation.
        Animation anim = new Animation().setEasing(new BounceEase());

        chartView.show(anim);
    }

}
