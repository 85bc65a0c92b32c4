/*
 * Fills a selectable list of PictureDirty items for ExceptionPitcureActivity. The public index
 * marks the selected row, which gets a light grey background. Because index starts at 0, the first
 * row is highlighted before any tap. Tapping a row selects it, dismisses the activity's
 * menuPopupwindow, copies the item's name and id into the activity and asks the activity to reload
 * through getCountList.
 */
package com.solmerex.www.electriccloudapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.center.ExceptionPitcureActivity;
import com.solmerex.www.electriccloudapp.entity.PictureDirty;

import java.util.List;

public class PictureDirtyAdapter extends CommonAdapter<PictureDirty> {

    public PictureDirtyAdapter(Context context, List<PictureDirty> datas, int layoutId) {
        super(context, datas, layoutId);
    }


    /**
     * Position of the selected row; convert compares each row against it, and a tap sets it.
     */
    public int index;

    @Override
    public void convert(ViewHolder holder, final int position, final PictureDirty item) {
        ImageView iv_exception = holder.getView(R.id.iv_exception);
        TextView tv_name = holder.getView(R.id.tv_name);
        LinearLayout ll_layout = holder.getView(R.id.ll_layout);
        if (position == index) {
            ll_layout.setBackgroundColor(Color.parseColor("#F0F0F0"));
        } else {
            ll_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // The icon is hidden and the text colour reset on every bind, so no row shows the icon
        // whatever its selection state.
        iv_exception.setVisibility(View.INVISIBLE);
        tv_name.setTextColor(Color.parseColor("#767676"));
        tv_name.setText(item.getName());
        ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh moves the grey background from the old row to the new one. The casts
                // that follow need the context to be ExceptionPitcureActivity, and getCountList
                // runs last, after pollSrcId already holds the new item's id.
                index = position;
                notifyDataSetChanged();
                ((ExceptionPitcureActivity) mContext).menuPopupwindow.dismiss();
                ((ExceptionPitcureActivity) mContext).tv_wuranyuan.setText(item.getName());
                ((ExceptionPitcureActivity) mContext).tv_wuranyuan.setTextColor(Color.parseColor("#767676"));
                ((ExceptionPitcureActivity) mContext).pollSrcId = item.getId();
                ((ExceptionPitcureActivity) mContext).getCountList();
            }
        });

    }

}
