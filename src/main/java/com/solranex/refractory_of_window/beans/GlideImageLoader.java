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
        // path must be a String here; any other type fails the cast.
        imageView.setImageURI(Uri.parse((String) path));
    }
}
