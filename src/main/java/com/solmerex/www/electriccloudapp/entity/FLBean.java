/*
 * Holds one item's string values, keyed by id and name. Values come from the nineteen-argument
 * constructor, from single setters, or, for fl, pe, pi, va, wto and yto, all at once from
 * setPower. setPower copies those six from a PowerData, or fills them with a dash when none is
 * given. No field is parsed or checked, so any string, including null, is kept as it is given. dt
 * is changed only through setDt.
 */
package com.solmerex.www.electriccloudapp.entity;

public class FLBean {
    /**
     * The seven fields dt through yto are not in the long constructor, so after it runs they stay
     * null until setPower or their own setters fill them.
     */
    private String dt;// 时间
    private String fl;
    private String pe;
    private String pi;
    private String va;
    private String wto;
    private String yto;
    /**
     * The fields from dlA to cbdt match, in the same order, the parameters of the
     * nineteen-argument constructor.
     */
    private String dlA;
    private String dlB;
    private String dlC;
    private String dnss;
    private String dyA;
    private String dyB;
    private String dyC;
    private String gl;
    private String glys;
    private String id;
    private String isfavout;
    private String name;
    private String wdA;
    private String wdB;
    private String wdC;
    private String zdxl;
    private String zdxlTime;
    private String ynzongflag;
    private String cbdt;

    /**
     * Leaves every field null; callers fill the bean through setters or setPower.
     */
    public FLBean() {
        super();
    }

    public String getCbdt() {
        return cbdt;
    }

    public void setCbdt(String cbdt) {
        this.cbdt = cbdt;
    }

    /**
     * Arguments are positional and all Strings, so swapping two of them still compiles and puts
     * the values in the wrong fields. The order is dlA, dlB, dlC, dnss, dyA, dyB, dyC, gl, glys,
     * id, isfavout, name, wdA, wdB, wdC, zdxl, zdxlTime, ynzongflag, cbdt.
     */
    public FLBean(String dlA,String dlB,String dlC,String dnss,String dyA,String dyB,String dyC,String gl,String glys,String id,String isfavout,String name,String wdA,String wdB,String wdC,String zdxl,String zdxlTime,String ynzongflag,String cbdt) {
        super();
        this.dlA = dlA;
        this.dlB = dlB;
        this.dlC = dlC;
        this.dnss = dnss;
        this.dyA = dyA;
        this.dyB = dyB;
        this.dyC = dyC;
        this.gl = gl;
        this.glys = glys;
        this.id = id;
        this.isfavout = isfavout;
        this.name = name;
        this.wdA = wdA;
        this.wdB = wdB;
        this.wdC = wdC;
        this.zdxl = zdxl;
        this.zdxlTime = zdxlTime;
        this.ynzongflag = ynzongflag;
        this.cbdt=cbdt;
    }

    public String getYnzongflag() {
        return ynzongflag;
    }

    public void setYnzongflag(String ynzongflag) {
        this.ynzongflag = ynzongflag;
    }

    public String getZdxlTime() {
        return zdxlTime;
    }

    public void setZdxlTime(String zdxlTime) {
        this.zdxlTime = zdxlTime;
    }

    public String getWdB() {
        return wdB;
    }

    public void setWdB(String wdB) {
        this.wdB = wdB;
    }

    public String getWdC() {
        return wdC;
    }

    public void setWdC(String wdC) {
        this.wdC = wdC;
    }

    public String getDlA() {
        return dlA;
    }

    public void setDlA(String dlA) {
        this.dlA = dlA;
    }

    public String getDlB() {
        return dlB;
    }

    public void setDlB(String dlB) {
        this.dlB = dlB;
    }

    public String getDlC() {
        return dlC;
    }

    public void setDlC(String dlC) {
        this.dlC = dlC;
    }

    public String getDnss() {
        return dnss;
    }

    public void setDnss(String dnss) {
        this.dnss = dnss;
    }

    public String getDyA() {
        return dyA;
    }

    public void setDyA(String dyA) {
        this.dyA = dyA;
    }

    public String getDyB() {
        return dyB;
    }

    public void setDyB(String dyB) {
        this.dyB = dyB;
    }

    public String getDyC() {
        return dyC;
    }

    public void setDyC(String dyC) {
        this.dyC = dyC;
    }

    public String getGl() {
        return gl;
    }

    public void setGl(String gl) {
        this.gl = gl;
    }

    public String getGlys() {
        return glys;
    }

    public void setGlys(String glys) {
        this.glys = glys;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsfavout() {
        return isfavout;
    }

    public void setIsfavout(String isfavout) {
        this.isfavout = isfavout;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWdA() {
        return wdA;
    }

    public void setWdA(String wdA) {
        this.wdA = wdA;
    }

    public String getZdxl() {
        return zdxl;
    }

    public void setZdxl(String zdxl) {
        this.zdxl = zdxl;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getFl() {
        return fl;
    }

    public void setFl(String fl) {
        this.fl = fl;
    }

    public String getPe() {
        return pe;
    }

    public void setPe(String pe) {
        this.pe = pe;
    }

    public String getPi() {
        return pi;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public String getVa() {
        return va;
    }

    public void setVa(String va) {
        this.va = va;
    }

    public String getWto() {
        return wto;
    }

    public void setWto(String wto) {
        this.wto = wto;
    }

    public String getYto() {
        return yto;
    }

    public void setYto(String yto) {
        this.yto = yto;
    }

    /**
     * Overwrites all six of these fields in one call, so values set earlier through setYto, setPe,
     * setFl, setVa, setPi or setWto are lost. For example, setPower(null) makes getFl() and
     * getWto() return the string "-" rather than null.
     */
    public void setPower(PowerData pd) {
        // A missing PowerData gives a dash in each of the six fields, so readers get "-" instead
        // of null.
        if (pd == null) {
            this.yto = "-";
            this.pe = "-";
            this.fl = "-";
            this.va = "-";
            this.pi = "-";
            this.wto = "-";
        } else {
            this.yto = pd.getYto();
            this.pe = pd.getPe();
            this.fl = pd.getFl();
            this.va = pd.getVa();
            this.pi = pd.getPi();
            this.wto = pd.getWto();
        }
    }
}
