/*
 * Binds each PollSrcBean to a row that shows its one-based number and name, styled by the item's
 * flg value.
 */
package com.solmerex.www.electriccloudapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.PollSrcBean;

import java.util.List;

public class PollSrcListAdapter extends CommonAdapter<PollSrcBean> {


    public PollSrcListAdapter(Context context, List<PollSrcBean> datas, int layoutId) {
        super(context, datas, layoutId);

    }


    @Override
    public void convert(ViewHolder holder, int position, PollSrcBean item) {



        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_content = holder.getView(R.id.tv_content);
        ImageView iv_exc = holder.getView(R.id.iv_exc);

        // Position 0 is shown as "1", position 4 as "5".
        tv_name.setText((position + 1) + "");
        tv_content.setText(item.getName());

        // Both branches set every style because a recycled row may still carry the other state.
        // INVISIBLE keeps the icon's space, so the text stays aligned. Any flg other than "0",
        // null included, gets the orange style.
        if ("0".equals(item.getFlg())) {
            iv_exc.setVisibility(View.INVISIBLE);
            tv_name.setTextColor(Color.parseColor("#767676"));
            tv_content.setTextColor(Color.parseColor("#767676"));
        } else {
            iv_exc.setVisibility(View.VISIBLE);
            tv_name.setTextColor(Color.parseColor("#FF8561"));
            tv_content.setTextColor(Color.parseColor("#FF8561"));
        }
    }



}
