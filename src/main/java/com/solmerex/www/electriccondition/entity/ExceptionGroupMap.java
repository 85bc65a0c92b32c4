/*
 * Holds one titled section and its list of ExceptionGroupMapSon rows, which carry per-mf
 * thresholds and times. Either field may be null until set, and the list may also be empty.
 */
package com.solmerex.www.electriccondition.entity;

import java.io.Serializable;
import java.util.List;

public class ExceptionGroupMap implements Serializable {
    private String titleDes;//市电  自备电

    private List<ExceptionGroupMapSon> mfList;

    public String getTitleDes() {
        return titleDes;
    }

    public void setTitleDes(String titleDes) {
        this.titleDes = titleDes;
    }

    public List<ExceptionGroupMapSon> getMfList() {
        return mfList;
    }

    public void setMfList(List<ExceptionGroupMapSon> mfList) {
        this.mfList = mfList;
    }
}
