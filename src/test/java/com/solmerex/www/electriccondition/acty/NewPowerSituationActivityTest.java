/*
 * Robolectric test of the company power page when it is opened with no extras. The stubbed
 * getRealDataDetail answer is keyed on companyId c7, the id given to login, so the screen has to
 * take the company from the logged-in user. The test then checks the header fields and the two
 * readings in the form.
 */
package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.hbydjc.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewPowerSituationActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheCompanyAndItsPowerRowsOfToday() throws Exception {
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getRealDataDetail\":[{\"params\":{\"companyId\":\"c7\",\"type\":\"unit\"},"
                + "\"result\":{\"totalPages\":1,\"companyName\":\"华光化工\",\"companyAddress\":\"滨江路8号\",\"companyNo\":\"913301\","
                + "\"tradeName\":\"化工\",\"operationName\":\"运维一部\",\"dataList\":["
                + "{\"data_time\":\"08:00\",\"efat_actual_kwh\":\"120.5\",\"efrt_actual_kvarh\":\"30.1\",\"pt_actual_kw\":\"55\",\"qt_actual_kvar\":\"12\"},"
                + "{\"data_time\":\"08:15\",\"efat_actual_kwh\":\"121.0\",\"efrt_actual_kvarh\":\"30.3\",\"pt_actual_kw\":\"56\",\"qt_actual_kvar\":\"13\"}]}}]}}");
        Backend.login(server, "u1", "c7");
        // Sets the user's company preference to the same name the reply carries, so the shown name
        // matches whichever source the screen reads.
        Backend.user().edit().putString("company", "华光化工").commit();

        // ECTopFragment (menu 40301, a company user) opens it without extras
        NewPowerSituationActivity a = Robolectric.buildActivity(NewPowerSituationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewPowerSituationActivity.class)).setup().get();
        TextView name = a.findViewById(R.id.tv_name);
        // The header is empty until the reply is applied, so the test waits for the name before
        // reading anything else.
        Backend.idleUntil(() -> name.getText().length() > 0);

        assertEquals("华光化工", name.getText().toString());
        assertEquals("滨江路8号", ((TextView) a.findViewById(R.id.tv_address)).getText().toString());
        // tv_company shows the reply's operationName, not its tradeName.
        assertEquals("运维一部", ((TextView) a.findViewById(R.id.tv_company)).getText().toString());
        ECSlideForm form = ECScreens.form(a, R.id.form_info);
        assertEquals(2, ECScreens.count(form));
        // Row 1 is the 08:15 reading. Column 1 shows its efat_actual_kwh and column 4 its
        // qt_actual_kvar, exactly as the reply's strings.
        assertEquals("08:15", ECScreens.shownCell(form, 1, 0));
        assertEquals("121.0", ECScreens.shownCell(form, 1, 1));
        assertEquals("13", ECScreens.shownCell(form, 1, 4));
    }
}
