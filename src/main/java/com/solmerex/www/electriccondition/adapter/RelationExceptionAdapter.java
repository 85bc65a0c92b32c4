/*
 * Lists RelationException records as themed cards with a time, three label/value lines and a check
 * icon. getView reuses recycled rows through a view holder, then on each bind applies ColorConfig
 * colors chosen by the current ColorUtil theme index and fills the values. The logType fixed at
 * construction picks the layout variant: with 2 the third line is hidden and the second line shows
 * the exception type instead of its normal value. The check icon reflects each record's isChoose
 * flag.
 */
package com.solmerex.www.electriccondition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.RelationException;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.hbydjc.R;

import java.util.List;

public class RelationExceptionAdapter extends BaseAdapter {
    private Context context;
    private List<RelationException> list;
    /**
     * The default 1 is always replaced by the constructor argument; only the value 2 changes what
     * getView shows.
     */
    private int logType = 1;// 为2时显示异常类型

    public RelationExceptionAdapter(Context context, List<RelationException> list, int logType) {
        this.context = context;
        this.list = list;
        this.logType = logType;
    }

    /**
     * Only swaps the reference; the list refreshes after the caller notifies the adapter.
     */
    public void setDate(List<RelationException> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not called.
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
        // Read on every bind, so a theme change shows on rows as they are next bound; it must be a
        // valid index into each ColorConfig array used below.
        int symbol = ColorUtil.getColor(context);
        RelationException bean = list.get(position);
        ViewHold viewHold = null;
        // Views are looked up only when a row is first inflated; recycled rows take their holder
        // from the tag.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_relation_exception, null);
            viewHold.t_time = (TextView) V.f(convertView, R.id.t_time);
            viewHold.img_choose = (ImageView) V.f(convertView, R.id.img_choose);
            viewHold.line_center = V.f(convertView, R.id.line_center);
            viewHold.linear_main = (LinearLayout) V.f(convertView, R.id.linear_main);
            viewHold.t_1 = (TextView) V.f(convertView, R.id.t_1);
            viewHold.t_2 = (TextView) V.f(convertView, R.id.t_2);
            viewHold.t_3 = (TextView) V.f(convertView, R.id.t_3);
            viewHold.t_v1 = (TextView) V.f(convertView, R.id.t_v1);
            viewHold.t_v2 = (TextView) V.f(convertView, R.id.t_v2);
            viewHold.t_v3 = (TextView) V.f(convertView, R.id.t_v3);
            viewHold.linear_3 = (LinearLayout) V.f(convertView, R.id.linear_3);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        // Colors are applied on every bind, not just at inflation, so recycled rows pick up the
        // current theme.
        viewHold.t_time.setTextColor(ColorConfig.EXCEPTION_TIME[symbol]);
        viewHold.line_center.setBackgroundColor(ColorConfig.EXCEPTION_LINE[symbol]);
        viewHold.linear_main.setBackgroundResource(ColorConfig.EXCEPTION_BG[symbol]);
        viewHold.t_1.setTextColor(ColorConfig.EXCEPTION_TITLE[symbol]);
        viewHold.t_2.setTextColor(ColorConfig.EXCEPTION_TITLE[symbol]);
        viewHold.t_3.setTextColor(ColorConfig.EXCEPTION_TITLE[symbol]);
        viewHold.t_v1.setTextColor(ColorConfig.EXCEPTION_VALUE[symbol]);
        viewHold.t_v2.setTextColor(ColorConfig.EXCEPTION_VALUE[symbol]);
        viewHold.t_v3.setTextColor(ColorConfig.EXCEPTION_VALUE[symbol]);

        // All values are set each time so recycled rows do not show the previous record's text.
        viewHold.t_v1.setText(bean.getMfName());
        viewHold.t_v2.setText(bean.getTfName());
        viewHold.t_v3.setText(bean.getDeviceName());
        viewHold.t_time.setText(bean.getHappenTime());
        //为2时隐藏第三行，显示异常类型
        if (logType == 2) {
            viewHold.t_3.setVisibility(View.GONE);
            viewHold.t_v3.setVisibility(View.GONE);
            viewHold.linear_3.setVisibility(View.GONE);
            viewHold.t_2.setText("异常类型:");
            viewHold.t_v2.setText(bean.getTypeName());
        }
        // Both branches set an image, so a recycled row always matches this record's choice state.
        if (bean.isChoose()) {
            viewHold.img_choose.setImageResource(R.mipmap.check_info_s);
        } else {
            viewHold.img_choose.setImageResource(R.mipmap.check_info_n);
        }
        return convertView;
    }

    static class ViewHold {
        TextView t_time, t_1, t_2, t_3, t_v1, t_v2, t_v3;
        LinearLayout linear_main, linear_3;
        ImageView img_choose;
        View line_center;
    }
}
