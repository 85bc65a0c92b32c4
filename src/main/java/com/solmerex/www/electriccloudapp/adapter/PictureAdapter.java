/*
 * Lists pictures with their name, upload time and remark, plus a download label. The label reads
 * "下载" or "重下载" depending on whether the picture's local file exists. The data arrives through
 * setPicBeans, which also refreshes the view; until then the count is 0. Tapping the label reports
 * the row position through OnClickDown and leaves the download itself to the caller. A type other
 * than 1, given to the three-argument constructor, replaces each row's image with a fixed icon.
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
import com.solmerex.www.electriccloudapp.entity.PicBean;

import java.io.File;
import java.util.List;

public class PictureAdapter extends BaseAdapter {
    private List<PicBean> picBeans;
    private Context context;
    private OnClickDown onClickDown;

    /**
     * Callback for taps on a row's download label; it receives the row's position in the current
     * list.
     */
    public interface OnClickDown {
        void clickPosition(int position);
    }

    /**
     * Defaults to 1, which keeps the image that comes from the layout.
     */
    private int type = 1;

    public PictureAdapter(Context context, OnClickDown onClickDown) {
        this.context = context;
        this.onClickDown = onClickDown;
    }

    public PictureAdapter(Context context, OnClickDown onClickDown, int type) {
        this.type = type;
        this.context = context;
        this.onClickDown = onClickDown;
    }

    public void setPicBeans(List<PicBean> picBeans) {
        this.picBeans = picBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return picBeans == null ? 0 : picBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the PicBean, so callers read the bean from the list
        // given to setPicBeans.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    static class ViewHold {
        ImageView pic_view;
        TextView pic_name;
        TextView pic_time;
        TextView pic_mark;
        TextView down_load;
        LinearLayout touch_layout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        PicBean bean = picBeans.get(position);
        if (convertView == null) {
            hold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_picture, null);
            hold.pic_name = V.f(convertView, R.id.pic_name);
            hold.pic_time = V.f(convertView, R.id.pic_time);
            hold.pic_mark = V.f(convertView, R.id.pic_mark);
            hold.down_load = V.f(convertView, R.id.down_load);
            hold.touch_layout = V.f(convertView, R.id.touch_layout);
            hold.pic_view = V.f(convertView, R.id.pic_view);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }

        // type is fixed for the adapter's lifetime, so every row, recycled or new, makes the same
        // image choice.
        if (type != 1) {
            hold.pic_view.setImageResource(R.mipmap.icon_1_4);
        }
        hold.pic_name.setText(bean.getName());
        hold.pic_time.setText(bean.getUploadTime());
        hold.pic_mark.setText(bean.getRemark());
        // A null path, or a path with no file behind it, gives "下载"; only an existing file gives
        // "重下载".
        if (bean.getPath() == null) {
            hold.down_load.setText("下载");
        } else {
            if (new File(bean.getPath()).exists()) {
                hold.down_load.setText("重下载");
            } else {
                hold.down_load.setText("下载");
            }
        }

        // A new listener is attached on every bind, so a recycled row reports its current position
        // rather than the one it was built for.
        hold.down_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDown.clickPosition(position);
            }
        });

        return convertView;
    }
}
