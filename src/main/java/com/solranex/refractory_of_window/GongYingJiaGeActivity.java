/*
 * Sets up the supply price detail screen. onCreate inflates the layout and then calls initView,
 * which sets the header title and finds ten detail text views. No values are written into those
 * views here.
 */
package com.solranex.refractory_of_window;

import android.os.Bundle;
import android.widget.TextView;

import com.solranex.refractory_of_window.base.BaseActivity;

/**
 * 供应价格详情页面
 */
public class GongYingJiaGeActivity extends BaseActivity{

	private TextView tv_gongyingjiage_detail_title;
	private TextView tv_gongyingjiage_detail_time;
	private TextView tv_gongyingjiage_detail_chanpin_nr;
	private TextView tv_gongyingjiage_detail_wuli_nr;
	private TextView tv_gongyingjiage_detail_huaxue_zhibiao;
	private TextView tv_gongyingjiage_detail_huaxue_nr;
	private TextView tv_gongyingjiage_detail_chandi_nr;
	private TextView tv_gongyingjiage_detail_zhangfu_nr;
	private TextView tv_gongyingjiage_detail_type_nr;
	private TextView tv_gongyingjiage_detail_beizhu_nr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gong_ying_jia_ge);
		// initView must run after setContentView, since every findViewById lookup searches the
		// inflated layout and would return null before it.
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		// txt_title is set up by the base initView, which is why the super call comes first.
		txt_title.setText("供应价格");
		// The _nr views hold field contents, while huaxue_zhibiao is a separate chemical-index
		// label.
		tv_gongyingjiage_detail_title = (TextView) findViewById(R.id.tv_gongyingjiage_detail_title);
		tv_gongyingjiage_detail_time = (TextView) findViewById(R.id.tv_gongyingjiage_detail_time);
		tv_gongyingjiage_detail_chanpin_nr = (TextView) findViewById(R.id.tv_gongyingjiage_detail_chanpin_nr);
		tv_gongyingjiage_detail_wuli_nr = (TextView) findViewById(R.id.tv_gongyingjiage_detail_wuli_nr);
		tv_gongyingjiage_detail_huaxue_zhibiao = (TextView) findViewById(R.id.tv_gongyingjiage_detail_huaxue_zhibiao);
		tv_gongyingjiage_detail_huaxue_nr = (TextView) findViewById(R.id.tv_gongyingjiage_detail_huaxue_nr);
		tv_gongyingjiage_detail_chandi_nr = (TextView) findViewById(R.id.tv_gongyingjiage_detail_chandi_nr);
		tv_gongyingjiage_detail_zhangfu_nr = (TextView) findViewById(R.id.tv_gongyingjiage_detail_zhangfu_nr);
		tv_gongyingjiage_detail_type_nr = (TextView) findViewById(R.id.tv_gongyingjiage_detail_type_nr);
		tv_gongyingjiage_detail_beizhu_nr =(TextView) findViewById(R.id.tv_gongyingjiage_detail_beizhu_nr);
		
	}
}
