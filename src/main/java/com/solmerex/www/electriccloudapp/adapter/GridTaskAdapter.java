/*
 * Fills a grid of item_task cells from TaskBean objects, one text per cell, with the source field
 * picked by the statu mode. The list starts as an empty ArrayList and setData ignores null, so
 * getCount and getItem never see a null list.
 */
package com.solmerex.www.electriccloudapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.TaskBean;

import java.util.ArrayList;
import java.util.List;

public class GridTaskAdapter extends BaseAdapter {

	private Context mComtext;

	private List<TaskBean> List = new ArrayList<TaskBean>();

	/**
	 * 1 shows each task's name and 2 its type name; it is set before the grid draws.
	 */
	private int statu = 1;

	public GridTaskAdapter(Context mComtext) {
		this.mComtext = mComtext;
	}

	public void setStatu(int statu) {
		this.statu = statu;
	}

	public void setData(List<TaskBean> list) {
		if (list != null) {
			List = list;
		}
	}

	@Override
	public int getCount() {
		return List.size();
	}

	@Override
	public Object getItem(int position) {
		return List.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	static class ViewHolder {
		TextView name;

		LinearLayout linear;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mComtext).inflate(R.layout.item_task, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.linear = convertView.findViewById(R.id.linear);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// For any statu other than 1 or 2 no text is set, so a recycled cell keeps the text it
		// showed before.
		if (statu == 1) {
			holder.name.setText(List.get(position).getName());
		} else if (statu == 2) {
			holder.name.setText(List.get(position).getTypename());
		}

		return convertView;
	}

}
