/*
 * Shows the post form: a title capped at 20 characters, a content field, a checkbox and a grid of
 * picked images backed by the shared static list BaseApplication.pics. The grid's extra trailing
 * cell opens SelectPicActivity with request 3 while fewer than 5 images exist. The returned photo
 * is downsampled, saved again as a JPEG, and its path is appended to pics, after which a new grid
 * adapter is set. The title bar's other button checks both fields and calls presenter.upload, and
 * the presenter answers through upfinish or mingganci. setPresenter must have been called before
 * submit is tapped.
 */
package com.solranex.refractory_of_window.publish.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.SelectPicActivity;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.publish.NetImageTouchActivity;
import com.solranex.refractory_of_window.publish.contarct.PublishContarct;
import com.solranex.refractory_of_window.selecepic.ImgCallBack;
import com.solranex.refractory_of_window.selecepic.Util;
import com.solranex.refractory_of_window.uis.BackTitle;
import com.solranex.refractory_of_window.uislister.OtherListener;
import com.solranex.refractory_of_window.view.MyGridView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishFragment extends Fragment implements PublishContarct.View {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private MyGridView gvTijiao;
    private EditText edittitle;
    private EditText editcontent;
    private CheckBox boxniming;
    private BackTitle title;
    private PublishContarct.Presenter presenter;

    public PublishFragment() {
    }

    /**
     * Putting the values in the arguments bundle lets them survive recreation of the fragment,
     * which is where onCreate reads them back.
     */
    public static PublishFragment newInstance(String param1, String param2) {
        PublishFragment fragment = new PublishFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publish, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        edittitle = (EditText) view.findViewById(R.id.edittitle);
        editcontent = (EditText) view.findViewById(R.id.editcontent);
        gvTijiao = (MyGridView) view.findViewById(R.id.gv_tijiao);
        boxniming = (CheckBox) view.findViewById(R.id.boxniming);
        title = (BackTitle) view.findViewById(R.id.title);
        // The adapter holds the shared pics list itself, not a copy, so a removal in the grid also
        // changes what the presenter will upload.
        gvTijiao.setAdapter(new MyGridViewAdapter(BaseApplication.pics));
        gvTijiao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to pics.size() is the trailing add cell, which has its own
                // click handler in getView, so only real images open NetImageTouchActivity with
                // their index.
                if (BaseApplication.pics.size() != position) {
                    startActivity(new Intent(getActivity(), NetImageTouchActivity.class).putExtra("index", position));
                }
            }
        });

        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        edittitle.setFilters(filters);

        title.setOtherListener(new OtherListener() {
            @Override
            public void onClick() {
                // Both fields are trimmed before the check, so input made only of whitespace
                // counts as empty; a toast is shown and nothing is sent.
                if (TextUtils.isEmpty(edittitle.getText().toString().trim())) {
                    Toast.makeText(BaseApplication.instance, "标题不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(editcontent.getText().toString().trim())) {
                    Toast.makeText(BaseApplication.instance, "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The checkbox becomes 1 when checked and 0 when not, and the presenter stores it
                // under "noshowName".
                if (boxniming.isChecked()) {
                    presenter.upload(edittitle.getText().toString().trim(), editcontent.getText().toString().trim(), 1);
                } else {
                    presenter.upload(edittitle.getText().toString().trim(), editcontent.getText().toString().trim(), 0);
                }

            }
        });

    }

    @Override
    public void showCollectionType() {

    }

    @Override
    public void showPicture() {

    }

    @Override
    public void upfinish() {
        // The activity is finished first, then an empty String is posted on the default EventBus
        // for any subscriber that listens for String events.
        getActivity().finish();
        EventBus.getDefault().post("");
    }

    @Override
    public void mingganci() {
        // Anchored on the title view; the default styling is replaced with a white background and
        // black text through the support library's snackbar_text id.
        Snackbar snackbar = Snackbar.make(title, "管理员提醒你：注意文明沟通，不要发布侮辱性言语", Snackbar.LENGTH_LONG);
        View view = snackbar.getView();
        if (view != null) {
            view.setBackgroundColor(Color.WHITE);
            TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.BLACK);
        }
        snackbar.show();
    }

    @Override
    public void setPresenter(PublishContarct.Presenter presenter) {
        this.presenter = presenter;
    }

    class MyViewHolder {
        private ImageView img_adapter_tijiao, img_adapter_tijiao_quxiao;
    }


    /**
     * Incremented on every onResume; its current value forms the "image"+N suffix of the file
     * saved in onActivityResult.
     */
    int imageIndex = 1;


    /**
     * getCount reports one cell more than the list size, for the add button. The bitmaps cache is
     * sized to the list when the adapter is built. Because that length is fixed, every change to
     * the list is followed by setting a new adapter rather than refreshing this one.
     */
    class MyGridViewAdapter extends BaseAdapter {
        private MyViewHolder holder;
        private List<String> images;
        Bitmap[] bitmaps;
        Util util;

        public MyGridViewAdapter(List<String> images) {
            this.images = images;
            bitmaps = new Bitmap[images.size()];
            util = new Util(getActivity());
        }

        @Override
        public int getCount() {
            // A null list gives no cells; three paths give four cells, the last being the add
            // button.
            return images == null ? 0 : images.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled cell reuses the holder stored in its tag, so findViewById runs only for
            // newly inflated cells.
            if (convertView == null) {
                holder = new MyViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_gv_tijiao, parent, false);
                holder.img_adapter_tijiao = (ImageView) convertView.findViewById(R.id.img_adapter_tijiao);
                holder.img_adapter_tijiao_quxiao = (ImageView) convertView.findViewById(R.id.img_adapter_tijiao_quxiao);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }

            // With four images, tapping the add cell opens the picker; with five, it shows the
            // limit toast.
            if (position == images.size()) {
                holder.img_adapter_tijiao_quxiao.setVisibility(View.GONE);
                holder.img_adapter_tijiao.setImageResource(R.mipmap.fabu);
                holder.img_adapter_tijiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BaseApplication.pics.size() < 5) {
                            Intent intent = new Intent(getActivity(), SelectPicActivity.class);
                            startActivityForResult(intent, 3);
                        } else {
                            Toast.makeText(getActivity(), "最多上传5张", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                holder.img_adapter_tijiao_quxiao.setVisibility(View.VISIBLE);
                // On first display the image is loaded through Util.imgExcute, and the callback
                // caches it at this position so later getView calls reuse it without loading it
                // again.
                if (bitmaps[position] == null) {
                    util.imgExcute(holder.img_adapter_tijiao, new ImgCallBack() {
                        @Override
                        public void resultImgCall(ImageView imageView, Bitmap bitmap) {
                            bitmaps[position] = bitmap;
                            imageView.setImageBitmap(bitmap);
                        }
                    }, images.get(position));
                } else {
                    holder.img_adapter_tijiao.setImageBitmap(bitmaps[position]);
                }
            }


            // Removes the path at this position from the shared list, then sets a new adapter so
            // the cell count and the bitmap cache match the shorter list.
            holder.img_adapter_tijiao_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    images.remove(position);
                    gvTijiao.setAdapter(new MyGridViewAdapter(BaseApplication.pics));
                }
            });
            return convertView;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("requestCode@@@@@@@@@@@@@@@@+" + requestCode);
        System.out.println("resultCode@@@@@@@@@@@@@@@@+" + resultCode);
        // Cancelled or other requests are ignored.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("photo_path");
            Bitmap bitmap = compressImageFromFile(path);
            if (bitmap == null) {
                return;
            }
            try {
                // The saved file's path, not the picked source path, is what goes into pics and is
                // uploaded later.
                File imageFile = saveFile(path, bitmap, "image" + imageIndex);
                BaseApplication.pics.add(imageFile.toString());
                System.out.println("@@@@@@@@@@@@@@@@+" + BaseApplication.pics.size());
                System.out.println("imageFile.toString()@@@@@@@@@@@@@@@@+" + imageFile.toString());
                gvTijiao.setAdapter(new MyGridViewAdapter(BaseApplication.pics));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //根据图片路径对图片进行压缩并得到其Bitmap
    private Bitmap compressImageFromFile(String srcPath) {
        // The first decode only fills outWidth and outHeight, which are used to choose
        // inSampleSize before the real decode.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        //缩放比，由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int scale = 1;
        // Landscape 1920x1080 gives (int)(1920/480) = 4, decoding at about 480x270; portrait
        // 1080x1920 gives (int)(1920/800) = 2. Square images match neither branch and keep scale
        // 1.
        if (w > h && w > ww) {
            //如果宽度大的话根据宽度固定大小缩放
            scale = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            //如果高度高的话根据高度固定大小缩放
            scale = (int) (newOpts.outHeight / hh);
        }
        // Keeps the sample size at least 1.
        if (scale <= 0) {
            scale = 1;
        }
        newOpts.inSampleSize = scale;//设置缩放比例


        //开始压缩图片，注意此时已经把options.inJustDecodeBounds 设回false了
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        newOpts.inPurgeable = true;// 同时设置才会有效
        newOpts.inInputShareable = true;//当系统内存不够时候图片自动被回收

        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return bitmap;
    }

    //保存文件到指定路径
    public File saveFile(String filePath, Bitmap bm, String filename) throws IOException {
        // The filename is appended directly to filePath with no separator, so path "/a/b.jpg" with
        // "image2" writes "/a/b.jpgimage2".
        File dirFile = new File(filePath);
        //检测路径是否存在
        if (!dirFile.exists()) {
            //不存在就创建文件夹
            dirFile.mkdir();
        }
        File myCaptureFile = new File(filePath + filename);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        // Written as JPEG at quality 80; the stream is flushed and closed before the File is
        // returned, and an IOException goes to the caller's catch.
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        return myCaptureFile;
    }


    /**
     * Rebuilding the adapter here makes the grid show the current contents of the shared list on
     * return. The null check covers a fragment whose view has not been created.
     */
    @Override
    public void onResume() {
        super.onResume();
        imageIndex++;
        if (gvTijiao != null) {
            gvTijiao.setAdapter(new MyGridViewAdapter(BaseApplication.pics));
        }
    }

}
