// Stand-in for the BaseQuickPositionAdapter of the project's BaseRecyclerViewAdapterHelper 1.x
// (not served by any registry): a BaseQuickAdapter whose convert also gets the item's position.
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseQuickPositionAdapter<T> extends BaseQuickAdapter<T> {

    public interface OnRecyclerViewItemClickListener extends BaseQuickAdapter.OnRecyclerViewItemClickListener {
    }

    public interface RequestLoadMoreListener extends BaseQuickAdapter.RequestLoadMoreListener {
    }

    public BaseQuickPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    protected abstract void convert(BaseViewHolder helper, T item, int position);

    @Override
    protected final void convert(BaseViewHolder helper, T item) {
        // never called: bindItem passes the position on
    }

    @Override
    void bindItem(BaseViewHolder helper, int position) {
        convert(helper, mData.get(position), position);
    }
}
