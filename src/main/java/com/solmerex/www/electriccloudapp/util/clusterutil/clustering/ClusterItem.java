/*
 * Contract for a groupable map marker: it supplies a Baidu LatLng position and the marker bitmap.
 */
package com.solmerex.www.electriccloudapp.util.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

/**
 * 地图上可聚合的标物
 */
public interface ClusterItem {

    LatLng getPosition();

    BitmapDescriptor getBitmapDescriptor();
}
