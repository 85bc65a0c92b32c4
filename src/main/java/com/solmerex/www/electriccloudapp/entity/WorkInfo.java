/*
 * Read-only profile of one enterprise. It holds identity fields (name, short name, legal code and
 * legal name), the industry name, area and nature, a head count, coordinates and an address,
 * several short-named strings and a list of managers. Every value is a string, including the
 * numeric-looking lat, lng and peopleCnt, so callers must convert them before computing. The
 * nested PrincipalBean describes each manager by name, phone and job.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.util.List;

public class WorkInfo {
    private String name;
    private String id;
    private String shortName;
    private String legalCode;
    private String legalName;
    private String indName;
    private String area;
    private String nature;
    private String peopleCnt;
    /**
     * Longitude and latitude stay strings; any map or distance use has to parse them and handle
     * null or empty values.
     */
    private String lng;
    private String lat;
    private String addr;
    /**
     * The fields from cc through supLine are passed through unchanged by their getters; this class
     * gives them no meaning.
     */
    private String cc;
    private String rc;
    private String vc;
    private String pfl;
    private String esm;
    private String sv;
    private String outSub;
    private String supLine;
    /**
     * Nothing here initializes the list, so getManageList may return null.
     */
    private List<PrincipalBean> manageList;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    public String getLegalCode() {
        return legalCode;
    }

    public String getLegalName() {
        return legalName;
    }

    public String getIndName() {
        return indName;
    }

    public String getArea() {
        return area;
    }

    public String getNature() {
        return nature;
    }

    public String getPeopleCnt() {
        return peopleCnt;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getAddr() {
        return addr;
    }

    public String getCc() {
        return cc;
    }

    public String getRc() {
        return rc;
    }

    public String getVc() {
        return vc;
    }

    public String getPfl() {
        return pfl;
    }

    public String getEsm() {
        return esm;
    }

    public String getSv() {
        return sv;
    }

    public String getOutSub() {
        return outSub;
    }

    public String getSupLine() {
        return supLine;
    }

    public List<PrincipalBean> getManageList() {
        return manageList;
    }

    /**
     * Declared static so instances can be created on their own, without an enclosing WorkInfo
     * object.
     */
    public static class PrincipalBean {
        private String name;
        private String phone;
        private String job;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getJob() {
            return job;
        }
    }
}
