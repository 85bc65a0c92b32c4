package com.solmerex.www.electriccloudapp.acty;

import android.app.Activity;
import android.view.ViewGroup;

import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;

/** What a screen's slide form shows: the form it added into a frame, a row's cell text. */
final class SlideForms {

    private SlideForms() {
    }

    static SlideForm form(Activity a, int frameId) {
        return (SlideForm) ((ViewGroup) a.findViewById(frameId)).getChildAt(0);
    }

    /** Rows the form's list shows. */
    static int rows(SlideForm form) {
        return form.rightListView.getAdapter() == null ? 0 : form.rightListView.getAdapter().getCount();
    }

    /** Text of row's cell (cell 0 is the left, fixed column). */
    static String cell(SlideForm form, int row, int cell) {
        return form.List.get(row).getData().get(cell).getStr();
    }
}
