package com.solmerex.www.electriccloudapp.entity;

/**
 * Read-only record for one row in an exception list, with fields for a company, an organization,
 * an industry, a pollution source and treatment, event times, and declare and check states.
 */
public class ExceptionListBean {
    private String id;
    private String name;
    /**
     * index is a string, so sorting by it directly is textual, with "10" before "9".
     */
    private String index;
    private String orgname;
    private String industryname;
    private String sourcenum;
    private String typename;
    private String logid;
    /**
     * The source is given both as pollutionSource and pollutionSourceId; nothing here keeps them
     * consistent.
     */
    private String pollutionSource;
    private String pollutionSourceId;
    private String pollutionTreat;
    private String happenTime;
    private String recoveryTime;
    /**
     * declarestate and checkstate are raw strings; any mapping to display text is left to the
     * caller.
     */
    private String declarestate;
    private String checkstate;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIndex() {
        return index;
    }

    public String getOrgname() {
        return orgname;
    }

    public String getIndustryname() {
        return industryname;
    }

    public String getSourcenum() {
        return sourcenum;
    }

    public String getTypename() {
        return typename;
    }

    public String getLogid() {
        return logid;
    }

    public String getPollutionSource() {
        return pollutionSource;
    }

    public String getPollutionSourceId() {
        return pollutionSourceId;
    }

    public String getPollutionTreat() {
        return pollutionTreat;
    }

    public String getHappenTime() {
        return happenTime;
    }

    public String getRecoveryTime() {
        return recoveryTime;
    }

    public String getDeclarestate() {
        return declarestate;
    }

    public String getCheckstate() {
        return checkstate;
    }
}
