/*
 * Month, count and time Strings fixed at construction; there are no setters, so changing a value
 * means building a new instance.
 */
package com.solmerex.www.electriccloudapp.entity;

public class PowerGalleryBean {
    private String month;
    private String count;
    private String time;

    public PowerGalleryBean(String month, String count, String time) {
        this.month = month;
        this.count = count;
        this.time = time;
    }

    public String getMonth() {
        return month;
    }

    public String getCount() {
        return count;
    }

    public String getTime() {
        return time;
    }
}
