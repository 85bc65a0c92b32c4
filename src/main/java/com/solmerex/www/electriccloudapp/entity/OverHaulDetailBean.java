/*
 * One plan's detail: code, name, type text, creator, expected start and end dates, organization,
 * invoking user and remark, plus a list of checkItem entries that each name a device, its content
 * and a requirement. All values are read-only Strings never assigned inside these classes.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.util.List;

public class OverHaulDetailBean {
    private List<checkItem> checkItems;
    private String planCode;
    private String name;
    private String planTypeText;
    private String createUserName;
    private String expectedStartDate;
    private String expectedEndDate;
    private String orgName;
    private String invokeUserName;
    private String remark;

    public List<checkItem> getCheckItems() {
        return checkItems;
    }

    public String getPlanCode() {
        return planCode;
    }

    public String getName() {
        return name;
    }

    public String getPlanTypeText() {
        return planTypeText;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getExpectedStartDate() {
        return expectedStartDate;
    }

    public String getExpectedEndDate() {
        return expectedEndDate;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getInvokeUserName() {
        return invokeUserName;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Static nested class, so each checkItem holds no reference to an outer OverHaulDetailBean and
     * can be created on its own.
     */
    public static class checkItem {
        private String deviceName;
        private String content;
        private String require;

        public String getDeviceName() {
            return deviceName;
        }

        public String getContent() {
            return content;
        }

        public String getRequire() {
            return require;
        }
    }
}
