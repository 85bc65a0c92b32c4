/*
 * Binds a list of CheckCompanyListBean items to rows that show only the company name, for use by
 * an AdapterView. Rows are inflated once and then recycled through a ViewHold kept in the view
 * tag. setDate swaps the backing list, and a null list counts as empty.
 */
package com.solmerex.www.electriccondition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.CheckCompanyListBean;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.hbydjc.R;

import java.util.List;

public class CheckCompanyListAdapter extends BaseAdapter {

	private List<CheckCompanyListBean> list;
	private Context context;

	public CheckCompanyListAdapter(Context context,
			List<CheckCompanyListBean> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Replaces the list without notifying observers, so the caller must call notifyDataSetChanged
	 * for the view to redraw.
	 */
	public void setDate(List<CheckCompanyListBean> list) {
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
		final CheckCompanyListBean bean = list.get(position);

		if (convertView == null) {
			holder = new ViewHold();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_check_company_list, null);
			// The text color is picked only when a row is inflated, so a recycled row keeps the
			// color index that was current at that time.
			int color = ColorUtil.getColor(context);
			holder.t_name = (TextView) V.f(convertView, R.id.t_name);
			holder.t_name.setTextColor(ColorConfig.CHOOSE_COMPANY_TEXT[color]);
			convertView.setTag(holder);
		} else {
			holder = (ViewHold) convertView.getTag();
		}

		holder.t_name.setText(bean.getCompanyName());
		return convertView;
	}

	static class ViewHold {
		TextView t_name;
	}
}
