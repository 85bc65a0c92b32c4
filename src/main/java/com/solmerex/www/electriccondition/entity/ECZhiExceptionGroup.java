/*
 * Groups a list of ECZhiExceptionSon entries under one groupName, and ECZhiExceptionInfo holds a
 * list of these groups. Serialization succeeds only if the list instance and its elements are
 * serializable.
 */
package com.solmerex.www.electriccondition.entity;

import java.io.Serializable;
import java.util.List;

public class ECZhiExceptionGroup implements Serializable {
    private String groupName;
    private List<ECZhiExceptionSon> tfList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<ECZhiExceptionSon> getTfList() {
        return tfList;
    }

    public void setTfList(List<ECZhiExceptionSon> tfList) {
        this.tfList = tfList;
    }
}
