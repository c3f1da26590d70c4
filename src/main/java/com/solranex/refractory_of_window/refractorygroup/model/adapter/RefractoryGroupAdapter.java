/*
 * Binds each forum post record to one list row: text fields, a circular avatar, and up to three
 * thumbnails built from the post's comma-separated image paths, each opening a full-screen viewer
 * when tapped. The share label calls showShare, which opens a one-key share dialog and posts the
 * post id to a share-count endpoint. One field list of image URLs is rebuilt on every bind, so the
 * click handlers read a per-row copy instead. GlideCircleTransform crops loaded avatars to a
 * circle.
 */
package com.solranex.refractory_of_window.refractorygroup.model.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.publish.NetImageTouchActivity;
import com.solranex.refractory_of_window.refractorygroup.model.entity.GroupBeans;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows use the item_group layout; BaseQuickAdapter calls convert for each bind, handing it a
 * possibly recycled holder.
 */
public class RefractoryGroupAdapter extends BaseQuickAdapter<GroupBeans.DataBean> {
    /**
     * Holds the image strip of whichever row was bound last; convert reassigns it before using it.
     */
    private LinearLayout ln_img;
    /**
     * Scratch list reused across binds; convert clears it first, so during a bind it reflects only
     * the row being bound.
     */
    private List<String> nvc_imageArr=new ArrayList<String>();
    /**
     * Points at the share label of the last bound row, not of any particular item.
     */
    public TextView mfenxiang;

    public RefractoryGroupAdapter(List<GroupBeans.DataBean> data) {
        super(R.layout.item_group, data);

    }


    /**
     * The image list is computed into the shared field before the urls snapshot and the thumbnail
     * loading read it, so that order must be kept.
     */
    @Override
    protected void convert(BaseViewHolder helper, final GroupBeans.DataBean item) {
        nvc_imageArr.clear();
        Log.e("=====", "=========item.getPublishTime===>" + item.getVcount()+"=="+ new Gson().toJson(item));
        ImageView img;
        // txtzan shows replayCount and txtcomment shows vcount, while txttime gets only the date
        // part from getPublishTime.
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.txtname, item.getUserMinName())
                .setText(R.id.txtzan, String.valueOf(item.getReplayCount()))
                .setText(R.id.txtcomment, item.getVcount())
                .setText(R.id.txttime, item.getPublishTime())
                .setText(R.id.txt_fenxiang, item.getI_z_count())
                .setText(R.id.title, item.getTitle());
        img = helper.getView(R.id.img_head);
        ln_img = helper.getView(R.id.ln_images);
        mfenxiang = helper.getView(R.id.txt_fenxiang);
        mfenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share link is built from the post's informationId, and the same id is passed
                // on so showShare can report it.
                showShare("http://api.host.example/FmApp/Forum?id="+item.getInformationId(), item.getTitle(), item.getInformationId());
            }
        });
        Glide.with(mContext).load(item.getUserLogo())
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.mipmap.circle_logo_def).into(img);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with "" turns the Object-typed logo into the String the viewer
                // reads from the urlstr extra.
                v.getContext().startActivity(new Intent(mContext, NetImageTouchActivity.class)
                        .putExtra("urlstr", "" + item.getUserLogo()));
            }
        });


        // The getters return "" for null, so these equals checks need no null test; each
        // comma-separated entry is appended to the host root as is, so "/a.jpg,/b.jpg" gives two
        // URLs.
        if (!item.getNvc_image().equals("")){ String[] bannerText = item.getNvc_image().split(",");
            nvc_imageArr.clear();
            if (bannerText.length > 0) {
                for (int i = 0; i < bannerText.length; i++) {
                    String imgUrl = "http://api.host.example/FmApp/" + bannerText[i];
                    nvc_imageArr.add("http://api.host.example" + bannerText[i]);
                }
            }

        }if (!item.getNvc_path().equals("")){
            // When nvc_path is also non-empty, the list is cleared and rebuilt from it, so
            // nvc_path replaces any URLs taken from nvc_image.
            String nvc_path = item.getNvc_path();
            String[] bannerText = item.getNvc_path().split(",");
            nvc_imageArr.clear();
            if (bannerText.length > 0) {
                for (int i = 0; i < bannerText.length; i++) {
                    String imgUrl = "http://api.host.example/FmApp/" + bannerText[i];
                    nvc_imageArr.add("http://api.host.example" + bannerText[i]);
                }
            }
        }


        ImageView image_gradview_image = (ImageView) helper.getView(R.id.image_gradview_image);
        ImageView image_gradview_image2 = (ImageView) helper.getView(R.id.image_gradview_image2);
        ImageView image_gradview_image3 = (ImageView) helper.getView(R.id.image_gradview_image3);
        // The handlers run after convert has cleared and refilled nvc_imageArr for other rows, so
        // reading the field there would open another row's image; this copy keeps this row's URLs.
        final List<String> urls = new ArrayList<String>(nvc_imageArr);
        // 点击图片查看大图
        image_gradview_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the first of this row's image URLs, when there is one.
                if (urls.size() > 0) {
                    v.getContext().startActivity(new Intent(mContext, NetImageTouchActivity.class)
                            .putExtra("urlstr", urls.get(0)));
                }
            }
        });
        image_gradview_image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each slot opens an image only if the list reaches its index, so taps on empty
                // slots do nothing.
                if (urls.size() > 1) {
                    v.getContext().startActivity(new Intent(mContext, NetImageTouchActivity.class)
                            .putExtra("urlstr", urls.get(1)));
                }
            }
        });
        image_gradview_image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (urls.size() > 2) {
                    v.getContext().startActivity(new Intent(mContext, NetImageTouchActivity.class)
                            .putExtra("urlstr", urls.get(2)));
                }
            }
        });
        // Slots in display order, indexed in step with the URL list.
        List<ImageView> list = new ArrayList<ImageView>();
        list.add(image_gradview_image);
        list.add(image_gradview_image2);
        list.add(image_gradview_image3);

        // 最多显示三张图片
        if (nvc_imageArr.size() < 4 && nvc_imageArr.size() > 0) {
            // With one to three URLs, each goes into the slot of the same index; exactly three
            // also lands here, leaving the clearing loop below with nothing to do.
            for (int j = 0; j < nvc_imageArr.size(); j++) {
                Glide.with(mContext)
                        .load(nvc_imageArr.get(j))
                        .into(list.get(j));

                ln_img.setVisibility(View.VISIBLE);
            }
            // Slots past the last URL are cleared so a recycled row does not keep an earlier
            // post's thumbnail; with two URLs only slot 2 is cleared.
            for (int j = nvc_imageArr.size(); j < 3; j++) {
                Glide.clear(list.get(j));
                list.get(j).setImageDrawable(null);
            }

        } else if (nvc_imageArr.size() >= 4) {
            // Four or more URLs show only the first three, and all three slots get a load, so none
            // needs clearing.
            for (int j = 0; j < 3; j++) {
                Glide.with(mContext)
                        .load(nvc_imageArr.get(j))
                        .into(list.get(j));

                ln_img.setVisibility(View.VISIBLE);
            }
        } else {
            // With no URLs the whole strip is hidden, so whatever its slots still hold is not
            // shown.
            ln_img.setVisibility(View.GONE);
        }


    }

    //耐材之窗ShareSDK的实现方法
    public void showShare(String url, String text, int id) {
        // The title is fixed; the link, title link and site link all use url, and the body text is
        // the post title passed in as text.
        ShareSDK.initSDK(mContext);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("耐材之窗");
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setImageUrl("http://api.host.example/content/fmapp/logo_03.png");
        oks.setUrl(url);
        oks.setSiteUrl(url);
        oks.show(mContext);
        // The share is reported with the post's id, and both callbacks ignore the outcome.
        RequestParams params = new RequestParams();
        // The report goes out right after the dialog is shown, without waiting for a share to
        // happen, with the id sent as a string form field.
        params.addBodyParameter("i_fi_identifier", "" + id);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.host.example/FmApp/saveShare", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    /**
     * 圆形 头像
     */

    public class GlideCircleTransform extends BitmapTransformation {

        public GlideCircleTransform(Context context) {
            super(context);
        }

        /**
         * outWidth and outHeight are ignored; the circle's diameter is the source's shorter side.
         */
        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            // A null source passes through as null.
            if (source == null) return null;

            // Centers a square on the shorter side: a 200x100 source gives size 100, x 50, y 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // A pooled bitmap of the right size is reused when one is available; otherwise a new
            // one is allocated.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // Both bitmaps are size by size, so the shader maps squared one-to-one onto result,
            // and anti-aliasing smooths the circle's rim.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // The radius is half of size and the center is at (r, r), so the circle touches all
            // four edges.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        /**
         * Glide puts this id into cache keys; the class name is the same for every instance, which
         * matches a transform that takes no parameters.
         */
        @Override
        public String getId() {
            return getClass().getName();
        }
    }
}
