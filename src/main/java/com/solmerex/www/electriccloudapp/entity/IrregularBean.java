/*
 * One log entry whose id, type, content and occurrence time are read-only, plus three values that
 * can change later: a time String and two display flags.
 */
package com.solmerex.www.electriccloudapp.entity;

public class IrregularBean {
    private String logId;
    private String logType;
    private String logTypeId;
    private String content;
    private String occurredTime;
    private String time;
    /**
     * Both flags start false for any new instance and change only through their setters.
     */
    private boolean choose;
    private boolean needShowTime;

    public String getLogId() {
        return logId;
    }

    public String getLogType() {
        return logType;
    }

    public String getLogTypeId() {
        return logTypeId;
    }

    public String getContent() {
        return content;
    }

    public String getOccurredTime() {
        return occurredTime;
    }

    public String getTime() {
        return time;
    }

    /**
     * Unlike occurredTime, this field can be overwritten, so it can be replaced without touching
     * occurredTime.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isNeedShowTime() {
        return needShowTime;
    }

    public void setNeedShowTime(boolean needShowTime) {
        this.needShowTime = needShowTime;
    }
}
