/*
 * Tests the exception detail screen for typeCode 7. It asks getMfExceptionDetail with companyId c1
 * and type 7 and fills three parts from that one reply. groupMap.mfList feeds the top slide form,
 * each groupKwList entry becomes one chart row in list_chart, and tableList feeds the lower
 * exception form. The address comes from the intent's bean.
 */
package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccondition.entity.CompanyExceptionInfoStopMake;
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
public class ExceptionAddTimePowerActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheLinesThresholdsExceptionsAndOneCurvePerGroup() throws Exception {
        // Type 7 in the params matches the bean's typeCode. The second curve has threshold "-",
        // and neither curve has mark areas.
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getMfExceptionDetail\":[{\"params\":{\"companyId\":\"c1\",\"type\":\"7\"},"
                + "\"result\":{\"name\":\"1号进线\",\"groupMap\":{\"titleDes\":\"市电\",\"mfList\":[{\"mfName\":\"1号进线\",\"powerThreshold\":\"500\",\"weigth\":\"300\"}]},"
                + "\"groupKwList\":[{\"name\":\"负荷曲线\",\"xAxis\":[\"05-02 00:00\",\"05-02 00:15\"],\"yAxis\":[\"280\",\"320\"],\"threshold\":\"300\",\"markAreaList\":[]},"
                + "{\"name\":\"电量曲线\",\"xAxis\":[\"05-02 00:00\",\"05-02 00:15\"],\"yAxis\":[\"70\",\"80\"],\"threshold\":\"-\",\"markAreaList\":[]}],"
                + "\"tableList\":[{\"happenTime\":\"2024-05-02 00:15:00\",\"recoveryTime\":\"2024-05-02 01:00:00\",\"exceptionKeep\":\"45分钟\","
                + "\"typeName\":\"超时段用电\",\"declareStatusName\":\"已申报\",\"checkStatusName\":\"未核查\"}]}}]}}");
        Backend.login(server, "u1", "c1");

        // CompanyExceptionInfoStopMakeActivity opens it for a row whose typeCode is 7
        CompanyExceptionInfoStopMake info = new Gson().fromJson("{\"typeCode\":\"7\",\"companyId\":\"c1\",\"companyName\":\"华光化工\","
                + "\"companyAddress\":\"滨江路8号\",\"mfId\":\"mf1\",\"mfName\":\"1号进线\",\"executeId\":\"e1\","
                + "\"runSTime\":\"2024-05-02 00:00:00\",\"runETime\":\"2024-05-02 23:59:59\"}", CompanyExceptionInfoStopMake.class);
        // The same bean goes in as "bean" and as "groupId", and sdt and edt come from its run
        // times.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExceptionAddTimePowerActivity.class)
                .putExtra("bean", info).putExtra("compId", "c1").putExtra("groupId", info)
                .putExtra("sdt", info.getRunSTime()).putExtra("edt", info.getRunETime());
        ExceptionAddTimePowerActivity a = Robolectric.buildActivity(ExceptionAddTimePowerActivity.class, intent).setup().get();
        ListView charts = a.findViewById(R.id.list_chart);
        // The chart list adapter gets rows only once the reply is handled.
        Backend.idleUntil(() -> charts.getAdapter().getCount() > 0);

        // The address 滨江路8号 appears only in the bean, not in the reply, so this field is filled
        // from the intent.
        assertEquals("滨江路8号", ((TextView) a.findViewById(R.id.e_address)).getText().toString());
        // Two groupKwList entries give two chart rows.
        assertEquals(2, charts.getAdapter().getCount());
        // getView builds row 1 straight from the adapter, so its title, 电量曲线, is read without
        // laying out the ListView.
        TextView chartTitle = charts.getAdapter().getView(1, null, charts).findViewById(R.id.t_form_title1);
        assertEquals("电量曲线", chartTitle.getText().toString());
        ECSlideForm top = ECScreens.form(a, R.id.form_top);
        // Column 1 of the top form shows the line's powerThreshold, 500.
        assertEquals("500", ECScreens.shownCell(top, 0, 1));
        ECSlideForm form = ECScreens.form(a, R.id.form_comp);
        // In the exception form, column 3 is typeName and column 4 is declareStatusName.
        assertEquals("超时段用电", ECScreens.shownCell(form, 0, 3));
        assertEquals("已申报", ECScreens.shownCell(form, 0, 4));
    }
}
