/*
 * Three read-only Strings, cd, msg and verifiCd, never assigned inside the class, so each getter
 * returns null unless filled from outside.
 */
package com.solmerex.www.electriccloudapp.entity;

public class Forget {
    private String cd;
    private String msg;
    private String verifiCd;

    public String getCd() {
        return cd;
    }

    public String getMsg() {
        return msg;
    }

    public String getVerifiCd() {
        return verifiCd;
    }
}
