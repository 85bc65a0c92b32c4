/*
 * Read-only user profile: name, department, login name, gender name, birthday, fixed and mobile
 * phone, the wechat field, email and post, all Strings. With no setters or constructor the fields
 * stay null until filled from outside, so display code must handle null for each.
 */
package com.solmerex.www.electriccondition.entity;

public class ECUserInfo {
    private String userName;
    private String department;
    private String loginName;
    private String genderName;
    private String birthday;
    private String fixPhone;
    private String wechat;
    private String mobilePhone;
    private String email;
    private String post;

    public String getUserName() {
        return userName;
    }

    public String getDepartment() {
        return department;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getGenderName() {
        return genderName;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getFixPhone() {
        return fixPhone;
    }

    public String getWechat() {
        return wechat;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getEmail() {
        return email;
    }

    public String getPost() {
        return post;
    }
}
