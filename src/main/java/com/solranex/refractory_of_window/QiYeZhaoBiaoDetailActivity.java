/*
 * Detail screen that only sets up its layout. It looks up a WebView and a subscribe image but
 * loads nothing into them, and it makes the share icon from BaseActivity visible.
 */
package com.solranex.refractory_of_window;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.solranex.refractory_of_window.base.BaseActivity;

public class QiYeZhaoBiaoDetailActivity extends BaseActivity {
    private WebView wb_qiyecaigou;
    private ImageView img_qiyecaigou_dingyue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_ye_zhao_biao_detail);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        wb_qiyecaigou = (WebView) findViewById(R.id.wb_qiyecaigou);
        img_qiyecaigou_dingyue = (ImageView) findViewById(R.id.img_qiyecaigou_dingyue);
        img_share.setVisibility(View.VISIBLE);
    }
}
