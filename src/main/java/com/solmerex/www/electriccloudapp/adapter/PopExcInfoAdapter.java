/*
 * Lists ExcInfoBean entries and tracks one selected row in index, which is drawn with a gray
 * background. Clicking a row moves the selection and redraws the list. When the adapter's context
 * is an ExcInfoActivity or a PollutionUseElectricityActivity, the click also dismisses that
 * activity's menuPopupwindow and copies the item's name, flg colour and id into its tv_wuranyuan
 * and pollSrcId. Items with flg "0" are plain gray; all others show the exception icon in orange.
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
import com.solmerex.www.electriccloudapp.acty.ExcInfoActivity;
import com.solmerex.www.electriccloudapp.acty.pollutionuseelectricity.PollutionUseElectricityActivity;
import com.solmerex.www.electriccloudapp.entity.ExcInfoBean;

import java.util.List;

public class PopExcInfoAdapter extends CommonAdapter<ExcInfoBean> {


    public PopExcInfoAdapter(Context context, List<ExcInfoBean> datas, int layoutId) {
        super(context, datas, layoutId);

    }


    @Override
    public void convert(final ViewHolder holder, final int position, final ExcInfoBean item) {


        ImageView iv_exception = holder.getView(R.id.iv_exception);
        TextView tv_name = holder.getView(R.id.tv_name);
        LinearLayout ll_layout = holder.getView(R.id.ll_layout);

        // Both colours are set because rows are recycled, so only the row at index keeps the gray
        // background.
        if (position == index) {
            ll_layout.setBackgroundColor(Color.parseColor("#F0F0F0"));
        } else {
            ll_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }


        if ("0".equals(item.getFlg())) {
            iv_exception.setVisibility(View.INVISIBLE);
            tv_name.setTextColor(Color.parseColor("#767676"));
        } else {
            iv_exception.setVisibility(View.VISIBLE);
            tv_name.setTextColor(Color.parseColor("#FF8561"));
        }
        tv_name.setText(item.getName());


        ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final position is the row as it was bound, and notifyDataSetChanged repaints
                // every row so the old highlight clears.
                index = position;
                notifyDataSetChanged();

                // For any other context the click only changes the highlight; the two branches
                // repeat the same steps on each activity's own fields.
                if (mContext instanceof ExcInfoActivity) {
                    ((ExcInfoActivity) mContext).menuPopupwindow.dismiss();
                    ((ExcInfoActivity) mContext).tv_wuranyuan.setText(item.getName());
                    if ("0".equals(item.getFlg())) {
                        ((ExcInfoActivity) mContext).tv_wuranyuan.setTextColor(Color.parseColor("#767676"));
                    } else {
                        ((ExcInfoActivity) mContext).tv_wuranyuan.setTextColor(Color.parseColor("#FF8561"));
                    }
                    ((ExcInfoActivity) mContext).pollSrcId = item.getId();
                } else if (mContext instanceof PollutionUseElectricityActivity) {
                    ((PollutionUseElectricityActivity) mContext).menuPopupwindow.dismiss();
                    ((PollutionUseElectricityActivity) mContext).tv_wuranyuan.setText(item.getName());
                    if ("0".equals(item.getFlg())) {
                        ((PollutionUseElectricityActivity) mContext).tv_wuranyuan.setTextColor(Color.parseColor("#767676"));
                    } else {
                        ((PollutionUseElectricityActivity) mContext).tv_wuranyuan.setTextColor(Color.parseColor("#FF8561"));
                    }
                    ((PollutionUseElectricityActivity) mContext).pollSrcId = item.getId();

                }


            }
        });
    }

    /**
     * Selected row position; it starts at 0, so the first row is highlighted until another is
     * clicked.
     */
    public int index;
}
