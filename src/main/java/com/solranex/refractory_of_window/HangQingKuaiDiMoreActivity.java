/*
 * Shows a paged, pull-to-refresh list of market quotes filtered by a keyword. NewsRecommend posts
 * the keyword, page number and a platform id, then either replaces or extends hangqingLists,
 * depending on isRefresh. The adapter holds that same list object. Pulling down reloads page 1,
 * pulling up loads the next page, and a result from the search screen swaps the keyword and starts
 * over. Prices are shown only to logged-in users with membership level 2 or higher.
 */
package com.solranex.refractory_of_window;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.qiyezhuantiModel;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情快递详情页面
 */
public class HangQingKuaiDiMoreActivity extends BaseActivity{

	private PullToRefreshListView mlistView;
	private hangqingkuaidiMyAdapter hangqingkuaidiAdapter;
	private List<qiyezhuantiModel> hangqingLists = new ArrayList<qiyezhuantiModel>();
	private TextView tv_title;
	private TextView tv_search;
	/**
	 * One-based page number sent as "p"; it is raised before a pull-up request and lowered again
	 * if that request fails.
	 */
	private int pageIndex = 1;
	/**
	 * True only for a pull-down, which tells the callback to clear the list before appending the
	 * new page.
	 */
	private boolean isRefresh;
	private String keyword;
	private String keySearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hang_qing_kuai_di_more);
		// Read before initView, because initView sends the first request, which uses this keyword.
		keyword = getIntent().getStringExtra("keyword");
		initView();
		
	}
	
	@Override
	protected void initView() {
		super.initView();
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("行情快递");
		mlistView = (PullToRefreshListView) findViewById(R.id.lv_more);
		
		tv_search = (TextView) findViewById(R.id.tv_tijiao);
		tv_search.setVisibility(View.VISIBLE);
		tv_search.setText("搜索");
		tv_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(HangQingKuaiDiMoreActivity.this,ZhuanTiSearchActivity.class);
				// Request code 1 is the one onActivityResult matches to take the new search word.
				startActivityForResult(intent, 1);
			}
		});
		
		
		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				System.out.println("@@@@@@@@@@@"+position);
			}
		});
		
		// First load: isRefresh is false and the list is empty, so page 1 is simply appended.
		NewsRecommend();
		
		mlistView.setMode(PullToRefreshBase.Mode.BOTH);
		mlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh = true;
				pageIndex = 1;
				NewsRecommend();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh =false;
				pageIndex++;
				NewsRecommend();
			}
		});
	}
	
	class hangqingkuaidiMyAdapter extends BaseAdapter{

		private List<qiyezhuantiModel> hangqingkuaidiLists = new ArrayList<qiyezhuantiModel>();
		public hangqingkuaidiMyAdapter(List<qiyezhuantiModel> hangqingLists){
			// Keeps a reference to the activity's list rather than a copy, so rows added in the
			// callback appear after notifyDataSetChanged.
			this.hangqingkuaidiLists = hangqingLists;
		}
		@Override
		public int getCount() {
			return hangqingkuaidiLists == null ? 0 : hangqingkuaidiLists.size();
		}

		@Override
		public Object getItem(int position) {
			return hangqingkuaidiLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HangQingkuaiDiViewHolder hangqingkuaidiviewholder = new HangQingkuaiDiViewHolder();
			convertView = LayoutInflater.from(BaseApplication.instance).inflate(R.layout.adapter_hangqingkuaidi, parent, false);
			hangqingkuaidiviewholder.nvc_product_name = (TextView) convertView.findViewById(R.id.tv_company);
			hangqingkuaidiviewholder.d_price = (TextView) convertView.findViewById(R.id.tv_price);
			hangqingkuaidiviewholder.nvc_physical_index = (TextView) convertView.findViewById(R.id.tv_product);
			hangqingkuaidiviewholder.nvc_chemical_index = (TextView) convertView.findViewById(R.id.tv_huaxue);
			hangqingkuaidiviewholder.companyName = (TextView) convertView.findViewById(R.id.tv_name);
			hangqingkuaidiviewholder.time = (TextView) convertView.findViewById(R.id.tv_time);
			if(hangqingkuaidiLists.size()>0){
				hangqingkuaidiviewholder.nvc_product_name.setText(hangqingkuaidiLists.get(position).getNvc_product_name());
				// Price is masked unless logged in with a parsed membershipLevels of at least 2:
				// level "2" shows price plus unit, level "1" shows "***".
				if (!BaseApplication.isLogin) {
					hangqingkuaidiviewholder.d_price.setText("***");
				} else {
					if (Integer.parseInt(BaseApplication.membershipLevels) >= 2) {
						hangqingkuaidiviewholder.d_price.setText(hangqingkuaidiLists.get(position).getD_price()+hangqingkuaidiLists.get(position).getNvc_metering_unit());
					} else {
						hangqingkuaidiviewholder.d_price.setText("***");
					}
				}
				hangqingkuaidiviewholder.nvc_physical_index.setText(hangqingkuaidiLists.get(position).getNvc_physical_index());
				hangqingkuaidiviewholder.nvc_chemical_index.setText(hangqingkuaidiLists.get(position).getNvc_chemical_index());
				// The companyName view shows the production place, not a company name.
				hangqingkuaidiviewholder.companyName.setText(hangqingkuaidiLists.get(position).getNvc_produce_place());
				hangqingkuaidiviewholder.time.setText(hangqingkuaidiLists.get(position).getDt_release_time());
			}
			
			return convertView;
		}
		class HangQingkuaiDiViewHolder {
			private TextView product;
			private TextView price;
			private TextView nvc_product_name;
			private TextView d_price;
			private TextView nvc_metering_unit;
			private TextView nvc_physical_index;
			private TextView nvc_chemical_index;
			private TextView nvc_produce_place;
			private TextView dt_release_time;
			private ImageView headimage;
			private TextView companyName;
			private TextView time;
			private ImageView qrimage;
		}
	}
	private void NewsRecommend() {
		RequestParams params = new RequestParams();
		// Only keyword, page and the "plt" intent extra carry values; the date, price and type
		// filters are always sent empty.
		params.addBodyParameter("keyword", keyword);
		params.addBodyParameter("p", ""+pageIndex);
		params.addBodyParameter("i_plt_identifier", getIntent().getStringExtra("plt"));
		params.addBodyParameter("kwSearch", "");
		params.addBodyParameter("begindate", "");
		params.addBodyParameter("beginprice", "");
		params.addBodyParameter("enddate", "");
		params.addBodyParameter("endprice", "");
		params.addBodyParameter("i_pmt_identidier", "");
		params.addBodyParameter("i_pst_identifier", "");
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.vendor.example/FmApp/MarketExpress",params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Stops the refresh spinner first, so it ends on every success-path branch,
				// including error status and empty data.
				mlistView.onRefreshComplete();
				if(responseInfo.result!=null){
					String status;
					String jsonData;
					String msg;
					status = JSON.parseObject(responseInfo.result).getString("status");
					msg = JSON.parseObject(responseInfo.result).getString("Msg");
					if(status.equals("success")){
						jsonData = JSON.parseObject(responseInfo.result).getString("data");
						// Clearing happens before the null check on data, so a pull-down that
						// returns no data leaves the list empty.
						if(isRefresh){
							hangqingLists.clear();
						}
						if(jsonData!=null){
							
							// The data string is parsed as an array, serialized again, and then
							// mapped to qiyezhuantiModel objects.
							List<qiyezhuantiModel>	hangqingLists1 = JSON.parseArray(JSONArray.parseArray(jsonData).toJSONString(),qiyezhuantiModel.class);
							for(int i = 0; i<hangqingLists1.size();i++){
								hangqingLists.add(hangqingLists1.get(i));
							}
							// The adapter is created and attached only on the first reply that has
							// data; later pages just notify it.
							if(hangqingkuaidiAdapter==null){
								hangqingkuaidiAdapter = new hangqingkuaidiMyAdapter(hangqingLists);
								mlistView.setAdapter(hangqingkuaidiAdapter);
							}
							hangqingkuaidiAdapter.notifyDataSetChanged();
							mlistView.onRefreshComplete();
						}
					}else{
						CustomToast.showToast(msg);
					}
				}else{
					CustomToast.showToast("无法连接服务器");
				}
			}
			
			@Override
			public void onFailure(HttpException error, String message) {
				// Undoes a pull-up's increment: if page 3 fails, pageIndex returns to 2 so the
				// next pull-up asks for 3 again.
				if(!isRefresh&&pageIndex>1){
					pageIndex--;
				}
				mlistView.onRefreshComplete();
				CustomToast.showToast("无法连接服务器");
			}
		});
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==1&&resultCode==RESULT_OK){
			// An empty SearchWord keeps the previous keyword, but the list is still cleared and
			// reloaded from page 1.
			if(!"".equals(data.getStringExtra("SearchWord"))){
			keyword = data.getStringExtra("SearchWord");
			}
			txt_title.setText(keyword);
			// The list is cleared here rather than through isRefresh, so the reload appends to an
			// empty list even though isRefresh may be false.
			hangqingLists.clear();
			if(hangqingkuaidiAdapter!=null){
				hangqingkuaidiAdapter.notifyDataSetChanged();
			}
			pageIndex = 1;
			NewsRecommend();
		}
	}

}
