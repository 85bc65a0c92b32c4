/*
 * Lists filter entries, each row showing a FilterBean's name, abnormal count and description.
 * setFilterBeans swaps in the data and refreshes the list. getView caches the three TextViews in a
 * ViewHold tag so that reused rows skip the lookups.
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
import com.solmerex.www.electriccloudapp.entity.maintence.FilterBean;

import java.util.List;

public class AdapterFilter extends BaseAdapter {
    private Context context;
    private List<FilterBean> filterBeans;

    public AdapterFilter(Context context) {
        this.context = context;
    }

    public void setFilterBeans(List<FilterBean> filterBeans) {
        this.filterBeans = filterBeans;
        // Triggers getCount and getView again so that the new list is shown.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list means no rows, so getView, which indexes the list, never runs before data
        // has been set.
        return filterBeans == null ? 0 : filterBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives back the position instead of the FilterBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The bean is read before the view is prepared; this is fine because getView is only
        // called for positions below getCount.
        FilterBean filterBean = filterBeans.get(position);
        ViewHold viewHold = null;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_filter, null);
            viewHold.filter_name = (TextView) V.f(convertView, R.id.filter_name);
            viewHold.y_count = (TextView) V.f(convertView, R.id.y_count);
            viewHold.filter_decs = (TextView) V.f(convertView, R.id.filter_decs);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        // All three fields are set on every call, so a reused row shows only this bean's values.
        viewHold.filter_name.setText(filterBean.getUname());
        viewHold.y_count.setText(filterBean.getAbnnum());
        viewHold.filter_decs.setText(filterBean.getDesc());

        return convertView;
    }

    static class ViewHold {
        TextView filter_name;
        TextView y_count;
        TextView filter_decs;
    }
}
