/*
 * Runs one Robolectric test that goes from the home menu through the company map and back. The
 * home screen's menu, banner and abnormal-count calls and the map's GIS call are all answered by a
 * StubServer. The home list's only item starts MapActivity, and the intent it sends is used to
 * build the map screen. Marker views are read as children of the map view. Clicking a marker opens
 * a dialog, and picking from its list finishes the map. The home controller is then paused and
 * resumed so the home screen's switch to the alarm tab can be checked. The server field is shared
 * with the @After hook that stops it.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import static com.solmerex.www.electriccloudapp.fragment.HomeScreen.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.fragment.HomeScreen;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 企业分布图 from the home menu 22103: the companies on the map, a marker's companies listed, the chosen one back home. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    /**
     * Assigned inside the test body and read again by stop() after the test has run.
     */
    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void putsTheCompaniesOnTheMapAndAChosenOneTakesHomeToTheAlarms() throws Exception {
        // HomeScreen.records puts 22103 企业分布图 under 22100 环保 under 22900 首页 and adds the extra
        // answers. The GIS counts companyCount 2, wcEventData 0 and productionExceptionData 1 are
        // the 2, 0 and 1 that t_map shows below. The order of companyList decides which marker is
        // child 1.
        server = Backend.start(HomeScreen.records("[" + menu("22900", "首页", menu("22100", "环保",
                menu("22103", "企业分布图"))) + "]",
                "\"hbAppMenuService.getAdvertBannerInfo\":{\"result\":{\"compCnt\":\"2\",\"hbDeviceCnt\":\"3\",\"bannerList\":[]}},"
                        + "\"hbDataServiceNew.getGISData\":{\"result\":{\"companyCount\":\"2\",\"productionExceptionData\":\"1\","
                        + "\"wcEventData\":\"0\",\"companyList\":[{\"name\":\"甲厂\",\"lng\":\"120.15\",\"lat\":\"30.28\"},"
                        + "{\"name\":\"乙厂\",\"lng\":\"120.2\",\"lat\":\"30.3\"}]}},"
                        + "\"hbAbnormalService.getAbormalInfoCount\":{\"result\":{\"abnormalCountList\":[]}}"));
        // The location permissions are granted on the application before either activity is built,
        // so both screens find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Backend.login(server, "1001", "2001");
        // The groupFlag preference and the system type are set before setup(), so they are in
        // place when the home screen first starts.
        Backend.user().edit().putString("groupFlag", "1").commit();
        SystemConfiguration.setSysType("0");
        ActivityController<EnvironmentMainActivity> homeController = Robolectric.buildActivity(EnvironmentMainActivity.class).setup();
        EnvironmentMainActivity home = homeController.get();
        // The menu tree has a single leaf, so list_top holding exactly one item means the menu
        // answer has been applied. Clicking earlier would reach a missing view or an empty list.
        Backend.idleUntil(() -> home.findViewById(R.id.list_top) != null
                && ((ListView) home.findViewById(R.id.list_top)).getAdapter() != null
                && ((ListView) home.findViewById(R.id.list_top)).getAdapter().getCount() == 1);
        shadowOf((ListView) home.findViewById(R.id.list_top)).performItemClick(0);
        // Robolectric records the intent that home passed to startActivity instead of launching
        // it. The intent must name MapActivity before it is reused.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());

        // The map screen is built from the captured intent, so it receives whatever extras the
        // home list item put on it.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        ViewGroup markers = map.findViewById(R.id.bmapView);
        // Markers are counted as direct children of bmapView. Two children means one per company
        // in the GIS answer.
        Backend.idleUntil(() -> markers.getChildCount() == 2);
        assertEquals("企业总数:2家  治理设施:0家  限产限排:1家", ((TextView) map.findViewById(R.id.t_map)).getText().toString());
        // Child 1 carries 乙厂, the second entry of companyList.
        assertEquals("乙厂", ((TextView) markers.getChildAt(1).findViewById(R.id.textViewIcon)).getText().toString());

        // Clicking a marker shows a dialog that lists the companies at that marker.
        // ShadowDialog.getLatestDialog returns it without any idling.
        markers.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView companies = dialog.findViewById(R.id.list);
        assertEquals(1, companies.getAdapter().getCount());
        // The row is inflated through getView with no convertView, so its name can be read without
        // the dialog's list being laid out.
        TextView name = companies.getAdapter().getView(0, null, companies).findViewById(R.id.name);
        assertEquals("乙厂", name.getText().toString());
        // Choosing the listed company finishes the map screen, which is how control returns to
        // home.
        shadowOf(companies).performItemClick(0);
        assertTrue(map.isFinishing());

        // The alarm-center radio button and the 事件查询 title are checked only after this pause and
        // resume of the home controller.
        homeController.pause().resume();
        assertTrue(((RadioButton) home.findViewById(R.id.rb_alarmcenter)).isChecked());
        assertEquals("事件查询", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        // the alarm tab's own request answered before the server stops
        Backend.idleUntil(() -> home.findViewById(R.id.list_alarm) != null && ((PullToRefreshListView)
                home.findViewById(R.id.list_alarm)).getRefreshableView().getAdapter() != null);
    }
}
