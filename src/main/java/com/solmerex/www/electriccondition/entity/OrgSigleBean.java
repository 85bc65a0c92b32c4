/*
 * Mutable, Serializable node for a selectable list: id, name, a level number and flags named
 * choose, show, hasChildren and opean. Every field has a getter and a setter, and a new instance
 * starts with level 0, every flag false and null id and name.
 */
package com.solmerex.www.electriccondition.entity;

import java.io.Serializable;

public class OrgSigleBean implements Serializable {
    /**
     * Nothing here bounds level or ties it to hasChildren; callers keep the two consistent.
     */
    private int level;
    private boolean choose;
    private boolean show;
    private boolean hasChildren;
    private String id;
    private String name;
    private boolean opean;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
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

    public boolean isOpean() {
        return opean;
    }

    public void setOpean(boolean opean) {
        this.opean = opean;
    }
}
