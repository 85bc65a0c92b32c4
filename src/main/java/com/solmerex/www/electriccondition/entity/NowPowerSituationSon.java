/*
 * Holds one timed reading with four measured values, all kept as strings under the same snake_case
 * names as their accessors. Each accessor only reads or replaces its field.
 */
package com.solmerex.www.electriccondition.entity;

import java.io.Serializable;

public class NowPowerSituationSon implements Serializable{
    /**
     * data_time is the only time field and is kept as raw text, so sorting readings by time, or
     * doing arithmetic on the values, needs parsing by the caller.
     */
    private String data_time;
    private String efrt_actual_kvarh;
    private String   efat_actual_kwh;
    private String   pt_actual_kw;
    private String   qt_actual_kvar;

    public String getQt_actual_kvar() {
        return qt_actual_kvar;
    }

    public void setQt_actual_kvar(String qt_actual_kvar) {
        this.qt_actual_kvar = qt_actual_kvar;
    }

    public String getPt_actual_kw() {
        return pt_actual_kw;
    }

    public void setPt_actual_kw(String pt_actual_kw) {
        this.pt_actual_kw = pt_actual_kw;
    }

    public String getEfat_actual_kwh() {
        return efat_actual_kwh;
    }

    public void setEfat_actual_kwh(String efat_actual_kwh) {
        this.efat_actual_kwh = efat_actual_kwh;
    }

    public String getData_time() {
        return data_time;
    }

    public void setData_time(String data_time) {
        this.data_time = data_time;
    }

    public String getEfrt_actual_kvarh() {
        return efrt_actual_kvarh;
    }

    public void setEfrt_actual_kvarh(String efrt_actual_kvarh) {
        this.efrt_actual_kvarh = efrt_actual_kvarh;
    }
}
