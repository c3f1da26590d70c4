// Stand-in for zhpan BannerViewPager 2.x's com.zhpan.bannerview.holder.ViewHolder (not served by
// any registry): names a page's layout and fills it with that page's item.
package com.zhpan.bannerview.holder;

import android.view.View;

public interface ViewHolder<T> {
    int getLayoutId();

    void onBind(View itemView, T data, int position, int size);
}
