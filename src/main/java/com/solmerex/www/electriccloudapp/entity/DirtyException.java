/*
 * Holds a reason text, a facilities id and a list of Facilities for one abnormal case. It
 * implements Serializable and does not extend Throwable, so it is a data holder and cannot be
 * thrown.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;
import java.util.List;

public class DirtyException implements Serializable {
    private String pollutionTreat;//异常原因
    private String pollutionfFacilitiesId;//处理措施
    /**
     * Serializing this object succeeds only if the assigned list and its Facilities elements are
     * serializable. The getter returns the stored list itself.
     */
    private List<Facilities> listOfFacilities;

    public String getPollutionfFacilitiesId() {
        return pollutionfFacilitiesId;
    }

    public void setPollutionfFacilitiesId(String pollutionfFacilitiesId) {
        this.pollutionfFacilitiesId = pollutionfFacilitiesId;
    }

    public String getPollutionTreat() {
        return pollutionTreat;
    }

    public void setPollutionTreat(String pollutionTreat) {
        this.pollutionTreat = pollutionTreat;
    }

    public List<Facilities> getListOfFacilities() {
        return listOfFacilities;
    }

    public void setListOfFacilities(List<Facilities> listOfFacilities) {
        this.listOfFacilities = listOfFacilities;
    }
}
