/*
 * Describes one company entry: id, icon, name, and counts and amounts such as company count,
 * monitoring points, prepaid balance, total power, devices and alarms. Every value is a String.
 * One constructor leaves all nine fields null, the other fills all nine at once, and setters can
 * change any of them later.
 */
package com.solmerex.www.electriccloudapp.entity;

public class CompanyBean {
    /**
     * uid	 公司的id
     * ig	 图标
     * name	 公司的名字
     * ci	 公司下企业的数量
     * rc	 监测点数量
     * ye	 预付余额
     * np	 总功率
     * dn	 设备数量
     * at     告警数量
     */
    private String uid;
    private String ig;
    private String name;
    private String np;
    private String at;
    private String dn;
    private String ye;
    private String rc;
    private String ci;

    /**
     * Leaves all nine fields null, so each must be set before a getter gives a usable value.
     */
    public CompanyBean() {

    }

    /**
     * The parameter order, with ci, rc, ye, np, dn and at in that sequence, differs from the field
     * declaration order. Positional callers must follow this list, because every parameter is a
     * String and a swap compiles without error.
     */
    public CompanyBean(String uid, String ig, String name, String ci, String rc,
                       String ye, String np, String dn, String at) {
        this.uid = uid;
        this.ig = ig;
        this.name = name;
        this.ci = ci;
        this.rc = rc;
        this.ye = ye;
        this.np = np;
        this.dn = dn;
        this.at = at;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIg() {
        return ig;
    }

    public void setIg(String ig) {
        this.ig = ig;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNp() {
        return np;
    }

    public void setNp(String np) {
        this.np = np;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getYe() {
        return ye;
    }

    public void setYe(String ye) {
        this.ye = ye;
    }

    public String getRc() {
        return rc;
    }

    public void setRc(String rc) {
        this.rc = rc;
    }

    public String getCi() {
        return ci;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }
}
