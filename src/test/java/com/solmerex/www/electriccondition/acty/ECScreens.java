package com.solmerex.www.electriccondition.acty;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmerex.www.electriccondition.slideForm.ECSlideForm;

/** Test support for the electriccondition screens: records for the backend stand-in, what a screen shows. */
final class ECScreens {

    private ECScreens() {
    }

    /** Records answering one action ("modal.action") always with this result JSON. */
    static String records(String... actionAndResult) {
        StringBuilder sb = new StringBuilder("{\"actions\":{");
        for (int i = 0; i < actionAndResult.length; i += 2) {
            if (i > 0) sb.append(',');
            sb.append('"').append(actionAndResult[i]).append("\":{\"result\":").append(actionAndResult[i + 1]).append('}');
        }
        return sb.append("}}").toString();
    }

    /** The slide form a screen added into the frame with this id. */
    static ECSlideForm form(Activity a, int frameId) {
        return (ECSlideForm) ((ViewGroup) a.findViewById(frameId)).getChildAt(0);
    }

    /** Text of row's cell in a slide form (cell 0 is the left, fixed column). */
    static String cell(ECSlideForm form, int row, int cell) {
        return form.List.get(row).getData().get(cell).getStr();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
