/*
 * Binds one price row per SupplyPriceBean.DataBean into a BaseQuickAdapter item view; the
 * presenter picks the layout, and any layout it passes must hold all six text ids set in convert.
 */
package com.solranex.refractory_of_window.refractorylists.price.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.refractorylists.price.model.entity.SupplyPriceBean;
import com.solranex.refractory_of_window.utils.DateUtils;

import java.util.List;

public class PriceAdapter extends BaseQuickAdapter<SupplyPriceBean.DataBean> {


    public PriceAdapter(int layoutResId, List<SupplyPriceBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplyPriceBean.DataBean item) {
        Log.e("====rise--", "===rise===" + item.getRise());
        // The change text gets a leading plus only when rise is non-empty and does not start with
        // a minus: "5" shows "+5", "-3" stays "-3" and "" stays "". The date goes through
        // DateUtils.duanDate before it is shown.
        helper.setText(R.id.txt_price, item.getPrice())
                .setText(R.id.txt_chand, item.getArea())
                .setText(R.id.txt_zhangf, "" +
                        (!TextUtils.isEmpty(item.getRise()) && !item.getRise().startsWith("-") ? "+" : "") +
                        item.getRise() + "")
                .setText(R.id.txt_pricetype, item.getPricetype())
                .setText(R.id.txt_date, DateUtils.duanDate(item.getDate()))
                .setText(R.id.txt_name, item.getProduct());
    }
}
