/*
 * Adds a name and a text longitude and latitude to MapBean; callers must parse both to numbers,
 * and handle null, before placing a marker.
 */
package com.solmerex.www.electriccondition.entity;

import com.solmerex.www.electriccloudapp.entity.MapBean;

/**
 * 分布图上的企业：名称和位置（经度、纬度）；选中后作为 MapBean 发出
 */
public class GISCompany extends MapBean {
    private String name;
    private String lng;
    private String lat;

    public String getName() {
        return name;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }
}
