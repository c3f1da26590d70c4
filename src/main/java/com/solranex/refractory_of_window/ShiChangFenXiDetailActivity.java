/*
 * Sets the market-analysis screen's title, shows the inherited share icon and binds its web view
 * and subscribe image; no content is loaded here.
 */
package com.solranex.refractory_of_window;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.solranex.refractory_of_window.base.BaseActivity;

public class ShiChangFenXiDetailActivity extends BaseActivity {
	private WebView wb_shichang;
	private ImageView img_shichang_dingyue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shi_chang_fen_xi_detail);
	
		// Runs after setContentView so findViewById can resolve the layout's views.
		initView();
		
	}
	@Override
	protected void initView() {
		super.initView();
		// txt_title and img_share are inherited fields, used only after super.initView() runs.
		txt_title.setText("市场分析");
		
		img_shichang_dingyue=(ImageView)findViewById(R.id.img_shichang_dingyue);
		wb_shichang=(WebView)findViewById(R.id.wb_shichang);
		//显示share图标
		img_share.setVisibility(View.VISIBLE);
		
	}
	
	
	
}
