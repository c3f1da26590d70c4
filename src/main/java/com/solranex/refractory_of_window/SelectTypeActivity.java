/*
 * Bottom-docked wheel picker for one of ten types; returns the chosen label and its id to the
 * calling activity. As in the mode picker, the wheel index reads the parallel data and dataID
 * arrays. The window is resized to 28% of screen height before the views are bound.
 */
package com.solranex.refractory_of_window;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solranex.refractory_of_window.adapter.ArrayWheelAdapter;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.uis.WheelView;

public class SelectTypeActivity extends Activity {

	private WheelView type;
	private String chooseType;
	/**
	 * Ten labels, paired by index with dataID, so both arrays must keep the same length and order.
	 */
	public static String[] data=new String[]{"不限", "耐火原料", "耐材制品", "冶金辅料", "生产装备", "钢铁企业", "铸造企业","水泥企业","玻璃企业","陶瓷企业"};
	public static String[] dataID=new String[]{"0", "1", "2", "3","4","5","6","7","8","9"};
	private boolean scrolling = false;
	private TextView finish_type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_type);
		BaseApplication.instance.addActivity(this);
		
		Display display= getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp=getWindow().getAttributes();
		// Full width, 28% of the display height, docked at the bottom.
		lp.height=(int)(display.getHeight()*0.28);
		lp.width=(int)(display.getWidth()*1.0);
		getWindow().setAttributes(lp);
		getWindow().setGravity(Gravity.BOTTOM);
		
		type=(WheelView)findViewById(R.id.type);
		finish_type=(TextView)findViewById(R.id.finish_type);
		setUpData();
		type.setCurrentItem(0);
		// Shows up to seven rows, more than enough for ten entries to scroll.
		type.setVisibleItems(7);
		finish_type.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Result extras are "type" and "typeId"; for example, index 4 yields data[4] and
				// "4".
				chooseType=data[type.getCurrentItem()];
				Intent intent = new Intent();
				intent.putExtra("type", chooseType);
				intent.putExtra("typeId", dataID[type.getCurrentItem()]);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		
		
	}
	private void setUpData() {
		
		ArrayWheelAdapter adapter=new ArrayWheelAdapter(this ,data);
		adapter.setTextColor(Color.GRAY);
		type.setViewAdapter(adapter);
		
	}
	
	
}
