/*
 * xUtils table row for the logged-in user, exposing the user id, phone number and token and
 * letting the uid be changed.
 */
package com.lib.utils.myutils.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 用户库中的当前用户（id 为 "1"）
 */
@Table(name = "CJUserBean")
public class CJUserBean {
    /**
     * autoGen is false, so the id must be set before the row is saved.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    @Column(name = "userid")
    private String userid;
    @Column(name = "phnum")
    private String phnum;
    @Column(name = "token")
    private String token;
    @Column(name = "uid")
    private String uid;

    /**
     * The empty constructor lets xUtils create instances when reading rows.
     */
    public CJUserBean() {
    }

    public String getUserid() {
        return userid;
    }

    public String getPhnum() {
        return phnum;
    }

    public String getToken() {
        return token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
