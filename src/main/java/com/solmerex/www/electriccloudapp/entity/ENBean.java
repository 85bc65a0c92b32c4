/*
 * Bundles one device's id with its power-factor series for phases A, B and C and the total, its
 * list of Clock meters, and its list of PowerNum entries. Every getter returns the stored object
 * itself, so changes made through a returned list show up in this bean.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.util.List;

/**
 * @Classname ENBean
 * {
 * "did"=>"xxx",  设备id
 * "powfAList"=>"xxx",  A相功率因数
 * "powfBList"=>"xxx",  B相功率因数
 * "powfCList"=>"xxx",  C相功率因数
 * "powfTList"=>"xxx",  总相功率因数
 * "meterList"=>"xxx",  表list相关信息
 * "powerList"=>"xxx"   电流电压相关的list
 * }
 */


public class ENBean {

    private String did;
    /**
     * The four power-factor series are separate String lists, and nothing here keeps their lengths
     * or orders aligned.
     */
    private List<String> powfAList;
    private List<String> powfBList;
    private List<String> powfCList;
    private List<String> powfTList;
    /**
     * Reuses the Clock meter type, so each element carries that type's own selection flag and
     * readings.
     */
    private List<Clock> meterList;
    private List<PowerNum> powerList;

    /**
     * Returns null until setMeterList is called, since no field here has an initial value.
     */
    public List<Clock> getMeterList() {
        return meterList;
    }

    public void setMeterList(List<Clock> meterList) {
        this.meterList = meterList;
    }

    public List<String> getPowfCList() {
        return powfCList;
    }

    public void setPowfCList(List<String> powfCList) {
        this.powfCList = powfCList;
    }

    public List<String> getPowfTList() {
        return powfTList;
    }

    public void setPowfTList(List<String> powfTList) {
        this.powfTList = powfTList;
    }

    public List<String> getPowfBList() {
        return powfBList;
    }

    public void setPowfBList(List<String> powfBList) {
        this.powfBList = powfBList;
    }

    public List<String> getPowfAList() {
        return powfAList;
    }

    public void setPowfAList(List<String> powfAList) {
        this.powfAList = powfAList;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public List<PowerNum> getPowerList() {
        return powerList;
    }

    public void setPowerList(List<PowerNum> powerList) {
        this.powerList = powerList;
    }
}
