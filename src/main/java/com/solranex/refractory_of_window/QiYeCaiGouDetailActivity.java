/*
 * Inflates the enterprise-purchase detail layout and looks up its WebView and the
 * img_qiyecaigou_dingyue image in initView. onCreate calls initView after setContentView so that
 * the ids resolve. Neither view is given content, a URL or a click listener here.
 */
package com.solranex.refractory_of_window;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.solranex.refractory_of_window.base.BaseActivity;

/**
 * 企业采购的详情
 */

public class QiYeCaiGouDetailActivity extends BaseActivity {
    private WebView wb_qiyecaigou;
    private ImageView img_qiyecaigou_dingyue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_ye_cai_gou_detail);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        wb_qiyecaigou = (WebView) findViewById(R.id.wb_qiyecaigou);
        img_qiyecaigou_dingyue = (ImageView) findViewById(R.id.img_qiyecaigou_dingyue);

    }
}
