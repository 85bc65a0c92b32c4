/*
 * Checks that tapping the first download entry fetches the report from the URL returned by the
 * export action, writes it into the app's exl folder, and changes the entry's label from 下载 to
 * 重下载. It then checks that tapping the report name shows a dialog. Two stub servers work together:
 * one answers the backend action, and its answer points at the other, which serves the file.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import com.lib.utils.myutils.util.ContentData;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownEXCELActivityTest {

    private StubServer server;
    /**
     * Hosts only the report file; the backend's result URL points here, so it has its own lifetime
     * and is stopped in its own step.
     */
    private StubServer fileHost;

    /**
     * Stops whichever servers were started; the null checks cover a test that fails before it
     * creates one.
     */
    @After
    public void stop() {
        if (server != null) server.stop();
        if (fileHost != null) fileHost.stop();
    }

    @Test
    public void downloadingTheReportSavesTheFileAndOffersToDownloadAgain() throws Exception {
        fileHost = new StubServer(0, "{}").start(); // serves the report file (any path answers)
        // The download URL is built from the file host's runtime address, so the screen fetches
        // the report from the local stub and not a fixed host.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.EP_ExportEpAbnorm_Xc\":[{\"params\":{\"oid\":\"1001\"},"
                + "\"result\":{\"url\":\"" + fileHost.getUrl() + "/report.xls\"}}]}}");
        Backend.login(server, "1001", "1001");
        // Reports external storage as mounted before the folder is created and the report is
        // written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ContentData.createMKDir("EnvironmentMonitor"); // as the loading screen does when the app starts
        File report = new File(ContentData.BASE_SUBJECT_FILES + "/exl/停产限产报表.xls");
        // Removes any copy left by an earlier run, so the length check below can only pass if this
        // download wrote the file.
        report.delete();
        DownEXCELActivity activity = Robolectric.buildActivity(DownEXCELActivity.class).setup().get();
        TextView down1 = activity.findViewById(R.id.down_1);
        assertEquals("下载", down1.getText().toString());

        down1.performClick();
        // The label change to 重下载 is the signal that the download has completed.
        Backend.idleUntil(() -> "重下载".equals(down1.getText().toString()));
        // File.length() returns 0 for a missing file, so this also proves the file exists.
        assertTrue(report.length() > 0);

        activity.findViewById(R.id.name_1).performClick(); // the downloaded report offers to open or share it
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
