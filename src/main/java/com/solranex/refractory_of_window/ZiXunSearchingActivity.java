/*
 * Hosts ZiXunSearchingFragment in the fl_fragment container as the keyword search screen opened
 * from the news list.
 */
package com.solranex.refractory_of_window;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.fragment.ZiXunSearchingFragment;

public class ZiXunSearchingActivity extends BaseActivity {
    /**
     * Static, so its value is shared by every instance and outlives this activity.
     */
    public static String keywork;
    private FrameLayout fl_fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_xun_searching);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        fl_fragment= (FrameLayout) findViewById(R.id.fl_fragment);
        // After recreation the fragment manager restores the existing fragment, so adding only
        // when the container is empty avoids a second copy.
        if (getFragmentManager().findFragmentById(R.id.fl_fragment) == null) {
            getFragmentManager().beginTransaction().add(R.id.fl_fragment,new ZiXunSearchingFragment()).commit();
        }
    }
}
