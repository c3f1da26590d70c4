/*
 * A banner view that inflates a layout holding an ImageCycleView and a separate line view. init
 * sizes the banner to a quarter of the screen width. setGuangGao gives the cycle view the ad list
 * and image URLs, plus a listener that loads each image through ImageLoader and opens an ad's link
 * when it is tapped. setLineGone only changes the line view's visibility.
 */
package com.solranex.refractory_of_window.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.beans.Home_Advertisement;
import com.solranex.refractory_of_window.uis.ImageCycleView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyAdView extends LinearLayout {
    private View include10;
    private ImageCycleView ad_view;

    public MyAdView(Context context) {
        super(context);
        init(context);
    }

    public MyAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_add, this, true);
        ad_view = (ImageCycleView) findViewById(R.id.ad_view);
        include10 = findViewById(R.id.include10);

        // The layout params come from the inflated XML and are only adjusted here, so the width
        // set in XML stays.
        ViewGroup.LayoutParams layoutParams = ad_view.getLayoutParams();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        // Reads the pixel metrics of the default display.
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // 广告高度为屏幕宽度的四分之一
        layoutParams.height = (int) ((double) width * 0.25);
        Log.e("======", "=======w" + width + "=====" + layoutParams.height);
        ad_view.setLayoutParams(layoutParams);
    }

    /**
     * Expects a View visibility constant such as View.GONE, despite the method name.
     */
    public void setLineGone(int visiablity) {
        include10.setVisibility(visiablity);
    }

    public void setGuangGao(final List<Home_Advertisement> advertisements, final Context context, List<String> imageUrls) {
        // position indexes advertisements, so the list needs an entry for every position the cycle
        // view reports.
        ad_view.setImageResources(advertisements, imageUrls, new ImageCycleView.ImageCycleViewListener() {

            @Override
            public void onImageClick(int position, View imageView) {
                // Empty or null links do nothing on tap.
                if (!TextUtils.isEmpty(advertisements.get(position).getLink())) {
                    try {
                        Uri uri = Uri.parse(advertisements.get(position).getLink());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(it);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void displayImage(String imgurl, ImageView imageView) {
                Log.e("=====imgurl==", "==" + imgurl);
                // ImageLoader's global configuration must already be initialised for this call to
                // work.
                ImageLoader.getInstance().displayImage(imgurl, imageView);
            }
        });
    }
}
