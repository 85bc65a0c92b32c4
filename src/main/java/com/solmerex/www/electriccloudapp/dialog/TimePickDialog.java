/*
 * Date and time picker dialog. The main constructor inflates the layout, looks up the widgets,
 * hides platform DatePicker spinners by their system id and sizes the window, and the shorter
 * constructors feed it defaults. Callers then seed values with setDate, attach the OK action with
 * setOKOnclickListener and read results back through the string getters.
 */
package com.solmerex.www.electriccloudapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solmerex.www.electriccloudapp.R;

/**
 * 日期（时间）选择对话框。
 * isShowDay / isShowMonth / isShowYear 决定显示 年-月-日、年-月 或 年，isShowTime 再加上 时:分。
 * 取值：getYear() 为 "yyyy"，getMonth()、getDay()、getHour()、getMin() 为两位数字的字符串。
 */
public class TimePickDialog extends Dialog {
    private DatePicker datePicker;
    private TimePicker timePicker;
    private TextView btn_ok;

    public TimePickDialog(Context context, int theme, boolean isShowDay, float scaleWidth, float scaleHeight) {
        // Shows month and year, hides the time picker and leaves the layout's own title.
        this(context, theme, isShowDay, true, true, false, scaleWidth, scaleHeight, null);
    }

    public TimePickDialog(Context context, int theme, boolean isShowDay, boolean isShowTime,
                          float scaleWidth, float scaleHeight) {
        // Like the constructor above, but the caller chooses whether the time picker shows.
        this(context, theme, isShowDay, true, true, isShowTime, scaleWidth, scaleHeight, null);
    }

    public TimePickDialog(Context context, int theme, boolean isShowDay, boolean isShowMonth, boolean isShowYear,
                          float scaleWidth, float scaleHeight, String title) {
        // Hides the time picker and lets the caller choose each date field and the title.
        this(context, theme, isShowDay, isShowMonth, isShowYear, false, scaleWidth, scaleHeight, title);
    }

    public TimePickDialog(Context context, int theme, boolean isShowDay, boolean isShowMonth, boolean isShowYear,
                          boolean isShowTime, float scaleWidth, float scaleHeight, String title) {
        super(context, theme);
        // Must run before the findViewById calls, since Dialog searches only the content view and
        // would return null without it.
        setContentView(R.layout.dialog_time_pick);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        datePicker = (DatePicker) findViewById(R.id.date_picker);
        timePicker = (TimePicker) findViewById(R.id.time_picker);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        TextView btn_cancel = (TextView) findViewById(R.id.btn_cancel);

        // A null or empty title leaves whatever text the layout gives tv_title.
        if (title != null && title.length() > 0) {
            tv_title.setText(title);
        }
        // Each call shows the field when its flag is true and hides it when false, so a hidden
        // field stays hidden even if it was visible in the layout.
        hideField("day", isShowDay);
        hideField("month", isShowMonth);
        hideField("year", isShowYear);
        // Forces a 24-hour clock so getCurrentHour gives 0 to 23 and no AM or PM state is needed.
        timePicker.setIs24HourView(true);
        timePicker.setVisibility(isShowTime ? View.VISIBLE : View.GONE);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Width scales a 660-pixel base and truncates, e.g. scaleWidth 1.5 gives 990 and 0.75
        // gives 495; height wraps the content.
        getWindow().setLayout((int) (660 * scaleWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 隐藏 DatePicker 滚轮中的年、月或日
     */
    private void hideField(String name, boolean show) {
        // Looks up the platform's own view id for that name; 0 means the system has no such id.
        int id = Resources.getSystem().getIdentifier(name, "id", "android");
        // If the id is missing, or the picker's current layout has no view with it, field is null
        // and the call does nothing, so the field stays visible.
        View field = id == 0 ? null : datePicker.findViewById(id);
        if (field != null) {
            field.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @param month 1-12；只选年月时 day 可为 0
     */
    public void setDate(int year, int month, int day) {
        // Takes a 1-based month and turns it into DatePicker's 0-based one; a day below 1 becomes
        // 1, so month 3 with day 0 gives updateDate(year, 2, 1).
        datePicker.updateDate(year, month - 1, day < 1 ? 1 : day);
    }

    public void setDate(int year, int month, int day, int hour, int min) {
        setDate(year, month, day);
        // The int values are autoboxed for these Integer parameters; hour is read on the 24-hour
        // scale set in the constructor.
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(min);
    }

    /**
     * The OK button has no listener until this runs, and the dialog stays open after a click
     * unless the listener dismisses it.
     */
    public void setOKOnclickListener(View.OnClickListener listener) {
        btn_ok.setOnClickListener(listener);
    }

    public String getYear() {
        // The year has no padding, unlike the other getters.
        return "" + datePicker.getYear();
    }

    public String getMonth() {
        // Adds 1 to DatePicker's 0-based month, so index 8 yields "09".
        return twoDigits(datePicker.getMonth() + 1);
    }

    public String getDay() {
        return twoDigits(datePicker.getDayOfMonth());
    }

    public String getHour() {
        return twoDigits(timePicker.getCurrentHour());
    }

    public String getMin() {
        return twoDigits(timePicker.getCurrentMinute());
    }

    private static String twoDigits(int value) {
        // Pads values below 10 with a leading zero, so 7 gives "07" and 12 stays "12".
        return value < 10 ? "0" + value : "" + value;
    }
}
