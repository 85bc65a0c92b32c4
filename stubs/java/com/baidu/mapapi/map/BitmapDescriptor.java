/*
 * Stand-in for Baidu Map SDK's com.baidu.mapapi.map.BitmapDescriptor (no registry serves the SDK).
 * A marker picture; here it keeps the View it was made from (see BitmapDescriptorFactory.fromView).
 */
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {

    final View view;

    BitmapDescriptor(View view) {
        this.view = view;
    }
}
