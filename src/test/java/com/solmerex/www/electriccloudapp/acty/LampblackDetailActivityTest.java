/*
 * Checks the lampblack abnormal detail screen without any backend. The abnormal list is built
 * locally and handed to LampblackDetailActivity.startAction from a bare caller activity. The
 * intent that call started is then used to build the screen, so the test covers the extras exactly
 * as startAction writes them. The slide form must show one row per list entry.
 */
package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.ExcDetailBean;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.testing.SlideForms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LampblackDetailActivityTest {

    /** The abnormal list of a device as the server sends it (the caller passes it on). */
    static List<ExcDetailBean> abnormalList() {
        // Two entries for the same device and abnormal type, differing in times and power, so row
        // order can be checked. The anonymous TypeToken subclass keeps the List<ExcDetailBean>
        // element type for Gson.
        return new Gson().fromJson("[{\"deviceName\":\"油烟净化器\",\"abnormalTypeId\":\"1\",\"abnormalType\":\"治污设施未开启\","
                + "\"happenTime\":\"2024-03-05 11:00\",\"recoveryTime\":\"2024-03-05 11:45\",\"power\":\"0.1\",\"limit\":\"0.5\"},"
                + "{\"deviceName\":\"油烟净化器\",\"abnormalTypeId\":\"1\",\"abnormalType\":\"治污设施未开启\","
                + "\"happenTime\":\"2024-03-05 17:30\",\"recoveryTime\":\"2024-03-05 18:00\",\"power\":\"0.2\",\"limit\":\"0.5\"}]",
                new TypeToken<List<ExcDetailBean>>() {
                }.getType());
    }

    @Test
    public void showsTheOutletsAbnormalitiesItsCallerPassed() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LampblackDetailActivity.startAction(caller, "老街饭店", "d1", "2024-03-05", abnormalList(), "c9", "1号排口");
        // The caller never leaves; Robolectric only records the started intent, which is then
        // replayed into the detail screen.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        LampblackDetailActivity a = Robolectric.buildActivity(LampblackDetailActivity.class, intent).setup().get();

        // The title joins the company name passed first with a fixed suffix.
        assertEquals("老街饭店•异常详情", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        SlideForm form = SlideForms.form(a, R.id.fl_slide_form);
        assertEquals(2, SlideForms.rows(form));
        // The outlet name passed last shows in column 2 of each row; column 3 holds happenTime and
        // column 5 power of the second entry.
        assertEquals("1号排口", SlideForms.cell(form, 0, 2));
        assertEquals("2024-03-05 17:30", SlideForms.cell(form, 1, 3));
        assertEquals("0.2", SlideForms.cell(form, 1, 5));
    }
}
