// Stand-in for zhpan BannerViewPager 2.x's com.zhpan.bannerview.holder.HolderCreator (not served
// by any registry): makes one ViewHolder per page.
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}
