/*
 * Checks the running-status screen for one company and day. The getRunningStatus answer picks
 * source S2, whose name goes to the header. The answer also fills a list with the source curve and
 * its device rows, and loads the source choices into the pop-up menu.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static com.solmerex.www.electriccloudapp.acty.center.CenterScreenSupport.json;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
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
public class RunSituationActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsThePollutionSourceCurveThenItsInletAndOutletDevices() throws Exception {
        // 菜单 22928：本企业（uid）当天的运行工况，服务器选定污染源 S2
        server = Backend.start(json("{'actions':{'hbAbnormalService.getRunningStatus':[{'params':{'compId':'U1','pollSrcId':'','dt':'2024-05-06'},"
                + "'result':{'id':'S2','name':'2号产线','pollSrcValues':['1','2','3'],"
                + "'pollSrcList':[{'id':'S1','name':'1号产线'},{'id':'S2','name':'2号产线'}],"
                + "'deviceList':[{'id':'D1','name':'喷涂机','values':['5','6'],'flg':'1'},{'id':'D2','name':'烘干机','values':['7'],'flg':'0'}],"
                + "'outletList':[{'id':'E1','name':'活性炭','values':['1'],'flg':'1'}]}}]}}"));
        Backend.login(server, "1001", "U1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunSituationActivity.class)
                .putExtra("company", "甲厂").putExtra("uid", "U1").putExtra("date", "2024-05-06");
        final RunSituationActivity a = Robolectric.buildActivity(RunSituationActivity.class, intent).setup().get();
        final ListView list = a.findViewById(R.id.list_run);

        // Four rows: the source row, then two from deviceList and one from outletList.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals("2号产线", ((TextView) a.findViewById(R.id.tv_wuranyuan)).getText().toString());
        // tv_time and menuPopupwindow are read as fields of the activity rather than looked up by
        // id.
        assertEquals("2024-05-06", a.tv_time.getText().toString());
        // The menu lists both entries of pollSrcList, not only the chosen S2.
        assertEquals(2, ((ListView) a.menuPopupwindow.getContentView().findViewById(R.id.lv_pop_exc_info)).getAdapter().getCount());
    }
}
