/*
 * Map marker that adds nothing to ECMyItem; its only constructor passes the position, the
 * GISCompany data and the context straight to the parent.
 */
package com.solmerex.www.electriccloudapp.util.clusterutil.clustering;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.solmerex.www.electriccondition.entity.ECMyItem;
import com.solmerex.www.electriccondition.entity.GISCompany;

/**
 * 地图上的标物（与 ECMyItem 同一个类）
 */
public class MyItem extends ECMyItem {

    public MyItem(LatLng mPosition, GISCompany mapBean, Context context) {
        super(mPosition, mapBean, context);
    }
}
