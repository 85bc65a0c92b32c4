/*
 * Chart highlight box that shows either the text set by the caller or the entry's value. The
 * public markerType field chooses the horizontal offset from the touched point. Once setColor has
 * picked a colour scheme, markerType also chooses the left, centre or right background. setColor
 * must run before refreshContent for the scheme backgrounds to apply.
 */
package com.solmerex.www.electriccloudapp.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.util.ColorUtil;

/**
 * 图表点击后显示的提示框: 显示 setDate 设置的文字(没有设置时显示点的数值).
 * markerType 由点击位置决定: 0 提示框在点的右边, 1 居中, 2 在点的左边, 避免超出图表.
 */
public class MyMarkerView extends MarkerView {

    public int markerType = 1;
    private TextView tvContent;
    private String date;
    /** 配色方案, setColor() 之后才有 (-1: 用布局里的颜色) */
    private int systemColor = -1;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    /** 设置要显示的文字 */
    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // After setDate, the same text is shown for every point until it changes; a null date
        // falls back to the entry value.
        tvContent.setText(date != null ? date : String.valueOf(e.getVal()));
        if (systemColor >= 0) {
            // Any markerType other than 0 or 2 uses the centre background, matching the centred
            // offset in getXOffset.
            if (markerType == 0) {
                tvContent.setBackgroundResource(ColorConfig.CHART_MV_LEFT[systemColor]);
            } else if (markerType == 2) {
                tvContent.setBackgroundResource(ColorConfig.CHART_MV_RIGHT[systemColor]);
            } else {
                tvContent.setBackgroundResource(ColorConfig.CHART_MV_CENTER[systemColor]);
            }
        }
    }

    /** 按当前配色方案设置提示框的背景和文字颜色 */
    public void setColor() {
        systemColor = ColorUtil.getColor(getContext());
        tvContent.setTextColor(ColorConfig.CHART_MV_TEXT_COLOR[systemColor]);
        tvContent.setBackgroundResource(ColorConfig.CHART_MV_CENTER[systemColor]);
    }

    @Override
    public int getXOffset(float xpos) {
        // The offset is relative to the point: 0 puts the box's left edge on it, -width its right
        // edge, and -width/2 centres it, so a 120 px box gets -60.
        if (markerType == 0) {
            return 0;
        } else if (markerType == 2) {
            return -getWidth();
        }
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // Shifts up by the full height, so the box always sits above the point.
        return -getHeight();
    }
}
