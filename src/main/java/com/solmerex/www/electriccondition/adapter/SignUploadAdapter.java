/*
 * Renders the file names of one sign record inside a SignAdapter row. For each file it inflates
 * adapter_upload and tints the name and divider with the current colour theme. It holds the same
 * list object as the record, so files added elsewhere appear after notifyDataSetChanged. Rows only
 * display; taps are handled by the listener SignAdapter sets on the list.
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
import com.solmerex.www.electriccondition.entity.SignFile;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.hbydjc.R;

import java.util.List;

public class SignUploadAdapter extends BaseAdapter {

	private Context context;
	private List<SignFile> list;

	public SignUploadAdapter(Context context, List<SignFile> list) {
		this.context = context;
		this.list = list;
	}

	public void setDate(List<SignFile> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields no rows.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		int colorType=ColorUtil.getColor(context);
		SignFile bean = list.get(position);
		// Reuses UploadAdapter's holder because both adapters inflate the same layout; only the
		// name and bottom line are bound.
		UploadAdapter.ViewHold hold = new UploadAdapter.ViewHold();
		View view = LayoutInflater.from(context).inflate(
				R.layout.adapter_upload, null);
		hold.t_name = (TextView) V.f(view, R.id.t_name);
		hold.line_bottom = V.f(view, R.id.line_bottom);
		view.setTag(hold);

		hold.t_name.setText(bean.getFileName());
		// 颜色设置
		hold.t_name.setTextColor(ColorConfig.TEXT[colorType]);
		hold.line_bottom.setBackgroundColor(ColorConfig.LINE_COLOR[colorType]);
		return view;
	}

	static class ViewHold {
		TextView t_name;
		View line_bottom;

	}

}
