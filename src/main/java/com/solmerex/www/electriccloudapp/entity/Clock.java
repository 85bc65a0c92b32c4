/*
 * Holds one meter's identity, status and electrical readings, plus a boolean selection flag. Every
 * reading is kept as a String with no parsing or unit handling, so callers convert values
 * themselves. The only constructor takes the name. Every other field stays null until its setter
 * runs, and the flag starts false.
 */
package com.solmerex.www.electriccloudapp.entity;

/**
 * 表的实体
 */
public class Clock {
    private String name; // 表的名字

    private String did; // 设备id

    private String type; // 类型

    private String add; // 地址

    private String ide; // 表标识

    private String sta; // 状态

    private String on; // 正极

    private String tain; // 正极电流

    private String taout; // 负极电流

    private String tvin; // 正极电压

    private String tvout; // 负极电压

    private String ww; // 有功功率

    private String cp; // 复功

    private String fa; // 负荷

    private String mo; // 无功功率

    private String acq; // 采样频率

    private String rcur; // 额定电流

    private String rvol; // 额定电压

    private String mcur;  // 最大电流

    /**
     * Starts false, so a newly built meter is unselected until setIsChoose(true) is called.
     */
    private boolean isChoose = false; // 是否选中

    /**
     * Getters and setters pass values through unchanged and do no checks, so an empty or
     * non-numeric reading reaches callers exactly as it was set.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdd() {
        return add;
    }

    public void setAdd(String add) {
        this.add = add;
    }

    public String getIde() {
        return ide;
    }

    public void setIde(String ide) {
        this.ide = ide;
    }

    public String getSta() {
        return sta;
    }

    public void setSta(String sta) {
        this.sta = sta;
    }

    public String getOn() {
        return on;
    }

    public void setOn(String on) {
        this.on = on;
    }

    public String getTain() {
        return tain;
    }

    public void setTain(String tain) {
        this.tain = tain;
    }

    public String getTaout() {
        return taout;
    }

    public void setTaout(String taout) {
        this.taout = taout;
    }

    public String getTvin() {
        return tvin;
    }

    public void setTvin(String tvin) {
        this.tvin = tvin;
    }

    public String getTvout() {
        return tvout;
    }

    public void setTvout(String tvout) {
        this.tvout = tvout;
    }

    public String getWw() {
        return ww;
    }

    public void setWw(String ww) {
        this.ww = ww;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getFa() {
        return fa;
    }

    public void setFa(String fa) {
        this.fa = fa;
    }

    public String getMo() {
        return mo;
    }

    public void setMo(String mo) {
        this.mo = mo;
    }

    public String getAcq() {
        return acq;
    }

    public void setAcq(String acq) {
        this.acq = acq;
    }

    public String getRcur() {
        return rcur;
    }

    public void setRcur(String rcur) {
        this.rcur = rcur;
    }

    public String getRvol() {
        return rvol;
    }

    public void setRvol(String rvol) {
        this.rvol = rvol;
    }

    public String getMcur() {
        return mcur;
    }

    public void setMcur(String mcur) {
        this.mcur = mcur;
    }

    /**
     * The accessor pair is isChoose() and setIsChoose(boolean). Code that finds properties by
     * method name sees those two names, not getChoose or setChoose.
     */
    public boolean isChoose() {
        return isChoose;
    }

    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    /**
     * Because this constructor is declared, Java supplies no no-argument constructor. Every Clock
     * must be created with a name, which may be null since it is stored unchecked.
     */
    public Clock(String name) {
        this.name = name;
    }
}
