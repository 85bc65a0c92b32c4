/*
 * Summarises one company: name, id, number of enterprises, and red and yellow warning counts. The
 * five String fields are set and read through plain accessors with no checks or conversions.
 */
package com.solmerex.www.electriccloudapp.entity;

/**
 * @Classname CompanySumBean
 * {
 * "name"=>"xxx"
 * "id"=>"ergyerr", 公司的id 自带
 * "compCnt"=>"xxx"，  企业的数量
 * "redWarnCnt"=>"xxx"，  离线数据
 * "yellowWarnCnt"=>"xxx"  计量仪器异常
 * }
 */


public class CompanySumBean {

    private String name;
    private String id;
    /**
     * Counts are held as text and are not parsed here. A caller adding redWarnCnt to yellowWarnCnt
     * must convert both, and null values must be handled.
     */
    private String compCnt;
    private String redWarnCnt;
    private String yellowWarnCnt;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompCnt() {
        return compCnt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCompCnt(String compCnt) {
        this.compCnt = compCnt;
    }

    public String getRedWarnCnt() {
        return redWarnCnt;
    }

    public void setRedWarnCnt(String redWarnCnt) {
        this.redWarnCnt = redWarnCnt;
    }

    public String getYellowWarnCnt() {
        return yellowWarnCnt;
    }

    public void setYellowWarnCnt(String yellowWarnCnt) {
        this.yellowWarnCnt = yellowWarnCnt;
    }
}
