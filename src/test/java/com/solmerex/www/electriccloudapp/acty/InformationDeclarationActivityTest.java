/*
 * Checks the declaration list an enterprise user sees for a period. The stub returns one
 * declaration record for the first page, and the test waits for the right-hand list of the slide
 * form to hold it. It then builds the row view, reads its cells, taps the status cell and checks
 * which screen is started with which bean. Declarations.record supplies the record JSON, so the
 * asserted cell values come from it.
 */
package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.AbnormalInformationBean;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InformationDeclarationActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheCompanysDeclarationsAndTheStatusCellOpensTheVerifyDetails() throws Exception {
        // Paired with sdt and edt from the extras, page "0" and pageSize "20"; total "1" matches
        // the single record.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.getAbnormalDeclareList\":[{\"params\":"
                + "{\"sdt\":\"2024-03-01\",\"edt\":\"2024-03-05\",\"page\":\"0\",\"pageSize\":\"20\"},"
                + "\"result\":{\"total\":\"1\",\"page\":\"0\",\"list\":[" + Declarations.record("D2", "yhs") + "]}}]}}");
        Backend.login(server, "1001", "c9"); // groupFlag 0: an enterprise user
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationDeclarationActivity.class)
                .putExtra("sdt", "2024-03-01").putExtra("edt", "2024-03-05");
        InformationDeclarationActivity a = Robolectric.buildActivity(InformationDeclarationActivity.class, intent).setup().get();
        // The slide form is the first child of the fl_slide_form container, and its rightListView
        // holds the data columns.
        SlideForm form = (SlideForm) ((ViewGroup) a.findViewById(R.id.fl_slide_form)).getChildAt(0);
        ListView right = form.rightListView;
        // The adapter is set only after the reply, so both null and count are checked.
        Backend.idleUntil(() -> right.getAdapter() != null && right.getAdapter().getCount() == 1);

        // getView with a null convertView inflates a fresh row bound to position 0, independent of
        // what is on screen.
        View row = right.getAdapter().getView(0, null, right);
        assertEquals("1号除尘器", ((TextView) row.findViewById(R.id.tv_1)).getText().toString());
        assertEquals("治污设施停运", ((TextView) row.findViewById(R.id.tv_2)).getText().toString());
        TextView status = row.findViewById(R.id.tv_7);
        // Status code "yhs" in the record shows as the verified label.
        assertEquals("已核实", status.getText().toString());

        // Tapping the status cell, not the row, starts the verify detail screen, and the bean
        // passed on keeps logId L5.
        status.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FailureVerifyDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("L5", ((AbnormalInformationBean) next.getSerializableExtra("AbnormalInformationBean")).getLogId());
    }
}
