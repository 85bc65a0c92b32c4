/*
 * Tests the user profile screen. On start it loads getUserInfoService and fills its fields. After
 * the phone is edited, the submit button sends updateUserInfoService with userId, userName and the
 * new mobilePhone. The screen then finishes and shows the server's msg as a toast.
 */
package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class ECUserInfoActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheUsersInfoAndSavesItsEdits() throws Exception {
        // getUserInfoService is seeded as a bare result that answers every call, while
        // updateUserInfoService is a list entry tied to exact params.
        server = Backend.start("{\"actions\":{"
                + "\"hbAccountServiceNew.getUserInfoService\":{\"result\":{\"userName\":\"张三\",\"loginName\":\"zhangsan\",\"genderName\":\"男\","
                + "\"birthday\":\"1990-1-2\",\"fixPhone\":\"0571-1234\",\"wechat\":\"zs_wx\",\"mobilePhone\":\"13800000000\",\"email\":\"zs@a.cn\","
                + "\"department\":\"监察科\",\"post\":\"科员\"}},"
                + "\"hbAccountServiceNew.updateUserInfoService\":[{\"params\":{\"userId\":\"u1\",\"userName\":\"张三\",\"mobilePhone\":\"13900000000\"},"
                + "\"result\":{\"cd\":\"1\",\"msg\":\"修改成功\"}}]}}");
        // Logs in as u1; the update params expect userId u1 and the activity gets no extras, so
        // the id has to come from the login.
        Backend.login(server, "u1", "c1");

        // ECCenterFragment opens it without extras
        ECUserInfoActivity a = Robolectric.buildActivity(ECUserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ECUserInfoActivity.class)).setup().get();
        TextView name = a.findViewById(R.id.e_name);
        // A non-empty name shows that the info reply has been applied to the fields.
        Backend.idleUntil(() -> name.getText().length() > 0);

        assertEquals("张三", name.getText().toString());
        assertEquals("监察科", ((TextView) a.findViewById(R.id.e_department)).getText().toString());
        assertEquals("男", ((TextView) a.findViewById(R.id.t_sex_value)).getText().toString());
        assertEquals("1990-1-2", ((TextView) a.findViewById(R.id.t_brithday_value)).getText().toString());

        ((TextView) a.findViewById(R.id.e_phone)).setText("13900000000");
        // The expected params pair the edited phone with the loaded userName 张三 and the login's
        // userId.
        a.findViewById(R.id.btn_declare).performClick();
        // A successful save closes the screen, so isFinishing signals that the toast can be read.
        Backend.idleUntil(a::isFinishing);
        assertEquals("修改成功", Backend.lastCustomToast());
    }
}
