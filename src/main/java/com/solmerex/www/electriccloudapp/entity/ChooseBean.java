package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

/**
 * Selectable option with id, name, int type, uid, did, logId and a choose flag. The no-argument
 * constructor leaves strings null, type 0 and choose false; the two-argument form sets only id and
 * name.
 */
public class ChooseBean implements Serializable {
    private String id;
    private String name;
    private int type;
    private String uid;
    private String did;
    private String logId;
    private boolean choose;

    /**
     * Needed alongside the other constructor, since declaring it removes the implicit no-argument
     * one.
     */
    public ChooseBean() {
    }

    public ChooseBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    /**
     * logId has a getter but no setter, so neither constructor nor any setter can give it a value;
     * it stays null unless reflection fills it.
     */
    public String getLogId() {
        return logId;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
