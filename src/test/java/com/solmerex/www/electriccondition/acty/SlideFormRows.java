package com.solmerex.www.electriccondition.acty;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.utils.myutils.util.MResource;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;

/** Test support: reads what an ECSlideForm shows (rows, cells) in these screens. */
final class SlideFormRows {

    private SlideFormRows() {
    }

    /** The form a screen added into its container view. */
    static ECSlideForm in(Activity activity, int containerId) {
        return (ECSlideForm) ((ViewGroup) activity.findViewById(containerId)).getChildAt(0);
    }

    static int count(ECSlideForm form) {
        return form.rightListView.getAdapter().getCount();
    }

    /** Text of a cell: column 0 is the left (fixed) column, 1.. the sliding columns. */
    static String cell(ECSlideForm form, int row, int column) {
        if (column == 0) {
            return form.List.get(row).getData().get(0).getStr();
        }
        View v = form.rightListView.getAdapter().getView(row, null, form.rightListView);
        return ((TextView) v.findViewById(MResource.getIdByName(form.getContext(), "tv_" + column))).getText().toString();
    }
}
