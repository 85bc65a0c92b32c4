/*
 * Checks WorkInfoActivity, which shows a company's file from getCompInfo, its managers in a
 * ListView and its devices in a SlideForm from getCompDeviceInfo. The screen is reached three
 * ways. The first is a ChooseBean for U1. The second is a push alarm, where the company is looked
 * up by device id D2 and the devices by the returned id U7. The third is a ChooseBean posted on
 * EventBus that swaps in another company. Each stub entry matches on its params, which ties every
 * step of these chains to the ids that are asserted.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.PushBean;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.testing.Backend;
import com.solmerex.www.testing.SlideForms;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WorkInfoActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheCompanysFileItsPeopleAndItsDevices() throws Exception {
        // The U1 file carries a full name and a shortName. Managers come from manageList, and
        // devices from the list keyed on compId U1.
        server = Backend.start("{\"actions\":{"
                + "\"hbArchiveAdaptation.getCompInfo\":[{\"params\":{\"id\":\"U1\"},\"result\":{\"id\":\"U1\",\"name\":\"甲化工有限公司\","
                + "\"shortName\":\"甲化工\",\"legalCode\":\"91330000X\",\"addr\":\"工业园 8 号\",\"supLine\":\"10kV 园区线\","
                + "\"manageList\":[{\"name\":\"王五\",\"phone\":\"13900000000\",\"job\":\"环保负责人\"}]}}],"
                + "\"hbArchiveAdaptation.getCompDeviceInfo\":[{\"params\":{\"compId\":\"U1\"},\"result\":{\"list\":["
                + "{\"did\":\"D1\",\"name\":\"除尘器\",\"state\":\"运行\",\"type\":\"治污\",\"cameraFlg\":\"0\"},"
                + "{\"did\":\"D2\",\"name\":\"球磨机\",\"state\":\"停机\",\"type\":\"生产\",\"cameraFlg\":\"1\"}]}}]}}");
        Backend.login(server, "1001", "U1");
        // 首页菜单：当前单位
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkInfoActivity.class)
                .putExtra("bean", new ChooseBean("U1", "甲化工有限公司"));
        final WorkInfoActivity a = Robolectric.buildActivity(WorkInfoActivity.class, intent).setup().get();
        // The device table is the SlideForm inside form_info.
        final SlideForm form = SlideForms.form(a, R.id.form_info);

        // Two rows, one per device, mean the device answer has been drawn.
        Backend.idleUntil(() -> SlideForms.rows(form) == 2);
        // t_2 shows the shortName 甲化工, not the full name passed in the bean.
        assertEquals("甲化工", ((TextView) a.findViewById(R.id.t_2)).getText().toString());
        // t_19 shows supLine.
        assertEquals("10kV 园区线", ((TextView) a.findViewById(R.id.t_19)).getText().toString());
        ListView people = a.findViewById(R.id.list_view);
        assertEquals(1, people.getAdapter().getCount());
        // Inside a manager row, the id t_2 is reused for the phone number.
        TextView phone = people.getAdapter().getView(0, null, people).findViewById(R.id.t_2);
        assertEquals("13900000000", phone.getText().toString());
        // Row 1 is the second device, 球磨机, and tv_2 shows its state, 停机.
        assertEquals("球磨机", SlideForms.shownCell(form, 1, R.id.tv_1));
        assertEquals("停机", SlideForms.shownCell(form, 1, R.id.tv_2));

        // 点一行设备，打开设备数据页
        shadowOf(form.rightListView).performItemClick(1);
        // The clicked device's did, D2, is passed on to the next screen.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("D2", next.getStringExtra("did"));
    }

    @Test
    public void anAlarmFromThePushShowsItsCompanysDevices() throws Exception {
        // getHomeMenuNew returns an empty menu for the home screen. getCompInfo is keyed on did D2
        // and answers with company U7, and the device list is keyed on U7. The device request can
        // therefore only match after the company answer has come back.
        server = Backend.start("{\"actions\":{\"hbAppMenuService.getHomeMenuNew\":{\"result\":{\"cd\":\"1\",\"menuList\":[]}},"
                + "\"hbArchiveAdaptation.getCompInfo\":[{\"params\":{\"did\":\"D2\"},\"result\":{\"id\":\"U7\",\"name\":\"乙化工\"}}],"
                + "\"hbArchiveAdaptation.getCompDeviceInfo\":[{\"params\":{\"compId\":\"U7\"},\"result\":{\"list\":["
                + "{\"did\":\"D2\",\"name\":\"球磨机\",\"state\":\"停机\"}]}}]}}");
        Backend.login(server, "1001", "U1");
        // XldzPushService's notification opens the home with the alarm; its 企业信息 opens this screen
        String alarm = "{\"message\":\"球磨机停机\",\"unitName\":\"乙化工\",\"isDevice\":\"true\",\"id\":\"D2\"}";
        Intent push = new Intent(RuntimeEnvironment.getApplication(), EnvironmentMainActivity.class)
                .putExtra("alarm", "球磨机停机").putExtra("isPush", true).putExtra("jsonData", alarm)
                .putExtra("bean", new Gson().fromJson(alarm, PushBean.class));
        EnvironmentMainActivity home = Robolectric.buildActivity(EnvironmentMainActivity.class, push).setup().get();
        // btn_negative on the push dialog that home shows starts WorkInfoActivity. Its intent is
        // taken from the shadow and used to build the screen below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        final WorkInfoActivity a = Robolectric.buildActivity(WorkInfoActivity.class, next).setup().get();
        final SlideForm form = SlideForms.form(a, R.id.form_info);

        // One row, the single device of U7.
        Backend.idleUntil(() -> SlideForms.rows(form) == 1);
        // t_point shows the company name from the getCompInfo answer, 乙化工.
        assertEquals("乙化工", ((TextView) a.findViewById(R.id.t_point)).getText().toString());
        assertEquals("球磨机", SlideForms.shownCell(form, 0, R.id.tv_1));
    }

    @Test
    public void switchingToACompanyWithoutPeopleOrDevicesClearsTheOldOnes() throws Exception {
        // U2 has neither a manageList nor any devices, while U1 has one of each.
        server = Backend.start("{\"actions\":{"
                + "\"hbArchiveAdaptation.getCompInfo\":[{\"params\":{\"id\":\"U1\"},\"result\":{\"id\":\"U1\",\"shortName\":\"甲化工\","
                + "\"manageList\":[{\"name\":\"王五\",\"phone\":\"13900000000\",\"job\":\"环保负责人\"}]}},"
                + "{\"params\":{\"id\":\"U2\"},\"result\":{\"id\":\"U2\",\"shortName\":\"丙纺织\"}}],"
                + "\"hbArchiveAdaptation.getCompDeviceInfo\":[{\"params\":{\"compId\":\"U1\"},\"result\":{\"list\":["
                + "{\"did\":\"D1\",\"name\":\"除尘器\",\"state\":\"运行\"}]}},{\"params\":{\"compId\":\"U2\"},\"result\":{\"list\":[]}}]}}");
        Backend.login(server, "1001", "U1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkInfoActivity.class)
                .putExtra("bean", new ChooseBean("U1", "甲化工有限公司"));
        final WorkInfoActivity a = Robolectric.buildActivity(WorkInfoActivity.class, intent).setup().get();
        final SlideForm form = SlideForms.form(a, R.id.form_info);
        ListView people = a.findViewById(R.id.list_view);
        // Waiting for both the form and the people list makes sure U1's data is on screen before
        // the switch.
        Backend.idleUntil(() -> SlideForms.rows(form) == 1 && people.getAdapter().getCount() == 1);

        // 换成一个没有负责人、没有设备的企业
        EventBus.getDefault().post(new ChooseBean("U2", "丙纺织有限公司"));
        // t_2 turning to 丙纺织 shows that U2's file was applied. The people list is already empty at
        // that point, but the device table comes from a second request and needs its own wait.
        Backend.idleUntil(() -> "丙纺织".equals(((TextView) a.findViewById(R.id.t_2)).getText().toString()));
        assertEquals(0, people.getAdapter().getCount());
        Backend.idleUntil(() -> SlideForms.rows(form) == 0);
    }
}
