/*
 * Holds six independent string lists as Serializable get/set properties. No logic relates one list
 * to another.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;
import java.util.List;

public class BusinessElectricalBean implements Serializable {
    /**
     * No constructor or initializer creates these lists, so each getter returns null until its
     * setter runs.
     */
    private List<String> companyList;
    /**
     * Nothing ties the list lengths together, so code that walks them by a shared index must check
     * each size.
     */
    private List<String>sourceList;
    private List<String> sourceElect;
    private List<String> sourcerunList;
    private List<String> sourceElecList;
    private List<String> percertList;

    public List<String> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<String> companyList) {
        this.companyList = companyList;
    }

    public List<String> getSourceList() {
        return sourceList;
    }

    public void setSourceList(List<String> sourceList) {
        this.sourceList = sourceList;
    }

    public List<String> getSourceElect() {
        return sourceElect;
    }

    public void setSourceElect(List<String> sourceElect) {
        this.sourceElect = sourceElect;
    }

    public List<String> getSourcerunList() {
        return sourcerunList;
    }

    public void setSourcerunList(List<String> sourcerunList) {
        this.sourcerunList = sourcerunList;
    }

    public List<String> getSourceElecList() {
        return sourceElecList;
    }

    public void setSourceElecList(List<String> sourceElecList) {
        this.sourceElecList = sourceElecList;
    }

    public List<String> getPercertList() {
        return percertList;
    }

    public void setPercertList(List<String> percertList) {
        this.percertList = percertList;
    }

}
