/*
 * Stand-in for Baidu Map SDK's com.baidu.mapapi.model.LatLng (no registry serves the SDK).
 * ECMyItem only holds and returns one; nothing in the code builds or reads it, so it has no members.
 */
package com.baidu.mapapi.model;

public class LatLng {
}
