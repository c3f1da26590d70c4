/*
 * Binds one page of a banner view to three company tiles. The first tile shows the item the banner
 * passes in, and the second and third are picked from a company list read as JSON from the shared
 * preferences key "pinpai" on every bind. Which cached entries fill tiles two and three depends on
 * how the page position compares with that list's size, wrapping to the start of the list near its
 * end. Each tile's click listener starts RefractoryDetailActivity with "urlname" set to "pinpai",
 * a shortened company name as "title" and the company link as "pinpaiurl".
 */
package com.solranex.refractory_of_window.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.qiyezhuantiModel;
import com.solranex.refractory_of_window.refractorylists.refractoryDetail.RefractoryDetailActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhpan.bannerview.holder.ViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NetViewHolder implements ViewHolder<qiyezhuantiModel> {
    private LinearLayout mlin,mlin2,mlin3;
    private ImageView  imgv2,imgv3;
    private TextView  texv2,texv3;
    /**
     * Replaced by the parsed cache on every onBind. The click listeners read this field when
     * tapped, not when bound, so a later bind on the same holder changes what an earlier listener
     * opens.
     */
    private List<qiyezhuantiModel> pinPaiLists = new ArrayList<>();
    private int mposition;
    /**
     * The banner inflates this layout for each page. It must contain the ids lin, lin2, lin3, img,
     * img2, img3, img_title, img_title2 and img_title3 that onBind looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.adapter_pinpai;
    }

    /**
     * Position is used directly as an index into the cached list, so tiles two and three line up
     * after the first tile only if the banner's items are in the cache's order.
     */
    @Override
    public void onBind(View itemView, qiyezhuantiModel data, int position, int size) {
        // Fields are reassigned on every bind, so they always refer to the most recently bound
        // page's views.
        mlin = itemView.findViewById(R.id.lin);
        mlin2 = itemView.findViewById(R.id.lin2);
        mlin3 = itemView.findViewById(R.id.lin3);
        mlin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(itemView.getContext(), RefractoryDetailActivity.class);//创建Intent对象
                intent.putExtra("urlname", "pinpai");
                String fanitemid = data.getNvc_company_name();

                // Names longer than 12 characters keep their first 11, and every title gets "..."
                // appended. A 15-character name becomes 11 characters plus "...", while a
                // 12-character name stays whole plus "...". The same rule is repeated in each tile
                // listener below.
                intent.putExtra("title", (fanitemid.length() > 12 ? (fanitemid.substring(0, 11)) : (fanitemid)) + "...");
                intent.putExtra("pinpaiurl",data.getNvc_link());
                itemView.getContext().startActivity(intent);
            }
        });

        ImageView img = itemView.findViewById(R.id.img);
  // Glide loads the logo asynchronously, tied to the item view's context.
  Glide.with(itemView.getContext()).load(data.getNvc_company_logo()).into(img);
        TextView img_title = itemView.findViewById(R.id.img_title);
        img_title.setText(data.getNvc_company_name());

        // The cache is parsed again on every bind, so entries written to "pinpai" elsewhere show
        // up on the next bind.
        String s2 = BaseApplication.sp.getString("pinpai", "");
        if (s2 != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<qiyezhuantiModel>>() {
            }.getType();
            pinPaiLists = new ArrayList<qiyezhuantiModel>();
            // The TypeToken keeps the generic element type for Gson; with a plain List.class the
            // elements would come back as maps rather than qiyezhuantiModel objects.
            pinPaiLists = gson.fromJson(s2, type);
        }
        // This is true while position+1 is still a valid index, and slot three wraps to entry 0
        // past the end. With 10 cached entries, position 7 shows entries 8 and 9 beside it.
        if (pinPaiLists.size()-position>=2) {
            // Kept in a final local because the tile-three listener captures it. Tile two reads
            // position + 1 directly, which stays in range because this branch needs at least two
            // entries from position onward.
            final int third = (position + 2) % pinPaiLists.size();

            imgv2 = itemView.findViewById(R.id.img2);
            Glide.with(itemView.getContext()).load(pinPaiLists.get(position+1).getNvc_company_logo()).into(imgv2);
            texv2 = itemView.findViewById(R.id.img_title2);
            texv2.setText(pinPaiLists.get(position+1).getNvc_company_name());

            mlin2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(itemView.getContext(), RefractoryDetailActivity.class);//创建Intent对象
                    intent.putExtra("urlname", "pinpai");
                    // The entry is looked up in the field at tap time, so the tile opens whatever
                    // the current list holds at that index.
                    String fanitemid = (pinPaiLists.get(position+1).getNvc_company_name());

                    intent.putExtra("title", (fanitemid.length() > 12 ? (fanitemid.substring(0, 11)) : (fanitemid)) + "...");
                    intent.putExtra("pinpaiurl", (pinPaiLists.get(position+1).getNvc_link()));
                    itemView.getContext().startActivity(intent);
                }
            });
            mlin3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(itemView.getContext(), RefractoryDetailActivity.class);//创建Intent对象
                    intent.putExtra("urlname", "pinpai");
                    String fanitemid = (pinPaiLists.get(third).getNvc_company_name());

                    intent.putExtra("title", (fanitemid.length() > 12 ? (fanitemid.substring(0, 11)) : (fanitemid)) + "...");
                    intent.putExtra("pinpaiurl",(pinPaiLists.get(third).getNvc_link()));
                    itemView.getContext().startActivity(intent);
                }
            });
            imgv3 = itemView.findViewById(R.id.img3);
            Glide.with(itemView.getContext()).load(pinPaiLists.get(third).getNvc_company_logo()).into(imgv3);
            texv3 = itemView.findViewById(R.id.img_title3);
            texv3.setText(pinPaiLists.get(third).getNvc_company_name());


        } else {
            // Here position is the last index. With 10 entries and position 9, tile two repeats
            // entry 9 and tile three wraps to entry 0.
            if(pinPaiLists.size()-position==1) {
                imgv2 = itemView.findViewById(R.id.img2);
                Glide.with(itemView.getContext()).load(pinPaiLists.get(position).getNvc_company_logo()).into(imgv2);
                texv2 = itemView.findViewById(R.id.img_title2);
                texv2.setText(pinPaiLists.get(position).getNvc_company_name());

                mlin2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(itemView.getContext(), RefractoryDetailActivity.class);//创建Intent对象
                        intent.putExtra("urlname", "pinpai");
                        String fanitemid = (pinPaiLists.get(position).getNvc_company_name());

                        intent.putExtra("title", (fanitemid.length() > 12 ? (fanitemid.substring(0, 11)) : (fanitemid)) + "...");
                        intent.putExtra("pinpaiurl", (pinPaiLists.get(position).getNvc_link()));
                        itemView.getContext().startActivity(intent);
                    }
                });
                imgv3 = itemView.findViewById(R.id.img3);
                Glide.with(itemView.getContext()).load(pinPaiLists.get(0).getNvc_company_logo()).into(imgv3);
                texv3 = itemView.findViewById(R.id.img_title3);
                texv3.setText(pinPaiLists.get(0).getNvc_company_name());
                mlin3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(itemView.getContext(), RefractoryDetailActivity.class);//创建Intent对象
                        intent.putExtra("urlname", "pinpai");
                        String fanitemid = (pinPaiLists.get(0).getNvc_company_name());

                        intent.putExtra("title", (fanitemid.length() > 12 ? (fanitemid.substring(0, 11)) : (fanitemid)) + "...");
                        intent.putExtra("pinpaiurl",(pinPaiLists.get(0).getNvc_link()));
                        itemView.getContext().startActivity(intent);
                    }
                });
            }
            // Here position equals the list size, one past the end. With 10 entries and position
            // 10, tiles two and three show entries 0 and 1, so this case needs at least two cached
            // entries. When position is larger still, neither case runs, and tiles two and three
            // keep whatever they showed before.
            if(pinPaiLists.size()-position==0) {
                imgv2 = itemView.findViewById(R.id.img2);
                Glide.with(itemView.getContext()).load(pinPaiLists.get(0).getNvc_company_logo()).into(imgv2);
                texv2 = itemView.findViewById(R.id.img_title2);
                texv2.setText(pinPaiLists.get(0).getNvc_company_name());
                mlin2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(itemView.getContext(), RefractoryDetailActivity.class);//创建Intent对象
                        intent.putExtra("urlname", "pinpai");
                        String fanitemid = (pinPaiLists.get(0).getNvc_company_name());

                        intent.putExtra("title", (fanitemid.length() > 12 ? (fanitemid.substring(0, 11)) : (fanitemid)) + "...");
                        intent.putExtra("pinpaiurl",(pinPaiLists.get(0).getNvc_link()));
                        itemView.getContext().startActivity(intent);
                    }
                });
                imgv3 = itemView.findViewById(R.id.img3);
                Glide.with(itemView.getContext()).load(pinPaiLists.get(1).getNvc_company_logo()).into(imgv3);
                texv3 = itemView.findViewById(R.id.img_title3);
                texv3.setText(pinPaiLists.get(1).getNvc_company_name());
                mlin3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(itemView.getContext(), RefractoryDetailActivity.class);//创建Intent对象
                        intent.putExtra("urlname", "pinpai");
                        String fanitemid = (pinPaiLists.get(1).getNvc_company_name());

                        intent.putExtra("title", (fanitemid.length() > 12 ? (fanitemid.substring(0, 11)) : (fanitemid)) + "...");
                        intent.putExtra("pinpaiurl",(pinPaiLists.get(1).getNvc_link()));
                        itemView.getContext().startActivity(intent);
                    }
                });
            }
        }
    }
}
