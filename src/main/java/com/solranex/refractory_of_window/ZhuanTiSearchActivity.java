/*
 * Serves as a search screen that saves each non-empty query to a comma-separated history in
 * BaseApplication.sp_search under "History". It then returns the query to its caller as the
 * "SearchWord" extra with RESULT_OK and finishes. Queries come from the search button, from taps
 * on the history grid set up in onResume, or from product-name taps in MyAdapter, and all three
 * paths end in ToSearch. GetTypeData fetches products by type over HTTP, GetData binds the JSON,
 * and MyAdapter lists them under first-letter headers taken from each product's pinyin.
 */
package com.solranex.refractory_of_window;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.search.PinyinUtils;
import com.solranex.refractory_of_window.search.SearchHistory;
import com.solranex.refractory_of_window.search.fragment.Product;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.List;

// 专题搜索界面
public class ZhuanTiSearchActivity extends BaseActivity{

	private EditText searchContent;//输入框
	private SearchHistory searchHistory;//搜索历史记录
	private ImageView img_search;//搜索按钮
	private GridView GridView;//历史记录列表
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resizing the window for the soft keyboard keeps the input and the history grid visible
		// while typing.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_zhuan_ti_search);

		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		img_search = (ImageView) findViewById(R.id.img_search);
		searchContent = (EditText) findViewById(R.id.searchContent);
		searchHistory = (SearchHistory) findViewById(R.id.searchHistory);
		GridView=(GridView) findViewById(R.id.GridView1);
		// 搜索
		img_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming turns a query of only spaces into an empty string, so ToSearch skips
				// the history but still returns a result.
				ToSearch(searchContent.getText().toString().trim());
			}
		});

		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// History is re-read on every resume so the grid and its click handler see entries saved
		// by ToSearch; a missing key gives an empty string.
		String s=BaseApplication.sp_search.getString("History", "");
		searchHistory.setContent(s, ZhuanTiSearchActivity.this);
		
	    GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The grid position indexes the same comma-split list given to setContent. Stored
				// strings end with a comma, which split drops, so "b,a," gives two entries.
				ToSearch(s.split(",")[position]);
			}
		});
	    
	    System.out.println("@@@@@@@@@@@@@@@@+"+s);
	    System.out.println("@@@@@@@@@@@@@@@@+"+s.split(",").length);
	}

	
	
	/**
	 * 执行获取搜索关键字
	 * */
	private void ToSearch(String SearchWord) {
		// An empty query skips the history update but still falls through to return an empty
		// SearchWord and finish.
		if (!TextUtils.isEmpty(SearchWord)) {
			/*
			 * 将搜索关键字存储到搜索历史，最多保留6条
			 */
			String newword="";
			String history="";
			history=BaseApplication.sp_search.getString("History", "");
			// indexOf is a substring test on the whole stored string. On a match, the history gets
			// a leading comma so every entry, the first included, can be matched as ",word,", and
			// substring(1) drops that comma again. Example: history "a,b,c," and word "b" give
			// ",a,b,c,", then ",a,c,", then "a,c,", so newword is "b,a,c,".
			if(history.indexOf(SearchWord)!=-1){
				
				// 已存在的关键字移到最前面
				newword=SearchWord+","+(","+history).replace(","+SearchWord+",", ",").substring(1);
				// Caps the history at six entries by cutting at the first index of the seventh
				// entry. Example: "g,a,b,c,d,e,f," splits into seven, entry six is "f", and
				// cutting there leaves "g,a,b,c,d,e,".
				if(newword.split(",").length>6){
					String get60=newword.split(",")[6];
					int index60=newword.indexOf(get60);
					newword=newword.substring(0, index60);
				}
	            
				BaseApplication.editer_search.putString("History", newword);
				BaseApplication.editer_search.commit();
			}else{
				
				// A new word goes to the front; with an empty history this stores "word,".
				newword=SearchWord+","+history;
				if(newword.split(",").length>6){
					String get60=newword.split(",")[6];
					int index60=newword.indexOf(get60);
					newword=newword.substring(0, index60);
				}

				BaseApplication.editer_search.putString("History", newword);
				BaseApplication.editer_search.commit();
			}
			
			
		}
		/*
		 * 执行搜索
		 */
		// 返回搜索结果
		getIntent().putExtra("SearchWord", SearchWord);
		// The launch intent itself carries the query back as the result data.
		this.setResult(RESULT_OK, getIntent());
		finish();
		
	}

	
	private List<Product> products;

	private MyAdapter myAdapter;
	/**
	 * Posts the type as "tp". When status is "success" and data is non-null, a fresh MyAdapter
	 * replaces the list's adapter; otherwise the server's Msg or a connection message is toasted.
	 */
	public void GetTypeData(int type) {

		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("tp", type + "");
		utils.send(HttpRequest.HttpMethod.POST, "http://api.provider.example/FmApp/ProductData",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						if (responseInfo.result != null) {

							String status = JSON
									.parseObject(responseInfo.result).getString(
											"status");

							String Msg = JSON.parseObject(responseInfo.result)
									.getString("Msg");

							if (status.equals("success")) {

								String data = JSON
										.parseObject(responseInfo.result)
										.getString("data");

								if (data != null) {
									products = GetData(data);
									myAdapter = new MyAdapter(products);
									goodsList.setAdapter(myAdapter);
								}
							} else {
								CustomToast.showToast(Msg);
							}
						} else {
							CustomToast.showToast("无法连接服务器");
						}

						System.out.println("@@@@@@@" + responseInfo.result);

					}

					@Override
					public void onFailure(HttpException error, String msg) {

						CustomToast.showToast("无法连接服务器");

					}
				});
	}

	private ListView goodsList;

	/**
	 * Parses the string as a JSON array, serializes it again and binds each element to Product by
	 * field name.
	 */
	public List<Product> GetData(String str) {

		JSONArray array = JSONArray.parseArray(str);

		String value1 = array.toJSONString();

		List<Product> datas = JSON.parseArray(value1, Product.class);

		return datas;
	}

	/**
	 * Expects products sorted by pinyin, so that items sharing a first letter sit together; the
	 * first item of each run gets the letter header.
	 */
	class MyAdapter extends BaseAdapter {

		private HashMap<String, Integer> letterIndexes;

		private List<Product> products;

		public MyAdapter(List<Product> products) {
			this.products = products;

			int size = products.size();

			// Maps each first letter to the index where its run starts. Example: first letters A,
			// A, B give {A:0, B:2}. If a letter comes back after another letter, put keeps the
			// later start.
			letterIndexes = new HashMap<>();

			for (int i = 0; i < size; i++) {
				String pinyin = products.get(i).getPinYin();

				String firstLetter = PinyinUtils.getFirstLetter(pinyin);

				String tempFirstLetter = i >= 1 ? PinyinUtils
						.getFirstLetter(products.get(i - 1).getPinYin()) : "";

				if (!TextUtils.equals(firstLetter, tempFirstLetter)) {
					letterIndexes.put(firstLetter, i);
				}
			}
		}

		@Override
		public int getCount() {
			return products == null ? 0 : products.size();
		}

		@Override
		public Object getItem(int position) {
			return products.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ProductViewHolder holder;

			// A new row is inflated only when no view is offered for reuse, and its two TextViews
			// are cached in a ProductViewHolder tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(ZhuanTiSearchActivity.this)
						.inflate(R.layout.item_product_listview, parent, false);

				holder = new ProductViewHolder();

				holder.letter = (TextView) convertView
						.findViewById(R.id.tv_item_city_listview_letter);

				holder.name = (TextView) convertView
						.findViewById(R.id.tv_item_city_listview_name);

				convertView.setTag(holder);
			} else {
				holder = (ProductViewHolder) convertView.getTag();
			}

			String product = products.get(position).getProduct();

			// 绑定产品名称

			holder.name.setText(product);

			// 获取当前产品的拼音

			String pinyin = products.get(position).getPinYin();

			// 获取当前产品拼音的首字母

			String firstLetter = PinyinUtils.getFirstLetter(pinyin);

			// 获取上一个产品拼音的首字母

			String preFirstLetter = position >= 1 ? PinyinUtils
					.getFirstLetter(products.get(position - 1).getPinYin()) : "";

			// 如果当前的字母和上一个字母不一样，就把当前的字母显示出来

			if (!TextUtils.equals(firstLetter, preFirstLetter)) {
				// This is the same test as in the constructor, so headers appear exactly at the
				// indexes stored in letterIndexes.
				holder.letter.setVisibility(View.VISIBLE);

				holder.letter.setText(firstLetter);
			} else {
				holder.letter.setVisibility(View.GONE);
			}

			holder.name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Tapping a product name runs it as a query, which saves it to history and
					// closes this screen with the name as the result.
					ToSearch(products.get(position).getProduct());

				}
			});

			return convertView;
		}

		/**
		 * Gives the start index of a letter's run, or -1 when no product starts with that letter.
		 */
		public int getLetterPosition(String letter) {
			Integer pos = letterIndexes.get(letter);

			return pos == null ? -1 : pos;
		}

		public class ProductViewHolder {
			/** 当前字符 */
			TextView letter;

			/** 产品名称 */
			TextView name;
		}
	}
}
