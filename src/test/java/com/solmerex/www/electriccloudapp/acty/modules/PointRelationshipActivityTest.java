/*
 * Opens PointRelationshipActivity with a ChooseBean for company U1 and checks that its picture
 * list shows the getHbFileList answer. The stub entry matches only id U1 with type 1, stageType 0
 * and fileType 101. The list therefore fills only if the screen sends exactly those parameters,
 * with the id taken from the bean.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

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
public class PointRelationshipActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheCompanysPointRelationshipPictures() throws Exception {
        // The answer has two files, each with a name, url, upload time and remark. The remark is
        // what pic_mark shows.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation4.getHbFileList\":[{\"params\":{\"id\":\"U1\",\"type\":\"1\","
                + "\"stageType\":\"0\",\"fileType\":\"101\"},\"result\":{\"fileList\":["
                + "{\"name\":\"关联图1.png\",\"url\":\"http://127.0.0.1:1/none.png\",\"uploadTime\":\"2024-05-06 10:00\",\"remark\":\"一车间\"},"
                + "{\"name\":\"关联图2.png\",\"url\":\"http://127.0.0.1:1/none2.png\",\"uploadTime\":\"2024-05-07 11:00\",\"remark\":\"二车间\"}]}}]}}");
        Backend.login(server, "1001", "U1");
        // 企业信息页菜单“关联站点”
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PointRelationshipActivity.class)
                .putExtra("bean", new ChooseBean("U1", "甲厂"));
        final PointRelationshipActivity a = Robolectric.buildActivity(PointRelationshipActivity.class, intent).setup().get();
        final ListView list = a.findViewById(R.id.pic_list);

        // The wait calls getAdapter() without a null check, so the adapter must already exist
        // right after setup. A count of two means the answer has been applied.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 2);
        // The second row is built by calling getView with no convertView, so it can be read
        // without the ListView being laid out.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("关联图2.png", ((TextView) row.findViewById(R.id.pic_name)).getText().toString());
        assertEquals("二车间", ((TextView) row.findViewById(R.id.pic_mark)).getText().toString());
        // 还没下载到本地
        assertEquals("下载", ((TextView) row.findViewById(R.id.down_load)).getText().toString());
    }
}
