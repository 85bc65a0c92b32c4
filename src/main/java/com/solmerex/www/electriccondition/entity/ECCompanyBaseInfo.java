/*
 * Summary counts for one agency: companies, mfCount and tfCount, and meters split into running and
 * stopped, all kept as strings.
 */
package com.solmerex.www.electriccondition.entity;

public class ECCompanyBaseInfo {
    private String agencyId;
    private String agencyName;
    private String companyCount;
    private String mfCount;
    private String tfCount;
    /**
     * runMeterCount and stopMeterCount are stored independently of meterCount, and the class does
     * not check that they add up.
     */
    private String meterCount;
    private String runMeterCount;
    private String stopMeterCount;

    public String getAgencyId() {
        return agencyId;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public String getCompanyCount() {
        return companyCount;
    }

    public String getMfCount() {
        return mfCount;
    }

    public String getTfCount() {
        return tfCount;
    }

    public String getMeterCount() {
        return meterCount;
    }

    public String getRunMeterCount() {
        return runMeterCount;
    }

    public String getStopMeterCount() {
        return stopMeterCount;
    }
}
