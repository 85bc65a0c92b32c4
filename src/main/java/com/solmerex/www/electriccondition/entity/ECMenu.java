/*
 * Menu tree node with a name, remark, code and child menus of the same type, all read-only.
 * Serializing a node covers its whole subtree, provided the child list object is itself
 * serializable.
 */
package com.solmerex.www.electriccondition.entity;

import java.io.Serializable;
import java.util.List;

public class ECMenu implements Serializable {
    private String menuName;
    private String remark;
    private String menuCode;
    private List<ECMenu> childMenuList;

    public String getMenuName() {
        return menuName;
    }

    public String getRemark() {
        return remark;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public List<ECMenu> getChildMenuList() {
        return childMenuList;
    }
}
