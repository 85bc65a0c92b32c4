/*
 * Fills one abnormal-alarm row from a YCdbBean through CommonAdapter's convert hook. The time is
 * split into two lines, the device name and type are set, and the row is styled as read or unread.
 */
package com.solmerex.www.electriccloudapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.lib.utils.myutils.entity.YCdbBean;
import com.solmerex.www.electriccloudapp.R;

import java.util.List;

public class AbnormalalarmAdapter extends CommonAdapter<YCdbBean> {

    public AbnormalalarmAdapter(Context context, List<YCdbBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, YCdbBean yCdbBean) {
        // A null or empty time writes no date at all.
        if(yCdbBean.getTime() == null || yCdbBean.getTime().equals(""))
        {

        } else {
            // With one space, as in "D T", the date shows T above D. With no space, the value is
            // split on 'T' instead, so "DTT2" shows D above T2, and a value without 'T' is shown
            // as it is. With two or more spaces no date is written.
            String[] time_1 = yCdbBean.getTime().split(" ");
            if(time_1 != null && time_1.length == 1)
            {

                String[] time_11 = yCdbBean.getTime().split("T");
                if(time_11 != null && time_11.length == 2){
                    holder.setText(R.id.yichang_date, time_11[0] + "\n" + time_11[1]);
                }else {
                    holder.setText(R.id.yichang_date, time_11[0]);
                }

            }else if (time_1 != null && time_1.length == 2){
                holder.setText(R.id.yichang_date, time_1[1] + "\n" + time_1[0]);
            }
        }

        holder.setText(R.id.yichang_title, yCdbBean.getDeviceName());
        holder.setText(R.id.yichang_content,yCdbBean.getType());
        // Only "1" counts as read and gets the grey style. Any other value gets the unread images
        // and fixed colors, and getRead() must not be null. Both branches set all four properties
        // so that a reused row never keeps the other style.
        if(yCdbBean.getRead().equals("1"))
        {
            holder.getView(R.id.yichang_lin).setBackgroundResource(R.mipmap.xl_dhk_hs);
            ((ImageView)holder.getView(R.id.yichang_img)).setImageResource(R.mipmap.xl_sjz_sjd_hs);
            ((TextView)holder.getView(R.id.yichang_date)).setTextColor(mContext.getResources().getColor(R.color.size_hui));
            ((TextView)holder.getView(R.id.yichang_content)).setTextColor(mContext.getResources().getColor(R.color.size_hui));
        }else {
            holder.getView(R.id.yichang_lin).setBackgroundResource(R.mipmap.xl_dhk_ls);
            ((ImageView)holder.getView(R.id.yichang_img)).setImageResource(R.mipmap.xl_sjz_sjd_ls);
            ((TextView)holder.getView(R.id.yichang_date)).setTextColor(Color.parseColor("#009fe8"));
            ((TextView)holder.getView(R.id.yichang_content)).setTextColor(Color.parseColor("#ff1111"));
        }
    }

}
