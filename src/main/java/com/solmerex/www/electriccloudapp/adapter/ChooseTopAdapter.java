/*
 * Shows device groups as expandable rows, each with a grid of children drawn by a
 * ChooseChildAdapter and a group icon with three states: none, part or all selected. The selection
 * is the iv flag on each ChooseTopChild and the open state is on the ChooseTopBean, so every
 * redraw reads both back from the beans. Tapping the group icon sets every child's flag and
 * redraws. Taps inside the grid toggle one child and call this adapter's notifyDataSetChanged
 * through the reference handed to the child adapter.
 */
package com.solmerex.www.electriccloudapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.ChooseTopBean;
import com.solmerex.www.electriccloudapp.entity.ChooseTopChild;
import com.solmerex.www.electriccloudapp.view.ChildGridView;

import java.util.List;

/**
 * 设备选择的第一级
 */
public class ChooseTopAdapter extends BaseAdapter {

    private Context context;
    private List<ChooseTopBean> list;

    public void setDate(List<ChooseTopBean> list) {
        this.list = list;
    }

    public ChooseTopAdapter(Context context, List<ChooseTopBean> list) {
        this.context = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ChooseTopBean item = list.get(position);
        final ViewHold hold;
        if (convertView == null) {
            hold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_choose, null);
            hold.img_arrow = (ImageView) V.f(convertView, R.id.img_arrow);
            hold.img_choose = (ImageView) V.f(convertView, R.id.img_choose);
            hold.t_title = (TextView) V.f(convertView, R.id.t_title);
            hold.relative_top = (RelativeLayout) V.f(convertView, R.id.relative_top);
            hold.grid_child = (ChildGridView) V.f(convertView, R.id.grid_child);
            hold.line_bottom = V.f(convertView, R.id.line_bottom);
            hold.line_center = V.f(convertView, R.id.line_center);
            hold.t_info = (TextView) V.f(convertView, R.id.t_info);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }

        // The open state is restored on every bind because a recycled row may have been expanded
        // for another group.
        if (item.isOpen()) {
            hold.grid_child.setVisibility(View.VISIBLE);
            hold.line_center.setVisibility(View.VISIBLE);
            hold.img_arrow.setImageResource(R.mipmap.choose_open);
        } else {
            hold.grid_child.setVisibility(View.GONE);
            hold.line_center.setVisibility(View.GONE);
            hold.img_arrow.setImageResource(R.mipmap.choose_close);
        }

        // Maps getChooseStatus to the icon: 1 none, 2 part, anything else all.
        int choose_Status = getChooseStatus(item);
        if (choose_Status == 1) {
            hold.img_choose.setImageResource(R.mipmap.choose_none);
        } else if (choose_Status == 2) {
            hold.img_choose.setImageResource(R.mipmap.choose_part);
        } else {
            hold.img_choose.setImageResource(R.mipmap.choose_all);
        }

        // A new child adapter is made on every bind and shares the item's child list, so a child
        // tap changes the same objects this row counts. Passing this lets the child adapter
        // trigger the redraw that updates the group icon.
        ChooseChildAdapter adapter = new ChooseChildAdapter(context, item.getChildList(), this);
        hold.grid_child.setAdapter(adapter);

        // Expanding or collapsing changes the views directly and stores the state on the item
        // without notifyDataSetChanged, so the child grid is not rebuilt.
        hold.relative_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isOpen()) {
                    item.setIsOpen(false);
                    hold.grid_child.setVisibility(View.GONE);
                    hold.line_center.setVisibility(View.GONE);
                    hold.img_arrow.setImageResource(R.mipmap.choose_close);
                } else {
                    item.setIsOpen(true);
                    hold.grid_child.setVisibility(View.VISIBLE);
                    hold.line_center.setVisibility(View.VISIBLE);
                    hold.img_arrow.setImageResource(R.mipmap.choose_open);
                }
            }
        });

        hold.img_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works as a select-all toggle: when every child is chosen all are cleared,
                // otherwise, whether none or part are chosen, all are set.
                if (getChooseStatus(item) == 3) {
                    setChildStatus(item, "0");
                } else {
                    setChildStatus(item, "1");
                }
                notifyDataSetChanged();
            }
        });

        hold.t_title.setText(item.getPrn());
        hold.t_info.setText(item.getAd());

        return convertView;

    }

    static class ViewHold {
        ImageView img_arrow;
        ImageView img_choose;
        TextView t_title;
        TextView t_info;
        View line_bottom;
        View line_center;
        RelativeLayout relative_top;
        ChildGridView grid_child;

    }

    /**
     * Counts children whose iv is "1": it returns 3 when the count equals the list size, 2 when
     * some are set and 1 when none are. For example, 4 children with 2 selected give 2. An empty
     * child list gives count 0, equal to size 0, so it reports 3. It needs a non-null child list
     * and non-null iv values.
     */
    public int getChooseStatus(ChooseTopBean item) {//1 全部没被选择 2部分被选择 3全部都被选择
        List<ChooseTopChild> child_list = item.getChildList();
        int count = 0;
        for (int i = 0; i < child_list.size(); i++) {
            ChooseTopChild child_item = child_list.get(i);
            if (child_item.getIv().equals("1")) {
                count++;
            }
        }

        if (count == child_list.size()) {//全部都被选择
            return 3;
        }
        if (count > 0) {//部分被选择
            return 2;
        } else {//全部不被选择
            return 1;
        }
    }

    /**
     * Writes the same status to every child; callers pass "1" or "0" and must call
     * notifyDataSetChanged to repaint.
     */
    public void setChildStatus(final ChooseTopBean item, String status) {  //1 选择 0 不选择
        List<ChooseTopChild> child_list = item.getChildList();
        for (int i = 0; i < child_list.size(); i++) {
            ChooseTopChild child_item = child_list.get(i);
            child_item.setIv(status);
        }
    }
}
