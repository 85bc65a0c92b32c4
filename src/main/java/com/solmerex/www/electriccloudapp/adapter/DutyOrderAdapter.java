/*
 * Binds a list of DutyOrder records to rows of adapter_duty_order, one row per record with five
 * text cells. Rows are recycled: a new row caches its cells in a ViewHold stored as the view's
 * tag, and later calls reuse that holder. The list reference is shared with the caller, and
 * setDate swaps it without redrawing.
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
import com.solmerex.www.electriccloudapp.entity.DutyOrder;

import java.util.List;

public class DutyOrderAdapter extends BaseAdapter {
    private Context     context;
    private List<DutyOrder>  list;

    public DutyOrderAdapter(Context context, List<DutyOrder> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only replaces the reference; the owning view shows the new rows after notifyDataSetChanged
     * is called.
     */
    public void setDate( List<DutyOrder> list) {
        this.list=list;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn before data arrives.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DutyOrder dutyorder = list.get(position);
        ViewHold holder;
        // The cells are inflated and looked up only for a new row; a recycled convertView already
        // carries its holder in the tag.
        if (convertView == null) {
            holder = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_duty_order,null);
            holder.t_1 = V.f(convertView,R.id.t_1);
            holder.t_2 = V.f(convertView,R.id.t_2);
            holder.t_3 = V.f(convertView,R.id.t_3);
            holder.t_4 = V.f(convertView,R.id.t_4);
            holder.t_5 = V.f(convertView,R.id.t_5);


            convertView.setTag(holder);
        } else {

            holder = (ViewHold) convertView.getTag();
        }
        dutyorder=list.get(position);
        // Every cell is set on each call because a recycled row still holds the previous record's
        // text.
        holder.t_1.setText(dutyorder.getUserName());
        holder.t_2.setText(dutyorder.getStepName());
        holder.t_3.setText(dutyorder.getOpTime());
        holder.t_4.setText(dutyorder.getRemark());
        holder.t_5.setText(dutyorder.getChange());

        return convertView;
    }

    static class ViewHold {

        TextView t_1;
        TextView t_2;
        TextView t_3;
        TextView t_4;
        TextView t_5;

        LinearLayout linear_main;
    }

}
