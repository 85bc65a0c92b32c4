/*
 * Shows an organization tree as a flat list, indenting each OrgSigleBean by its level and marking
 * whether it has children, is expanded and is chosen. Every getView call inflates a fresh row
 * instead of reusing convertView, so all styling is applied from scratch. The color index returned
 * by ColorUtil.getColor picks one entry from each ColorConfig array.
 */
package com.solmerex.www.electriccondition.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.OrgSigleBean;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.hbydjc.R;

import java.util.List;

public class ChooseOrgAdapter extends BaseAdapter {

	private List<OrgSigleBean> list;
	private Context context;
	/**
	 * Indent step per level: 25dp, converted to pixels once in the constructor.
	 */
	private int marginWidth;

	public ChooseOrgAdapter(Context context, List<OrgSigleBean> list) {
		this.context = context;
		this.list = list;
		marginWidth = ContentData.dip2px(context, 25.0F);
	}

	public void setDate(List<OrgSigleBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		if (list != null) {
			return list.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (list != null) {
			return list.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int color = ColorUtil.getColor(context);
		final OrgSigleBean bean = list.get(position);

		ViewHold holder = new ViewHold();
		convertView = LayoutInflater.from(context).inflate(
				R.layout.adapter_choose_org, null);

		holder.t_name = (TextView) V.f(convertView, R.id.t_name);
		holder.img_arrow = (ImageView) V.f(convertView, R.id.img_arrow);
		holder.linear_main = (LinearLayout) V.f(convertView, R.id.linear_main);
		holder.linear_text = (LinearLayout) V.f(convertView, R.id.linear_text);
		holder.view_top = V.f(convertView, R.id.view_top);
		convertView.setTag(holder);

		// The indent is (level - 1) steps, so level 1 gets 0 and level 3 gets 2 * marginWidth. A
		// level of 1 or less never enters the loop and leaves the margin at 0.
		int marginLeft = 0;
		for (int i = 1; i < bean.getLevel(); i++) {
			marginLeft += marginWidth;
		}

		holder.t_name.setText(bean.getName());
		holder.t_name.setTextColor(ColorConfig.TEXT[color]);
		if (bean.isHasChildren()) {
			holder.img_arrow.setVisibility(View.VISIBLE);
			// An expanded node shows the down arrow and a collapsed one the right arrow. Leaves
			// get INVISIBLE rather than GONE, so the arrow's space is kept and their text lines up
			// with siblings that have an arrow.
			if (bean.isOpean()) {
				holder.img_arrow.setImageResource(ColorConfig.ARROW_DOWN[color]);
			} else {
				holder.img_arrow
						.setImageResource(ColorConfig.ARROW_RIGHT[color]);
			}
		} else {
			holder.img_arrow.setVisibility(View.INVISIBLE);
		}

		// A chosen row overrides the text color set above and gets a highlight background. Other
		// rows clear the background with color 0, and top-level names get their own color.
		if (bean.isChoose()) {// 已经选取
			holder.t_name.setTextColor(ColorConfig.CHOOSE_ORG_CHOOSE_TEXT[color]);
			holder.linear_text.setBackgroundResource(ColorConfig.CHOOSE_TEXT_BG[color]);
		} else {
			holder.linear_text.setBackgroundColor(0);
			if (bean.getLevel() == 1) {// 最上级
				holder.t_name.setTextColor(ColorConfig.CHOOSE_ORG_FIRST_TEXT[color]);
			} else {
				holder.t_name.setTextColor(ColorConfig.CHOOSE_ORG_OTHER_TEXT[color]);
			}
		}

		holder.view_top.setBackgroundColor(ColorConfig.CHOOSE_ORG_BG[color]);
		// Only the first row shows the view_top strip.
		if (position == 0) {
			holder.view_top.setVisibility(View.VISIBLE);
		} else {
			holder.view_top.setVisibility(View.GONE);
		}

		// The margin is written into the row's existing LayoutParams object, so it applies when
		// the freshly inflated row is laid out.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.linear_text.getLayoutParams();
		params.setMargins(marginLeft, 0, 0, 0);

		if (bean.getLevel() == 1) {// 第一级
			holder.t_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		} else {
			holder.t_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}
		return convertView;
	}

	static class ViewHold {
		LinearLayout linear_main;
		TextView t_name;
		ImageView img_arrow;
		LinearLayout linear_text;
		View view_top;
	}
}
