/*
 * xUtils row for one abnormal-alarm record kept on the device, with the device name, type, time,
 * message, status, owner uid and a read flag. After construction only read, sta and uid can
 * change, which covers marking a record read, updating its status and assigning it to a user.
 */
package com.lib.utils.myutils.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 异常报警记录（本地库），read 为 "1" 表示已读
 */
@Table(name = "YCdbBean")
public class YCdbBean {
    /**
     * Primary key supplied by the caller; abnormalId is a separate column.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    @Column(name = "abnormalId")
    private String abnormalId;
    @Column(name = "deviceName")
    private String deviceName;
    @Column(name = "type")
    private String type;
    @Column(name = "time")
    private String time;
    @Column(name = "read")
    private String read;
    @Column(name = "msg")
    private String msg;
    @Column(name = "sta")
    private String sta;
    @Column(name = "uid")
    private String uid;

    /**
     * Needed for xUtils to rebuild rows from the table.
     */
    public YCdbBean() {
    }

    /**
     * abnormalId comes before id here, unlike the field order, so swapping the first two arguments
     * stores the wrong key.
     */
    public YCdbBean(String abnormalId, String id, String deviceName, String type, String time, String read,
                    String msg, String sta, String uid) {
        this.abnormalId = abnormalId;
        this.id = id;
        this.deviceName = deviceName;
        this.type = type;
        this.time = time;
        this.read = read;
        this.msg = msg;
        this.sta = sta;
        this.uid = uid;
    }

    public String getId() {
        return id;
    }

    public String getAbnormalId() {
        return abnormalId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getMsg() {
        return msg;
    }

    public String getSta() {
        return sta;
    }

    public void setSta(String sta) {
        this.sta = sta;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
