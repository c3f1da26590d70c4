/*
 * Binds each OrderPrice.DataBean row of the price list into its item layout. Product, supplier
 * area, client area and a date formatted by DateUtils.duanDate are always shown, while the price
 * text depends on the global login state and membership level held in BaseApplication.
 */
package com.solranex.refractory_of_window.refractorylists.yinailian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.refractorylists.yinailian.model.entity.OrderPrice;
import com.solranex.refractory_of_window.utils.DateUtils;

import java.util.List;

public class YinnailAdapter extends BaseQuickAdapter<OrderPrice.DataBean> {
    public YinnailAdapter(int layoutResId, List<OrderPrice.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderPrice.DataBean item) {
        helper.setText(R.id.txt_name, item.getProduct()).setText(R.id.txt_gyquyu, item.getSupplierArea()).setText(R.id.txt_cgsquyu, item.getClientArea())
        .setText(R.id.txt_date, DateUtils.duanDate(item.getDate()));
        // The real price appears only when the user is logged in and the membership level parses
        // to 2 or more; every other case shows the masked "***元". membershipLevels must hold a
        // numeric string, since Integer.parseInt throws NumberFormatException otherwise.
        if(BaseApplication.isLogin){
            //判断用户的等级
            if (Integer.parseInt(BaseApplication.membershipLevels)>=2){
                helper.setText(R.id.txt_price,item.getPrice());
            }else {
                helper.setText(R.id.txt_price,"***元");
            }
        }else {
            helper.setText(R.id.txt_price,"***元");
        }
    }
}
