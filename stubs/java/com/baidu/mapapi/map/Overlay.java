/*
 * Stand-in for Baidu Map SDK's com.baidu.mapapi.map.Overlay (no registry serves the SDK).
 * What BaiduMap.addOverlay returns; Marker is the one kind used.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
