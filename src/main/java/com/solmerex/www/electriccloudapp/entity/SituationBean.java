/*
 * Read-only group of an id and a name, three lists of SituationListBean (pollSrcList, deviceList,
 * outletList) and a string list pollSrcValues. The getters hand back the stored list objects
 * themselves, so changes a caller makes to them show up here. Nothing initializes the lists, so
 * any of them may be null.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.util.List;

public class SituationBean {
    private String id;
    private List<SituationListBean> pollSrcList;
    private String name;
    private List<String> pollSrcValues;
    private List<SituationListBean> deviceList;
    private List<SituationListBean> outletList;

    public String getId() {
        return id;
    }

    public List<SituationListBean> getPollSrcList() {
        return pollSrcList;
    }

    public String getName() {
        return name;
    }

    public List<String> getPollSrcValues() {
        return pollSrcValues;
    }

    public List<SituationListBean> getDeviceList() {
        return deviceList;
    }

    public List<SituationListBean> getOutletList() {
        return outletList;
    }
}
