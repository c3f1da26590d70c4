/*
 * Binds each purchase record to a list row showing the product, the physical and chemical
 * properties, a shortened date and the purchase quantity. The chemical text is parsed as HTML, and
 * a null value is shown as an empty string.
 */
package com.solranex.refractory_of_window.refractorylists.qiyecaigou.model;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.utils.DateUtils;

import java.util.List;

public class CaigouAdapter extends BaseQuickAdapter<PurchaseListBeas.DataBean> {

    public CaigouAdapter(int layoutResId, List<PurchaseListBeas.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PurchaseListBeas.DataBean item) {
        holder.setText(R.id.txt_name, item.getProduct())
                .setText(R.id.txt_ph, item.getPhysical())
                .setText(R.id.txt_hxys,  item.getChemical()!=null?Html.fromHtml("" + item.getChemical()) : "")
                .setText(R.id.txt_date, DateUtils.duanDate(item.getDate()));
        // The quantity appears only for a logged-in user whose membership level parses to 2 or
        // more; for example, level "1" or a logged-out user sees a masked value. membershipLevels
        // has to be a numeric string here, or parseInt throws.
        if (BaseApplication.isLogin) {
            if (Integer.parseInt(BaseApplication.membershipLevels) >= 2) {
                holder.setText(R.id.txt_price, "采购量："+item.getNumber());
            } else {
                holder.setText(R.id.txt_price, "采购量：***");
            }
        } else {
            holder.setText(R.id.txt_price, "采购量：***");
        }
    }
}
