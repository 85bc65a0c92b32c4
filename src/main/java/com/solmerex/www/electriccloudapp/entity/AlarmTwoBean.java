/*
 * Wraps one AlarmCenterBean with a time string and a flag for whether that time is shown, as
 * Serializable properties.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class AlarmTwoBean implements Serializable {
    private String allTime;
    /**
     * Defaults to false until setIsShowTime(true) is called. The getter is named isShowTime.
     */
    private boolean isShowTime = false;
    private AlarmCenterBean center;

    public String getAllTime() {
        return allTime;
    }

    public void setAllTime(String allTime) {
        this.allTime = allTime;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setIsShowTime(boolean isShowTime) {
        this.isShowTime = isShowTime;
    }

    public AlarmCenterBean getCenter() {
        return center;
    }

    public void setCenter(AlarmCenterBean center) {
        this.center = center;
    }
}
