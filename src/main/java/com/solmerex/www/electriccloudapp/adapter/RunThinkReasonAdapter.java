/*
 * Shows RunThinkReason items as rows with a reason name, its abnormal count followed by "次", and a
 * colour swatch chosen by row position. It inflates the adapter_run_think_place layout and caches
 * its views in the row tag.
 */
package com.solmerex.www.electriccloudapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.RunThinkReason;

import java.util.List;

public class RunThinkReasonAdapter extends BaseAdapter {

    private List<RunThinkReason> list;
    private Context context;
    /**
     * Ten opaque ARGB colours indexed by position % 10, so positions 0 and 10 both get 0xFF33CC99.
     */
    private int[] colorArray = {0xFF33CC99,0xFF0099FF,0xFFFFCC66,0xFFE984F8,0xFFFF3366,0xFFE5E466
            ,0xFF73D23F,0xFF3A63FB,0xFF29E8FF,0xFFF8964E};

    public RunThinkReasonAdapter(Context context, List<RunThinkReason> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only replaces the reference; the list redraws once notifyDataSetChanged is called.
     */
    public void setDate(List<RunThinkReason> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView and its unchecked list.get are not reached.
        if (null != list) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (null != list) {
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
        ViewHold viewHold;
        final RunThinkReason item = list.get(position);
        if (convertView == null) {
            viewHold = new ViewHold();
            // Inflates adapter_run_think_place, so the view_color, t_value and t_num ids must
            // exist in that layout.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_run_think_place, null);
            viewHold.view_color = V.f(convertView, R.id.view_color);
            viewHold.t_value = (TextView) V.f(convertView, R.id.t_value);
            viewHold.t_num = (TextView) V.f(convertView, R.id.t_num);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        viewHold.t_value.setText(item.getReasonName());
        viewHold.t_num.setText(item.getAbnormalCnt() + "次");
        // Set on every bind because a recycled row keeps the previous position's swatch colour.
        viewHold.view_color.setBackgroundColor(colorArray[position % colorArray.length]);

        return convertView;
    }

    static class ViewHold {
        TextView t_value;
        TextView t_num;
        private View view_color;
    }

}
