/*
 * Shows a list of StopRunDeviceDetailBean rows, each with a "total-index" label, the bean's detail
 * text and an alarm icon whose background and image follow the color field. The list is held by
 * reference and swapped with setDate, and color is changed with setColor. Neither call refreshes
 * the view, so callers must call notifyDataSetChanged afterwards.
 */
package com.solmerex.www.electriccloudapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.StopRunDeviceDetailBean;

import java.util.List;

/**
 * 停运设备详情Adapter
 */
public class AlarmDeviceDetailAdapter extends BaseAdapter {

    private Context context;
    List<StopRunDeviceDetailBean> stopRunDeviceDetailBeanList;
    /**
     * Compared only to 1 in getView: 1 gives the pale red background and red icon, and any other
     * value gives the pale orange background and yellow icon.
     */
    private int color = 1;//1 红色告警样式，其他为黄色告警样式

    public void setDate(List<StopRunDeviceDetailBean> list) {
        this.stopRunDeviceDetailBeanList = list;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public AlarmDeviceDetailAdapter(Context context, List<StopRunDeviceDetailBean> stopRunDeviceDetailBeanList) {
        this.context = context;
        this.stopRunDeviceDetailBeanList = stopRunDeviceDetailBeanList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows and getView is never reached
        // while the list is null.
        if (stopRunDeviceDetailBeanList != null) {
            return stopRunDeviceDetailBeanList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (stopRunDeviceDetailBeanList != null) {
            return stopRunDeviceDetailBeanList.get(position);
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
        // Rows are recycled: a row is inflated and its holder stored as the tag only when
        // convertView is null, otherwise the cached holder is reused. Every shown field is
        // rewritten below so no data from an earlier row remains.
        ViewHold hold = null;
        StopRunDeviceDetailBean device = null;
        if (convertView == null) {
            hold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_low_load_detail, null);
            hold.tv_id = (TextView) V.f(convertView, R.id.tv_id);
            hold.tv_detail = (TextView) V.f(convertView, R.id.tv_detail);
            hold.iv_alarm = (ImageView) V.f(convertView, R.id.iv_alarm);
            hold.ll_all = (LinearLayout) V.f(convertView, R.id.ll_all);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }

        device = stopRunDeviceDetailBeanList.get(position);
        // The label is the list size, a dash, then the 1-based position; with 5 items the third
        // row shows "5-3".
        hold.tv_id.setText(stopRunDeviceDetailBeanList.size() + "-" + (position + 1));
        hold.tv_detail.setText(device.getDtl());
        if (color == 1) {
            hold.ll_all.setBackgroundColor(0xFFFFE5E3);
            hold.iv_alarm.setImageDrawable(context.getResources().getDrawable(R.mipmap.red_alarm));

        } else {
            hold.ll_all.setBackgroundColor(0xFFFFF3E8);//FFF3E8
            hold.iv_alarm.setImageDrawable(context.getResources().getDrawable(R.mipmap.yello_alarm));

        }
        return convertView;
    }

    static class ViewHold {
        TextView tv_id;
        TextView tv_detail;
        ImageView iv_alarm;
        LinearLayout ll_all;
    }
}
