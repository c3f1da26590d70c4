/*
 * Lists news items for a keyword in a pull-to-refresh list, loaded page by page with POST
 * requests. Each request carries the keyword, the page number "p" and the launching intent's "plt"
 * extra. Pulling down reloads page one and replaces the list, pulling up requests the next page
 * and appends it, and a failed pull-up rolls the page number back. The search button opens
 * ZhuanTiSearchActivity with request 1, whose returned SearchWord replaces the keyword and
 * restarts from page one. Tapping an item opens RefractoryDetailActivity with the item's id, type
 * and a shortened title.
 */
package com.solranex.refractory_of_window;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;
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

public class ZiXunKuaiDiMoreActivity extends BaseActivity {
	private PullToRefreshListView mlistView;
	private zixundongtaiMyAdapter zixundongtaiAdapter;
	/**
	 * The adapter holds this same list, so adding to it or clearing it here shows up after
	 * notifyDataSetChanged.
	 */
	private List<qiyezhuantiModel> zixundongtaiLists = new ArrayList<qiyezhuantiModel>();
	private int pageIndex = 1;
	/**
	 * True only for a pull-down reload. It decides whether a successful response clears the list
	 * first and whether a failure rolls back pageIndex.
	 */
	private boolean isRefresh;
	private TextView tv_search,tv_title;
	private String keySearch;
	private String keyword;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zi_xun_kuai_di_more);
		// Null when the launching intent has no "keyword" extra.
		keyword = getIntent().getStringExtra("keyword");
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("资讯动态");
		mlistView = (PullToRefreshListView) findViewById(R.id.lv_more);
		
		tv_search = (TextView) findViewById(R.id.tv_tijiao);
		tv_search.setText("搜索");
		tv_search.setVisibility(View.VISIBLE);
		tv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZiXunKuaiDiMoreActivity.this,
						ZhuanTiSearchActivity.class);
				// Request code 1 is the one onActivityResult checks.
				ZiXunKuaiDiMoreActivity.this.startActivityForResult(intent, 1);
			}
		});

		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
				
				// 列表带有下拉刷新头部，位置需减1
				String nvc_title = zixundongtaiLists.get(postion - 1).getNvc_title();
				
				
				// Titles longer than ten characters are cut to ten plus "...". For example, a
				// 14-character title becomes its first 10 characters followed by "...".
				if(nvc_title.length()>10){
					String value=nvc_title.substring(0, 10);
					value+="...";
					nvc_title=value;
				}
				
				startActivity(new Intent(ZiXunKuaiDiMoreActivity.this, RefractoryDetailActivity.class)
						.putExtra("urlname", "zixun")
						.putExtra("id",zixundongtaiLists.get(postion - 1).getI_id())
						.putExtra("title", nvc_title)
						.putExtra("i_type",zixundongtaiLists.get(postion - 1).getI_type()));
				ZiXunKuaiDiMoreActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		// The first load runs with pageIndex 1 and isRefresh false, so it appends into the empty
		// list.
		NewsRecommend();

		// BOTH enables pull-down and pull-up; each listener sets isRefresh and pageIndex before
		// its request.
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
				isRefresh = false;
				pageIndex++;
				NewsRecommend();
			}
		});
	}
	/* 获取关键字资讯信息列表 */
	private void NewsRecommend() {
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("keyword", keyword);
		params.addBodyParameter("p", pageIndex + "");
		// The platform identifier is read from the launching intent on every request, including
		// those after a new search.
		params.addBodyParameter("i_plt_identifier", getIntent().getStringExtra("plt"));
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.provider.example/FmApp/InforDynamic", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						onLoadFailed();
						CustomToast.showToast("无法连接服务器");
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 如果服务器没有返回数据,即null

						if (responseInfo.result != null) {

							String status = JSON.parseObject(responseInfo.result).getString("status");

							String Msg = JSON.parseObject(responseInfo.result).getString("Msg");

							if (status.equals("success")) {

								String data = JSON.parseObject(responseInfo.result).getString("data");

								// Only a pull-down reload clears the old items; the first load and
								// page loads append.
								if (isRefresh) {
									zixundongtaiLists.clear();
								}

								// data is parsed as a JSON array and serialized again so fastjson
								// can bind each element to qiyezhuantiModel.
								JSONArray array = JSONArray.parseArray(data);

								String value = array.toJSONString();

								List<qiyezhuantiModel> datas = JSON.parseArray(value,
										qiyezhuantiModel.class);
								for (int i = 0; i < datas.size(); i++) {
									zixundongtaiLists.add(datas.get(i));
								}
								// The adapter is built once over the accumulated list and is
								// notified on every successful page.
								if (zixundongtaiAdapter == null) {
									zixundongtaiAdapter = new zixundongtaiMyAdapter(zixundongtaiLists);
									mlistView.setAdapter(zixundongtaiAdapter);
								}
								zixundongtaiAdapter.notifyDataSetChanged();
								// Stops the refresh indicator for either pull direction once the
								// new items are shown.
								mlistView.onRefreshComplete();

							} else {

								onLoadFailed();
								CustomToast.showToast(Msg);
							}
						} else {

							onLoadFailed();
							CustomToast.showToast("无法连接服务器");
						}

					}
				});
	}

	/**
	 * Rolls back a failed pull-up so the next pull-up asks for the same page. For example, if page
	 * 3 fails, pageIndex returns to 2 and the next pull-up requests 3 again. Page one is never
	 * decremented.
	 */
	private void onLoadFailed() {
		if (!isRefresh && pageIndex > 1) {
			pageIndex--;
		}
		mlistView.onRefreshComplete();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from the search screen with RESULT_OK are handled. An empty SearchWord
		// keeps the previous keyword but still reloads.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (!TextUtils.isEmpty(data.getStringExtra("SearchWord"))) {
				keyword = data.getStringExtra("SearchWord");
			}

			txt_title.setText(keyword);
			// Clearing before the request means the response appends into an empty list, even when
			// an earlier pull-up left isRefresh false.
			zixundongtaiLists.clear();
			if (zixundongtaiAdapter != null) {
				zixundongtaiAdapter.notifyDataSetChanged();
			}
			pageIndex = 1;
			NewsRecommend();
		}
	}
	/**
	 * Reads from the activity's list passed to its constructor; the field's own initial list is
	 * replaced at once.
	 */
	class zixundongtaiMyAdapter extends BaseAdapter {
		private List<qiyezhuantiModel> zixundongtaiLists = new ArrayList<qiyezhuantiModel>();
		public zixundongtaiMyAdapter(List<qiyezhuantiModel> zixundongtaiLists) {
			this.zixundongtaiLists = zixundongtaiLists;
		}

		@Override
		public int getCount() {
			return zixundongtaiLists == null ? 0 : zixundongtaiLists.size();
		}

		@Override
		public Object getItem(int position) {
			return zixundongtaiLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row and holder on every call instead of reusing convertView.
			ZiXunViewHolder holder = new ZiXunViewHolder();
			convertView = LayoutInflater.from(BaseApplication.instance).inflate(R.layout.adapter_zixundongtai,
					parent, false);
			holder.companyName = (TextView) convertView.findViewById(R.id.tv_title);
			holder.product = (TextView) convertView.findViewById(R.id.tv_content);
			if (zixundongtaiLists.size() > 0) {
				// Types "1", "2" and "3" each put their bracketed category before the title. Any
				// other type leaves the title TextView as inflated.
				if (zixundongtaiLists.get(position).getI_type().equals("1")) {
					holder.companyName.setText("[企业新闻]" + zixundongtaiLists.get(position).getNvc_title());
				}
				if (zixundongtaiLists.get(position).getI_type().equals("2")) {
					holder.companyName.setText("[行业动态]" + zixundongtaiLists.get(position).getNvc_title());
				}
				if (zixundongtaiLists.get(position).getI_type().equals("3")) {
					holder.companyName.setText("[分析调查]" + zixundongtaiLists.get(position).getNvc_title());
				}
				// The second TextView shows the release time rather than a product.
				holder.product.setText(zixundongtaiLists.get(position).getDt_release_time());
			}
			return convertView;
		}

		class ZiXunViewHolder {
			private TextView companyName;
			private TextView product;
			private TextView price;
			private TextView time;
			private ImageView headimage;
			@SuppressWarnings("unused")
			private ImageView qrimage;
		}
	}
}
