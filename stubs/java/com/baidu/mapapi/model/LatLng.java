/*
 * Stand-in for Baidu Map SDK's com.baidu.mapapi.model.LatLng (no registry serves the SDK).
 * A position (latitude, longitude), as MapActivity builds one for each company and ECMyItem holds it.
 */
package com.baidu.mapapi.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
