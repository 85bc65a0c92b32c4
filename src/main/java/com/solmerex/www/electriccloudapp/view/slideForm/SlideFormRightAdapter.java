/*
 * Feeds the right-hand data columns of the form. Each row lays out up to itemNumber cell slots
 * named ll_1/tv_1 onward, shows the first showNumber of them, and fills them from data indices 1
 * upward. Per-column flags in alarmList and clickList choose the highlight colour and whether a
 * cell reports clicks through OnItemClickListener. The constructor sizes those flag lists once,
 * the setters copy into them, and setShowItemNumber changes the visible column count and rebinds.
 * With isSupportWarm set, the data cell at index showNumber also switches the row between text and
 * an image.
 */
package com.solmerex.www.electriccloudapp.view.slideForm;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.utils.myutils.entity.DisplayMetricsBean;
import com.lib.utils.myutils.util.DeviceUtils;
import com.lib.utils.myutils.util.MResource;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.util.CommonMethod;

import java.util.ArrayList;
import java.util.List;

public class SlideFormRightAdapter extends BaseAdapter implements View.OnClickListener {
    private List<SlideFormBean> list;
    private Context context;
    /**
     * Number of visible columns, from 0 to itemNumber; it starts equal to itemNumber and is
     * changed by setShowItemNumber.
     */
    public  int showNumber = -1;
    /**
     * Total cell slots the row layout holds; it is fixed at construction and sizes both flag
     * lists.
     */
    private int itemNumber;
    /**
     * Per-column flags, indexed from 0 like tvList: alarmList picks the highlight colour and
     * clickList enables click reporting.
     */
    private List<Boolean> alarmList ;
    private List<Boolean> clickList ;
    private int layoutResource;

    private boolean isSupportWarm;
    private int rightItemColor = -1;


    /**
     * Copies element by element into the list built in the constructor. The argument may be
     * shorter than itemNumber, leaving later entries unchanged, but a longer one throws
     * IndexOutOfBoundsException.
     */
    public void setClickList(List<Boolean> clickList) {
        for (int i = 0; i < clickList.size(); i++) {
            this.clickList.set(i,clickList.get(i));
        }
    }

    /**
     * Same copy rule as setClickList: at most itemNumber entries, and the rest keep their values.
     */
    public void setAlarmList(List<Boolean> alarmList) {
        for (int i = 0; i < alarmList.size(); i++) {
            this.alarmList.set(i,alarmList.get(i));
        }
    }
    public SlideFormRightAdapter(Context context, List<SlideFormBean> list,int layoutResource ,int itemNumber) {
        this.context = context;
        this.list = list;
        this.layoutResource =layoutResource;
        this.itemNumber = itemNumber;

        // Both flag lists start all false, one entry per slot, so the setters' set() calls have a
        // slot to overwrite.
        alarmList = new ArrayList<>(itemNumber);
        clickList = new ArrayList<>(itemNumber);
        boolean b = false;
        for (int i = 0; i < itemNumber; i++) {
            alarmList.add(b);
            clickList.add(b);
        }
        showNumber = itemNumber;
    }

    /**
     * Does not notify, so call notifyDataSetChanged for rows to rebind with the new list and
     * warning mode.
     */
    public void setDate(List<SlideFormBean> list, boolean isSupportWarm) {
        this.list = list;
        this.isSupportWarm = isSupportWarm;

    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertview, ViewGroup parent) {

        ViewHold viewHold = null;
        if (convertview == null) {
            viewHold = new ViewHold();
            convertview = LayoutInflater.from(context).inflate(layoutResource , null);//打气筒

            // With two visible columns, each gets a fixed width computed in dp, on inflate only.
            // With the 360 dp default, 360 / 4 * 3 = 270 and 270 / 2 = 135 dp per column.
            if(showNumber == 2){
                DisplayMetricsBean displayMetricsBean = DeviceUtils.getmDisplayMetricsBean();
                int widthDp = 360;
                if(displayMetricsBean != null){
                    widthDp = displayMetricsBean.getWidthDP();
                }
                widthDp = widthDp / 4 * 3;
                widthDp = widthDp / 2;
                LinearLayout ll_1 = convertview.findViewById(R.id.ll_1);
                LinearLayout ll_2 = convertview.findViewById(R.id.ll_2);
                ll_1.setLayoutParams(new LinearLayout.LayoutParams(CommonMethod.dp2px(context,widthDp), LinearLayout.LayoutParams.MATCH_PARENT));
                ll_2.setLayoutParams(new LinearLayout.LayoutParams(CommonMethod.dp2px(context,widthDp), LinearLayout.LayoutParams.MATCH_PARENT));
            }
            convertview.setBackgroundColor(context.getResources().getColor(R.color.white));

            viewHold.ll_right = (LinearLayout) V.f(convertview,R.id.ll_right);


            // Slot views are found by building their id names, ll_1 and tv_1 up to itemNumber, so
            // the layout must define all of them; slots from showNumber onwards are hidden.
            for (int i = 0; i < itemNumber ; i++) {
                LinearLayout linearLayout = (LinearLayout) V.f(convertview,MResource.getIdByName(context,"ll_"+(i+1)));
                if(i < showNumber ){

                    linearLayout.setVisibility(View.VISIBLE);
                }else {
                    linearLayout.setVisibility(View.GONE);
                }
                viewHold.tvList.add((TextView) V.f(convertview, MResource.getIdByName(context,"tv_" + (i + 1))));
            }

            if(isSupportWarm){
                viewHold.ll_text = (LinearLayout) V.f(convertview,R.id.ll_text);
                viewHold.fl_image = (FrameLayout) V.f(convertview,R.id.fl_image);
            }

            convertview.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertview.getTag();

            // On reuse, visibility and the text-view list are rebuilt because showNumber may have
            // changed since the row was inflated.
            viewHold.tvList.clear();

            for (int i = 0; i < itemNumber; i++) {
                LinearLayout linearLayout = (LinearLayout) V.f(convertview,MResource.getIdByName(context,"ll_"+(i+1)));
                if(i < showNumber ){

                    linearLayout.setVisibility(View.VISIBLE);
                }else {
                    linearLayout.setVisibility(View.GONE);
                }
                viewHold.tvList.add((TextView) V.f(convertview,MResource.getIdByName(context,"tv_" + (i + 1))));
            }
        }

        // Column i shows data index i + 1, with null or empty text shown as "-". For example,
        // showNumber 3 fills tv_1 to tv_3 from indices 1 to 3.
        for (int i = 0; i < showNumber ; i++) {
            viewHold.tvList.get(i).setText(getDefaultSrt(list.get(position).getData().get(i+1).getStr()));

            // Row colour codes 1 and 2 tint the background; other codes use rightItemColor, or
            // white when it is -1.
            if(list.get(position).getColor() == 1){
                viewHold.ll_right.setBackgroundColor(0xFFFFCAC8);
                viewHold.tvList.get(i).setTextColor(0xFFFFFFFF);
            }else if(list.get(position).getColor() == 2){
                viewHold.ll_right.setBackgroundColor(0xFFFFDEBD);
                viewHold.tvList.get(i).setTextColor(0xFFFFFFFF);
            }else {
                if(rightItemColor == -1){
                    viewHold.ll_right.setBackgroundColor(0xFFFFFFFF);
                }else {
                    viewHold.ll_right.setBackgroundColor(rightItemColor);
                }

                viewHold.tvList.get(i).setTextColor(0xFF000000);
            }

            // This step sets the final text colour: appColor only when the column is alarm-flagged
            // and the cell's own colour code is 1, otherwise grayText.
            if(alarmList.get(i)){
                if(list.get(position).getData().get(i+1).getColor() == 1){
                    viewHold.tvList.get(i).setTextColor(context.getResources().getColor(R.color.appColor));
                }else {
                    viewHold.tvList.get(i).setTextColor(context.getResources().getColor(R.color.grayText));
                }
            }else {
                viewHold.tvList.get(i).setTextColor(context.getResources().getColor(R.color.grayText));
            }

            // The listener captures this row's position and the column index, and looks up
            // itemClickListener at click time, so a listener set later still receives clicks.
            if(clickList.get(i)){
                final int itemIndex = i;
                viewHold.tvList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("hb","the click item is " + itemIndex);
                        if(itemClickListener != null){
                            itemClickListener.onItemClick(position,itemIndex);
                        }
                    }
                });
            }
        }

        if(isSupportWarm){
            // The warning flag is data index showNumber, the same cell just shown in the last
            // visible column. "1" swaps the text area for the image, "0" blanks that last column,
            // and anything else shows "-" there.
            if("1".equals(list.get(position).getData().get(showNumber).getStr())){
                viewHold.ll_text.setVisibility(View.GONE);
                viewHold.fl_image.setVisibility(View.VISIBLE);
            }else if("0".equals(list.get(position).getData().get(showNumber).getStr())){
                viewHold.ll_text.setVisibility(View.VISIBLE);
                viewHold.fl_image.setVisibility(View.GONE);
                viewHold.tvList.get(showNumber-1).setText("");
            }else {
                viewHold.ll_text.setVisibility(View.VISIBLE);
                viewHold.fl_image.setVisibility(View.GONE);
                viewHold.tvList.get(showNumber-1).setText("-");
            }
        }

        return convertview;
    }

    /**
     * Notifying makes every row rebind and recompute which slots are visible.
     */
    public void setShowItemNumber(int showNumber){
        this.showNumber = showNumber;
        notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * 自定义监听器
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int postion;
        private SlideFormBean item;

        public MyOnClickListener(int postion, SlideFormBean item) {
            this.postion = postion;
            this.item = item;
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Null or empty cell text becomes "-", so blank cells still show a placeholder.
     */
    public String getDefaultSrt(String s) {
        if(s == null || s.length() == 0){
            return "-";
        }else {
            return s;
        }
    }


    /**
     * tvList holds one TextView per slot in slot order; it is cleared and refilled on reuse so
     * indices match the columns.
     */
    static class ViewHold {
        LinearLayout ll_right,ll_text;
        FrameLayout fl_image;
        List<TextView> tvList = new ArrayList<>();

    }


    public int getRightItemColor() {
        return rightItemColor;
    }

    public void setRightItemColor(int rightItemColor) {
        this.rightItemColor = rightItemColor;
    }

    /**
     * A null listener is allowed, and clicks are then ignored.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private OnItemClickListener itemClickListener;

    /**
     * position is the row; itemPostion is the 0-based column, whose data sits at index itemPostion
     * + 1.
     */
    public interface OnItemClickListener{
        void onItemClick(int position,int itemPostion);
    }
}
