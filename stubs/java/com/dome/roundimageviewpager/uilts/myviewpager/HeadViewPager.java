// Stand-in for HeadViewPager of a "roundimageviewpager" library (not served by any registry): the
// app only declares a field of this type, so a plain support ViewPager is enough.
package com.dome.roundimageviewpager.uilts.myviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class HeadViewPager extends ViewPager {

    public HeadViewPager(Context context) {
        super(context);
    }

    public HeadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
