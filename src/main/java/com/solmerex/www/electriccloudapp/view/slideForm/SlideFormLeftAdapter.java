/*
 * Feeds the left column of a form whose remaining columns come from a separate adapter. Each row
 * shows the first data cell of a SlideFormBean, with the background tinted by the row's colour
 * code. setDate, setHigh and setLeftItemColor only store values, and getView applies them on every
 * bind. A caller therefore changes them and then calls notifyDataSetChanged to see the result. A
 * follow icon appears only when following is enabled.
 */
package com.solmerex.www.electriccloudapp.view.slideForm;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.util.CommonMethod;

import java.util.List;

public class SlideFormLeftAdapter extends BaseAdapter {

    private List<SlideFormBean> list;
    private Context context;
    /**
     * When true, rows reserve the follow icon slot and left-align their text; it is set through
     * setDate.
     */
    private boolean bShowMyFollow = false;
    /**
     * When false, row text may wrap onto two lines.
     */
    private boolean isSupportLayoutAdjust = true;
    /**
     * -1 means no custom colour, so plain rows fall back to white.
     */
    private int leftItemColor = -1;

    public SlideFormLeftAdapter(Context context, List<SlideFormBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list and flags without notifying the list view, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setDate(List<SlideFormBean> list, boolean bShowMyFollow,boolean isSupportLayoutAdjust) {
        this.list = list;
        this.bShowMyFollow = bShowMyFollow;
        this.isSupportLayoutAdjust =  isSupportLayoutAdjust;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (list != null) {
            return list.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {

        SlideFormBean item = list.get(position);

        ViewHold viewHold = null;
        // New rows inflate the layout and cache their views in a holder kept on the tag. Recycled
        // rows reuse that holder, so every property below is set again on each bind.
        if (convertview == null) {
            viewHold = new ViewHold();
            convertview = LayoutInflater.from(context).inflate(R.layout.layout_slideform_left_item, null);//打气筒

            viewHold.tv_A = (TextView) V.f(convertview, R.id.tv_A);
            viewHold.img_favour = (ImageView) V.f(convertview, R.id.img_favour);
            viewHold.ll_left = (LinearLayout) V.f(convertview,R.id.ll_left);
            convertview.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertview.getTag();
        }

        if (!isSupportLayoutAdjust){
            viewHold.tv_A.setSingleLine(false);
            viewHold.tv_A.setMaxLines(2);
        }

        // Data index 0 is the left column's text; the right adapter shows index 1 onwards.
        viewHold.tv_A.setText(item.getData().get(0).getStr());

        // Colour codes 1 and 2 give fixed tinted backgrounds; any other code uses leftItemColor,
        // or white when it is -1.
        if(item.getColor() == 1){
            viewHold.ll_left.setBackgroundColor(0xFFFFCAC8);
            viewHold.tv_A.setTextColor(0xFF000000);
        }else if(item.getColor() == 2){
            viewHold.ll_left.setBackgroundColor(0xFFFFDEBD);
            viewHold.tv_A.setTextColor(0xFF000000);
        }else {

            if(leftItemColor == -1){
                viewHold.ll_left.setBackgroundColor(0xFFFFFFFF);
            }else {
                viewHold.ll_left.setBackgroundColor(leftItemColor);
            }
            viewHold.tv_A.setTextColor(0xFF000000);
        }

        // heigh stays -1 until setHigh is called; otherwise it is a dp value converted to pixels
        // for the row.
        if(heigh != -1){
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) viewHold.ll_left.getLayoutParams();
            params.height = CommonMethod.dp2px(context,heigh);
            viewHold.ll_left.setLayoutParams(params);
        }

        //设置关注信息
        if(bShowMyFollow){
            viewHold.tv_A.setGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);
            // INVISIBLE rather than GONE keeps the icon's space, so followed and unfollowed rows
            // keep their text aligned.
            if(item.isbMyFollow()){
                viewHold.img_favour.setVisibility(View.VISIBLE);
            }else {
                viewHold.img_favour.setVisibility(View.INVISIBLE);
            }
        }else {
            // With following off, the icon takes no space and the text is centred.
            viewHold.img_favour.setVisibility(View.GONE);
            viewHold.tv_A.setGravity(Gravity.CENTER);
        }
        return convertview;
    }

    /**
     * 自定义监听器
     */
    private class MyOnTxClickListener implements View.OnClickListener {

        private SlideFormBean item;
        private int position;

        public MyOnTxClickListener(int position, SlideFormBean item) {

            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Caches the row's views so recycled rows skip repeated lookups.
     */
    static class ViewHold {
        TextView tv_A;
        ImageView img_favour;
        LinearLayout ll_left;
    }

    /**
     * Row height in dp; -1 leaves the layout's own height.
     */
    private int heigh = -1;
    public void setHigh(int hight){
        this.heigh = hight;
    }

    public int getLeftItemColor() {
        return leftItemColor;
    }

    public void setLeftItemColor(int leftItemColor) {
        this.leftItemColor = leftItemColor;
    }
}
