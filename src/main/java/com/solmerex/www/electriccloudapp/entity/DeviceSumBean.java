/*
 * Summarises device warnings for one company: id, name, total device count, and red and yellow
 * warning counts split into low and off kinds. All seven fields are Strings with plain accessors
 * and no checks.
 */
package com.solmerex.www.electriccloudapp.entity;

/**
 * @Classname DeviceSumBean
 */


/*{
        "name"=>"xxx"
        "id"=>"ergyerr", 公司的id 自带给我的
        "deviceCnt"=>"xxx",  设备的数量
        "lowRedWarnCnt"=>"xxx",  数据的数量
        "offRedWarnCnt"=>"xxx",  离线的数量
        "lowYellowWarnCnt"=>"xxx",  数据告警
        "offYellowWarnCnt"=>"xxx"  离线的数量
        }*/


public class DeviceSumBean {

    private String id;
    private String name;
    private String deviceCnt;
    /**
     * The four warning counts form a two-by-two grid of low or off by red or yellow. A total of
     * red warnings, for example, needs lowRedWarnCnt plus offRedWarnCnt, each parsed from text
     * first.
     */
    private String lowRedWarnCnt;
    private String offRedWarnCnt;
    private String lowYellowWarnCnt;
    private String offYellowWarnCnt;

    /**
     * Accessors store and return values unchanged, so a null count stays null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceCnt() {
        return deviceCnt;
    }

    public void setDeviceCnt(String deviceCnt) {
        this.deviceCnt = deviceCnt;
    }

    public String getLowRedWarnCnt() {
        return lowRedWarnCnt;
    }

    public void setLowRedWarnCnt(String lowRedWarnCnt) {
        this.lowRedWarnCnt = lowRedWarnCnt;
    }

    public String getOffRedWarnCnt() {
        return offRedWarnCnt;
    }

    public void setOffRedWarnCnt(String offRedWarnCnt) {
        this.offRedWarnCnt = offRedWarnCnt;
    }

    public String getLowYellowWarnCnt() {
        return lowYellowWarnCnt;
    }

    public void setLowYellowWarnCnt(String lowYellowWarnCnt) {
        this.lowYellowWarnCnt = lowYellowWarnCnt;
    }

    public String getOffYellowWarnCnt() {
        return offYellowWarnCnt;
    }

    public void setOffYellowWarnCnt(String offYellowWarnCnt) {
        this.offYellowWarnCnt = offYellowWarnCnt;
    }
}
