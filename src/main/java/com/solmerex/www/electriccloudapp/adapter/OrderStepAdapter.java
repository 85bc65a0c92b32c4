/*
 * Shows the steps of a work order as a numbered list, each row giving its 1-based number, the
 * total as "/n" and the step name. The row whose position equals the index field of the hosting
 * OrderOperationActivity gets a light green background, and every other row is white. This means
 * the context must be that activity. setDate swaps in a new list without refreshing the view.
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
import com.solmerex.www.electriccloudapp.acty.maintence.OrderOperationActivity;
import com.solmerex.www.electriccloudapp.entity.WorkOrderHandleBean;

import java.util.List;

public class OrderStepAdapter extends BaseAdapter {

    private List<WorkOrderHandleBean> list;
    private Context context;

    public OrderStepAdapter(Context context, List<WorkOrderHandleBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Call notifyDataSetChanged after this so the rows and the "/n" total show the new list.
     */
    public void setDate(List<WorkOrderHandleBean> list) {
        this.list = list;
    }


    @Override
    public int getCount() {
        if (list != null)
            return list.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        if (list != null)
            return list.get(position);
        else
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        WorkOrderHandleBean bean = list.get(position);
        if (convertView == null) {
            hold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_step, null);
            hold.t_1 = V.f(convertView, R.id.t_1);
            hold.t_2 = V.f(convertView, R.id.t_2);
            hold.t_3 = V.f(convertView, R.id.t_3);
            hold.linear_main = V.f(convertView, R.id.linear_main);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }

        // Numbering starts at 1, so position 2 of a five-step list shows "3" and "/5".
        hold.t_1.setText((position + 1) + "");
        hold.t_2.setText("/" + list.size());
        hold.t_3.setText(list.get(position).getName());
        // Every row gets its colour set on every bind, so a recycled row cannot keep the highlight
        // of the row it showed before.
        if (((OrderOperationActivity) context).index == position) {
            hold.linear_main.setBackgroundColor(0xffC8F5EB);
        } else {
            hold.linear_main.setBackgroundColor(0xffffffff);
        }
        return convertView;
    }


}
