/*
 * Binds OutputValueBeans.DataBean rows into list items, showing the year header only where the
 * year differs from the previous row, plus a rank within that year. convert runs once per bound
 * position and calls getRank, which scans mData from the start; for rows grouped by year the
 * result is the row's place within its group.
 */
package com.solranex.refractory_of_window.refractorylists.qiyechanzhi;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickPositionAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.refractorylists.qiyechanzhi.model.entity.OutputValueBeans;
import com.google.gson.Gson;

import java.util.List;

public class QiyeChanzhiAdapter extends BaseQuickPositionAdapter<OutputValueBeans.DataBean> {
    private int rank = 1;

    public QiyeChanzhiAdapter(int layoutResId, List<OutputValueBeans.DataBean> data) {
        super(layoutResId, data);

    }

    /**
     * Returns position minus the first earlier index with the same year, plus one; with years
     * 2019, 2020, 2020, position 2 first matches index 1 and gives 2, while position 0 always
     * gives 1.
     */
    public int getRank(int position) {
        if (position > 0) {
            for (int i = 0; i < position; i++) {
                if (mData.get(i).getYear() == mData.get(position).getYear()) {
                    return position - i + 1;
                }
            }
        }
        return 1;
    }

    @Override
    protected void convert(BaseViewHolder helper, OutputValueBeans.DataBean item, int positon) {
        Log.e("====","=====position==>"+positon+"===mData=="+new Gson().toJson(mData));
        if (positon > 0) {
            if (item.getYear() == mData.get(positon - 1).getYear()) {
                helper.setVisible(R.id.rl_year, false);
            } else {
                helper.setVisible(R.id.rl_year, true);
            }
        } else {
            helper.setVisible(R.id.rl_year, true);

        }


        helper.setText(R.id.txt_title, item.getName())
                .setText(R.id.txt_xssr, item.getAmount() + "")
                .setText(R.id.txt_date, item.getYear() + "年")
                .setText(R.id.txt_rank, "排名：" + getRank(positon)).setText(R.id.tv_year, item.getYear() + "");


        rank++;
    }
}
