/*
 * Renders IrregularBean log entries in a list grouped under date headers, with an alarm icon for
 * one log type and a separate text color for chosen entries. setDataList marks which entries start
 * a new time group and refreshes the view, and getView shows the header only on those entries.
 * Grouping compares each entry only with the last header seen, so the list must arrive ordered by
 * time, or the same date will head several groups.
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
import com.solmerex.www.electriccloudapp.entity.IrregularBean;

import java.util.List;

public class IrregularBeanAdapter extends BaseAdapter {
    private Context     context;
    private List<IrregularBean>  dataList;

    public IrregularBeanAdapter(Context context) {
        this.context = context;
    }

    public List<IrregularBean> getDataList() {return dataList;}


    /**
     * Walks the list once. Example: times T1, T1, T2, T1 give the flags true, false, true, true.
     * The list and each entry's time must be non-null here.
     */
    public void setDataList(List<IrregularBean> dataList) {
        this.dataList = dataList;
        // only the first item of each time group shows the date header
        String time="";
        for(int i=0;i<dataList.size();i++){
            if(dataList.get(i).getTime().equals(time)){
                dataList.get(i).setNeedShowTime(false);
            }else{
                dataList.get(i).setNeedShowTime(true);
                time=dataList.get(i).getTime();
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList ==null?0: dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean; callers that need the entry read it through
        // getDataList.
        return  position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IrregularBean irregularBean =dataList.get(position);
        ViewHold holder;
        if (convertView == null) {
            holder = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_alarm,null);
            holder.tv_detail =V.f(convertView, R.id.tv_detail);
            holder.iv_alarm = V.f(convertView,R.id.iv_alarm);
            holder.ll_all = V.f(convertView,R.id.ll_all);
            holder.tv_alarmtime=V.f(convertView,R.id.tv_alarmtime);
            holder.linear_top=V.f(convertView,R.id.linear_top);
            holder.t_date=V.f(convertView,R.id.t_date);

            convertView.setTag(holder);
        } else {

            holder = (ViewHold) convertView.getTag();
        }
        if(irregularBean.isNeedShowTime()){
            holder.linear_top.setVisibility(View.VISIBLE);
            holder.t_date.setText(irregularBean.getTime());
        }else{
            holder.linear_top.setVisibility(View.GONE);
        }

        String content=irregularBean.getContent();
        // Only log type "1" shows the alarm icon; visibility is set in both branches because
        // recycled rows keep their last state.
        if (irregularBean.getLogTypeId().equals("1")){
            holder.iv_alarm.setVisibility(View.VISIBLE);
        }else{
            holder.iv_alarm.setVisibility(View.GONE);
        }

        // Chosen entries get the 0xFF58abf6 color on both detail and time text, and all others get
        // opaque black.
        if(irregularBean.isChoose()){
            holder.tv_detail.setTextColor(0xFF58abf6);
            holder.tv_alarmtime.setTextColor(0xFF58abf6);
        }else {
            holder.tv_detail.setTextColor(0xff000000);
            holder.tv_alarmtime.setTextColor(0xff000000);
        }
        holder.tv_detail.setText(content);
        // Every row gets the same background color whatever its type.
        holder.ll_all.setBackgroundColor(0xffffe5e3);
        holder.tv_alarmtime.setText(irregularBean.getOccurredTime());
        return convertView;
    }

    static class ViewHold {

        TextView tv_detail;
        ImageView iv_alarm;
        LinearLayout ll_all,linear_top;
        TextView tv_alarmtime,t_date;
    }
}
