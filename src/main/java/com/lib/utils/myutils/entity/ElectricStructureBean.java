/*
 * One node of the electricity-structure tree with an id, a name and a type; being Serializable
 * lets a chosen node be stored as bytes.
 */
package com.lib.utils.myutils.entity;

import java.io.Serializable;

/**
 * 用电结构树的节点（选择器记录以 Java 序列化保存）
 */
public class ElectricStructureBean implements Serializable {
    private String id;
    private String name;
    private String ut;// 节点类型，-11 为所有监测点

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUt() {
        return ut;
    }
}
