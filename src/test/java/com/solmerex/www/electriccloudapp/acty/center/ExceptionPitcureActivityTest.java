package com.solmerex.www.electriccloudapp.acty.center;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExceptionPitcureActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsThePollutionSourceAndTheAbnormalPeriod() throws Exception {
        server = Backend.start("{}");
        Backend.login(server, "1001", "1001");
        // as ControlProductionPointList opens it for a source's abnormal period
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExceptionPitcureActivity.class);
        intent.putExtra("compId", "c1");
        intent.putExtra("pollSrcId", "p1");
        intent.putExtra("pollSrcName", "1号炉");
        intent.putExtra("sdt", "2020-05-01 08:00");
        intent.putExtra("edt", "2020-05-01 10:00");
        ExceptionPitcureActivity activity = Robolectric.buildActivity(ExceptionPitcureActivity.class, intent).setup().get();

        assertEquals("1号炉", ((TextView) activity.findViewById(R.id.tv_wuranyuan)).getText().toString());
        assertEquals("2020-05-01 08:00 ~ 2020-05-01 10:00", ((TextView) activity.findViewById(R.id.t_time)).getText().toString());
        assertEquals("p1", activity.pollSrcId);
    }
}
