/*
 * Pairs a list of ECZhiExceptionGroup, each holding its own ECZhiExceptionSon list, with a single
 * ECZhiExceptionFather value. Either field stays null until set, so readers must check both before
 * use.
 */
package com.solmerex.www.electriccondition.entity;

import java.io.Serializable;
import java.util.List;

public class ECZhiExceptionInfo implements Serializable {

    private List<ECZhiExceptionGroup> tfGroupList;
    private ECZhiExceptionFather mfData;

    public List<ECZhiExceptionGroup> getTfGroupList() {
        return tfGroupList;
    }

    public void setTfGroupList(List<ECZhiExceptionGroup> tfGroupList) {
        this.tfGroupList = tfGroupList;
    }

    public ECZhiExceptionFather getMfData() {
        return mfData;
    }

    public void setMfData(ECZhiExceptionFather mfData) {
        this.mfData = mfData;
    }
}
