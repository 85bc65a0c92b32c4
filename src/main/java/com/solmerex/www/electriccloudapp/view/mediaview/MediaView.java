/*
 * A LinearLayout with no behaviour of its own; it only exposes a permission request code and an
 * intent extra key as shared constants.
 */
package com.solmerex.www.electriccloudapp.view.mediaview;

import android.content.Context;
import android.widget.LinearLayout;

public class MediaView extends LinearLayout{


    public final static int PERMISSION_CODE = 8;
    public final static String INTENT_EXTRA_VIDEO_PATH = "intent_extra_video_path";
    public MediaView(Context context) {
        super(context);
    }
}
