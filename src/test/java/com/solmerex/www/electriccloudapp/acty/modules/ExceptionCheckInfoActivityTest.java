package com.solmerex.www.electriccloudapp.acty.modules;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.solmerex.www.electriccloudapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExceptionCheckInfoActivityTest {

    @Test
    public void showsTheAbnormalLogItWasOpenedFor() {
        // 异常详情（ExceptionDetailActivity）点“核实状态”列、停限产点位列表（CheckExceptionInfoActivity）传日志 id
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExceptionCheckInfoActivity.class).putExtra("id", "LOG7");
        ExceptionCheckInfoActivity a = Robolectric.buildActivity(ExceptionCheckInfoActivity.class, intent).setup().get();
        assertEquals("LOG7", ((TextView) a.findViewById(R.id.t_log_id)).getText().toString());

        intent = new Intent(RuntimeEnvironment.getApplication(), CheckExceptionInfoActivity.class).putExtra("id", "LOG8");
        CheckExceptionInfoActivity b = Robolectric.buildActivity(CheckExceptionInfoActivity.class, intent).setup().get();
        assertEquals("LOG8", ((TextView) b.findViewById(R.id.t_log_id)).getText().toString());
    }
}
