/*
 * Holds six String values for one entry: dt and the felec, gelec, pelec, jelec and zelec amounts.
 * Only the full constructor replaces null with an empty string. The no-argument constructor leaves
 * fields null, and setters store whatever they are given.
 */
package com.solmerex.www.electriccloudapp.entity;

/**
 * @Classname ElectricitySurveyBean
 * @Description 实体BEAN的类
 */


public class ElectricitySurveyBean {

    private String dt;
    private String felec;
    private String gelec;
    private String pelec;
    private String jelec;
    private String zelec;

    /**
     * Leaves all six fields null, unlike the full constructor.
     */
    public ElectricitySurveyBean(){

    }

    /**
     * Each null argument becomes "". For example, passing null for pelec stores "", while "12.5"
     * is stored as "12.5".
     */
    public ElectricitySurveyBean(String dt, String felec, String gelec, String pelec, String jelec, String zelec) {
        this.dt = dt == null ? "" : dt;
        this.felec = felec == null ? "" : felec;
        this.gelec = gelec == null ? "" : gelec;
        this.pelec = pelec == null ? "" : pelec;
        this.jelec = jelec == null ? "" : jelec;
        this.zelec = zelec == null ? "" : zelec;
    }

    public String getDt() {
        return dt;
    }

    /**
     * Setters skip the null-to-empty rule, so setDt(null) stores null even on an instance built by
     * the full constructor.
     */
    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getFelec() {
        return felec;
    }

    public void setFelec(String felec) {
        this.felec = felec;
    }

    public String getGelec() {
        return gelec;
    }

    public void setGelec(String gelec) {
        this.gelec = gelec;
    }

    public String getPelec() {
        return pelec;
    }

    public void setPelec(String pelec) {
        this.pelec = pelec;
    }

    public String getJelec() {
        return jelec;
    }

    public void setJelec(String jelec) {
        this.jelec = jelec;
    }

    public String getZelec() {
        return zelec;
    }

    public void setZelec(String zelec) {
        this.zelec = zelec;
    }

}
