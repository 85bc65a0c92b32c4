/*
 * Supplies the rows for the scrolling right part of a sliding table, showing data cells 1 through
 * showNumber of each ECSlideFormBean in the layout's ll_N/tv_N column views. The constructor sizes
 * per-column click and alarm flags to itemNumber, all false. Clickable columns report a (row,
 * column) pair to OnItemClickListener. When warning mode is on, the cell at index showNumber also
 * acts as a flag that swaps the text area for an image. Column visibility is reapplied on every
 * bind, so setShowItemNumber can narrow or widen the table after rows exist.
 */
package com.solmerex.www.electriccondition.slideForm;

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
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.hbydjc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 车间表格滑动表格右侧适配器
 */
public class ECSlideFormRightAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<ECSlideFormBean> list;
    private int layoutResource;
    /**
     * Count of ll_1..ll_N and tv_1..tv_N pairs the layout must define; it also fixes the size of
     * the flag lists.
     */
    private int itemNumber;
    private boolean isSupportWarm;
    //显示的条目数量，最大等于 itemNumber
    public int showNumber = -1;


    private int rightItemColor = -1;
    /**
     * One flag per column, indexed from 0, created with itemNumber entries in the constructor.
     */
    private List<Boolean> alarmList, clickList;
    private OnItemClickListener itemClickListener;

    /**
     * 设置右边的每一列能不能点击
     *
     * @param clickList 每一行的 x 列是否可以点击
     */
    public void setClickList(List<Boolean> clickList) {
        // Copies element by element into the existing list, so a list longer than itemNumber makes
        // ArrayList.set throw IndexOutOfBoundsException, while a shorter one leaves the remaining
        // columns unchanged.
        for (int i = 0; i < clickList.size(); i++) {
            this.clickList.set(i, clickList.get(i));
        }
    }

    /**
     * 设置右边的每一列是否需要报警
     *
     * @param alarmList 每一行的 x 列是否需要 报警
     */
    public void setAlarmList(List<Boolean> alarmList) {
        // Same element-wise copy as setClickList, with the same size limit of itemNumber.
        for (int i = 0; i < alarmList.size(); i++) {
            this.alarmList.set(i, alarmList.get(i));
        }
    }

    public ECSlideFormRightAdapter(Context context, List<ECSlideFormBean> list, int layoutResource, int itemNumber) {
        this.context = context;
        this.list = list;
        this.layoutResource = layoutResource;
        this.itemNumber = itemNumber;
        //初始值每一列都 设置成不需要报警、不可点击
        alarmList = new ArrayList<>(itemNumber);
        clickList = new ArrayList<>(itemNumber);

        for (int i = 0; i < itemNumber; i++) {
            alarmList.add(false);
            clickList.add(false);
        }

        // Starts by showing every column the layout provides.
        showNumber = itemNumber;
    }

    /**
     * Like the left adapter's setDate, this does not refresh the list by itself.
     */
    public void setDate(List<ECSlideFormBean> list, boolean isSupportWarm) {
        this.list = list;
        this.isSupportWarm = isSupportWarm;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * parentPosition is the row index and position is the 0-based column index among the displayed
     * cells.
     */
    public interface OnItemClickListener {
        void onItemClick(int parentPosition, int position);
    }

    @Override
    public int getCount() {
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

    /**
     * 设置showNumber,需要显示几列
     *
     * @param showNumber 显示列的数量
     */
    public void setShowItemNumber(int showNumber) {
        // Should not exceed itemNumber, because the visibility loop only reaches itemNumber
        // columns while the binding loop indexes tvList up to showNumber.
        this.showNumber = showNumber;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each row must hold at least showNumber + 1 data cells, or showNumber + 1 plus the flag cell
     * when warning mode is on, because the cells are read without bounds checks.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final ViewHold viewHold;

        int themeIndex = ColorUtil.getColor(context);

        if (convertView == null) {

            viewHold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(layoutResource, null);
            // With exactly two columns, each column gets (width / 4 * 3) / 2 dp in integer
            // arithmetic; for the 360 dp fallback that is 90 * 3 = 270, then 135 dp per column.
            // This sizing happens only when a row is inflated.
            if (showNumber == 2) {
                DisplayMetricsBean displayMetricsBean = DeviceUtils.getmDisplayMetricsBean();
                int width = 360;
                if (null != displayMetricsBean) {
                    width = displayMetricsBean.getWidthDP();
                }
                LinearLayout ll1 = (LinearLayout) convertView.findViewById(R.id.ll_1);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonMethod.dp2px(context, (width / 4 * 3) / 2), ViewGroup.LayoutParams.MATCH_PARENT);
                ll1.setLayoutParams(layoutParams);


                LinearLayout ll2 = (LinearLayout) convertView.findViewById(R.id.ll_2);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(CommonMethod.dp2px(context, (width / 4 * 3) / 2), ViewGroup.LayoutParams.MATCH_PARENT);
                ll2.setLayoutParams(layoutParams2);
            }

            viewHold.ll_right = (LinearLayout) V.f(convertView, R.id.ll_right);

            // Column views are looked up by generated resource names "ll_1", "tv_1" and so on, and
            // the columns at or beyond showNumber are hidden.
            for (int i = 0; i < itemNumber; i++) {
                LinearLayout ll = (LinearLayout) V.f(convertView, MResource.getIdByName(context, "ll_" + (i + 1)));
                if (i < showNumber) {
                    ll.setVisibility(View.VISIBLE);
                } else {
                    ll.setVisibility(View.GONE);
                }
                viewHold.tvList.add((TextView) V.f(convertView, MResource.getIdByName(context, "tv_" + (i + 1))));
            }

            // ll_text and fl_image are fetched only when warning mode is already on at inflation,
            // so rows inflated before enabling it have null references.
            if (isSupportWarm) {
                viewHold.ll_text = (LinearLayout) V.f(convertView, R.id.ll_text);
                viewHold.fl_image = (FrameLayout) V.f(convertView, R.id.fl_image);
            }

            viewHold.line_bottom = (LinearLayout) V.f(convertView, R.id.line_bottom);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
            // tvList is rebuilt and visibility reapplied because showNumber may have changed since
            // this row was inflated.
            viewHold.tvList.clear();

            for (int i = 0; i < itemNumber; i++) {
                LinearLayout ll = (LinearLayout) V.f(convertView, MResource.getIdByName(context, "ll_" + (i + 1)));
                if (i < showNumber) {
                    ll.setVisibility(View.VISIBLE);
                } else {
                    ll.setVisibility(View.GONE);
                }

                viewHold.tvList.add((TextView) V.f(convertView, MResource.getIdByName(context, "tv_" + (i + 1))));
            }
        }

        // The supplied layout need not contain line_bottom, so it is styled only when found.
        if (null != viewHold.line_bottom) {
            viewHold.line_bottom.setBackgroundColor(ColorConfig.FORM_LINE[themeIndex]);
            if (position == list.size() - 1) {
                viewHold.line_bottom.setVisibility(View.GONE);
            } else {
                viewHold.line_bottom.setVisibility(View.VISIBLE);
            }
        }


        // Column i shows data cell i + 1, because cell 0 is the left column's label.
        for (int i = 0; i < showNumber; i++) {
            viewHold.tvList.get(i).setText(getDefaultSrt(list.get(position).getData().get(i + 1).getStr()));
            viewHold.tvList.get(i).setTextColor(ColorConfig.FORM_VALUE_TEXT[themeIndex]);

            final int item = i;
            // A clickable column is recoloured to GRID_S and reports its row and column; position
            // and item are captured as finals for the listener.
            if (clickList.get(i)) {

                viewHold.tvList.get(i).setTextColor(ColorConfig.GRID_S[themeIndex]);

                viewHold.tvList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("hb", "the click item is " + item);
                        if (null != itemClickListener) {
                            itemClickListener.onItemClick(position, item);
                        }
                    }
                });
            }
        }

        if (isSupportWarm) {
            // With showNumber 3, cell 3 is both the last displayed value and the flag: "1" shows
            // the image instead of the text, "0" blanks tv_3, and any other value shows "-".
            if ("1".equals(list.get(position).getData().get(showNumber).getStr())) {
                viewHold.ll_text.setVisibility(View.GONE);
                viewHold.fl_image.setVisibility(View.VISIBLE);
            } else if ("0".equals(list.get(position).getData().get(showNumber).getStr())) {
                viewHold.ll_text.setVisibility(View.VISIBLE);
                viewHold.fl_image.setVisibility(View.GONE);
                viewHold.tvList.get(showNumber - 1).setText("");
            } else {// 其它几种类型 直接隐藏，设置为 “-”
                viewHold.ll_text.setVisibility(View.VISIBLE);
                viewHold.fl_image.setVisibility(View.GONE);
                viewHold.tvList.get(showNumber - 1).setText("-");
            }
        }

        return convertView;
    }

    private class MyOnClickListener implements View.OnClickListener {

        private int postion;
        private ECSlideFormBean item;

        public MyOnClickListener(int postion, ECSlideFormBean item) {
            this.postion = postion;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Returns "-" for null or empty input, so blank cells never render as empty text.
     */
    public String getDefaultSrt(String str) {
        if (null == str || str.length() == 0) {
            return "-";
        } else {
            return str;
        }
    }

    @Override
    public void onClick(View v) {

    }

    static class ViewHold {
        LinearLayout ll_text;
        FrameLayout fl_image;
        LinearLayout ll_right;
        LinearLayout line_bottom;
        /**
         * Rebuilt on each bind from the current itemNumber column views, so its order matches
         * column index.
         */
        List<TextView> tvList = new ArrayList<>();
    }

    public int getRightItemColor() {
        return rightItemColor;
    }

    public void setRightItemColor(int rightItemColor) {
        this.rightItemColor = rightItemColor;
    }
}
