/*
 * Runs BaseActivity.QueryMethod.toQuery on a ForgetActivity screen against a local server that
 * each test starts with its own record of actions. Every query asks for testService.list through
 * query(), whose callbacks add each success answer to answers and count each failure in errors.
 * Each test then waits with Backend.idleUntil for the outcome and checks the answers, the error
 * count, a toast, a dialog or the next started screen. JUnit makes a new instance for each test,
 * so answers and errors start empty every time, and stop() shuts the server after each one.
 */
package com.lib.utils.myutils.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lib.utils.myutils.R;
import com.lib.utils.myutils.dialog.ErrorDialog;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.acty.ForgetActivity;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rules of BaseActivity.QueryMethod.toQuery, run on a real screen (any BaseActivity will do). */
@RunWith(RobolectricTestRunner.class)
public class QueryMethodTest {

    /**
     * Gives testService.list one result whose n is 7, for tests that only need a live answer to
     * succeed.
     */
    private static final String LIST_RECORD = "{\"actions\":{\"testService.list\":{\"result\":{\"n\":\"7\"}}}}";
    private StubServer server;
    private final List<String> answers = new ArrayList<>();// "live:"/"cache:" + answer handed to the success callback
    /**
     * Number of times the error callback ran; a test that expects no failure asserts it stays 0.
     */
    private int errors;

    @After
    public void stop() {
        // The field is null when a test has already stopped the server itself and cleared it, so
        // the server is not stopped twice.
        if (server != null) server.stop();
    }

    /**
     * Uses id 7 for tests that don't check what value reaches the server.
     */
    private BaseActivity query(BaseActivity screen) {
        return query(screen, "7");
    }

    /**
     * Builds a testService.list query for the given id and starts it. The params come from a
     * lambda, and both callbacks write into this test's fields, so the checks can run once the
     * looper is idle. It returns the same screen so a second query can run on it.
     */
    private BaseActivity query(BaseActivity screen, String id) {
        screen.new QueryMethod()
                .setParamsMap(() -> {
                    Map<String, String> p = new HashMap<>();
                    p.put("modal", "testService");
                    p.put("action", "list");
                    p.put("id", id);
                    return p;
                })
                .setSuccessCallBack((json, isCache) -> answers.add((isCache ? "cache:" : "live:") + json))
                .setErrorCallBack(() -> errors++)
                .toQuery();
        return screen;
    }

    /**
     * Robolectric's setup() creates and resumes the screen; it is returned as a BaseActivity
     * because only its inner QueryMethod is under test.
     */
    private static BaseActivity screen() {
        return Robolectric.buildActivity(ForgetActivity.class).setup().get();
    }

    /** The screens' success callbacks check "state" themselves (and stop their refresh there): they get the answer. */
    @Test
    public void stateZeroShowsTheServersMessageAndHandsTheScreenNoResult() throws Exception {
        // This action answers with err_cd and err_msg and no result. The test expects the message
        // as a custom toast, and expects the success callback to still get an answer whose state
        // is 0 and which has no result.
        server = Backend.start("{\"actions\":{\"testService.list\":{\"err_cd\":\"2001\",\"err_msg\":\"参数错误\"}}}");
        query(screen());
        Backend.idleUntil(() -> "参数错误".equals(Backend.lastCustomToast()));
        assertEquals(1, answers.size());
        // The answer is passed as the assertion message, so a failure prints the whole JSON.
        assertTrue(answers.get(0), answers.get(0).contains("\"state\":\"0\"") && !answers.get(0).contains("result"));
        assertEquals(0, errors);
    }

    @Test
    public void aTokenTheServerNeverIssuedSendsTheUserBackToLogin() throws Exception {
        server = Backend.start(LIST_RECORD);
        // Stores a user id with a token that the server record never issued, so the request is
        // turned away as an expired login.
        Backend.user().edit().putString("userid", "u1").putString("token", "never-issued").commit();
        BaseActivity screen = query(screen());
        // The test waits for the ErrorDialog, not a toast; answers must stay empty because an
        // expired login does not reach the success callback.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        ErrorDialog dialog = (ErrorDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录已失效，请重新登录", dialog.de_title.getText().toString());
        assertEquals(new ArrayList<String>(), answers);

        // Confirming the dialog must clear the stored user preferences, start the login screen and
        // finish the current screen.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(Backend.user().getAll().isEmpty());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.solmerex.www.electriccloudapp.acty.loginActivity", next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUnreachableServerHandsOverTheCachedAnswerAndCallsTheErrorCallback() throws Exception {
        server = Backend.start(LIST_RECORD);
        BaseActivity screen = query(screen());
        Backend.idleUntil(() -> answers.size() == 1);
        String live = answers.get(0);
        assertTrue(live, live.startsWith("live:") && live.contains("\"n\":\"7\""));

        server.stop();// same address, nobody listening now
        server = null;
        // The same screen that made the live query runs again, so the answer cached from that
        // query can be handed back when the connection fails.
        query(screen);
        Backend.idleUntil(() -> errors == 1);
        // The cached answer is the live JSON unchanged and only the prefix differs: live:{...}
        // comes back as cache:{...}.
        assertEquals(live.replace("live:", "cache:"), answers.get(1));
        assertEquals(2, answers.size());
    }

    /** Gson writes = & < > ' as unicode escapes, and toQuery strips every backslash: the value must not depend on those escapes. */
    @Test
    public void aValueWithAmpersandEqualsSignOrAngleBracketsReachesTheServerAsTyped() throws Exception {
        // The record answers only when the id param equals this raw string, so a value that
        // arrives escaped or stripped gets no result with n=8.
        server = Backend.start("{\"actions\":{\"testService.list\":[{\"params\":{\"id\":\"A&B=<C>'s\"},\"result\":{\"n\":\"8\"}}]}}");
        query(screen(), "A&B=<C>'s");
        Backend.idleUntil(() -> answers.size() == 1);
        assertTrue(answers.get(0), answers.get(0).contains("\"n\":\"8\""));
    }
}
