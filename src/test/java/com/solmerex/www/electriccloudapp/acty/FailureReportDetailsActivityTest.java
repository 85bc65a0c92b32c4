/*
 * Opens the declaration detail screen with a bean from Declarations.bean, as its list screen would
 * pass it, and a stub that answers the detail request for that declaration. Header fields come
 * from the bean at once. The description and attachment rows appear only after the detail reply,
 * so the test idles on the description before counting pictures.
 */
package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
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
public class FailureReportDetailsActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheDeclarationItWasGivenWithItsLoadedContentAndPictures() throws Exception {
        // The reply is paired with id D2 and logId L5, the ids the bean must carry; it holds the
        // description text and a single file entry.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.getDeclareDtl\":[{\"params\":{\"id\":\"D2\",\"logId\":\"L5\"},"
                + "\"result\":{\"value\":\"风机检修停运\",\"fileList\":[{\"name\":\"检修单.jpg\",\"path\":\"http://127.0.0.1:1/D2.jpg\","
                + "\"upLoadTime\":\"2024-03-05 09:00\",\"remark\":\"检修记录\"}]}}]}}");
        Backend.login(server, "1001", "o3");
        // 信息申报列表（InformationDeclarationActivity）点未核实的一行时传的
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FailureReportDetailsActivity.class)
                .putExtra("AbnormalInformationBean", Declarations.bean("D2", "wsh"));
        FailureReportDetailsActivity a = Robolectric.buildActivity(FailureReportDetailsActivity.class, intent).setup().get();

        // Asserted right after setup with no idling, so company, type and happen time must be
        // filled from the intent bean, not from the server reply.
        assertEquals("华东化工", ((TextView) a.findViewById(R.id.t_company)).getText().toString());
        assertEquals("治污设施停运", ((TextView) a.findViewById(R.id.t_type)).getText().toString());
        assertEquals("2024-03-05 08:00", ((TextView) a.findViewById(R.id.t_happen_time)).getText().toString());
        Backend.idleUntil(() -> "风机检修停运".equals(((TextView) a.findViewById(R.id.t_desc)).getText().toString()));
        LinearLayout pictures = a.findViewById(R.id.ll_pictures);
        // One entry in fileList gives one child row, holding that file's name and remark.
        assertEquals(1, pictures.getChildCount());
        assertEquals("检修单.jpg", ((TextView) pictures.getChildAt(0).findViewById(R.id.media_name)).getText().toString());
        assertEquals("检修记录", ((TextView) pictures.getChildAt(0).findViewById(R.id.remark_view)).getText().toString());
    }
}
