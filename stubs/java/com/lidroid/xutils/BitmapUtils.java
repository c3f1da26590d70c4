// Stand-in for xUtils 2's com.lidroid.xutils.BitmapUtils (xUtils is not served by any registry):
// hands each image to Glide 3 (on the class path), with the config's loading / failure drawables.
package com.lidroid.xutils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class BitmapUtils {
    private final Context context;
    private boolean diskCacheEnabled = true;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public BitmapUtils configDiskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
        return this;
    }

    /** Loads uri into the view, which callers always pass as an ImageView. */
    public <T extends View> void display(T container, String uri, BitmapDisplayConfig config) {
        Glide.with(context).load(uri).asBitmap()
                .placeholder(config.getLoadingDrawable())
                .error(config.getLoadFailedDrawable())
                .diskCacheStrategy(diskCacheEnabled ? DiskCacheStrategy.RESULT : DiskCacheStrategy.NONE)
                .into((ImageView) container);
    }
}
