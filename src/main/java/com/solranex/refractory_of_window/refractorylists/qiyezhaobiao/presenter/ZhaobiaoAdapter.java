/*
 * Binds each tender row's title, keyword and date, shortened by DateUtils.duanDate, into the item
 * layout passed to the constructor.
 */
package com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.presenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.refractorylists.qiyezhaobiao.model.entity.TenderList;
import com.solranex.refractory_of_window.utils.DateUtils;

import java.util.List;

public class ZhaobiaoAdapter extends BaseQuickAdapter<TenderList.DataBean> {
    public ZhaobiaoAdapter(int layoutResId, List<TenderList.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TenderList.DataBean data) {

        // BaseQuickAdapter calls this once per visible row; the three view ids must exist in that
        // layout, which ZhaobiaoPresenter sets to item_zhaobiao.
        viewHolder.setText(R.id.txt_title, data.getTitle())
                .setText(R.id.txt_wordkey,data.getKeyword())
                .setText(R.id.txt_date, DateUtils.duanDate(data.getDate()));
    }
}
