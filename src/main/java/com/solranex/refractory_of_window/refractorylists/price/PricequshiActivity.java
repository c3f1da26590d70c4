/*
 * Landscape price-trend chart screen. onCreate reads the intent extras, builds a supply or
 * purchase trend call from PriceChartAPI and fills its parameter map, and onResume enqueues that
 * call. The response handler scans every series for the overall price range and rounds it out to
 * multiples of 20. It then turns each series into a point list spanning twelve months, with empty
 * months filled from the previous price, and writes the shared mLabels and mValues fields before
 * drawing. Series 0 is drawn by showChart and later series by creatLineChart, each as its own
 * full-size LineChartView stacked in one RelativeLayout, with one legend entry per series.
 */
package com.solranex.refractory_of_window.refractorylists.price;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.AddressBeans;
import com.solranex.refractory_of_window.refractorylists.price.model.PriceChartAPI;
import com.solranex.refractory_of_window.refractorylists.price.model.entity.PricePointBean;
import com.solranex.refractory_of_window.refractorylists.price.model.entity.QushiBeans;
import com.solranex.refractory_of_window.uis.BackTitle;
import com.solranex.refractory_of_window.uis.LineShili;
import com.solranex.refractory_of_window.utils.DateUtils;
import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PricequshiActivity extends AppCompatActivity {
    private static String TAG="PriceQushiActivity";

    @Inject public Retrofit retrofit;
    private BackTitle view;


    /**
     * Axis bounds used until a response arrives. The handler overwrites both before any chart is
     * drawn.
     */
    private int priceMax=80;
    private int pricemin=0;
    private List<PricePointBean> pricePointBean;
    /**
     * Shared with the chart methods. onResponse refills both arrays for each series just before
     * calling showChart or creatLineChart, so those methods draw whatever series was prepared
     * last.
     */
    private String[] mLabels;
    private float[] mValues;

    private int pricetype;
    private RelativeLayout rela_lines;
    private LineChartView chartView;
    private QushiBeans bean;
    private int endMouth;
    /**
     * Overall price range across all series. max starts from its field value, 0 on the first
     * response.
     */
    private float max;
    private float min;

    private String diqu;
    private String chanpin;
    Call<QushiBeans> call;
    private int mindu;
    /**
     * Legend container, which gets one LineShili per drawn series. rela_lines gets the matching
     * chart views.
     */
    private LinearLayout lineku;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pricequshi);
        ((BaseApplication)this.getApplication()).component().inject(this);
        BaseApplication.instance.addActivity(this);
        // Type 0 selects the supply trend call; any other value selects the purchase trend call.
        pricetype=getIntent().getIntExtra("type",0);
        initView();
        // The title is the passed product name with a fixed suffix appended.
        view.setTitel(getIntent().getStringExtra("name")+"价格指数");
        PriceChartAPI priceChartAPI=retrofit.create(PriceChartAPI.class);
        // The call is created from this map before the entries below are added, and the request is
        // only sent later, in onResume.
        Map<String,Object> map=new HashMap<>();
        if(pricetype==0) {
            call = priceChartAPI.getSupplyPriceTrend(map);
        }else{
            call = priceChartAPI.getPurchasePriceTrend(map);
        }
        map.put("rcode", BaseApplication.UserRcode);
        map.put("compid",BaseApplication.UserId);
        // Missing extras go out as pst_id 0.
        map.put("pst_id",getIntent().getIntExtra("id",0));
        AddressBeans addressBeans= (AddressBeans) getIntent().getSerializableExtra("address");
        // The region ids and the year are added only when an address extra is present.
        if (addressBeans != null) {
            map.put("p_id",addressBeans.getShengid());
            map.put("c_id",addressBeans.getShiid());
            map.put("co_id",addressBeans.getQuid());
            map.put("year",getIntent().getStringExtra("year"));

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // A Retrofit Call can run only once, so this check stops a later resume from enqueuing the
        // same call again.
        if (!call.isExecuted()) call.enqueue(new Callback<QushiBeans>() {
                @Override
                public void onResponse(Call<QushiBeans> call, Response<QushiBeans> response) {
                    bean = response.body();
                    if (bean == null) {
                        return;
                    }
                    bean.getData().size();
                    try {
                        // Seeding min with the first point of the first series keeps the minimum
                        // search from starting at 0.
                        min=bean.getData().get(0).getData().get(0).getPrice();
                        // Scans every series, so all the overlaid charts share one price scale.
                        for (int i = 0; i < bean.getData().size(); i++) {
                            List<QushiBeans.DataBeanX.DataBean> data = bean.getData().get(i).getData();
                            for (QushiBeans.DataBeanX.DataBean dataBeans : data) {
                                if (dataBeans.getPrice() > max) {
                                    max = (float) dataBeans.getPrice();
                                }
                                if (dataBeans.getPrice() < min) {
                                    min = (float) dataBeans.getPrice();
                                }
                            }
                        }
                        // Casts truncate, then both go out to multiples of the axis step 20: max
                        // 87.9 and min 12.3 give priceMax 100, pricemin 0, and mindu 100 / 4 = 25.
                        priceMax = (int) max;
                        pricemin = (int) min;
                        // Rounds down to a multiple of 20. For example, 47 becomes 40.
                        pricemin = pricemin - pricemin % 20;
                        // Always moves up by at least one step. For example, 80 becomes 100, and
                        // 81 becomes 100.
                        priceMax = priceMax + (20 - priceMax % 20);
                        // A quarter of the axis range, which matches the four horizontal grid
                        // rows.
                        mindu = (priceMax - pricemin) / 4;
                        for (int i = 0; i < bean.getData().size(); i++) {
                            List<QushiBeans.DataBeanX.DataBean> data = bean.getData().get(i).getData();
                            // Fresh lists for each series, so points never carry over from the
                            // previous series.
                            pricePointBean = new ArrayList<>();
                            List<PricePointBean> pricePointBean2 = new ArrayList<>();
                            // A null series is skipped, so it gets no chart and no legend entry.
                            if (data == null) {
                                continue;
                            }
                            mLabels = new String[data.size()];
                            for (int j = 0; j < data.size(); j++) {
                                // The shortened date must parse as yyyy-MM-dd. Otherwise strToDate
                                // returns null, the next getMonth call throws, and the catch below
                                // ends all remaining drawing.
                                Date date = strToDate(DateUtils.duanDate(data.get(j).getDate()));
                                pricePointBean.add(new PricePointBean(date, data.get(j).getPrice()));
                            }
                            // Despite its name, year holds the first point's 0-based month. A
                            // series that starts in month 10 loops k from 10 to 21, and months
                            // past 11 are matched through k % 12.
                            int year = pricePointBean.get(0).getDate().getMonth();
                            // One point per month over twelve months; a month without data repeats the previous price
                            for (int k = year; k < year + 12; k++) {
                                int size2 = pricePointBean2.size();


                                // Every point in month k is added, so a month with several points
                                // contributes several entries, and the list can exceed twelve.
                                for (PricePointBean pricePoint2 : pricePointBean) {
                                    {
                                        if (pricePoint2.getDate().getMonth() == k) {
                                            pricePointBean2.add(pricePoint2);
                                        } else if (pricePoint2.getDate().getMonth() == k % 12) {
                                            pricePointBean2.add(pricePoint2);
                                        }
                                    }
                                }
                                // No point was found for this month. The first pass, where k is
                                // the start month, always matches the first point, so
                                // pricePointBean2 is non-empty and size2 - 1 is valid here.
                                if (size2 == pricePointBean2.size()) {
                                    // Starts from the current time and overwrites only the year
                                    // and the month. The year and the price are copied from the
                                    // previous entry.
                                    Date date = new Date();
                                    date.setYear(pricePointBean2.get(size2 - 1).getDate().getYear());
                                    // The filler's month is (k + 1) % 12, and 11 when that is 0.
                                    // For example, k = 4 gives 5, and k = 11 gives 11.
                                    if ((k + 1) % 12 == 0) {
                                        date.setMonth(11);
                                    } else {
                                        date.setMonth((k + 1) % 12);
                                    }
                                    PricePointBean price = new PricePointBean();
                                    price.setDate(date);
                                    price.setPrice(pricePointBean2.get(size2 - 1).getPrice());
                                    pricePointBean2.add(price);
                                }


                            }
                            int length = pricePointBean2.size() / 4;
                            mLabels = new String[pricePointBean2.size()];
                            /*custom标签 ***********************************************************/
                            int m = pricePointBean2.get(0).getDate().getMonth();
                            for (int n = 0; n < pricePointBean2.size(); n++) {
                                // Only the first series gets visible labels. Later series get
                                // blank strings at every position.
                                if (i == 0) {


                                    // b is half the length and a is half of b, both rounded. For
                                    // 12 entries, b = 6 and a = 3, giving labels at 0, 3, 6, 9 and
                                    // 11. For 13 entries, b = 7 and a = 4, giving labels at 0, 4,
                                    // 7, 11 and 12.
                                    double v = Math.round((double) pricePointBean2.size() / (double) 2);
                                    int b = (int) v;
                                    double u = (double) b;
                                    int a = (int) Math.round(u / (double) 2);


                                    // First and last are checked before a, b and a + b, so a small
                                    // list that collides with them keeps the full yyyy-MM label.
                                    if (n == 0) {
                                        mLabels[n] = dateToStr(pricePointBean2.get(n).getDate());
                                    } else if (n == pricePointBean2.size() - 1) {
                                        mLabels[n] = dateToStr(pricePointBean2.get(n).getDate());

                                    } else if (n == a) {
                                        int m2;
                                        // Label month (m + 3) % 12, with 0 shown as 1. For
                                        // example, m = 0 gives 3, and m = 9 gives 1.
                                        if ((m + 3) % 12 == 0) {
                                            m2 = 1;
                                        } else {
                                            m2 = (m + 3) % 12;
                                        }
                                        // getYear counts from 1900, so 1900 is added. All the
                                        // middle labels take their year from the last entry.
                                        mLabels[n] = (pricePointBean2.get(pricePointBean2.size() - 1).getDate().getYear() + 1900) + "-" + m2;
                                    } else if (n == b) {
                                        int m2;
                                        // Label month (m + 6) % 12, with 0 shown as 12. For
                                        // example, m = 6 gives 12.
                                        if ((m + 6) % 12 == 0) {
                                            m2 = 12;
                                        } else {
                                            m2 = (m + 6) % 12;
                                        }
                                        mLabels[n] = (pricePointBean2.get(pricePointBean2.size() - 1).getDate().getYear() + 1900) + "-" + m2;

                                    } else if (n == a + b) {
                                        int m2;
                                        if ((m + 9) % 12 == 0) {
                                            m2 = 12;
                                        } else {
                                            m2 = (m + 9) % 12;
                                        }
                                        // Shows (m + 9) % 12, with 0 shown as 12, so m = 2 gives label month 11.
                                        mLabels[n] = (pricePointBean2.get(pricePointBean2.size() - 1).getDate().getYear() + 1900) + "-" + m2;
                                    } else
                                        mLabels[n] = "       ";
                                } else {
                                    mLabels[n] = "       ";
                                }
                            }
                            // One value per label, in the same entry order.
                            mValues = new float[pricePointBean2.size()];
                            for (int k = 0; k < pricePointBean2.size(); k++) {
                                mValues[k] = pricePointBean2.get(k).getPrice();
                            }
                            // Series 0 also sets the visible axis labels and the grey label color.
                            // Later series are drawn over it.
                            if (i == 0) {
                                showChart();
                            } else {
                                creatLineChart(i);
                            }
                            Log.d(TAG, "onResponse: "+pricePointBean2.size());
                        }


                    }catch (Exception e){}

            }

                @Override
                public void onFailure(Call<QushiBeans> call, Throwable t) {

                }
            });



    }

    private void initView() {
        view= (BackTitle) findViewById(R.id.view);
        lineku= (LinearLayout) findViewById(R.id.lineku);
        rela_lines= (RelativeLayout) findViewById(R.id.rela_lines);
    }

    /**
     * 图示说明
     */
    private void showChart() {
        // Builds the legend entry and the chart for series 0 from the current mLabels and mValues.
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LineShili lineShili=new LineShili(this);
        lineShili.setLayoutParams(layoutParams);
        if(pricetype==0){
            lineShili.setTitel(bean.getData().get(0).getType());
        }else {
            lineShili.setTitel(bean.getData().get(0).getType());
        }
        lineShili.setlIneColor("#51BDED");
        lineku.addView(lineShili);
        RelativeLayout.LayoutParams layoutParams2=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LineChartView lineChartView=new LineChartView(this);
        lineChartView.setLayoutParams(layoutParams2);
        // Each chart view fills rela_lines, so later series are layered on top of this one.
        rela_lines.addView(lineChartView);
        LineSet lineSet=new LineSet(mLabels,mValues);
        lineSet.setColor(Color.parseColor("#51BDED")).setThickness(4);
        lineChartView.addData(lineSet);

        Paint gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#c1c1c1"));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        // Dashed grid lines with 10 units on and 10 units off.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        gridPaint.setStrokeWidth(Tools.fromDpToPx(0.75f));

        // The axis runs from pricemin to priceMax in steps of 20. creatLineChart uses the same
        // bounds, so the stacked lines stay aligned.
        lineChartView.setBorderSpacing(Tools.fromDpToPx(15))
                .setAxisBorderValues(pricemin,priceMax,20)
                .setGrid(ChartView.GridType.HORIZONTAL,4,1, gridPaint)
                .setYLabels(AxisController.LabelPosition.OUTSIDE)
                .setLabelsColor(Color.parseColor("#858585"));
        lineChartView.show();

    }

    private void creatLineChart(int i) {
        RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LineShili lineShili1=new LineShili(this);
        lineShili1.setLayoutParams(layoutParams1);
        // Index 1 and index 2 each get their own color, and every index from 3 up shares one
        // color. The legend and the line always use the same color.
        if(i==1){
            lineShili1.setTitel(bean.getData().get(i).getType());
            lineShili1.setlIneColor("#ff9b24");
        }else if(i==2){
            lineShili1.setTitel(bean.getData().get(i).getType());
            lineShili1.setlIneColor("#05ca05");
        }else {
            lineShili1.setTitel(bean.getData().get(i).getType());
            lineShili1.setlIneColor("#fe4e4e");
        }
        lineku.addView(lineShili1);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LineChartView lineChartView=new LineChartView(this);
        lineChartView.setLayoutParams(layoutParams);
        rela_lines.addView(lineChartView);
        LineSet lineSet=new LineSet(mLabels,mValues);
        if(i==1) {
            lineSet.setColor(Color.parseColor("#ff9b24")).setThickness(4);
        }else if(i==2) {
            lineSet.setColor(Color.parseColor("#05ca05")).setThickness(4);
        }else {
            lineSet.setColor(Color.parseColor("#fe4e4e")).setThickness(4);
        }
        lineChartView.addData(lineSet);
        Paint gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#c1c1c1"));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        gridPaint.setStrokeWidth(Tools.fromDpToPx(0.75f));

        // Labels use a zero-alpha color and the y axis is off, so only the first chart's axis
        // labels show through the stack.
        lineChartView.setBorderSpacing(Tools.fromDpToPx(15))
                .setAxisBorderValues(pricemin,priceMax,20)
                .setGrid(ChartView.GridType.HORIZONTAL,4,1, gridPaint)
                .setYLabels(AxisController.LabelPosition.OUTSIDE)
                .setLabelsColor(Color.parseColor("#00ffffff"))
                .setXAxis(true)
                .setYAxis(false);

        lineChartView.show();
    }







    // 字符串转换为日期

    public Date strToDate(String strDate) {
        // A new formatter is built on each call. Parsing with a ParsePosition returns null on a
        // mismatch instead of throwing.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }

    // 日期转换为String类型
    public static String dateToStr(Date date) {
        // Year and month only, as used by the first and last labels.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }
}
