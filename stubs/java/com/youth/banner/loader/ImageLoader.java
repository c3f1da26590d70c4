// Stand-in for youth Banner 1.4's com.youth.banner.loader.ImageLoader (not served by any
// registry): the app's subclass puts each banner image into its page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
