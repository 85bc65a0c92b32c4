/*
 * Checks TimePickDialog in date, date-and-time and month-only modes. After setDate, the getters
 * read inside the OK listener give zero-padded fields. In month mode the platform date picker's
 * day wheel is hidden.
 */
package com.solmerex.www.electriccloudapp.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import com.solmerex.www.electriccloudapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimePickDialogTest {

    /** Shows the dialog, sets the date as callers do, presses OK and returns what the OK listener built. */
    private static String pick(final TimePickDialog dialog, boolean withTime, boolean withDay) {
        dialog.show();
        if (withTime) {
            // Month 3 comes back as "03", so setDate takes and the getters return the calendar
            // month with no 0-based shift.
            dialog.setDate(2018, 3, 7, 9, 5);
        } else {
            // Month mode passes day 0, so setDate has to accept a day outside 1 to 31.
            dialog.setDate(2018, 3, withDay ? 7 : 0);
        }
        // A one-element array lets the anonymous listener hand its result back, because captured
        // locals must be effectively final.
        final String[] picked = new String[1];
        dialog.setOKOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picked[0] = dialog.getYear() + "-" + dialog.getMonth() + "-" + dialog.getDay()
                        + " " + dialog.getHour() + ":" + dialog.getMin();
                dialog.dismiss();
            }
        });
        // The listener set just before replaces the default one; it dismisses the dialog, which is
        // why isShowing is then false.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(false, dialog.isShowing());
        return picked[0];
    }

    private static int dayWheel(TimePickDialog dialog) {
        View picker = dialog.findViewById(R.id.date_picker);
        // The day wheel is looked up by the platform's "day" id through Resources.getSystem().
        // getIdentifier returns 0 if no such id exists, and findViewById would then give null.
        return picker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).getVisibility();
    }

    @Test
    public void dayAndTimeModesGiveZeroPaddedFields() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // 年-月-日（大多数调用方：yyyy-MM-dd）
        TimePickDialog day = new TimePickDialog(activity, R.style.MyDialog, true, true, true, 1f, 1f, "选择日期");
        // Only the first 10 characters, yyyy-MM-dd, are compared, because pick always appends hour
        // and minute as well.
        assertEquals("2018-03-07", pick(day, false, true).substring(0, 10));
        assertEquals(View.VISIBLE, dayWheel(day));

        // 年-月-日 时:分（AlarmCenterFragment 等：时、分也是两位）
        TimePickDialog time = new TimePickDialog(activity, R.style.MyDialog, true, true, 1f, 1f);
        // Hour 9 and minute 5 come back as "09" and "05", so time fields are padded like date
        // fields.
        assertEquals("2018-03-07 09:05", pick(time, true, true));
    }

    @Test
    public void monthModeHidesTheDayAndGivesYearMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // 只选年月（NumberOfElectricActivity：getYear()+"-"+getMonth() 即 yyyy-MM；day 传 0 也能设置）
        TimePickDialog month = new TimePickDialog(activity, R.style.MyDialog, false, 1f, 1f);
        // Only the first 7 characters, yyyy-MM, are compared, because callers in month mode read
        // only year and month.
        assertEquals("2018-03", pick(month, false, false).substring(0, 7));
        assertEquals(View.GONE, dayWheel(month));
    }
}
