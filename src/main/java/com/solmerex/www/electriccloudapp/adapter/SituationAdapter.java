/*
 * Binds SituationListBean rows, greying the row at index as the selection and marking items whose
 * flg is not "0" with a visible icon and orange text. Tapping a row makes it the selection and
 * closes the activity's menuPopupwindow. It also copies the item's name and colour into
 * tv_wuranyuan and stores its id in pollSrcId, which the picture rows send as an extra. mContext
 * must be a RunSituationActivity, or the click throws ClassCastException.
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
import com.solmerex.www.electriccloudapp.acty.center.RunSituationActivity;
import com.solmerex.www.electriccloudapp.entity.SituationListBean;

import java.util.List;

public class SituationAdapter extends CommonAdapter<SituationListBean> {

    /**
     * Position of the selected row; it starts at 0, so the first row is highlighted before any
     * tap.
     */
    public int index;

    public SituationAdapter(Context mContext, List<SituationListBean> mDatas, int layoutID) {
        super(mContext, mDatas, layoutID);
    }

    @Override
    public void convert(ViewHolder holder, final int position, final SituationListBean item) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_exception);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        LinearLayout ll_layout = (LinearLayout) holder.getView(R.id.ll_layout);
        // Both branches set a colour because a recycled row keeps the background of its previous
        // position.
        if (position == index) {
            ll_layout.setBackgroundColor(Color.parseColor("#F0F0F0"));
        }else {
            ll_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // "0".equals is null-safe: a null flg counts as not "0" and gets the icon and orange text.
        if ("0".equals(item.getFlg())) {
            // INVISIBLE keeps the icon's space, so the name does not shift between flagged and
            // unflagged rows.
            imageView.setVisibility(View.INVISIBLE);
            tv_name.setTextColor(Color.parseColor("#767676"));
        }else {
            imageView.setVisibility(View.VISIBLE);
            tv_name.setTextColor(Color.parseColor("#FF8561"));
        }
        tv_name.setText(item.getName());
        ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored first, then notifyDataSetChanged rebinds the visible
                // rows so only the tapped one stays grey.
                index = position;
                notifyDataSetChanged();
                ((RunSituationActivity)mContext).menuPopupwindow.dismiss();
                ((RunSituationActivity)mContext).tv_wuranyuan.setText(item.getName());
                // The header text takes the same grey or orange rule as the row text.
                if ("0".equals(item.getFlg())) {
                    ((RunSituationActivity)mContext).tv_wuranyuan.setTextColor(Color.parseColor("#767676"));
                }else {
                    ((RunSituationActivity)mContext).tv_wuranyuan.setTextColor(Color.parseColor("#FF8561"));
                }
                ((RunSituationActivity) mContext).pollSrcId = item.getId();
            }
        });
    }
}
