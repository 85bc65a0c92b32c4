/*
 * Checks that AdapterFilter shows a list of FilterBean as one row per unit with name, abnormal
 * count and description. It starts empty until setFilterBeans is called, and a row handed back for
 * reuse is refilled with the new item's values.
 */
package com.solmerex.www.electriccloudapp.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.maintence.FilterBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdapterFilterTest {

    /**
     * Casts the found view to TextView; a wrong id gives null or ClassCastException and fails the
     * test.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** EntOveMonLampFragment: the server's lampBlackList (油烟净化器) is shown one row per unit. */
    @Test
    public void showsOneRowPerUnitWithNameAbnormalCountAndDescription() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdapterFilter adapter = new AdapterFilter(activity);
        assertEquals(0, adapter.getCount()); // before the answer arrives

        // Gson fills FilterBean from the keys uname, abnnum and desc, as a server answer would.
        // The anonymous TypeToken keeps the generic List type.
        List<FilterBean> beans = new Gson().fromJson(
                "[{\"uname\":\"一号饭店\",\"abnnum\":\"3\",\"desc\":\"净化器未开启\"},"
                        + "{\"uname\":\"二号饭店\",\"abnnum\":\"0\",\"desc\":\"正常\"}]",
                new TypeToken<List<FilterBean>>() { }.getType());
        adapter.setFilterBeans(beans);
        assertEquals(2, adapter.getCount());

        // A real parent is passed so the row layout inflates with its layout params.
        FrameLayout parent = new FrameLayout(activity);
        View first = adapter.getView(0, null, parent);
        assertEquals("一号饭店", text(first, R.id.filter_name));
        assertEquals("3", text(first, R.id.y_count));
        assertEquals("净化器未开启", text(first, R.id.filter_decs));

        // Row 0 is passed back as convertView, and every field must show row 1's values
        // afterwards, so none of the first unit's text may remain.
        View reused = adapter.getView(1, first, parent); // the list hands the row back for reuse
        assertEquals("二号饭店", text(reused, R.id.filter_name));
        assertEquals("0", text(reused, R.id.y_count));
        assertEquals("正常", text(reused, R.id.filter_decs));
    }
}
