/*
 * Image attachment record where only imgId can be read back. imgName, imgSize and imgType can be
 * written through their setters but have no getters.
 */
package com.solmerex.www.electriccloudapp.entity;

public class Attachments {
    private String imgId;
    private String imgName;
    private String imgSize;
    private String imgType;

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public void setImgSize(String imgSize) {
        this.imgSize = imgSize;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }
}
