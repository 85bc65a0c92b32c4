/*
 * Supplies a grid of action buttons, each an icon and a title, and reports which one is tapped.
 * loadItems fills the list, then sets the grid's column count from how many items it has. getView
 * reuses rows through a ViewHolder stored as the view's tag. Until loadItems is called the list is
 * empty and the grid shows nothing.
 */
package com.baidu.navisdk.im.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.im.ui.material.widget.RedTipImageView;

import java.util.ArrayList;

public class MoreAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Package-visible list filled only by loadItems; getView tolerates positions beyond its end.
	 */
	ArrayList<MoreItem> items = new ArrayList<>();
	private LayoutInflater inflater;
	private GridView gridView;
	private OnMoreItemClickListener listener;
	

	public MoreAdapter(Context context, GridView gridView, OnMoreItemClickListener listener) {
		this.context = context;
		this.listener = listener;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.gridView = gridView;
	}

	/**
	 * The column count is capped at 4: six items give 4 columns, one item gives 1. An empty list
	 * sets 0 columns.
	 */
	private void updateColumns() {
		if (items.size() > 4) {
			gridView.setNumColumns(4);
		} else {
			gridView.setNumColumns(items.size());
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = null;
		// A new row is inflated only when there is no view to reuse; a reused view must carry a
		// ViewHolder tag set by this method.
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.bd_im_more_gridview_item, null);
			holder.icon = (RedTipImageView)view.findViewById(R.id.bd_im_chat_item_img);
			holder.title = (TextView)view.findViewById(R.id.bd_im_chat_item_title);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		// A position past the list end leaves the holder's old icon and title unchanged.
		MoreItem item = position < items.size() ? items.get(position) : null;
		if (item != null) {
			holder.icon.setImageResource(item.iconRes);
			holder.title.setText(item.titleRes);
			
			// Only the icon is clickable; tapping it passes this item to the listener, which must
			// be non-null.
			holder.icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemClick(item);
				}
			});
		}
		return view;
	}

	/**
	 * Replaces any existing items with the single photo entry and updates the column count;
	 * calling it twice still leaves one item.
	 */
	public void loadItems() {
		items.clear();
		int resid = R.drawable.bd_im_take_photo;
		int title = R.string.bd_im_take_photo;
		MoreItem item = new MoreItem(resid, title);
		items.add(item);

		updateColumns();
	}

	/**
	 * Holds a drawable id for the icon and a string id for the title.
	 */
	public static class MoreItem {
		int titleRes;
		int iconRes;

		MoreItem(int iconRes, int titleRes) {
			this.iconRes = iconRes;
			this.titleRes = titleRes;
		}

		public int getTitleRes() {
			return titleRes;
		}

	}

	class ViewHolder {
		TextView title;
		RedTipImageView icon;
	}

	public interface OnMoreItemClickListener {
		public void onItemClick(MoreItem item);
	}
}
