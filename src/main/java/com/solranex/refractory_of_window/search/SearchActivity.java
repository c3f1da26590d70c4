/*
 * Shows the search page: a grid of saved search words, three product-type tabs that each load a
 * product list from the server, and a side letter bar that jumps within that list. Every way of
 * searching (the search button, a history cell or a product name) goes through ToSearch. ToSearch
 * records the word in the shared "History" preference and opens SearchResultActivity with the word
 * under "SearchWord". Each time the page resumes, the history grid is rebuilt from that
 * preference. Picking a tab calls GetTypeData, which replaces the adapter, and the letter bar
 * reads that adapter's letter index.
 */
package com.solranex.refractory_of_window.search;

import android.graphics.Color;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.search.fragment.Product;
import com.solranex.refractory_of_window.uis.SideLetterBar;
import com.solranex.refractory_of_window.widgets.CustomToast;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.List;

/**
 * 搜索页: 搜索历史、按类别的产品列表(拼音首字母索引)和关键词搜索
 */
public class SearchActivity extends BaseActivity {
    private ImageView img_search;
    private EditText searchContent;
    /**
     * Custom view that is given the raw comma-separated history string in onResume.
     */
    private SearchHistory searchHistory;
    private GridView GridView;
    private RadioGroup rg_chanpin;
    private RadioButton txt_naihuo, txt_naicai, txt_yejin;
    private TextView indicatorNaihuo, indicatorNaicai, indicatorYejin;
    private SideLetterBar side_letter_bar;
    private ListView goodsList;
    /**
     * Replaced as a whole on each successful GetTypeData response and shared with the current
     * adapter.
     */
    private List<Product> products;
    /**
     * Null until the first list loads, so the letter bar listener must check it before use.
     */
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_search);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The history is read again on every resume, so words saved by ToSearch appear after
        // returning from the result page.
        final String history = BaseApplication.sp_search.getString("History", "");
        searchHistory.setContent(history, SearchActivity.this);
        // The listener captures the same string given to searchHistory, so a cell position indexes
        // the comma split of that string; for "b,a,c," position 1 gives "a".
        GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
                ToSearch(history.split(",")[position]);
            }
        });
        System.out.println("@@@@@@@@@@@@@@@@+" + history);
        System.out.println("@@@@@@@@@@@@@@@@+" + history.split(",").length);
    }

    @Override
    protected void initView() {
        super.initView();
        img_search = (ImageView) findViewById(R.id.img_search);
        searchContent = (EditText) findViewById(R.id.searchContent);
        searchHistory = (SearchHistory) findViewById(R.id.searchHistory);
        GridView = (GridView) findViewById(R.id.GridView1);

        rg_chanpin = (RadioGroup) findViewById(R.id.rg_chanpin);
        txt_naihuo = (RadioButton) findViewById(R.id.txt_naihuo);
        txt_naicai = (RadioButton) findViewById(R.id.txt_naicai);
        txt_yejin = (RadioButton) findViewById(R.id.txt_yejin);

        indicatorNaihuo = (TextView) findViewById(R.id.be1);
        indicatorNaicai = (TextView) findViewById(R.id.be2);
        indicatorYejin = (TextView) findViewById(R.id.be3);

        side_letter_bar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        goodsList = (ListView) findViewById(R.id.goodsList);

        TextView tv = (TextView) findViewById(R.id.tv_letter_overlay);
        side_letter_bar.setOverlay(tv);
        // Moves the list to the first row whose header letter matches; getLetterPosition returns
        // -1 for a letter with no products.
        side_letter_bar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                if (myAdapter != null) {
                    int position = myAdapter.getLetterPosition(letter);
                    goodsList.setSelection(position);
                }
            }
        });
        // Each branch highlights one tab's text and indicator in red, clears the other two, and
        // loads product type 1, 2 or 3.
        rg_chanpin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == txt_naihuo.getId()) {
                    txt_naihuo.setTextColor(Color.parseColor("#EC5656"));
                    txt_naicai.setTextColor(Color.parseColor("#393939"));
                    txt_yejin.setTextColor(Color.parseColor("#393939"));
                    indicatorNaihuo.setBackgroundColor(Color.parseColor("#EC5656"));
                    indicatorNaicai.setBackgroundColor(Color.parseColor("#00000000"));
                    indicatorYejin.setBackgroundColor(Color.parseColor("#00000000"));
                    GetTypeData(1);
                } else if (checkedId == txt_naicai.getId()) {
                    txt_naihuo.setTextColor(Color.parseColor("#393939"));
                    txt_naicai.setTextColor(Color.parseColor("#EC5656"));
                    txt_yejin.setTextColor(Color.parseColor("#393939"));
                    indicatorNaihuo.setBackgroundColor(Color.parseColor("#00000000"));
                    indicatorNaicai.setBackgroundColor(Color.parseColor("#EC5656"));
                    indicatorYejin.setBackgroundColor(Color.parseColor("#00000000"));
                    GetTypeData(2);
                } else if (checkedId == txt_yejin.getId()) {
                    txt_naihuo.setTextColor(Color.parseColor("#393939"));
                    txt_naicai.setTextColor(Color.parseColor("#393939"));
                    txt_yejin.setTextColor(Color.parseColor("#EC5656"));
                    indicatorNaihuo.setBackgroundColor(Color.parseColor("#00000000"));
                    indicatorNaicai.setBackgroundColor(Color.parseColor("#00000000"));
                    indicatorYejin.setBackgroundColor(Color.parseColor("#EC5656"));
                    GetTypeData(3);
                }
            }
        });
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is trimmed first, so whitespace alone counts as empty and is not
                // saved to history.
                ToSearch(searchContent.getText().toString().trim());
            }
        });
        // Loads type 1 at start, matching the first tab's highlight.
        GetTypeData(1);
    }

    /**
     * Posts the type as "tp" and, on a "success" status with non-null data, replaces both products
     * and the adapter. Any other status shows the server's Msg, and a null body or a failed
     * request shows a connection error. The callback then runs on the UI thread, where the adapter
     * is set.
     */
    public void GetTypeData(int type) {
        HttpUtils http = new HttpUtils();

        RequestParams params = new RequestParams();
        params.addBodyParameter("tp", "" + type);
        http.send(HttpRequest.HttpMethod.POST, "http://api.search.example/App/ProductData", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (arg0.result != null) {
                    String status = JSON.parseObject(arg0.result).getString("status");
                    String Msg = JSON.parseObject(arg0.result).getString("Msg");
                    // Compares with status as the receiver, so the JSON must contain a status
                    // field.
                    if (status.equals("success")) {
                        String data = JSON.parseObject(arg0.result).getString("data");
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
                System.out.println("@@@@@@@" + arg0.result);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                CustomToast.showToast("无法连接服务器");
            }
        });
    }

    /**
     * 1.将关键词保存到搜索历史(最多6条)
     * 2.跳转结果SearchResultActivity
     */
    private void ToSearch(String key) {
        // An empty key is not stored but still opens the result page, where TabFragmentAdapter
        // substitutes its own default word.
        if (!TextUtils.isEmpty(key)) {
            String history = BaseApplication.sp_search.getString("History", "");
            // Taken when the stored string contains the key anywhere. The key is cut out and moved
            // to the front: with "a,b,c," and key "b", ",a,b,c," becomes ",a,c," then "a,c,", and
            // the result is "b,a,c,".
            if (history.indexOf(key) != -1) {
                history = key + "," + ("," + history).replace("," + key + ",", ",").substring(1);
                // Keeps at most six entries by cutting before the seventh, which split finds
                // because trailing empty strings are dropped. For "g,a,b,c,d,e,f," element 6 is
                // "f", so the result is "g,a,b,c,d,e,".
                if (history.split(",").length > 6) {
                    history = history.substring(0, history.indexOf(history.split(",")[6]));
                }
                BaseApplication.editer_search.putString("History", history);
                BaseApplication.editer_search.commit();
            } else {
                // A new key is prepended with its comma, so a stored history always ends with a
                // comma once it is non-empty.
                history = key + "," + history;
                if (history.split(",").length > 6) {
                    history = history.substring(0, history.indexOf(history.split(",")[6]));
                }
                BaseApplication.editer_search.putString("History", history);
                BaseApplication.editer_search.commit();
            }
        }
        Bundle mbundle = new Bundle();
        mbundle.putString("SearchWord", key);
        openActivity(SearchResultActivity.class, mbundle);
    }

    public List<Product> GetData(String JsonString) {
        // Parses the text as a JSON array, serializes it again, and maps each element onto
        // Product.
        return JSON.parseArray(JSONArray.parseArray(JsonString).toJSONString(), Product.class);
    }

    /**
     * Lists products with a letter header above the first product of each run of equal first
     * letters. It also keeps a map from each letter to the row where that run starts.
     */
    class MyAdapter extends BaseAdapter {
        private List<Product> products;
        private HashMap<String, Integer> letterIndexes;// 存放存在的汉语拼音首字母和与之对应的列表位置

        public MyAdapter(List<Product> Data) {
            super();
            this.products = Data;

            int len = products.size();

            letterIndexes = new HashMap<String, Integer>();
            // Records an index only where the letter differs from the previous product's letter.
            // For pinyin "an","ba","bo","ce" this gives A→0, B→1, C→3. If a letter appears again
            // after another letter, the later start overwrites the earlier one.
            for (int i = 0; i < len; i++) {
                // 当前汉语拼音首字母
                String currentLetter = PinyinUtils.getFirstLetter(products.get(i)
                        .getPinYin());
                // 上一个汉语拼音首字母，如果不存在为空串
                String previousLetter = i >= 1 ? PinyinUtils.getFirstLetter(products.get(
                        i - 1).getPinYin()) : "";
                if (!TextUtils.equals(currentLetter, previousLetter)) {
                    letterIndexes.put(currentLetter, i);
                }
            }
        }

        @Override
        public int getCount() {
            // Guards against a null list, though the constructor already needs a non-null list to
            // build the index.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ProductViewHolder viewHolder;
            if (convertView == null) {
                // Inflates and caches the two text views only for new rows; recycled rows reuse
                // the holder stored in the tag.
                convertView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_product_listview, parent, false);
                viewHolder = new ProductViewHolder();
                viewHolder.letter = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
                viewHolder.name = (TextView) convertView.findViewById(R.id.tv_item_city_listview_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ProductViewHolder) convertView.getTag();
            }
            String name = products.get(position).getProduct();
            viewHolder.name.setText(name);
            String currentLetter = PinyinUtils.getFirstLetter(products.get(position)
                    .getPinYin());
            String previousLetter = position >= 1 ? PinyinUtils.getFirstLetter(products
                    .get(position - 1).getPinYin()) : "";
            // Uses the same previous-letter rule as the constructor, so the visible headers sit at
            // exactly the rows stored in letterIndexes.
            if (!TextUtils.equals(currentLetter, previousLetter)) {
                viewHolder.letter.setVisibility(View.VISIBLE);
                viewHolder.letter.setText(currentLetter);
            } else {
                viewHolder.letter.setVisibility(View.GONE);
            }
            // A new listener is set on every bind because a recycled row may show a different
            // position. Tapping a name searches for it, which also saves it to history.
            viewHolder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToSearch(products.get(position).getProduct());
                }
            });
            return convertView;
        }

        public class ProductViewHolder {
            TextView letter;
            TextView name;
        }

        /**
         * 根据首字母定位position
         */
        public int getLetterPosition(String letter) {
            Integer pos = letterIndexes.get(letter);
            return pos == null ? -1 : pos;
        }
    }
}
