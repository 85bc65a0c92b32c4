/*
 * Stand-in for Baidu Map SDK's com.baidu.mapapi.map.Marker (no registry serves the SDK).
 * A marker on the map, with the position it was put at.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    private final LatLng position;

    Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
