/*
 * Shows a year picker that covers the bottom 40% of the screen at full width, listing years from
 * the current one back to 2010. The year wheel's change listener keeps mYear in step with the
 * selected entry. The finish view posts that year on the default EventBus as a DataBeans and then
 * closes the activity. On each year change the month array is rebuilt, so that the current year
 * offers only the months up to today's.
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

public class YearActivity extends Activity {
	private WheelView year;
	private TextView finish;
	private String mYear;
	private String mMonth;
	private boolean scrolling = false;
	private String[] str_month = new String[12];
	private String[] str_years;
	private int today;
	private int currentM;
	public static int ProvinceId,CityId,CountyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_year);
		Display display = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		// Height is 40% of the display and width is all of it, so with bottom gravity the window
		// sits like a sheet at the foot of the screen.
		params.height = (int) (display.getHeight() * 0.4d);
		params.width = (int) (display.getWidth() * 1d);

		this.getWindow().setAttributes(params);
		this.getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置


		year = (WheelView) findViewById(R.id.year);
		year.setVisibleItems(7);

		GregorianCalendar gc = new GregorianCalendar();
		SimpleDateFormat sdf = new SimpleDateFormat("y", Locale.CHINA);
		today=Integer.parseInt(sdf.format(gc.getTime()));

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M", Locale.CHINA);
		currentM=Integer.parseInt( simpleDateFormat.format(gc.getTime()));

		Log.d("当前月份",currentM+"月");
		List<String> list = new ArrayList<>();
		// Year entries run newest first: if today is 2024, i is 14 and str_years holds 15 strings,
		// from "2024年" down to "2010年".
		int i=today-2010;
		str_years = new String[i+1];
		for(int j=0;j<=i;j++){
			str_years[j]=(today-j)+"年";
		}

		for(int j=0;j<=11;j++){
			str_month[j]=(j+1)+"月";
		}


		// Seeds mYear with the newest year, so that finishing without touching the wheel still
		// posts a year.
		mYear = str_years[0];
		year.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				isThisYear();
				mYear = str_years[year.getCurrentItem()];

			}

		});

		year.setCurrentItem(1);
		finish = (TextView) findViewById(R.id.finish);

		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Posts the label, such as "2024年", together with the bare digits "2024" that
				// remain once the suffix is stripped.
				EventBus.getDefault().post(new DataBeans(mYear,mYear.replace("年","")));

				finish();
			}

		});
		setUpData();
	}



	/**
	 * Binds the year strings to the wheel and selects index 0, which is the current year.
	 */
	private void setUpData() {
		year.setViewAdapter(new ArrayWheelAdapter<String>(this, str_years));
		year.setCurrentItem(0);

	}

	private void updateCities() {
		mMonth=str_month[0];
	}
	/**
	 * Rebuilds str_month for the selected year: the current year gets one entry per month so far,
	 * so in March it holds "1月" to "3月", and any other year gets all twelve.
	 */
	private void isThisYear(){
			if(str_years[year.getCurrentItem()].equals(today+"年")){
				str_month = new String[currentM];
				for(int j=0;j<currentM;j++){
					str_month[j]=(j+1)+"月";
				}
			}else{
				str_month = new String[12];
				for(int j=0;j<=11;j++){
					str_month[j]=(j+1)+"月";
				}
			}
	}
}
