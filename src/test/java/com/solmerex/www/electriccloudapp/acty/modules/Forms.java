package com.solmerex.www.electriccloudapp.acty.modules;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;

/** Reads what a screen's SlideForm (added into a FrameLayout, mostly R.id.fl_slide_form) shows. */
final class Forms {

    private Forms() {
    }

    static SlideForm form(Activity a) {
        return form(a, R.id.fl_slide_form);
    }

    static SlideForm form(Activity a, int containerId) {
        return (SlideForm) ((ViewGroup) a.findViewById(containerId)).getChildAt(0);
    }

    static int rows(SlideForm form) {
        ListAdapter adapter = form.rightListView.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Text of a right-hand column cell (tvId = R.id.tv_1, tv_2, ...) in the given row. */
    static String cell(SlideForm form, int row, int tvId) {
        View v = form.rightListView.getAdapter().getView(row, null, form.rightListView);
        return ((TextView) v.findViewById(tvId)).getText().toString();
    }
}
