/*
 * Adapts a list of LineBean to a grid of name cells and colours each cell by the bean's
 * isIsselected flag. setLineBeans swaps in a new list and notifies the grid to redraw. The list
 * starts empty, so the grid shows nothing until it is set.
 */
package com.solmerex.www.electriccloudapp.acty.pollutionproduction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.pollutionproduction.ViewAdapterBean.LineBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 曲线图下方的曲线名称格子，选中的曲线名称高亮
 */
public class GridViewAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The list is stored by reference, not copied. Later changes by the caller show only after
     * notifyDataSetChanged.
     */
    private List<LineBean> lineBeans = new ArrayList<>();

    public GridViewAdapter(Context context) {
        this.mContext = context;
    }

    public void setLineBeans(List<LineBean> lineBeans) {
        this.lineBeans = lineBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The null check makes setLineBeans(null) give an empty grid instead of a crash.
        return lineBeans == null ? 0 : lineBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return lineBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, and a new one is inflated only when there is none.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_line, parent, false);
        }
        // There is no holder, so the text view is looked up again on every call.
        TextView tv_name = V.f(convertView, R.id.tv_name);
        LineBean bean = lineBeans.get(position);
        tv_name.setText(bean.getName());
        // The colour is set on every call because a recycled cell keeps the colour of the cell it
        // last showed.
        tv_name.setTextColor(mContext.getResources().getColor(bean.isIsselected() ? R.color.line_name_selected : R.color.line_name_normal));
        return convertView;
    }
}
