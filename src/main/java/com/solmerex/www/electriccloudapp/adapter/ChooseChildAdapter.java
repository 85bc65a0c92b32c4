/*
 * Fills a grid with the children of one top-level group of ChooseTopAdapter, each cell sized to a
 * third of the screen width left after margins. A cell's look follows its ChooseTopChild iv flag,
 * where "1" is selected and anything else is not. Tapping a cell flips the flag on the shared
 * child object and asks the parent adapter to redraw, which rebuilds this grid and recomputes the
 * group's none/part/all icon. The list is held by reference and replaced with setDate without a
 * refresh.
 */
package com.solmerex.www.electriccloudapp.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.ChooseTopChild;

import java.util.List;

/**
 * 设备选择的子级
 */
public class ChooseChildAdapter extends BaseAdapter {

    private Context context;
    private List<ChooseTopChild> list;
    /**
     * Parent adapter notified on each cell tap; it must be the ChooseTopAdapter whose row owns
     * this list so the group icon matches the new child states.
     */
    ChooseTopAdapter adapter;

    public void setDate(List<ChooseTopChild> list) {
        this.list = list;
    }

    public ChooseChildAdapter(Context context, List<ChooseTopChild> list, ChooseTopAdapter adapter) {
        this.context = context;
        this.list = list;
        this.adapter = adapter;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Needs a non-null list, prn and iv on each item; getView only runs for positions below
        // getCount.
        final ChooseTopChild item = list.get(position);
        final ViewHold hold;
        if (convertView == null) {
            hold = new ViewHold();
            //按照屏幕宽度计算子项大小
            WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
            int center_margin = (int) context.getResources().getDimension(R.dimen.choose_center_margin);
            int margin = (int) context.getResources().getDimension(R.dimen.choose_margin);
            int half_ball = (int) context.getResources().getDimension(R.dimen.choose_half_ball);
            // Three columns share the width left after two center margins and two outer margins.
            // getDimension returns pixels, so with a 1080 px screen, center_margin 20 and margin
            // 30 the cell is (1080-40-60)/3 = 326 px wide and 326/3 + half_ball = 108 + half_ball
            // px high.
            int child_width = (wm.getDefaultDisplay().getWidth() - center_margin * 2 - margin * 2) / 3;
            int child_height = child_width / 3 + half_ball;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(child_width, child_height);
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_choose_child, null);
            // The size is set only when inflating; recycled cells keep these params, since the
            // inputs come only from the screen and resources.
            convertView.setLayoutParams(params);
            hold.right_line = V.f(convertView, R.id.right_line);
            hold.bottom_line = V.f(convertView, R.id.bottom_line);
            hold.relative_main = (RelativeLayout) V.f(convertView, R.id.relative_main);
            hold.img_status = (ImageView) V.f(convertView, R.id.img_status);
            hold.t_title = (TextView) V.f(convertView, R.id.t_title);
            hold.linear_main = (LinearLayout) V.f(convertView, R.id.linear_main);

            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }

        // Names longer than five characters drop from 14 to 11 dip to fit the narrow cell; both
        // branches set a size because a recycled cell may carry the other one.
        if (item.getPrn().length() > 5) {
            hold.t_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        } else {
            hold.t_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        hold.t_title.setText(item.getPrn());

        if (item.getIv().equals("1")) {
            hold.img_status.setImageResource(R.mipmap.choose_delete);
            hold.linear_main.setBackgroundResource(R.color.choose_bg_down);
            hold.t_title.setTextColor(context.getResources().getColor(R.color.choose_text_down));
        } else {
            hold.img_status.setImageResource(R.mipmap.choose_add);
            hold.linear_main.setBackgroundResource(R.color.choose_bg);
            hold.t_title.setTextColor(context.getResources().getColor(R.color.choose_text));
        }

        // The listener is set on every bind so it captures the current item, not the one the
        // recycled cell showed before.
        hold.relative_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any iv other than "1" counts as unselected and becomes "1".
                if (item.getIv().equals("1")) {
                    item.setIv("0");
                } else {
                    item.setIv("1");
                }
                // Redraws the parent list rather than this grid: the parent's getView recomputes
                // the group status icon and attaches a fresh ChooseChildAdapter, which repaints
                // this cell too.
                adapter.notifyDataSetChanged();
            }
        });

        return convertView;
    }

    static class ViewHold {
        LinearLayout linear_main;
        RelativeLayout relative_main;
        ImageView img_status;
        TextView t_title;
        View right_line;
        View bottom_line;
    }
}
