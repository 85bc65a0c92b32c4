/*
 * Read-only result of three strings: a code cd, a message msg and an imgId.
 */
package com.solmerex.www.electriccloudapp.entity.maintence;

public class ImgResult {
    private String cd;
    private String msg;
    private String imgId;

    public String getCd() {
        return cd;
    }

    public String getMsg() {
        return msg;
    }

    public String getImgId() {
        return imgId;
    }
}
