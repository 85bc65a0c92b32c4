/*
 * Describes one group entry for an mf: its identifiers, group name, type code, a start and end
 * time, and several threshold values. Each accessor only reads or replaces its field, and no value
 * is parsed, validated or related to another here.
 */
package com.solmerex.www.electriccondition.entity;

import java.io.Serializable;

public class ExceptionGroupMapSon implements Serializable {
    private String groupName;

    private String keyFlag;
    private String mfName;
    private String mfId;
    private String groupId;
    /**
     * Thresholds, like every other field, are strings, so comparing powerThreshold, weigth and
     * recommendThreshold as numbers requires parsing them and handling null or blank text first.
     */
    private String powerThreshold;
    /**
     * Because the type code is text, it must be compared with equals against the code string,
     * since == on two strings compares references, not contents.
     */
    private String type;//1 是市电 2是自备电
    /**
     * Nothing checks that startTimeEpt comes before endTimeEpt or that the two share a format.
     */
    private String startTimeEpt ;
    private String endTimeEpt;
    private String weigth ;//负荷阈值
    private String recommendThreshold;//推荐阈值

    public String getRecommendThreshold() {
        return recommendThreshold;
    }

    public void setRecommendThreshold(String recommendThreshold) {
        this.recommendThreshold = recommendThreshold;
    }

    public String getWeigth() {
        return weigth;
    }

    public void setWeigth(String weigth) {
        this.weigth = weigth;
    }

    public String getStartTimeEpt() {
        return startTimeEpt;
    }

    public void setStartTimeEpt(String startTimeEpt) {
        this.startTimeEpt = startTimeEpt;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getKeyFlag() {
        return keyFlag;
    }

    public void setKeyFlag(String keyFlag) {
        this.keyFlag = keyFlag;
    }

    public String getMfName() {
        return mfName;
    }

    public void setMfName(String mfName) {
        this.mfName = mfName;
    }

    public String getMfId() {
        return mfId;
    }

    public void setMfId(String mfId) {
        this.mfId = mfId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPowerThreshold() {
        return powerThreshold;
    }

    public void setPowerThreshold(String powerThreshold) {
        this.powerThreshold = powerThreshold;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEndTimeEpt() {
        return endTimeEpt;
    }

    public void setEndTimeEpt(String endTimeEpt) {
        this.endTimeEpt = endTimeEpt;
    }
}
