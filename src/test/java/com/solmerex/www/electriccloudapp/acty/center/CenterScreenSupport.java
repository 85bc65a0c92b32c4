package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

/** Test support for the center screens: records written with ' for ", and the saved monitoring-point choice. */
final class CenterScreenSupport {

    private CenterScreenSupport() {
    }

    /** JSON text with ' standing for ". */
    static String json(String text) {
        // Every ' is replaced, so values passed in must not contain one; a name like "O'Neil"
        // would break the JSON.
        return text.replace('\'', '"');
    }

    /** What ChooseModeNewActivity saves as the chosen group ("chooseMode4"), read by ChooseMode.getDefaultUnited. */
    static void chooseUnited(String id, String name, int type) {
        // commit() writes synchronously, so the choice is stored before the next screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("chooseMode", Context.MODE_PRIVATE).edit()
                .putString("chooseMode4", json("{'id':'" + id + "','name':'" + name + "','type':" + type + "}")).commit();
    }
}
