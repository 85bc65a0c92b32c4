/*
 * Picture record with name, url, uploadTime and remark read-only; path alone has a setter, so it
 * can be replaced without touching url.
 */
package com.solmerex.www.electriccloudapp.entity;

public class PicBean {
    private String path;
    private String name;
    private String url;
    private String uploadTime;
    private String remark;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public String getRemark() {
        return remark;
    }
}
