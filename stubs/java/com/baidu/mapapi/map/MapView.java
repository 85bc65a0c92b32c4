/*
 * Stand-in for Baidu Map SDK's com.baidu.mapapi.map.MapView (no registry serves the SDK).
 * There are no map tiles: the markers put on its map are shown as their icons, one under the other.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MapView extends LinearLayout {

    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public BaiduMap getMap() {
        return map;
    }
}
