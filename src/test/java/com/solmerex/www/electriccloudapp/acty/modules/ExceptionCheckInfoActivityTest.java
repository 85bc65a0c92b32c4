/*
 * Covers the pollution-check screen, which loads a log's pictures, lets the user drop some, and
 * saves an opinion with the pictures that remain. Both tests reuse one scripted load reply for log
 * LOG7, which has two pictures. The first test opens the check screen directly, deletes a picture,
 * fills in the opinion and saves, then expects the activity to finish with RESULT_OK. The second
 * test reaches a check screen from the reduction point list instead, and expects a save with an
 * empty opinion to be refused. A helper reads the name shown on a picture view.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.ControlProduction.ControlProductionPointList;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.testing.Backend;
import com.solmerex.www.testing.SlideForms;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ExceptionCheckInfoActivityTest {

    /**
     * This is the shared load reply for LOG7. It has an empty opinion and two pictures, and only
     * the second picture, F2, carries a remark.
     */
    private static final String CHECK_INFO = "\"hbPlusAdaptation3.getPollutionCheckInfo\":[{\"params\":{\"id\":\"LOG7\"},"
            + "\"result\":{\"verifyOpinion\":\"\",\"fileList\":["
            + "{\"fid\":\"F1\",\"name\":\"现场1.jpg\",\"path\":\"http://127.0.0.1:1/F1.jpg\",\"upLoadTime\":\"2024-05-03 09:00\",\"remark\":\"\"},"
            + "{\"fid\":\"F2\",\"name\":\"现场2.jpg\",\"path\":\"http://127.0.0.1:1/F2.jpg\",\"upLoadTime\":\"2024-05-03 09:05\",\"remark\":\"喷淋塔停运\"}]}}]";

    /**
     * The stub is started inside each test, because the two tests script different actions.
     */
    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Reads the media_name text of the picture view at index i inside the pictures container.
     */
    private static String pictureName(LinearLayout pictures, int i) {
        return ((TextView) pictures.getChildAt(i).findViewById(R.id.media_name)).getText().toString();
    }

    @Test
    public void showsTheChecksPicturesAndSubmitsTheOpinionWithThePicturesKept() throws Exception {
        // The save is scripted to expect pictures as a JSON string that maps fid to remark and
        // holds only F2. After F1 is deleted, the request must therefore list just the kept
        // picture together with its remark.
        server = Backend.start("{\"actions\":{" + CHECK_INFO + ","
                + "\"hbPlusAdaptation3.setPollutionCheckInfo\":[{\"params\":{\"id\":\"LOG7\",\"verifyOpinion\":\"已现场核实\","
                + "\"pictures\":\"{\\\"F2\\\":\\\"喷淋塔停运\\\"}\"},\"result\":{\"cd\":\"1\",\"msg\":\"保存成功\"}}]}}");
        Backend.login(server, "1001", "U1");
        // 异常详情（ExceptionDetailActivity）点“核实状态”列时传的
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExceptionCheckInfoActivity.class).putExtra("id", "LOG7");
        // The activity is kept as a local and is not final; the lambdas below only read the
        // effectively final pictures layout.
        ExceptionCheckInfoActivity a = Robolectric.buildActivity(ExceptionCheckInfoActivity.class, intent).setup().get();
        LinearLayout pictures = a.findViewById(R.id.ll_pictures);

        // Two child views are expected, one for each fileList entry.
        Backend.idleUntil(() -> pictures.getChildCount() == 2);
        assertEquals("现场1.jpg", pictureName(pictures, 0));
        // Deleting index 0 removes F1's view immediately, which leaves F2 at index 0 and the count
        // at 1.
        pictures.getChildAt(0).findViewById(R.id.img_delete).performClick();
        assertEquals(1, pictures.getChildCount());
        assertEquals("现场2.jpg", pictureName(pictures, 0));

        ((EditText) a.findViewById(R.id.verify_details)).setText("已现场核实");
        a.findViewById(R.id.bt_save).performClick();
        // Saving ends with the activity finishing, so the test waits on isFinishing before
        // checking the result.
        Backend.idleUntil(a::isFinishing);
        // The result code must be RESULT_OK, and the reply's msg must appear as the last custom
        // toast.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("保存成功", Backend.lastCustomToast());
    }

    @Test
    public void theReductionPointListOpensItForALogAndItWantsAnOpinion() throws Exception {
        // Today drives the log's start and end times, and it is passed as both the date and
        // dateAfter extras.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The list call is scripted with compId c9, the same value as the id extra. It returns one
        // log, LOG7, so this script holds the same picture reply and no save action.
        server = Backend.start("{\"actions\":{" + CHECK_INFO + ",\"hbPlusAdaptation2.getCompAbnormalListById\":[{\"params\":"
                + "{\"compId\":\"c9\"},\"result\":{\"list\":[{\"logId\":\"LOG7\",\"planName\":\"橙色预警\",\"pollSrcId\":\"p1\","
                + "\"pollSrcName\":\"酸洗线\",\"abnormalId\":\"2\",\"abnormalName\":\"未停产\",\"ycStime\":\"" + today + " 08:00\","
                + "\"ycEtime\":\"" + today + " 09:00\",\"checkState\":\"未核查\"}]}}]}}");
        Backend.login(server, "1001", "c9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ControlProductionPointList.class)
                .putExtra("id", "c9").putExtra("date", today).putExtra("dateAfter", today);
        ControlProductionPointList list = Robolectric.buildActivity(ControlProductionPointList.class, intent).setup().get();
        // This screen keeps its form under fl_slide_form_area rather than fl_slide_form.
        SlideForm form = SlideForms.form(list, R.id.fl_slide_form_area);
        Backend.idleUntil(() -> SlideForms.rows(form) == 1);

        // 第 6 列（核查状态）打开核实
        View row = form.rightListView.getAdapter().getView(0, null, form.rightListView);
        // Clicking tv_6 on a freshly inflated row triggers the row's own click handling; the form
        // itself is not clicked.
        row.findViewById(R.id.tv_6).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // The screen that opens is CheckExceptionInfoActivity, which is a different class from
        // ExceptionCheckInfoActivity. It is then built from the captured intent.
        assertEquals(CheckExceptionInfoActivity.class.getName(), next.getComponent().getClassName());
        CheckExceptionInfoActivity a = Robolectric.buildActivity(CheckExceptionInfoActivity.class, next).setup().get();
        LinearLayout pictures = a.findViewById(R.id.ll_pictures);
        Backend.idleUntil(() -> pictures.getChildCount() == 2);
        // This time index 1 is deleted, which drops F2 and leaves F1 at index 0.
        pictures.getChildAt(1).findViewById(R.id.img_delete).performClick();
        assertEquals("现场1.jpg", pictureName(pictures, 0));

        a.findViewById(R.id.bt_save).performClick();
        // With the opinion box left empty, save is refused with a toast and the activity stays
        // open.
        assertEquals("请输入核实意见！", Backend.lastCustomToast());
        assertFalse(a.isFinishing());
    }
}
