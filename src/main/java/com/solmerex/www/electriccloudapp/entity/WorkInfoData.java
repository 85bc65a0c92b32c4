/*
 * One reading record of strings: a time, allPower, allElec, powerf, and an A, B and C field for
 * each of vol and cur. It implements Serializable, so instances can go through Java serialization.
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing a field changes that value and stops data serialized earlier from being read back.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class WorkInfoData implements Serializable {

    /**
     * Time is a plain string; nothing here parses or checks its format.
     */
    private String time;
    private String allPower;
    private String allElec;
    private String powerf;

    /**
     * Three fields for vol, one each for A, B and C, set and read independently.
     */
    private String volA;
    private String volB;
    private String volC;

    /**
     * The same A, B and C layout as the vol fields, here for cur.
     */
    private String curA;
    private String curB;
    private String curC;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAllElec() {
        return allElec;
    }

    public void setAllElec(String allElec) {
        this.allElec = allElec;
    }

    public String getAllPower() {
        return allPower;
    }

    public void setAllPower(String allPower) {
        this.allPower = allPower;
    }

    public String getPowerf() {
        return powerf;
    }

    public void setPowerf(String powerf) {
        this.powerf = powerf;
    }

    public String getVolA() {
        return volA;
    }

    public void setVolA(String volA) {
        this.volA = volA;
    }

    public String getVolB() {
        return volB;
    }

    public void setVolB(String volB) {
        this.volB = volB;
    }

    public String getVolC() {
        return volC;
    }

    public void setVolC(String volC) {
        this.volC = volC;
    }

    public String getCurA() {
        return curA;
    }

    public void setCurA(String curA) {
        this.curA = curA;
    }

    public String getCurB() {
        return curB;
    }

    public void setCurB(String curB) {
        this.curB = curB;
    }

    public String getCurC() {
        return curC;
    }

    public void setCurC(String curC) {
        this.curC = curC;
    }
}
