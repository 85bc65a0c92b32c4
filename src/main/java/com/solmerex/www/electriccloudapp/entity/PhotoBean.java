/*
 * Mutable pair of an Android Bitmap and its image id; while this object is reachable, so is the
 * Bitmap and its pixel memory.
 */
package com.solmerex.www.electriccloudapp.entity;

import android.graphics.Bitmap;

public class PhotoBean {
    private Bitmap bm;
    private String imgId;

    public Bitmap getBm() {
        return bm;
    }

    public void setBm(Bitmap bm) {
        this.bm = bm;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }
}
