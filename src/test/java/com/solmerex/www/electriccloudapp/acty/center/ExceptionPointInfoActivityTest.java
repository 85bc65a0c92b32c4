/*
 * Checks that the abnormal point screen copies the id and date extras into its header text views
 * during setup.
 */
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
public class ExceptionPointInfoActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheChosenCompanyAndDay() throws Exception {
        // An empty action map is enough; only text taken from the intent is asserted.
        server = Backend.start("{}");
        Backend.login(server, "1001", "1001");
        // as AbnormalEmissionReductionListActivity opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExceptionPointInfoActivity.class);
        intent.putExtra("id", "c1");
        intent.putExtra("date", "2020-05-01");
        ExceptionPointInfoActivity activity = Robolectric.buildActivity(ExceptionPointInfoActivity.class, intent).setup().get();

        // Asserted without waiting, so both values must be set during setup.
        assertEquals("c1", ((TextView) activity.findViewById(R.id.t_id)).getText().toString());
        assertEquals("2020-05-01", ((TextView) activity.findViewById(R.id.t_date)).getText().toString());
    }
}
