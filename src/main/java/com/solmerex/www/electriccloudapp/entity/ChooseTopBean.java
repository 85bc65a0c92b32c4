/*
 * Holds six string fields (ac, ad, ai, iv, pi, prn), an isOpen flag that starts false, and a list
 * of ChooseTopChild entries that carry the same six fields. All are Serializable get/set
 * properties.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseTopBean implements Serializable {
    private String ac;
    private String ad;
    private String ai;
    private String iv;
    private String pi;
    private String prn;
    /**
     * The getter is isOpen and the setter is setIsOpen. The flag starts false on every new
     * instance.
     */
    private boolean isOpen = false;
    /**
     * Starts as an empty ArrayList, so getChildList returns a list ready to add to unless
     * setChildList stores null. The getter returns this same list, not a copy.
     */
    private List<ChooseTopChild> childList = new ArrayList<>();

    public List<ChooseTopChild> getChildList() {
        return childList;
    }

    public void setChildList(List<ChooseTopChild> childList) {
        this.childList = childList;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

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
