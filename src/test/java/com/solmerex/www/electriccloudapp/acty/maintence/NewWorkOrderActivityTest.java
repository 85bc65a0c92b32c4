/*
 * Tests NewWorkOrderActivity in two ways: filling in and submitting a work order, and the camera
 * slot of its image grid. The submit test types into the form fields and posts, on the default
 * EventBus, the device list and handler bean that the selection screens would post. It checks the
 * form shows them, then clicks submit and waits for the screen to finish with the server's message
 * as a toast. The photo test clicks the first slot, answers the camera Intent with a bitmap, and
 * checks that clicking that slot again starts nothing.
 */
package com.solmerex.www.electriccloudapp.acty.maintence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solmerex.www.electriccloudapp.entity.SelectEquipmentBean;
import com.solmerex.www.electriccloudapp.entity.SelectHandlerBean;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewWorkOrderActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void submitsTheOrderWithThePickedDevicesAndHandler() throws Exception {
        // The record answers only when devices is the JSON array of the picked ids and approverId
        // is the handler's userId, so the saved order must carry both picks; the defect
        // description is not among the params it matches.
        server = Backend.start("{\"actions\":{\"matWorkOrderService.saveWorkOrderDtlInfo\":[{\"params\":{\"code\":\"GD-01\","
                + "\"name\":\"风机异响\",\"location\":\"二号车间\",\"devices\":\"[3,4]\",\"approverId\":\"12\",\"sourceType\":\"1\"},"
                + "\"result\":{\"cd\":\"1\",\"msg\":\"工单已提交\"}}]}}");
        Backend.login(server, "u1", "1");
        NewWorkOrderActivity a = Robolectric.buildActivity(NewWorkOrderActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.tv_workorder_number)).setText("GD-01");
        ((TextView) a.findViewById(R.id.tv_workorder_name)).setText("风机异响");
        ((TextView) a.findViewById(R.id.tv_foundplace)).setText("二号车间");
        ((TextView) a.findViewById(R.id.tv_defect_description)).setText("皮带打滑");
        // what SelectEquipmentActivity and SelectHandlerActivity post when confirmed
        List<SelectEquipmentBean> devices = new Gson().fromJson("[{\"id\":\"3\",\"name\":\"1号风机\"},{\"id\":\"4\",\"name\":\"2号风机\"}]",
                new TypeToken<List<SelectEquipmentBean>>() { }.getType());
        EventBus.getDefault().post(devices);
        EventBus.getDefault().post(new Gson().fromJson("{\"userId\":\"12\",\"name\":\"张四\"}", SelectHandlerBean.class));
        // A comma follows each device name, so two names give a string that ends in a comma.
        assertEquals("1号风机,2号风机,", ((TextView) a.findViewById(R.id.tv_equipment)).getText().toString());
        assertEquals("张四", ((TextView) a.findViewById(R.id.tv_handler)).getText().toString());

        a.findViewById(R.id.btn_submit).performClick();
        // The screen finishes after a successful save, so waiting for isFinishing marks the end of
        // the request.
        Backend.idleUntil(a::isFinishing);
        assertEquals("工单已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTakenPhotoShownWhereTheCameraSlotWasDoesNotOpenTheCamera() throws Exception {
        // External storage is set to mounted before the screen is built; this test runs the camera
        // path in that state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // visible() attaches the window, so the RecyclerView lays out its children and
        // getChildAt(0) returns a slot.
        NewWorkOrderActivity a = Robolectric.buildActivity(NewWorkOrderActivity.class).setup().visible().get();
        RecyclerView imgs = a.findViewById(R.id.rv_imgs);
        imgs.getChildAt(0).findViewById(R.id.iv_phote).performClick();// the camera slot
        // The camera is started for a result, and receiveResult answers that request below.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // The bitmap goes in the data extra, where ACTION_IMAGE_CAPTURE returns a thumbnail.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, photo);
        // Runs the posted work so the grid rebinds its first slot to the photo before the second
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        imgs.getChildAt(0).findViewById(R.id.iv_phote).performClick();// now the photo
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }
}
