/*
 * Binds each TrendChat.DataBean to one row of the layout passed in, showing its title and a date
 * shortened by DateUtils.duanDate. BaseQuickAdapter supplies the empty view, loading footer and
 * load-more paging that the fragment and presenter drive.
 */
package com.solranex.refractory_of_window.refractorylists.zoushitu;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.utils.DateUtils;

import java.util.List;

public class ZouShiTuAdapter extends BaseQuickAdapter<TrendChat.DataBean> {
    public ZouShiTuAdapter(int layoutResId, List<TrendChat.DataBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, TrendChat.DataBean item) {
       helper.setText(R.id.txt_title,item.getTitle())
       .setText(R.id.txt_date, DateUtils.duanDate(item.getDate()));

    }
}
