/*
 * Stand-in for the EZVIZ (萤石) SDK demo's camera list screen com.videogo.ui.cameralist.EZCameraListActivity
 * (no registry serves the SDK). A plain screen with one TextView; there are no cameras to list here.
 * Callers pass "orgId" or "deviceid".
 */
package com.videogo.ui.cameralist;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class EZCameraListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("视频监控");
        setContentView(textView);
    }
}
