/*
 * xUtils row recording one screen visit for behaviour analysis: a screen code, start and end times
 * as strings, and the user id. Only endTime has a setter, so after construction a stored visit can
 * change only its end time.
 */
package com.lib.utils.myutils.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 行为分析：一次界面停留的记录
 */
@Table(name = "XWFXBean")
public class XWFXBean {
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    @Column(name = "tag")
    private String tag;// 界面编码
    @Column(name = "startTime")
    private String startTime;
    @Column(name = "endTime")
    private String endTime;
    @Column(name = "userid")
    private String userid;

    /**
     * Needed for xUtils to rebuild rows.
     */
    public XWFXBean() {
    }

    public XWFXBean(String id, String tag, String startTime, String endTime, String userid) {
        this.id = id;
        this.tag = tag;
        this.startTime = startTime;
        this.endTime = endTime;
        this.userid = userid;
    }

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
