/*
 * Shows a single-wheel picker docked at the bottom of the screen, offering the two entries of
 * str_types. When the finish view is tapped, it posts the selected entry as an ImExBeans event on
 * the default EventBus and closes itself. setUpData runs last in onCreate, attaching the adapter
 * and selecting the first entry.
 */
package com.solranex.refractory_of_window.commonView;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.adapter.ArrayWheelAdapter;
import com.solranex.refractory_of_window.beans.ImExBeans;
import com.solranex.refractory_of_window.uis.OnWheelChangedListener;
import com.solranex.refractory_of_window.uis.WheelView;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择进出口类型
 *
 */

public class ImExTypeActivity extends Activity{
    public static int ProvinceId;
    public static int CityId;
    public static int CountyId;
    private boolean scrolling = false;
    private WheelView type;
    private TextView finish;
    private String[] str_types = new String[] { "进口","出口" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imex_type);

        //设置窗口样式
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // The window takes 40% of the display height and its full width; for example, a 1920 px
        // tall display gives (int)(1920 * 0.4) = 768 px.
        wl.height = (int) (display.getHeight()*0.4);
        wl.width = (int) (display.getWidth()*1.0);

        getWindow().setAttributes(wl);
        getWindow().setGravity(Gravity.BOTTOM);

        //type start
        type = (WheelView) findViewById(R.id.type);
        type.setVisibleItems(7);
        type.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        type.setCurrentItem(1);
        //type end

        finish = (TextView) findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The wheel index is used directly as an index into str_types, so the wheel must
                // stay bound to the adapter built from that same two-entry array.
                EventBus.getDefault().post(new ImExBeans(str_types[type.getCurrentItem()]));
                finish();
            }
        });
        //设置 type 数据
        setUpData();
    }
    /**
     *
     *  视图设置进出口类型
     */
    private void setUpData() {

        ArrayWheelAdapter<String> selectAddresAdapter = new ArrayWheelAdapter<String>(
                this, str_types);
        type.setViewAdapter(selectAddresAdapter);
        // This overrides the earlier setCurrentItem(1), so the picker always opens on the first
        // entry.
        type.setCurrentItem(0);

    }
}
