/*
 * Shows the enterprise-quote detail layout and nothing else; it reads no intent extras and loads
 * no data.
 */
package com.solranex.refractory_of_window;

import android.os.Bundle;

import com.solranex.refractory_of_window.base.BaseActivity;

/**
 * 企业报价的详情
 */
public class QiYeBaoJiaDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_ye_bao_jia_detail);
    }


}
