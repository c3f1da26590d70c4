/*
 * Full-screen, swipeable preview of image URLs. onCreate picks the list to show: the shared
 * BaseApplication.pics, or a single "urlstr" extra when one is given. It hands that list to the
 * Photo pager adapter and opens at the "index" extra. Each page is a zoomable PhotoView loaded by
 * Glide, and the counter text is refreshed whenever the pager changes its primary page.
 */
package com.solranex.refractory_of_window.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.uis.MyViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片点击后的图片预览界面
 */

public class NetImageTouchActivity extends Activity {
    private PhotoView photo;
    private MyViewPager viewPager;
    private int m_index;
    private TextView Text_position;
    private ArrayList<String> paths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_touch);
        Text_position = (TextView) findViewById(R.id.position);
        paths=new ArrayList<>();
        // Uses the shared BaseApplication.pics list by reference, which must be an ArrayList at
        // runtime for this cast to succeed. PublishActivity clears that same list when it
        // finishes.
        paths = (ArrayList<String>) BaseApplication.pics;
        m_index = getIntent().getIntExtra("index", 0);
        viewPager = (MyViewPager) findViewById(R.id.photo);
        String urlstr = getIntent().getStringExtra("urlstr");
        // A "urlstr" extra replaces the shared list with a one-item list, so the counter then
        // reads 1/1.
        if (urlstr!=null){
            paths = new ArrayList<>();
            paths.add(urlstr);
        }
        Photo photo = new Photo(NetImageTouchActivity.this, paths);
        viewPager.setAdapter(photo);
        // index is 0 when the intent carries no "index" extra.
        viewPager.setCurrentItem(m_index);
    }

    /**
     * Pager adapter whose page objects are the PhotoViews themselves. That is why isViewFromObject
     * compares by identity and destroyItem removes the object as a view.
     */
    class Photo extends PagerAdapter {
        private Context mContext;
        private ArrayList<String> paths;
        Toast toast;
        public Photo(Context context, ArrayList<String> paths) {
            mContext = context;
            this.paths = paths;
            for (String s : paths) {
                Log.d("图片地址", s);
            }
        }

        @Override
        public int getCount() {
            return paths == null ? 0 : paths.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (paths != null) {
                // Positions start at zero, so the third of five images shows 3/5.
                Text_position.setText((position + 1) + "/" + paths.size());
            }
        }

        @Override
        public PhotoView instantiateItem(final ViewGroup container, final int position) {

            PhotoView photoView = new PhotoView(NetImageTouchActivity.this);

            container.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A tap on the image finishes the activity.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float v, float v1) {
                    finish();
                }
            });
            Glide.with(mContext)
                    .load(paths.get(position))
                    .into(photoView);
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

}
