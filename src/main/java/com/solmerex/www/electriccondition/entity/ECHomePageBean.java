/*
 * Holds the data for one home-page response. It has six summary counts kept as strings, three
 * chart lists, a list of ECCompanyNum entries, two data strings whose names also appear in
 * GISBean, and a list of CompPage2Bean rows. Every accessor only reads or replaces a field, so
 * each field stays null until a setter or a deserializer fills it. Unlike most entities in this
 * package, it does not implement Serializable.
 */
package com.solmerex.www.electriccondition.entity;

import com.solmerex.www.electriccondition.fragment.ECCompanyNum;

import java.util.List;

public class ECHomePageBean {
    /**
     * The counts are held as text, so a caller that sums or compares them must parse them first
     * and handle null or non-numeric values itself.
     */
    private String companyNum;
    private String deviceNum;
    private String mfNum;
    private String tfNum;
    private String prodExceptionNum;
    private String tfExceptionNum;


    /**
     * Nothing here ties mfSeries and tfSeries to xAxis by length, so any pairing by index is up to
     * the code that fills and reads these lists.
     */
    private List<String> xAxis;
    private List<String> mfSeries;
    private List<String> tfSeries;


    private List<ECCompanyNum> dataAgency;

    private String productionExceptionData;
    private String wcEventData;

    private List<CompPage2Bean> dataList;

    public String getCompanyNum() {
        return companyNum;
    }

    public void setCompanyNum(String companyNum) {
        this.companyNum = companyNum;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getMfNum() {
        return mfNum;
    }

    public void setMfNum(String mfNum) {
        this.mfNum = mfNum;
    }

    public String getTfNum() {
        return tfNum;
    }

    public void setTfNum(String tfNum) {
        this.tfNum = tfNum;
    }

    public String getProdExceptionNum() {
        return prodExceptionNum;
    }

    public void setProdExceptionNum(String prodExceptionNum) {
        this.prodExceptionNum = prodExceptionNum;
    }

    public String getTfExceptionNum() {
        return tfExceptionNum;
    }

    public void setTfExceptionNum(String tfExceptionNum) {
        this.tfExceptionNum = tfExceptionNum;
    }

    /**
     * The accessors are spelled getxAxis and setxAxis with a lowercase x, so JavaBeans-style
     * introspection reports the property as xAxis, matching the field name.
     */
    public List<String> getxAxis() {
        return xAxis;
    }

    public void setxAxis(List<String> xAxis) {
        this.xAxis = xAxis;
    }

    public List<String> getMfSeries() {
        return mfSeries;
    }

    public void setMfSeries(List<String> mfSeries) {
        this.mfSeries = mfSeries;
    }

    public List<String> getTfSeries() {
        return tfSeries;
    }

    public void setTfSeries(List<String> tfSeries) {
        this.tfSeries = tfSeries;
    }

    public List<ECCompanyNum> getDataAgency() {
        return dataAgency;
    }

    public void setDataAgency(List<ECCompanyNum> dataAgency) {
        this.dataAgency = dataAgency;
    }

    public String getProductionExceptionData() {
        return productionExceptionData;
    }

    public void setProductionExceptionData(String productionExceptionData) {
        this.productionExceptionData = productionExceptionData;
    }

    public String getWcEventData() {
        return wcEventData;
    }

    public void setWcEventData(String wcEventData) {
        this.wcEventData = wcEventData;
    }

    public List<CompPage2Bean> getDataList() {
        return dataList;
    }

    public void setDataList(List<CompPage2Bean> dataList) {
        this.dataList = dataList;
    }
}
