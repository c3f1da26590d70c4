/*
 * Shows a list of ExportMiddleBeans rows, each with its middle name. A letter header appears where
 * the pinyin first letter changes from the row above. There is no header row, so a position maps
 * straight to the list index.
 */
package com.solranex.refractory_of_window.refractorylists.fenxidiaocha.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.beans.ExportMiddleBeans;
import com.solranex.refractory_of_window.utils.PinyinUtils;

import java.util.List;

/**
 * 进出口产品列表：按拼音首字母分组显示产品名，点击由ListView的OnItemClickListener处理
 */
public class ExportMiddleAdapter extends BaseAdapter {
    private List<ExportMiddleBeans> list;
    private Context mContext;

    public ExportMiddleAdapter(List<ExportMiddleBeans> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse the one layout. Header visibility is set in both branches below, so
        // a reused row never keeps an old header.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_listview, parent, false);
        }
        TextView letter = (TextView) convertView.findViewById(R.id.tv_letter);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        String currentLetter = PinyinUtils.getFirstLetter(list.get(position).getPinYin());
        // Row 0 compares with "" and so always gets a header. Each later row gets one only when
        // its letter differs, which groups rows by letter only if the list is sorted by pinyin.
        String previousLetter = position >= 1 ? PinyinUtils.getFirstLetter(list.get(position - 1).getPinYin()) : "";
        if (!TextUtils.equals(currentLetter, previousLetter)) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(currentLetter);
        } else {
            letter.setVisibility(View.GONE);
        }
        name.setText(list.get(position).getMiddleName());
        return convertView;
    }
}
