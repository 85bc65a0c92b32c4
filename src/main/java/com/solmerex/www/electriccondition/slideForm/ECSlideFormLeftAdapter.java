/*
 * Supplies the rows for the fixed left column of a sliding table, one row per ECSlideFormBean,
 * showing only that bean's first data cell (index 0). getView reuses inflated rows through a
 * ViewHold, then restyles each row on every call from the current theme index and the adapter's
 * settings. Those settings are the divider margin, click colour, row height and the "my follow"
 * flag. The setters only store values, so a refresh of the list is needed before they show.
 */
package com.solmerex.www.electriccondition.slideForm;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.hbydjc.R;

import java.util.List;

/**
 * 车间表格滑动表格左侧适配器
 */
public class ECSlideFormLeftAdapter extends BaseAdapter {

    private Context context;
    /**
     * Rows to display; each row must hold at least one data cell, because getView reads index 0
     * without checking.
     */
    private List<ECSlideFormBean> list;
    /**
     * Selects between two row styles: true shows or hides the follow icon per row with
     * left-aligned text, false removes the icon and centres the text.
     */
    private boolean bShowMyFollow = false;
    //是否支持 左右布局比例调节
    private boolean isSupportLayoutAdjust=true;

    private int leftItemColor = -1;

    /**
     * Row height in dp for ll_left; -1 keeps whatever height the layout file gives.
     */
    private int heigh = -1;
    //分割线到左边的 距离
    private int lineLeftMargin=15;
    //左边的字能不能点击，改变颜色
    private boolean canClickColor=false;

    public ECSlideFormLeftAdapter(Context context, List<ECSlideFormBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the rows and flags but does not call notifyDataSetChanged, so the caller must
     * refresh the list for the change to appear.
     */
    public void setDate(List<ECSlideFormBean> list, boolean bShowMyFollow, boolean isSupportLayoutAdjust) {
        this.list = list;
        this.bShowMyFollow = bShowMyFollow;
        this.isSupportLayoutAdjust=isSupportLayoutAdjust;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the framework never calls getView while list is null.
        if (null != list) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (null != list) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHold viewHold = null;
        ECSlideFormBean item = list.get(position);
        // Child views are found once per inflated row and cached in the tag; recycled rows reuse
        // them and are fully restyled below.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_slideform_left_item_ec, null);
            viewHold.tv_A = (TextView) V.f(convertView, R.id.tv_A);
            viewHold.img_favour = (ImageView) V.f(convertView, R.id.img_favour);
            viewHold.ll_left = (LinearLayout) V.f(convertView, R.id.ll_left);
            viewHold.line = (View) V.f(convertView, R.id.line);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        //不支持比例调节，最多显示两行
        if (!isSupportLayoutAdjust) {
            viewHold.tv_A.setSingleLine(false);
            viewHold.tv_A.setMaxLines(2);
        }

        // The theme index picks one colour from each ColorConfig array, so every array used here
        // must have an entry for each theme.
        int themeIndex = ColorUtil.getColor(context);
        viewHold.line.setBackgroundColor(ColorConfig.FORM_LINE[themeIndex]);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHold.line.getLayoutParams();
        // The margin is kept in dp and converted on each bind; with the default 15 the divider
        // starts 15 dp from the row's left edge.
        layoutParams.setMargins(ContentData.dip2px(context,lineLeftMargin),0,0,0);
        // The divider is hidden only on the last row, and must be shown again otherwise because a
        // recycled row may have been last before.
        if (position==list.size()-1){
            viewHold.line.setVisibility(View.GONE);
        }else {
            viewHold.line.setVisibility(View.VISIBLE);
        }
        if (canClickColor){
            viewHold.tv_A.setTextColor(ColorConfig.GRID_S[themeIndex]);
        }else {
            viewHold.tv_A.setTextColor(ColorConfig.FORM_TITLE_TEXT[themeIndex]);
        }

        // Only cell 0 is shown here; cells from index 1 onward belong to the right-hand adapter.
        viewHold.tv_A.setText(item.getData().get(0).getStr());

        // The height is converted from dp on each bind; for example setHigh(40) gives
        // dp2px(context, 40) pixels.
        if (heigh != -1) {
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) viewHold.ll_left.getLayoutParams();
            layoutParams2.height = CommonMethod.dp2px(context, heigh);
            viewHold.ll_left.setLayoutParams(layoutParams2);
        }


        // INVISIBLE keeps the icon's space so left-aligned text lines up across followed and
        // unfollowed rows, while GONE removes it entirely.
        if (bShowMyFollow) {
            //设置居左
            viewHold.tv_A.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            //如果已关注 则显示
            if (item.isbMyFollow()) {
                viewHold.img_favour.setVisibility(View.VISIBLE);
            } else {
                viewHold.img_favour.setVisibility(View.INVISIBLE);
            }
        } else {
            //隐藏我关注按钮
            viewHold.img_favour.setVisibility(View.GONE);
            //设置居中
            viewHold.tv_A.setGravity(Gravity.CENTER);
        }

        return convertView;
    }

    /**
     * Height in dp, or -1 for the layout default; rows pick it up the next time they are bound.
     */
    public void setHigh(int heigh) {
        this.heigh = heigh;
    }

    private class MyOnTxClickListener implements View.OnClickListener {

        private ECSlideFormBean item;
        private int position;

        public MyOnTxClickListener(int position, ECSlideFormBean item) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

        }
    }


    static class ViewHold {
        View line;
        TextView tv_A;
        ImageView img_favour;
        LinearLayout ll_left;
    }

    public int getLeftItemColor() {
        return leftItemColor;
    }

    public void setLeftItemColor(int leftItemColor) {
        this.leftItemColor = leftItemColor;
    }

    public int getLineLeftMargin() {
        return lineLeftMargin;
    }

    /**
     * Value in dp, converted to pixels when each row is bound.
     */
    public void setLineLeftMargin(int lineLeftMargin) {
        this.lineLeftMargin = lineLeftMargin;
    }

    public boolean isCanClickColor() {
        return canClickColor;
    }

    /**
     * Only changes the text colour (GRID_S instead of FORM_TITLE_TEXT); no click listener is
     * attached in this adapter.
     */
    public void setCanClickColor(boolean canClickColor) {
        this.canClickColor = canClickColor;
    }
}
