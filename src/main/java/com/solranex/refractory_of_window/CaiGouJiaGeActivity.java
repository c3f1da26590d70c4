/*
 * Purchase price detail screen that sets its title and looks up thirteen TextViews from its
 * layout. No code here gives them text, so they keep whatever the layout holds, and clicks go
 * straight to BaseActivity's handler.
 */
package com.solranex.refractory_of_window;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solranex.refractory_of_window.base.BaseActivity;

public class CaiGouJiaGeActivity extends BaseActivity {
    /**
     * Each field is bound once in initView to the view with the same id, and nothing else in this
     * class writes to them.
     */
    private TextView tv_caigoujiage_detail_beizhu_nr,tv_caigoujiage_detail_type_nr,tv_caigoujiage_detail_zhangfu_nr,tv_caigoujiage_detail_jiagong_nr,tv_caigoujiage_detail_shengchan_nr,tv_caigoujiage_detail_gongying_nr,tv_caigoujiage_detail_caigou_nr,tv_caigoujiage_detail_huaxue_nr,tv_caigoujiage_detail_huaxue_zhibiao,tv_caigoujiage_detail_wuli_nr,tv_caigoujiage_detail_chanpin_nr,tv_caigoujiage_detail_time,tv_caigoujiage_detail_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cai_gou_jia_ge);
        // initView must run after setContentView, because findViewById searches the layout set
        // here.
        initView();

    }
    /**
     * 初始化查找控件
     */
    @Override
    protected void initView() {
        super.initView();
        txt_title.setText("采购价格");
        tv_caigoujiage_detail_title= (TextView) findViewById(R.id.tv_caigoujiage_detail_title);
        tv_caigoujiage_detail_time= (TextView) findViewById(R.id.tv_caigoujiage_detail_time);
        tv_caigoujiage_detail_chanpin_nr= (TextView) findViewById(R.id.tv_caigoujiage_detail_chanpin_nr);
        tv_caigoujiage_detail_wuli_nr= (TextView) findViewById(R.id.tv_caigoujiage_detail_wuli_nr);
        tv_caigoujiage_detail_huaxue_zhibiao= (TextView) findViewById(R.id.tv_caigoujiage_detail_huaxue_zhibiao);
        tv_caigoujiage_detail_huaxue_nr= (TextView) findViewById(R.id.tv_caigoujiage_detail_huaxue_nr);
        tv_caigoujiage_detail_caigou_nr= (TextView) findViewById(R.id.tv_caigoujiage_detail_caigou_nr);
        tv_caigoujiage_detail_gongying_nr= (TextView) findViewById(R.id.tv_caigoujiage_detail_gongying_nr);
        tv_caigoujiage_detail_shengchan_nr= (TextView) findViewById(R.id.tv_caigoujiage_detail_shengchan_nr);
        tv_caigoujiage_detail_jiagong_nr= (TextView) findViewById(R.id.tv_caigoujiage_detail_jiagong_nr);
        tv_caigoujiage_detail_zhangfu_nr= (TextView) findViewById(R.id.tv_caigoujiage_detail_zhangfu_nr);
        tv_caigoujiage_detail_type_nr= (TextView) findViewById(R.id.tv_caigoujiage_detail_type_nr);
        tv_caigoujiage_detail_beizhu_nr= (TextView) findViewById(R.id.tv_caigoujiage_detail_beizhu_nr);

    }

    /**
     * Adds no handling of its own; every click is passed on to BaseActivity.onClick.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

    }
}
