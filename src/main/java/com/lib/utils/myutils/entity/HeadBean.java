/*
 * Request header sent with each API call. It is fixed by its constructor and has no accessors;
 * renaming a field changes the JSON key sent.
 */
package com.lib.utils.myutils.entity;

/**
 * 接口请求头，字段名即上传的 JSON 键名
 */
public class HeadBean {
    private String appid;
    private String version;
    private String modal;
    private String action;
    private String userid;
    private String token;
    private String phnum;
    private String fuctionId;
    private String uid;

    /**
     * Arguments are assigned in field order, so callers must pass userid, token and phnum in
     * exactly that order.
     */
    public HeadBean(String appid, String version, String modal, String action, String userid, String token,
                    String phnum, String fuctionId, String uid) {
        this.appid = appid;
        this.version = version;
        this.modal = modal;
        this.action = action;
        this.userid = userid;
        this.token = token;
        this.phnum = phnum;
        this.fuctionId = fuctionId;
        this.uid = uid;
    }
}
