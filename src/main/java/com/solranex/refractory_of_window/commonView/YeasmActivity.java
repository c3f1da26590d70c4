/*
 * Shows a year-and-month picker on the bottom 40% of the screen, with years from the current one
 * back to 2010 and a month wheel whose first entry is "不限". Changing the year calls updateCities,
 * which rebuilds the month list for that year, resets the month wheel and refreshes both mYear and
 * mMonth. The month listener updates only mMonth. The finish view posts the chosen year, or the
 * year and month, as a DataBeans on the default EventBus, and the buxian view posts "不限" with zero
 * for year and month; both then close the activity.
 */
package com.solranex.refractory_of_window.commonView;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.adapter.ArrayWheelAdapter;
import com.solranex.refractory_of_window.beans.DataBeans;
import com.solranex.refractory_of_window.uis.OnWheelChangedListener;
import com.solranex.refractory_of_window.uis.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class YeasmActivity extends Activity {
	private WheelView year, month;
	private TextView finish,buxian;
	private String mYear;
	private String mMonth;
	private boolean scrolling = false;
	private String[] str_month = new String[13];
	private String[] str_years;
	private int today;
	private int currentM;
	public static int ProvinceId,CityId,CountyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yeasm);
		Display display = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.height = (int) (display.getHeight() * 0.4d);
		params.width = (int) (display.getWidth() * 1d);

		this.getWindow().setAttributes(params);
		this.getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置


		year = (WheelView) findViewById(R.id.year);
		month = (WheelView) findViewById(R.id.month);
		year.setVisibleItems(7);
		month.setVisibleItems(7);

		GregorianCalendar gc = new GregorianCalendar();
		SimpleDateFormat sdf = new SimpleDateFormat("y", Locale.CHINA);
		today=Integer.parseInt(sdf.format(gc.getTime()));

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M", Locale.CHINA);
		currentM=Integer.parseInt( simpleDateFormat.format(gc.getTime()));

		Log.d("当前月份",currentM+"月");
		List<String> list = new ArrayList<>();
		int i=today-2010;
		str_years = new String[i+1];
		for(int k=0;k<=i;k++){
			str_years[k]=(today-k)+"年";
		}
		// Index 0 is kept for "不限", so month m sits at index m.
		str_month[0]="不限";
		for(int m=0;m<=11;m++){
			str_month[m+1]=(m+1)+"月";
		}

		year.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateCities();
			}

		});

		month.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				// newValue indexes the current str_month, which updateCities rebuilt when the year
				// last changed.
				mMonth = str_month[newValue];

			}
		});
		year.setCurrentItem(1);
		finish = (TextView) findViewById(R.id.finish);
		buxian=(TextView)findViewById(R.id.buxian);
		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				System.out.println("@@@@@@@@@@@@@@ProvinceId="+ProvinceId+"CityId="+CityId+"CountyId="+CountyId);
				// When "不限" is picked, the month code sent is "0"; otherwise the label joins year
				// and month, so March 2024 sends "2024年3月", "2024" and "3".
				if("不限".equals(mMonth)){
					EventBus.getDefault().post(new DataBeans(mYear,mYear.replace("年",""),"0"));
				}else{
					EventBus.getDefault().post(new DataBeans(mYear+mMonth,mYear.replace("年",""),mMonth.replace("月","")));
				}

				finish();
			}

		});

		buxian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				System.out.println("@@@@@@@@@@@@@@ProvinceId="+ProvinceId+"CityId="+CityId+"CountyId="+CountyId);
				EventBus.getDefault().post(new DataBeans("不限","0","0"));
				finish();
			}

		});

		setUpData();
	}



	/**
	 * Binds the years, selects the current year and then calls updateCities directly, so the month
	 * wheel and both fields are filled before any scroll happens.
	 */
	private void setUpData() {
		year.setViewAdapter(new ArrayWheelAdapter<String>(this, str_years));
		year.setCurrentItem(0);
		updateCities();

	}

	/**
	 * isThisYear must run first, because the month adapter is built from the array it replaces.
	 * Resetting to index 0 means every year change clears the month choice back to "不限".
	 */
	private void updateCities() {
		isThisYear();
		month.setViewAdapter(new ArrayWheelAdapter<String>(this, str_month));
		month.setCurrentItem(0);
		mYear = str_years[year.getCurrentItem()];
		mMonth = str_month[0];
	}

	/**
	 * In the current year the list holds "不限" plus the months so far, so in March it has 4
	 * entries: "不限", "1月", "2月", "3月". Every other year holds 13 entries.
	 */
	private void isThisYear(){
			if(str_years[year.getCurrentItem()].equals(today+"年")){
				str_month = new String[currentM+1];
				str_month[0]="不限";
				for(int j=0;j<currentM;j++){
					str_month[j+1]=(j+1)+"月";
				}
			}else{
				str_month = new String[13];
				str_month[0]="不限";
				for(int j=0;j<=11;j++){
					str_month[j+1]=(j+1)+"月";
				}
			}
	}
}
