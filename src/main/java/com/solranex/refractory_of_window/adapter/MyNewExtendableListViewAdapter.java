/*
 * Feeds an ExpandableListView with one group per qiyezhuantiModel entry and exactly one child
 * under each group. The group row shows the company name, a phone number and a Glide-loaded logo.
 * The number is the first segment of getNvc_zonghe, or of the first kiln's, and appears when
 * BaseApplication.membershipLevels is set and at least 2. The single child row lays out up to four
 * kiln rows. Both row kinds reuse views through holders kept in the view tag, so every bind has to
 * set each field it depends on.
 */
package com.solranex.refractory_of_window.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.solranex.refractory_of_window.beans.qiyezhuantiModel;

import java.util.ArrayList;
import java.util.List;

public class MyNewExtendableListViewAdapter extends BaseExpandableListAdapter {

	public int type;
	/**
	 * Backs both groups and children; the constructor replaces this empty list with the caller's
	 * list by reference, so later changes to that list show once the adapter is notified.
	 */
	private List<qiyezhuantiModel> gangchangLists = new ArrayList<qiyezhuantiModel>();
	/**
	 * Used only as the Glide context for logos; rows are inflated from the parent's context
	 * instead.
	 */
	private Context mcontext;
	public MyNewExtendableListViewAdapter(List<qiyezhuantiModel> gangchangLists,Context context){
		this.gangchangLists = gangchangLists;
		this.mcontext = context;
	}


	/** 组名 */
	public String[] groupString = { "射手", "辅助", "坦克", "法师" };
	/** 组中条目 */
	public String[][] childString = {
			{ "孙尚香", "后羿", "马可波罗", "狄仁杰" },
			{ "孙膑", "蔡文姬", "鬼谷子", "杨玉环" },
			{ "张飞", "廉颇", "牛魔", "项羽" },
			{ "诸葛亮", "王昭君", "安琪拉", "干将" } };

		/** 获取组的个数 */
	public int getGroupCount() {
		// Groups map one-to-one to entries of gangchangLists.
		return gangchangLists.size();
	}

	 public Object getGroup(int groupPosition) {
		return gangchangLists.get(groupPosition);
	}

	/** 获取组的ID */
	 public long getGroupId(int groupPosition) {
		// Ids equal positions, so with hasStableIds returning true they stay stable only while the
		// list keeps its order.
		return groupPosition;
	}

	/** 获取每组条目的个数 */
	 public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child, so childPosition is always 0 and that one child row
		// shows all of the group's kilns at once.
		return 1;
	}

	 public Object getChild(int groupPosition, int childPosition) {
		// With a single child this returns the group's first kiln.
		return gangchangLists.get(groupPosition).getNvc_kiln().get(childPosition);
	}

	/** 获取每组条目的ID */
	 public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/** 组是否有稳定的id */
	 public boolean hasStableIds() {
		return true;
	}

	/** 组的布局 */
	 public View getGroupView(int groupPosition,
                             boolean isExpanded, View convertView, ViewGroup parent) {
		// Inflate and build a holder only for a fresh row; a recycled row already carries its
		// holder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_gangchangxinxi, parent, false);
			GroupViewHolder holder = new GroupViewHolder();
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.tv_company);
			holder.tv_phont = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.headimage = (ImageView) convertView.findViewById(R.id.img_head1);
			convertView.setTag(holder);

		}
		GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
		holder.tvTitle.setText(gangchangLists.get(groupPosition).getNvc_company_name());

		// The phone line depends on the membership level held in BaseApplication as a string;
		// level 2 and above shows a number.
		if (BaseApplication.membershipLevels != null) {
			if (Integer.parseInt(BaseApplication.membershipLevels) >= 2) {

				if (gangchangLists.get(groupPosition).getNvc_zonghe() != null){
					// Keeps the text before the first '|' and then before the first ','; for
					// example "p1,p2|p3" gives "p1".
					String nvc_phnone =gangchangLists.get(groupPosition).getNvc_zonghe().split("\\|")[0].split(",")[0];
					holder.tv_phont.setText("" + nvc_phnone);
				}else if (gangchangLists.get(groupPosition).getNvc_kiln() != null && !gangchangLists.get(groupPosition).getNvc_kiln().isEmpty()){
					String nvc_phnone =gangchangLists.get(groupPosition).getNvc_kiln().get(0).getNvc_zonghe().split("\\|")[0].split(",")[0];
					holder.tv_phont.setText("" + nvc_phnone);
				}else {
					holder.tv_phont.setText("");
				}
			}
		} else {
			// With no membership level loaded, a fixed prompt takes the place of the number.
			holder.tv_phont.setText("请升级会员查看");
		}
		// A null logo skips the Glide load.
		if (gangchangLists.get(groupPosition).getNvc_logo() != null){
			String url = gangchangLists.get(groupPosition).getNvc_logo();
			Glide.with(mcontext).load(url).into(holder.headimage);
		}
		return convertView;
	}

	/** 组中item的布局 */
	 public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {

			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_gangchang_child, parent, false);
			ChildViewHolder holder = new ChildViewHolder();
			holder.ln_1 = (LinearLayout) convertView.findViewById(R.id.ln_1);
			holder.ln_2 = (LinearLayout) convertView.findViewById(R.id.ln_2);
			holder.ln_3 = (LinearLayout) convertView.findViewById(R.id.ln_3);
			holder.ln_4 = (LinearLayout) convertView.findViewById(R.id.ln_4);
			holder.name_1 = (TextView) convertView.findViewById(R.id.tv_name1);
			holder.name_2 = (TextView) convertView.findViewById(R.id.tv_name2);
			holder.name_3 = (TextView) convertView.findViewById(R.id.tv_name3);
			holder.name_4 = (TextView) convertView.findViewById(R.id.tv_name4);
			holder.guimo_1 = (TextView) convertView.findViewById(R.id.tv_guimoNumber);
			holder.guimo_2 = (TextView) convertView.findViewById(R.id.tv_guimoNumber2);
			holder.guimo_3 = (TextView) convertView.findViewById(R.id.tv_guimoNumber3);
			holder.guimo_4 = (TextView) convertView.findViewById(R.id.tv_guimoNumber4);
			holder.shuliang_1 = (TextView) convertView.findViewById(R.id.tv_shuliang);
			holder.shuliang_2 = (TextView) convertView.findViewById(R.id.tv_shuliang2);
			holder.shuliang_3 = (TextView) convertView.findViewById(R.id.tv_shuliang3);
			holder.shuliang_4 = (TextView) convertView.findViewById(R.id.tv_shuliang4);
			convertView.setTag(holder);
		}
		ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
		// A group with a null or empty kiln list hides all four rows.
		if (gangchangLists.get(groupPosition).getNvc_kiln() != null && gangchangLists.get(groupPosition).getNvc_kiln().size() > 0) {
			// Shows as many of the four row containers as there are kilns; for 2 kilns ln_1 and
			// ln_2 are visible and ln_3 and ln_4 are gone.
			switch (gangchangLists.get(groupPosition).getNvc_kiln().size()){
				case 1:
					holder.ln_1.setVisibility(View.VISIBLE);
					holder.ln_2.setVisibility(View.GONE);
					holder.ln_3.setVisibility(View.GONE);
					holder.ln_4.setVisibility(View.GONE);
					holder.name_1.setText(gangchangLists.get(groupPosition).getNvc_kiln().get(childPosition).getNvc_kiln_name());
					holder.shuliang_1.setText(gangchangLists.get(groupPosition).getNvc_kiln().get(childPosition).getNumber().toString() + "t");
					holder.guimo_1.setText(gangchangLists.get(groupPosition).getNvc_kiln().get(childPosition).getNvc_volume());
					break;
				case 2:
					holder.ln_1.setVisibility(View.VISIBLE);
					holder.ln_2.setVisibility(View.VISIBLE);
					holder.ln_3.setVisibility(View.GONE);
					holder.ln_4.setVisibility(View.GONE);
					break;
				case 3:
					holder.ln_1.setVisibility(View.VISIBLE);
					holder.ln_2.setVisibility(View.VISIBLE);
					holder.ln_3.setVisibility(View.VISIBLE);
					holder.ln_4.setVisibility(View.GONE);
					break;
				case 4:
					holder.ln_1.setVisibility(View.VISIBLE);
					holder.ln_2.setVisibility(View.VISIBLE);
					holder.ln_3.setVisibility(View.VISIBLE);
					holder.ln_4.setVisibility(View.VISIBLE);
					break;
			}
			// Groups each row's name, volume and quantity views so that the loop below can fill
			// them by index.
			TextView[][] rows = {{holder.name_1, holder.guimo_1, holder.shuliang_1}, {holder.name_2, holder.guimo_2, holder.shuliang_2},
					{holder.name_3, holder.guimo_3, holder.shuliang_3}, {holder.name_4, holder.guimo_4, holder.shuliang_4}};
			// Fills one row per kiln in list order and stops at four rows or at the list size. The
			// quantity gets a "t" suffix, so a number of 50 shows as "50t".
			for (int i = 0; i < rows.length && i < gangchangLists.get(groupPosition).getNvc_kiln().size(); i++) {
				rows[i][0].setText(gangchangLists.get(groupPosition).getNvc_kiln().get(i).getNvc_kiln_name());
				rows[i][1].setText(gangchangLists.get(groupPosition).getNvc_kiln().get(i).getNvc_volume());
				rows[i][2].setText(gangchangLists.get(groupPosition).getNvc_kiln().get(i).getNumber().toString() + "t");
			}
		}else {
			holder.ln_1.setVisibility(View.GONE);
			holder.ln_2.setVisibility(View.GONE);
			holder.ln_3.setVisibility(View.GONE);
			holder.ln_4.setVisibility(View.GONE);
		}
		return convertView;
	}

	/** 设置当前item是否可点击 */
	 public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Reporting children as selectable lets child clicks reach the list's click listener.
		return true;
	}

	/**
	 * Caches the group row's views in the row's tag; getGroupView creates it.
	 */
	static class GroupViewHolder {
		TextView tvTitle,tv_phont;ImageView headimage;
	}

	/**
	 * Caches the child row's four containers with their name, guimo and shuliang text views;
	 * getChildView stores it in the tag.
	 */
	static class ChildViewHolder {
		ImageView imgV;
		TextView tvTitle,tv_phone,name_1,name_2,name_3,name_4;
		TextView guimo_1,guimo_2,guimo_3,guimo_4;
		TextView shuliang_1,shuliang_2,shuliang_3,shuliang_4;
		LinearLayout ln_1,ln_2,ln_3,ln_4;
		}
	}
