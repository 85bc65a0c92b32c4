/*
 * Builds menu rows that show a name and a remark from each ECMenu, styled from ColorConfig arrays
 * indexed by the current color setting. Rows are recycled through a ViewHold kept in the view tag.
 * getView re-reads the color index on every call, so recycled rows follow a changed setting. A
 * left icon is chosen from the menu code through getIdByCode and decoded by readBitMap.
 */
package com.solmerex.www.electriccondition.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.ECMenu;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.hbydjc.R;

import java.io.InputStream;
import java.util.List;

public class ECTopAdapter extends BaseAdapter {

	/**
	 * This field is public, so callers can read or replace the data directly; null counts as an
	 * empty list.
	 */
	public List<ECMenu> list;
	private Context context;
	private int systemColor = 0;

	public ECTopAdapter(Context context, List<ECMenu> list) {
		this.context = context;
		this.list = list;
		systemColor = ColorUtil.getColor(context);
	}

	/**
	 * Leaves list null, so getCount returns 0 until setDate supplies data.
	 */
	public ECTopAdapter(Context context) {
		this.context = context;
		systemColor = ColorUtil.getColor(context);
	}

	/**
	 * Does not notify observers; call notifyDataSetChanged afterwards.
	 */
	public void setDate(List<ECMenu> list) {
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
		ViewHold holder;
		final ECMenu measure = list.get(position);

		if (convertView == null) {
			holder = new ViewHold();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_ec_top, null);

			holder.img_left = (ImageView) V.f(convertView, R.id.img_left);
			holder.t_title = (TextView) V.f(convertView, R.id.t_title);
			holder.t_info = (TextView) V.f(convertView, R.id.t_info);
			holder.line = V.f(convertView, R.id.line);
			holder.view_left = V.f(convertView, R.id.view_left);
			holder.linear_bg = (LinearLayout) V.f(convertView, R.id.linear_bg);
			holder.img_right = (ImageView) V.f(convertView, R.id.img_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHold) convertView.getTag();
		}

		holder.t_title.setText(measure.getMenuName());// 菜单名称
		holder.t_info.setText(measure.getRemark());// 菜单说明

		systemColor = ColorUtil.getColor(context);
		holder.t_title.setTextColor(ColorConfig.HOMEMENU_TITLE_TEXT[systemColor]);// 菜单标题颜色
		holder.t_info.setTextColor(ColorConfig.HOMEMENU_REMARK_TEXT[systemColor]);// 菜单说明颜色

		holder.img_right.setImageResource(ColorConfig.CENTER_MENU_RIGHT[systemColor]);
		holder.linear_bg.setBackgroundResource(ColorConfig.CENTER_MENU_BG[systemColor]);

		// SHOW_CENTER_LEFT decides, for each color index, whether the left marker is shown;
		// INVISIBLE still keeps its space in the row.
		if (ColorConfig.SHOW_CENTER_LEFT[systemColor]) {
			holder.view_left.setVisibility(View.VISIBLE);
		} else {
			holder.view_left.setVisibility(View.INVISIBLE);
		}

		// 图片
		try {
			// getIdByCode returns 0 for an unlisted code and throws NullPointerException for a
			// null one. Either failure is caught here, so the row still renders with whatever
			// bitmap its ImageView already held.
			Bitmap bitmap = readBitMap(context, getIdByCode(measure.getMenuCode()));
			holder.img_left.setImageBitmap(bitmap);
		} catch (Exception ex) {
		}
		holder.img_left.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Maps a menu code string to a mipmap resource by exact match; any other code yields 0.
	 */
	public int getIdByCode(String code) {
		switch (code) {
		case "22101":
			return R.mipmap.icon_13;
		case "30202":
			return R.mipmap.icon_1;
		}
		return 0;
	}

	/**
	 * 通过资源Id读取图片
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap memory
		// but drops transparency.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);

	}

	static class ViewHold {
		TextView t_title;
		TextView t_info;
		View line;
		private LinearLayout linear_bg;
		ImageView img_left;
		ImageView img_right;
		View view_left;
	}

}
