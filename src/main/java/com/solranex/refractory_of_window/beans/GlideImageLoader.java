/*
 * Gives the banner library's ImageLoader a displayImage that hands every path to Glide. For String
 * paths whose scheme is neither http nor https, it also sets the image URI on the view directly.
 */
package com.solranex.refractory_of_window.beans;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader{
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        Glide.with(context).load(path).into(imageView);
        // Only local text paths are also set directly; Glide handles every other source.
        if (path instanceof String) {
            // A plain file path such as "/sdcard/a.jpg" parses with a null scheme;
            // equalsIgnoreCase(null) is false, so both checks pass and setImageURI runs.
            Uri uri = Uri.parse((String) path);
            String scheme = uri.getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                imageView.setImageURI(uri);
            }
        }
    }
}
