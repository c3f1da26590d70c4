/*
 * Bottom-docked picker that lets the user choose one mode on a wheel and returns it to the caller
 * through setResult. The parallel data and dataID arrays map the wheel's selected index to a label
 * and an id. The finish button packs both into the result Intent and closes the screen.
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

public class SelectModeAvtivity extends Activity {

	private String chooseMode;
	private WheelView mode;
	
	/**
	 * Wheel labels; the index shown on the wheel is used to read both this array and dataID, so
	 * the two must stay the same length and in the same order.
	 */
	public static String[] data=new String[]{"不限", "生产加工", "经商贸易", "商业服务"};
	public static String[] dataID=new String[]{"0", "1", "2", "3"};
	private TextView finish_mode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_mode_avtivity);

		BaseApplication.instance.addActivity(this);
		
		Display display= getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp=getWindow().getAttributes();
		// Shrinks the window to 28% of the screen height at full width, and gravity pins it to the
		// bottom edge.
		lp.height=(int)(display.getHeight()*0.28);
		lp.width=(int)(display.getWidth()*1.0);
		getWindow().setAttributes(lp);
		getWindow().setGravity(Gravity.BOTTOM);
		
		
		mode=(WheelView)findViewById(R.id.mode);
		finish_mode=(TextView)findViewById(R.id.finish_mode);
		setUpData();
		mode.setCurrentItem(0);
		mode.setVisibleItems(7);
		finish_mode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Picking index 2, for example, returns data[2] under "model" and "2" under
				// "modelId".
				chooseMode=data[mode.getCurrentItem()];
				Intent intent = new Intent();
				intent.putExtra("model", chooseMode);
				intent.putExtra("modelId", dataID[mode.getCurrentItem()]);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});

	}
	private void setUpData() {
		
		// The adapter must be set before setCurrentItem in onCreate so the wheel has items to
		// select.
		ArrayWheelAdapter adapter=new ArrayWheelAdapter(this ,data);
		adapter.setTextColor(Color.GRAY);
		mode.setViewAdapter(adapter);
		
		
	}
	
	
}
