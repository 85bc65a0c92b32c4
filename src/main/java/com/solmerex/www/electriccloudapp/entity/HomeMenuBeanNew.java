/*
 * One node of a menu tree: a code, name and description plus childMenuList of the same type, so
 * nesting depth is limited only by the data, and a leaf may carry a null or empty list.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;
import java.util.List;

public class HomeMenuBeanNew implements Serializable {
    private String menuCode;
    private String menuName;
    private String menuDesc;
    private List<HomeMenuBeanNew> childMenuList;

    public String getMenuCode() {
        return menuCode;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getMenuDesc() {
        return menuDesc;
    }

    public List<HomeMenuBeanNew> getChildMenuList() {
        return childMenuList;
    }
}
