/*
 * Carries one record of a scheme applied to an mf, with its start and end times, type name and
 * duration name, all held as strings. Each accessor only reads or replaces a field, and because
 * every field is a String, default Java serialization covers the whole object.
 */
package com.solmerex.www.electriccondition.entity;

import java.io.Serializable;

public class ECLimitProductionControl implements Serializable {

    private String mfName;
    private String schemeName;
    /**
     * Times arrive as text, and this class does no date parsing and does not check that the end
     * follows the start.
     */
    private String happenTimeStr;

    private String endTimeStr;

    private String  typeName;

    private String durationName;

    public String getMfName() {
        return mfName;
    }

    public void setMfName(String mfName) {
        this.mfName = mfName;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getHappenTimeStr() {
        return happenTimeStr;
    }

    public void setHappenTimeStr(String happenTimeStr) {
        this.happenTimeStr = happenTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDurationName() {
        return durationName;
    }

    public void setDurationName(String durationName) {
        this.durationName = durationName;
    }
}
