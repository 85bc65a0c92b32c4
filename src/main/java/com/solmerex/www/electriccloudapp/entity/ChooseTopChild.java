/*
 * Carries the same six string fields as ChooseTopBean, without the flag or child list. It is the
 * element type of ChooseTopBean.childList. It implements Serializable, as Java serialization
 * requires of the elements when that list is serialized.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class ChooseTopChild implements Serializable {

    private String ac;
    private String ad;
    private String ai;
    private String iv;
    private String pi;
    private String prn;

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getAi() {
        return ai;
    }

    public void setAi(String ai) {
        this.ai = ai;
    }

    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public String getPi() {
        return pi;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public String getPrn() {
        return prn;
    }

    public void setPrn(String prn) {
        this.prn = prn;
    }
}
