/*
 * Checks that the company file screen, opened with a ChooseBean extra, asks the stub for that
 * company's file list and shows each file with a download label.
 */
package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompFileInfoActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheChosenCompanysFiles() throws Exception {
        // The params tie the request to the bean's id c9 and to fixed type, stageType and fileType
        // values. The result holds exactly one file, so the list should end with one row.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation4.getHbFileList\":[{\"params\":{\"id\":\"c9\",\"type\":\"1\","
                + "\"stageType\":\"0\",\"fileType\":\"101\"},\"result\":{\"fileList\":["
                + "{\"name\":\"排污许可证.pdf\",\"url\":\"http://127.0.0.1:1/none.pdf\",\"uploadTime\":\"2024-05-06 10:00\",\"remark\":\"许可证\"}]}}]}}");
        Backend.login(server, "1001", "c9");
        // WorkInfoActivity's menu item 企业附件资料 passes the chosen company
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompFileInfoActivity.class)
                .putExtra("bean", new ChooseBean("c9", "华东化工"));
        CompFileInfoActivity a = Robolectric.buildActivity(CompFileInfoActivity.class, intent).setup().get();
        final ListView list = a.findViewById(R.id.pic_list);

        // The list fills only after the asynchronous request returns, so the test waits before
        // reading the title and the row.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("企业附件资料", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // getView with a null convertView inflates a fresh row, which lets the test read pic_name
        // and down_load without laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("排污许可证.pdf", ((TextView) row.findViewById(R.id.pic_name)).getText().toString());
        assertEquals("下载", ((TextView) row.findViewById(R.id.down_load)).getText().toString());
    }
}
