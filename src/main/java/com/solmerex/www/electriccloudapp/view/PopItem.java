/*
 * Holder for one popup list entry: name, id and value are fixed at construction, and only the
 * chosen flag can change later.
 */
package com.solmerex.www.electriccloudapp.view;

/**
 * 弹出列表的一项：显示名、id 和附带的值，以及多选时的选中状态
 */
public class PopItem {
    private String name;
    private String id;
    private String value;
    /**
     * False until setChoose; the two-argument constructor leaves value null.
     */
    private boolean choose;

    public PopItem(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public PopItem(String name, String id, String value) {
        this.name = name;
        this.id = id;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
