/*
 * Serializable record for one enterprise in a list: organization, company name and id, uname,
 * period and run figures, last cleaning time, run and away-run figures, and verification status
 * text and time. PurifierApplicationListActivity receives it as the "LampBlack" Intent extra and
 * shows five of these fields.
 */
package com.solmerex.www.electriccloudapp.fumesystem.businesslist;

import java.io.Serializable;

/**
 * Serializable lets the object travel through Intent extras and be read back with
 * getSerializableExtra. Every field is a String, so no further serialization work is needed.
 */
public class LampBlack implements Serializable {
    private String orgname;
    private String companyname;
    private String uname;
    private String cperiodday;
    private String cperiodrun;
    private String lastcleantime;
    private String runday;
    private String runtime;
    private String awayrunday;
    private String awayruntime;
    /**
     * Already display text: PurifierApplicationListActivity puts it into a TextView unchanged.
     */
    private String verifystatusTXT;
    private String lverifytime;
    private String companyid;

    public String getOrgname() {
        return orgname;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getUname() {
        return uname;
    }

    public String getCperiodday() {
        return cperiodday;
    }

    public String getCperiodrun() {
        return cperiodrun;
    }

    public String getLastcleantime() {
        return lastcleantime;
    }

    public String getRunday() {
        return runday;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getAwayrunday() {
        return awayrunday;
    }

    public String getAwayruntime() {
        return awayruntime;
    }

    public String getVerifystatusTXT() {
        return verifystatusTXT;
    }

    public String getLverifytime() {
        return lverifytime;
    }

    public String getCompanyid() {
        return companyid;
    }
}
