/*
 * Binds each price list entry to one row of the given layout, showing its product, properties,
 * rise and date, and masks the price unless the shared login state allows it.
 */
package com.solranex.refractory_of_window.refractorylists.qiyebiaojia.model;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.qiyebiaojia.model.entity.PriceListBeans;
import com.solranex.refractory_of_window.utils.DateUtils;

import java.util.List;

public class BaojiaAdapter extends BaseQuickAdapter<PriceListBeans.DataBean> {

    public BaojiaAdapter(int layoutResId, List<PriceListBeans.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PriceListBeans.DataBean item) {
        // Chemical text is rendered as HTML; a null value becomes an empty string rather than the
        // text "null".
        holder.setText(R.id.txt_name, item.getProduct())
                .setText(R.id.txt_ph, item.getPhysical())
                .setText(R.id.txt_hxys, item.getChemical() != null ? Html.fromHtml("" + item.getChemical()) : "")
                .setText(R.id.txt_zhangf, item.getRise())
                .setText(R.id.txt_date, DateUtils.duanDate(item.getDate()));

        if (!BaseApplication.isLogin){
            holder.setText(R.id.txt_price,"***");
        }else if (BaseApplication.isLogin){
            // membershipLevels must parse as a decimal integer or parseInt throws; for example "2"
            // or "3" shows the real price, while "1" shows ***.
            if (Integer.parseInt(BaseApplication.membershipLevels) >= 2) { //会员等级大于等于2
                holder.setText(R.id.txt_price,item.getPrice());
            } else {
                holder.setText(R.id.txt_price,"***");
            }
        }else {
            holder.setText(R.id.txt_price,"***");
        }
    }
}
