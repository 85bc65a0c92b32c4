/*
 * Robolectric test of the exception picker that a declaration form opens for a result. The intent
 * gives the company, logType and a day range, and the stubbed getUnitExceptionList answer lists
 * two exceptions. The test picks one row, presses btn_declare, and checks that only the picked
 * exception comes back in the result intent.
 */
package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccondition.entity.RelationException;
import com.solmerex.www.hbydjc.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RelationExceptionActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheCompanysExceptionsAndReturnsTheChosenOnes() throws Exception {
        // The canned params expect full timestamps: sdt 2024-5-1 must be sent as 2024-05-01
        // 00:00:00, and edt 2024-5-3 as the last second of that day, 2024-05-03 23:59:59.
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getUnitExceptionList\":[{\"params\":{\"companyId\":\"c1\",\"logType\":\"1\","
                + "\"startTime\":\"2024-05-01 00:00:00\",\"endTime\":\"2024-05-03 23:59:59\"},\"result\":{\"dataList\":["
                + "{\"mfName\":\"1号进线\",\"tfName\":\"风机\",\"deviceName\":\"1号变压器\",\"happenTime\":\"2024-05-02 00:15\",\"typeName\":\"停运\"},"
                + "{\"mfName\":\"2号进线\",\"tfName\":\"水泵\",\"deviceName\":\"2号变压器\",\"happenTime\":\"2024-05-02 08:00\",\"typeName\":\"停运\"}]}}]}}");
        Backend.login(server, "u1", "c1");

        // a declaration form opens it for result with the company and the period
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelationExceptionActivity.class)
                .putExtra("companyId", "c1").putExtra("logType", 1).putExtra("sdt", "2024-5-1").putExtra("edt", "2024-5-3");
        RelationExceptionActivity a = Robolectric.buildActivity(RelationExceptionActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.list_exception);
        // The adapter is empty until the reply arrives.
        Backend.idleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());

        // Clicking index 1 selects only the second exception, the one on 2号变压器.
        shadowOf(list).performItemClick(1);
        a.findViewById(R.id.btn_declare).performClick();

        ShadowActivity shadow = shadowOf(a);
        // The test expects result code 5689 and a serializable "list" extra.
        assertEquals(5689, shadow.getResultCode());
        List<RelationException> chosen = (List<RelationException>) shadow.getResultIntent().getSerializableExtra("list");
        // Only the clicked row is returned, not every listed row.
        assertEquals(1, chosen.size());
        assertEquals("2号变压器", chosen.get(0).getDeviceName());
    }
}
