/*
 * Lists abnormal-event totals, with one row per bean showing its index, log name and count.
 * setAbormalInfoCountBeans replaces the data and asks the list to redraw. getView reuses row views
 * through a ViewHold tag and shows divider_2 only under the final row.
 */
package com.solmerex.www.electriccloudapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.fragment.alarmcenter.AbormalInfoCountBean;

import java.util.List;

public class AbnormalStatisticsAdapter extends BaseAdapter {
    private Context context;
    private List<AbormalInfoCountBean> abormalInfoCountBeans;

    public AbnormalStatisticsAdapter(Context context) {
        this.context = context;
    }

    public void setAbormalInfoCountBeans(List<AbormalInfoCountBean> abormalInfoCountBeans) {
        this.abormalInfoCountBeans = abormalInfoCountBeans;
        // The redraw request makes the list call getCount and getView again with the new data.
        notifyDataSetChanged();
    }

    public List<AbormalInfoCountBean> getAbormalInfoCountBeans() {
        return abormalInfoCountBeans;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never called before data has been set.
        return abormalInfoCountBeans == null ? 0 : abormalInfoCountBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the bean; callers reach the data through
        // getAbormalInfoCountBeans.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int size = abormalInfoCountBeans.size();
        ViewHold viewHold = null;
        // A new view is inflated only when none can be reused, and its looked-up children are
        // cached in the tag for later rows.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_abnormal_statistics, null);
            viewHold.indexView = (TextView) convertView.findViewById(R.id.index);
            viewHold.logNameView = (TextView) convertView.findViewById(R.id.logName);
            viewHold.countView = (TextView) convertView.findViewById(R.id.count);
            viewHold.divider_2 = convertView.findViewById(R.id.divider_2);

            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        viewHold.indexView.setText(abormalInfoCountBeans.get(position).getIndex());
        viewHold.logNameView.setText(abormalInfoCountBeans.get(position).getLogName());
        viewHold.countView.setText(abormalInfoCountBeans.get(position).getCount());

        // size becomes the last index. Example: with 5 rows, position 4 shows the divider and
        // positions 0 to 3 hide it. Both branches set the visibility because a reused view keeps
        // whatever state it had before.
        size = size - 1;
        if (size >= 0) {
            if (position == size) {
                viewHold.divider_2.setVisibility(View.VISIBLE);
            } else {
                viewHold.divider_2.setVisibility(View.GONE);
            }
        } else {
            viewHold.divider_2.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's looked-up child views so that reusing a row skips findViewById.
     */
    static class ViewHold {
        TextView indexView;
        TextView logNameView;
        TextView countView;

        View divider_2;
    }

}
