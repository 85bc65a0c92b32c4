/*
 * Media item with path, name and upLoadTime read-only; only remark has a setter, so it alone can
 * be edited after the object is filled.
 */
package com.solmerex.www.electriccloudapp.entity;

public class MediaBean {
    private String remark;
    private String path;
    private String name;
    private String upLoadTime;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getUpLoadTime() {
        return upLoadTime;
    }
}
