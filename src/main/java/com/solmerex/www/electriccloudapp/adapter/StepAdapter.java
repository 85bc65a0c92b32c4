/*
 * Feeds a list of DutyWork entries to an Android list view, with each row showing its one-based
 * position, the total count and the device name. Rows are recycled through a ViewHold stored in
 * the view's tag. Each row's background depends on the host MyDutyActivity's index field and on
 * the entry's item state, so the adapter must be created with a MyDutyActivity as its context.
 */
package com.solmerex.www.electriccloudapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.maintence.MyDutyActivity;
import com.solmerex.www.electriccloudapp.entity.maintence.DutyWork;

import java.util.List;

public class StepAdapter extends BaseAdapter {
	
	private Context context;
	private List<DutyWork> list;
	
	public StepAdapter(Context context,List<DutyWork> list) {
		super();
		this.context=context;
		this.list=list;
	}
	
	/**
	 * Only swaps the reference, so the caller must still call notifyDataSetChanged before the list
	 * redraws.
	 */
	public void setDate(List<DutyWork> list) {
		this.list=list;
	}

	@Override
	public int getCount() {
		if (list != null) {
			return list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (list != null) {
			return list.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
    static class ViewHold {
    	TextView t_1;
    	TextView t_2;
    	TextView t_3;
    	LinearLayout linear_main;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		final DutyWork home=list.get(position);
		if (convertView==null) {
			viewHold=new ViewHold();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_step, null);
			viewHold.t_1=(TextView) V.f(convertView, R.id.t_1);
			viewHold.t_2=(TextView) V.f(convertView, R.id.t_2);
			viewHold.t_3=(TextView) V.f(convertView, R.id.t_3);
			viewHold.linear_main=(LinearLayout) V.f(convertView, R.id.linear_main);
			convertView.setTag(viewHold);
		}else {
			viewHold=(ViewHold) convertView.getTag();
		}
		// Position is zero-based, so the third row of a five-entry list shows "3" here and "/5" on
		// the next line.
		viewHold.t_1.setText(""+(position+1));
		viewHold.t_2.setText("/"+list.size());
		viewHold.t_3.setText(list.get(position).getDeviceName());

		// The row at the activity's current index gets the highlight colour whatever its state.
		// Other rows are white when the item state is "0" and grey otherwise. This is set on every
		// bind because a recycled view keeps its previous background.
		if (((MyDutyActivity)context).index==position) {
			viewHold.linear_main.setBackgroundColor(0xffC8F5EB);
		}else {
			if (home.getItemState().equals("0")) {
				viewHold.linear_main.setBackgroundColor(0xffffffff);
			}else {
				viewHold.linear_main.setBackgroundColor(0xffDDDDDD);
			}
		}

		return convertView;
	}
	



}
