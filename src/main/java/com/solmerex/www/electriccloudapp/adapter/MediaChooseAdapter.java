/*
 * Shows ComInfoBean companies as rows of adapter_media_choose, each with the company name and a
 * filled or empty ball image that follows the bean's choose flag. getView reads the public list
 * directly, so whoever flips a flag must refresh the adapter for the image to change. With the
 * one-argument constructor the list stays null until setDate, and no rows are shown.
 */
package com.solmerex.www.electriccloudapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.ComInfoBean;

import java.util.List;

public class MediaChooseAdapter extends BaseAdapter {

    private Context context;
    /**
     * Public so callers can read or edit the beans; edits appear only after notifyDataSetChanged.
     */
    public List<ComInfoBean> list;

    public MediaChooseAdapter(Context context, List<ComInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    public MediaChooseAdapter(Context context) {
        this.context = context;

    }

    public void setDate(List<ComInfoBean> list) {
        this.list = list;

    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComInfoBean info = list.get(position);
        ViewHold holder;
        if (convertView == null) {
            holder = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_media_choose, null);
            holder.t_name = V.f(convertView, R.id.t_name);
            holder.img_choose = V.f(convertView, R.id.img_choose);

            convertView.setTag(holder);
        } else {
            holder = (ViewHold) convertView.getTag();
        }

        // Both branches set an image because recycled rows keep the previous ball.
        if (info.isChoose()) {
            holder.img_choose.setImageResource(R.mipmap.select_ball);
        } else {
            holder.img_choose.setImageResource(R.mipmap.empty_ball);
        }
        holder.t_name.setText(info.getCompanyName());

        return convertView;
    }

    static class ViewHold {
        ImageView img_choose;
        TextView t_name;
    }
}
