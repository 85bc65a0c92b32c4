/*
 * Lists menu entries, showing only each ECMenu's name in a single TextView per row. getView
 * follows the view-holder pattern: a row is inflated and its holder stored as the tag only when no
 * recycled view is given; otherwise the holder is read back from the tag.
 */
package com.solmerex.www.electriccondition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccondition.entity.ECMenu;
import com.solmerex.www.hbydjc.R;

import java.util.List;

public class HomeCenterAdapter extends BaseAdapter {
    private Context context;
    private List<ECMenu> list;

    public HomeCenterAdapter(Context context, List<ECMenu> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only replaces the reference; the caller must notify the adapter for the list to redraw.
     */
    public void setDate(List<ECMenu> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        if (list != null) return list.size();
        else return 0;
    }

    @Override
    public Object getItem(int position) {
        if (list != null) return list.get(position);
        else return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ECMenu bean = list.get(position);
        ViewHold viewHold = null;
        // Inflate and look up the TextView only for a new row; recycled rows reuse the holder kept
        // in their tag.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_ec_center, null);
            viewHold.t_name = (TextView) V.f(convertView, R.id.t_name);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        // Set on both paths so a recycled row never keeps the previous item's name.
        viewHold.t_name.setText(bean.getMenuName());
        return convertView;
    }

    static class ViewHold {
        TextView t_name;
    }
}
