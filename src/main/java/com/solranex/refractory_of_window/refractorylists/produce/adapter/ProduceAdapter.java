/*
 * Binds each CapacityBeans.DataBean to a list row with name, date and value text views, in one of
 * two display modes fixed when the adapter is built.
 */
package com.solranex.refractory_of_window.refractorylists.produce.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.refractorylists.produce.model.entity.CapacityBeans;

import java.util.List;

public class ProduceAdapter extends BaseQuickAdapter<CapacityBeans.DataBean> {
    /**
     * False by default; only the three-argument constructor can set it.
     */
    boolean isOnlyName = false;

    public ProduceAdapter(int layoutResId, List<CapacityBeans.DataBean> data) {
        super(layoutResId, data);
    }

    //只有名字和日期描述.
    public ProduceAdapter(int layoutResId, List<CapacityBeans.DataBean> data, boolean isOnlyName) {
        super(layoutResId, data);
        this.isOnlyName = isOnlyName;
    }

    @Override
    protected void convert(BaseViewHolder helper, CapacityBeans.DataBean item) {
        if (isOnlyName) {
            // Short mode shows the title and date text as given and blanks the value view, so a
            // recycled row shows no old number.
            helper.setText(R.id.txt_name, item.getTitle()).
                    setText(R.id.txt_date, item.getDate()).setText(R.id.txt_shuzhi, "");
        } else {
            // A month of 0 or less is left out, so month 0 gives just the year followed by 年,
            // while month 3 adds 3月; the value always gets a 吨 suffix.
            helper.setText(R.id.txt_name, item.getName() + item.getProduct()).
                    setText(R.id.txt_date, item.getYear() + "年" + (item.getMonth() > 0 ? item.getMonth() + "月" : "")).
                    setText(R.id.txt_shuzhi, item.getValue() + "吨");
        }
    }

}
