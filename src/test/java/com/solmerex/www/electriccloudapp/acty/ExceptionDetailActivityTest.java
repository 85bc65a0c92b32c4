package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.testing.SlideForms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExceptionDetailActivityTest {

    @Test
    public void showsTheDevicesAbnormalitiesItsCallerPassed() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ExceptionDetailActivity.startAction(caller, "华东化工", "d1", "2024-03-05", LampblackDetailActivityTest.abnormalList(), "c9");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(ExceptionDetailActivity.class.getName(), intent.getComponent().getClassName());
        ExceptionDetailActivity a = Robolectric.buildActivity(ExceptionDetailActivity.class, intent).setup().get();

        assertEquals("华东化工•异常详情", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        SlideForm form = SlideForms.form(a, R.id.fl_slide_form);
        assertEquals(2, SlideForms.rows(form));
        assertEquals("治污设施未开启", SlideForms.cell(form, 0, 1));
        assertEquals("2024-03-05 11:45", SlideForms.cell(form, 0, 4));
    }
}
