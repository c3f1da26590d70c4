/*
 * Binds each ImportExportBean.DataBean row to a list item, showing its title and a shortened date.
 */
package com.solranex.refractory_of_window.refractorylists.imex.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.refractorylists.imex.model.entity.ImportExportBean;
import com.solranex.refractory_of_window.utils.DateUtils;

import java.util.List;

public class ProduceAdapter extends BaseQuickAdapter<ImportExportBean.DataBean> {

    public ProduceAdapter(int layoutResId, List<ImportExportBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImportExportBean.DataBean item) {
        // The formatted date loses the characters at indices 7 to 9, so a 10-character string
        // abcdefghij becomes abcdefg; a result shorter than 7 characters makes delete throw
        // StringIndexOutOfBoundsException.
        helper.setText(R.id.txt_name, item.getNvc_title())
        .setText(R.id.txt_date, new StringBuffer(DateUtils.duanDate(item.getDate())).delete(7,10).toString());
    }
}
