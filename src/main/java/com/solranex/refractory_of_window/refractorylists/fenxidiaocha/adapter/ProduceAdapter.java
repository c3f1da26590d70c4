/*
 * Binds each analysis-list entry to a row, putting its title, product and date into three text
 * views. The caller supplies the row layout and the backing list.
 */
package com.solranex.refractory_of_window.refractorylists.fenxidiaocha.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.refractorylists.fenxidiaocha.model.entity.AnalysisListBeans;
import com.solranex.refractory_of_window.utils.DateUtils;

import java.util.List;

public class ProduceAdapter extends BaseQuickAdapter<AnalysisListBeans.DataBean> {

    public ProduceAdapter( int layoutResId, List<AnalysisListBeans.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnalysisListBeans.DataBean item) {
        // The setters chain on the holder, and the raw date passes through DateUtils.duanDate
        // before it is shown.
        helper.setText(R.id.txt_title,item.getTitle())
                .setText(R.id.txt_wordkey,item.getProduct())
                .setText(R.id.txt_date, DateUtils.duanDate(item.getDate()));
    }
}
