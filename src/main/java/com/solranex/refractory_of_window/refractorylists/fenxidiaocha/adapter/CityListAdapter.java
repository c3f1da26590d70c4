/*
 * Feeds a ListView whose row 0 holds the history and hot keyword chips and whose later rows show
 * the products, so product i sits at position i+1. The constructor builds a letter-to-position map
 * once from the pinyin first letters. getView draws a letter header only where the letter changes,
 * and getLetterPosition lets a letter index jump to the first row of a letter. Taps go to two
 * listeners set after construction: product rows report their index and chips report their
 * HotsBean.
 */
package com.solranex.refractory_of_window.refractorylists.fenxidiaocha.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.beans.ProdectBeas;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.model.entity.HotsBean;
import com.solranex.refractory_of_window.uis.FlowLayout;
import com.solranex.refractory_of_window.utils.PinyinUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 选择产品的列表：第一行是历史记录和热门产品，后面是按拼音首字母分组的全部产品
 */
public class CityListAdapter extends BaseAdapter {
    private static final int TYPE_HOT = 0;
    private static final int TYPE_PRODUCT = 1;
    private Context mContext;
    private List<HotsBean> hots;
    private List<HotsBean> history;
    private List<ProdectBeas> products;
    /** 首字母 -> 列表中该字母的第一行 */
    private HashMap<String, Integer> letterIndexes = new HashMap<String, Integer>();
    private OnCityClickListener onCityClickListener;
    private OnHotClickListener onHotClickListener;

    public CityListAdapter(Context context, List<HotsBean> hots, List<HotsBean> history, List<ProdectBeas> products) {
        this.mContext = context;
        this.hots = hots;
        this.history = history;
        this.products = products;
        letterIndexes.put("热门", 0);
        // Only the first product of each letter is stored, at i + 1 to skip row 0. With pinyin a,
        // a, b, the a-letter maps to 1 and the b-letter to 3. The map is built only here and is
        // never rebuilt.
        for (int i = 0; i < products.size(); i++) {
            String currentLetter = PinyinUtils.getFirstLetter(products.get(i).getPinYin());
            if (!letterIndexes.containsKey(currentLetter)) {
                letterIndexes.put(currentLetter, i + 1);
            }
        }
    }

    @Override
    public int getCount() {
        return products.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 has no product and gives null; the other rows shift back by one.
        return position == 0 ? null : products.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep ListView from handing a product row a recycled hot-row view, or the
        // reverse.
        return position == 0 ? TYPE_HOT : TYPE_PRODUCT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated every time instead of reusing convertView. This way fillHots
        // always adds chips to an empty FlowLayout rather than appending them again.
        if (position == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_hot, parent, false);
            fillHots(view, R.id.tv_history_title, R.id.fl_history, history);
            fillHots(view, R.id.tv_hot_title, R.id.fl_hot, hots);
            return view;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_listview, parent, false);
        }
        TextView letter = (TextView) convertView.findViewById(R.id.tv_letter);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        // The header shows only when this letter differs from the row above, and the first product
        // compares with "", so it always gets one. This yields one header per letter only if
        // products are sorted by pinyin.
        String currentLetter = PinyinUtils.getFirstLetter(products.get(position - 1).getPinYin());
        String previousLetter = position >= 2 ? PinyinUtils.getFirstLetter(products.get(position - 2).getPinYin()) : "";
        if (!TextUtils.equals(currentLetter, previousLetter)) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(currentLetter);
        } else {
            letter.setVisibility(View.GONE);
        }
        name.setText(products.get(position - 1).getProduct());
        // A new listener is set on each bind and captures this row's position, so a recycled view
        // reports its current product index, position - 1.
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(position - 1);
                }
            }
        });
        return convertView;
    }

    private void fillHots(View view, int titleId, int flowId, List<HotsBean> list) {
        TextView title = (TextView) view.findViewById(titleId);
        FlowLayout flow = (FlowLayout) view.findViewById(flowId);
        // 10 dp in pixels, used for spacing and padding. At density 3 that is 30 px, with 15 px
        // top and bottom padding on each chip.
        int space = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        flow.setHorizontalSpacing(space);
        flow.setVerticalSpacing(space);
        // A null or empty list hides both the title and the flow, so the section takes no space.
        if (list == null || list.size() == 0) {
            title.setVisibility(View.GONE);
            flow.setVisibility(View.GONE);
            return;
        }
        for (final HotsBean hot : list) {
            TextView tv = new TextView(mContext);
            tv.setText(hot.getKeyword());
            tv.setTextSize(14);
            tv.setTextColor(Color.parseColor("#393939"));
            tv.setBackgroundColor(Color.parseColor("#eeeeee"));
            tv.setPadding(space, space / 2, space, space / 2);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chip's own HotsBean is passed back; with no listener set, taps do
                    // nothing.
                    if (onHotClickListener != null) {
                        onHotClickListener.onHotCityClick(hot);
                    }
                }
            });
            flow.addView(tv);
        }
    }

    /**
     * 根据首字母定位position；没有这个字母时为-1
     */
    public int getLetterPosition(String letter) {
        Integer pos = letterIndexes.get(letter);
        return pos == null ? -1 : pos;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.onCityClickListener = listener;
    }

    public void setOnHotCityClickListener(OnHotClickListener listener) {
        this.onHotClickListener = listener;
    }

    public interface OnCityClickListener {
        void onCityClick(int position);
    }

    public interface OnHotClickListener {
        void onHotCityClick(HotsBean hotsBean);
    }
}
