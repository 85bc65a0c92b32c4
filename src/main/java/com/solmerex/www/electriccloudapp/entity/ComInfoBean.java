package com.solmerex.www.electriccloudapp.entity;

/**
 * Company entry with companyId and companyName, read-only, plus a choose flag that starts false
 * and changes only through setChoose.
 */
public class ComInfoBean {
    private String companyId;
    private String companyName;
    private boolean choose;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
