/*
 * Exercises the forgot-password screen: requesting a code for the typed phone number, the
 * countdown on the code button, and submitting code plus new password. The verifiCd from the
 * server is checked on the device, so a wrong code is refused without a setPwd call. A number
 * changed after the code was sent is refused as well. The toast and the loading dialog are the
 * signals for whether a request went out.
 */
package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

    /**
     * TEL and PWD also appear in the stub params, so setPwd only answers when the screen sends
     * exactly these values.
     */
    private static final String TEL = "13800000000";
    private static final String PWD = "Abcdef12!";
    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Types text into the EditText found by id.
     */
    private static void type(ForgetActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void getsTheCodeThenSetsTheNewPasswordAndCloses() throws Exception {
        // Both actions are paired with TEL; getUpdPwdVerifiCd returns code "4321", which the
        // screen later compares the typed code against.
        server = Backend.start("{\"actions\":{"
                + "\"hbLoginService.getUpdPwdVerifiCd\":[{\"params\":{\"userName\":\"" + TEL + "\"},"
                + "\"result\":{\"cd\":\"1\",\"msg\":\"验证码已发送\",\"verifiCd\":\"4321\"}}],"
                + "\"hbLoginService.setPwd\":[{\"params\":{\"userName\":\"" + TEL + "\",\"pwd\":\"" + PWD + "\"},"
                + "\"result\":{\"cd\":\"1\",\"msg\":\"密码修改成功\"}}]}}");
        final ForgetActivity a = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        assertEquals("忘记密码", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());

        type(a, R.id.e_tel, TEL);
        a.findViewById(R.id.t_code).performClick();
        // The code request is asynchronous: first its msg toast appears, then the button label
        // turns into a countdown ending in the seconds character.
        Backend.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        Backend.idleUntil(() -> ((TextView) a.findViewById(R.id.t_code)).getText().toString().endsWith("秒"));

        // Wrong code "9999" against the returned "4321". The toast is asserted with no idling, so
        // the refusal happens locally inside the click.
        type(a, R.id.e_code, "9999");
        type(a, R.id.e_pwd, PWD);
        type(a, R.id.e_pwd1, PWD);
        a.findViewById(R.id.b_commit).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(a, R.id.e_code, "4321");
        a.findViewById(R.id.b_commit).performClick();
        // With the matching code, setPwd is sent and the screen closes once its reply is handled.
        Backend.idleUntil(a::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyPhoneNumberIsRefusedWithoutARequest() throws Exception {
        // Empty actions config: any request would find no canned reply.
        server = Backend.start("{}");
        ForgetActivity a = Robolectric.buildActivity(ForgetActivity.class).setup().get();

        a.findViewById(R.id.t_code).performClick();

        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog()); // the request's loading dialog never opened
        assertFalse(a.isFinishing());
    }

    @Test
    public void aCodeForOneNumberDoesNotResetAnotherNumbersPassword() throws Exception {
        // Both actions here answer without params, so any number gets a code and the only guard
        // left is the screen's own check.
        server = Backend.start("{\"actions\":{"
                + "\"hbLoginService.getUpdPwdVerifiCd\":{\"result\":{\"cd\":\"1\",\"msg\":\"验证码已发送\",\"verifiCd\":\"4321\"}},"
                + "\"hbLoginService.setPwd\":{\"result\":{\"cd\":\"1\",\"msg\":\"密码修改成功\"}}}}");
        final ForgetActivity a = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(a, R.id.e_tel, "13800000001");
        a.findViewById(R.id.t_code).performClick();
        Backend.idleUntil(() -> ((TextView) a.findViewById(R.id.t_code)).getText().toString().endsWith("秒"));

        // 倒计时中换了号码再点获取验证码：不会重新发送
        type(a, R.id.e_tel, "13800000002");
        a.findViewById(R.id.t_code).performClick();
        type(a, R.id.e_code, "4321");
        type(a, R.id.e_pwd, PWD);
        type(a, R.id.e_pwd1, PWD);
        // Code, password and confirmation are all valid at this point, so the only reason left for
        // refusal is the changed number.
        a.findViewById(R.id.b_commit).performClick();

        // The code was issued for the first number but the form now holds the second, so commit is
        // refused with the number-changed toast.
        assertEquals("手机号码有变，请重新获取验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // setPwd 的加载框没有打开：没有发请求
        assertFalse(a.isFinishing());
    }
}
