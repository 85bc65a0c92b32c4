/*
 * Shows alarm records, where each AlarmTwoBean wraps a center record with the details. A bean can
 * turn on a date header above its row. The alarm icon appears only for abnormal type "1", and
 * selected records get blue text. The time column shows the time from its first space onward.
 * setDate swaps the list without refreshing, so the caller must call notifyDataSetChanged
 * afterwards.
 */
package com.solmerex.www.electriccloudapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.AlarmTwoBean;

import java.util.List;

public class AlarmAdapter extends BaseAdapter {
    private List<AlarmTwoBean> list;
    private Context context;

    public AlarmAdapter(Context context, List<AlarmTwoBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only replaces the reference; the list is not redrawn until the caller calls
     * notifyDataSetChanged.
     */
    public void setDate(List<AlarmTwoBean> alarmBeanList) {
        this.list = alarmBeanList;

    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        if (list != null)
            return list.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike the other adapters here, this returns the bean itself, or null when no list is
        // set.
        if (list != null)
            return list.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AlarmTwoBean alarmBean = list.get(position);
        ViewHold viewHold = null;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_alarm, null);
            viewHold.tv_detail = (TextView) V.f(convertView, R.id.tv_detail);
            viewHold.iv_alarm = (ImageView) V.f(convertView, R.id.iv_alarm);
            viewHold.ll_all = (LinearLayout) V.f(convertView, R.id.ll_all);
            viewHold.tv_alarmtime = (TextView) V.f(convertView, R.id.tv_alarmtime);
            viewHold.linear_top = (LinearLayout) V.f(convertView, R.id.linear_top);
            viewHold.t_date = (TextView) V.f(convertView, R.id.t_date);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        // The header is set visible or gone on every call, so a reused row does not keep a header
        // that belongs to another bean.
        if (alarmBean.isShowTime()) {
            viewHold.linear_top.setVisibility(View.VISIBLE);
            viewHold.t_date.setText(alarmBean.getAllTime());
        } else {
            viewHold.linear_top.setVisibility(View.GONE);
        }

        String detail = alarmBean.getCenter().getDtl();
        boolean isSelect = alarmBean.getCenter().isChoose();
        // The icon is shown only when the type id is exactly "1"; a null type id fails at this
        // equals call.
        if (alarmBean.getCenter().getAbnormalTypeId().equals("1")) {
            viewHold.iv_alarm.setVisibility(View.VISIBLE);
        } else {
            viewHold.iv_alarm.setVisibility(View.GONE);
        }

        // Selected records use a fixed blue for both texts and all others use black, and both
        // branches run every time because rows are reused.
        if (isSelect) {

            viewHold.tv_detail.setTextColor(0xff58abf6);
            viewHold.tv_alarmtime.setTextColor(0xff58abf6);

        } else {

            viewHold.tv_detail.setTextColor(Color.BLACK);
            viewHold.tv_alarmtime.setTextColor(Color.BLACK);
        }

        viewHold.tv_detail.setText(detail);
        // Every row gets the same fixed background regardless of state.
        viewHold.ll_all.setBackgroundColor(0xffffe5e3);
        String time = alarmBean.getCenter().getTime();
        // Keeps everything from the first space onward, leading space included; for example "D T"
        // becomes " T".
        int index = time.indexOf(" ");
        String time1 = time.substring(index);

        viewHold.tv_alarmtime.setText(time1);
        return convertView;
    }

    static class ViewHold {
        TextView tv_detail, tv_alarmtime;
        ImageView iv_alarm;
        LinearLayout ll_all;
        LinearLayout linear_top;
        TextView t_date;
    }
}
