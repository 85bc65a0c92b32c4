/*
 * Stand-in for Baidu Map SDK's com.baidu.mapapi.map.BitmapDescriptorFactory (no registry serves the SDK).
 * fromView, as ECMyItem calls it; there is no map to draw on.
 */
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(view);
    }
}
