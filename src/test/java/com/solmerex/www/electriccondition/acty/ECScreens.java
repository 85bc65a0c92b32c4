package com.solmerex.www.electriccondition.acty;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.utils.myutils.util.MResource;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;

/** Test support for the electriccondition screens: records for the backend stand-in, what a screen shows. */
final class ECScreens {

    private ECScreens() {
    }

    /** Records answering one action ("modal.action") always with this result JSON. */
    static String records(String... actionAndResult) {
        // Arguments come in action and result pairs, and an odd count throws
        // ArrayIndexOutOfBoundsException. Example: records("a.b", "{}") gives
        // {"actions":{"a.b":{"result":{}}}}.
        StringBuilder sb = new StringBuilder("{\"actions\":{");
        for (int i = 0; i < actionAndResult.length; i += 2) {
            if (i > 0) sb.append(',');
            sb.append('"').append(actionAndResult[i]).append("\":{\"result\":").append(actionAndResult[i + 1]).append('}');
        }
        return sb.append("}}").toString();
    }

    /** The slide form a screen added into the frame with this id. */
    static ECSlideForm form(Activity a, int frameId) {
        // The form is taken to be the frame's first child, so anything added before it causes a
        // ClassCastException.
        return (ECSlideForm) ((ViewGroup) a.findViewById(frameId)).getChildAt(0);
    }

    /** Text of row's cell in a slide form (cell 0 is the left, fixed column). */
    static String cell(ECSlideForm form, int row, int cell) {
        return form.List.get(row).getData().get(cell).getStr();
    }

    static int count(ECSlideForm form) {
        // This counts through the right list's adapter, so it reflects what the sliding side
        // shows.
        return form.rightListView.getAdapter().getCount();
    }

    /** Text of a cell as the form's row view shows it: column 0 is the left (fixed) column, 1.. the sliding columns. */
    static String shownCell(ECSlideForm form, int row, int column) {
        if (column == 0) {
            return form.List.get(row).getData().get(0).getStr();
        }
        // A fresh row view is built with no convertView, so the text comes from the adapter's own
        // binding rather than from List.
        View v = form.rightListView.getAdapter().getView(row, null, form.rightListView);
        // Sliding column n is looked up by the resource name "tv_" + n, so column 3 reads the view
        // tv_3.
        return ((TextView) v.findViewById(MResource.getIdByName(form.getContext(), "tv_" + column))).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
