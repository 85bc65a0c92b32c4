/*
 * Stand-in for Baidu Map SDK's com.baidu.mapapi.map.OverlayOptions (no registry serves the SDK).
 * What BaiduMap.addOverlay takes; MarkerOptions is the one kind used.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
