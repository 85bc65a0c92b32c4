package com.solmerex.www.testing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;

/** Test support: what a screen's slide form shows (the form it added into a frame, its rows and cells). */
public final class SlideForms {

    private SlideForms() {
    }

    public static SlideForm form(Activity a, int frameId) {
        // Expects the form to be the frame's first child.
        return (SlideForm) ((ViewGroup) a.findViewById(frameId)).getChildAt(0);
    }

    /** Rows the form's list shows. */
    public static int rows(SlideForm form) {
        ListAdapter adapter = form.rightListView.getAdapter();
        // A form with no adapter yet counts 0 rows instead of throwing.
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Text of row's cell in the form's data (cell 0 is the left, fixed column). */
    public static String cell(SlideForm form, int row, int cell) {
        // Reads the form's data, not the rendered view. shownCell reads what a row view displays.
        return form.List.get(row).getData().get(cell).getStr();
    }

    /** Text of a sliding column's cell (tvId = R.id.tv_1, tv_2, ...) as the row view shows it. */
    public static String shownCell(SlideForm form, int row, int tvId) {
        // Builds a new row view each call, with no convertView.
        View v = form.rightListView.getAdapter().getView(row, null, form.rightListView);
        return ((TextView) v.findViewById(tvId)).getText().toString();
    }
}
