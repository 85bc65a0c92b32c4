/*
 * Read-only record of one alarm: a warning-level name, the mf and tf names, start and end times
 * and a duration, all as text.
 */
package com.solmerex.www.electriccondition.entity;

public class ECDirtyException {
    private String waringLevelName;
    private String mfName;
    private String tfName;
    private String happenTimeStr;
    private String endTimeStr;
    /**
     * Duration is its own field; nothing here derives it from the two time strings.
     */
    private String durationName;

    public String getWaringLevelName() {
        return waringLevelName;
    }

    public String getMfName() {
        return mfName;
    }

    public String getTfName() {
        return tfName;
    }

    public String getHappenTimeStr() {
        return happenTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getDurationName() {
        return durationName;
    }
}
