/*
 * Holds one entry of the report menus: a title, a numeric type, an icon URL, a link, a
 * description, and marker text and colour for the right of the title. Optional child, nearby and
 * extra sub-lists of the same model let entries nest. Equality and hashing look only at type, so
 * two entries with the same type match in sets, maps and list lookups whatever their title or
 * icon.
 */
package com.baidu.navisdk.module.ugc.report.data.datarepository;

import java.util.ArrayList;

/**
 *  数据实体对象，包括常用列表、二级非常用列表数据、列表内部item数据
 */
public class UgcBaseDataModel {
    /**
     *   name
     */
    public String title;
    /**
     *   type
     */
    public int type;
    /**
     *  icon
     */
    public String iconUrl;
    /**
     *  link
     */
    public String link = "";

    /**
     * 说明文案
     */
    public String description = "";
    /**
     *   title右侧的标注内容
     */
    public String markerTxt = "";

    /**
     *  title右侧的文字颜色
     */
    public String markerColor = "";

    /**
     *  子item列表
     */
    public ArrayList<UgcBaseDataModel> children = null;

    /**
     * Like children, nearbyItems and extraItems start as null rather than as empty lists, so
     * callers must check for null before iterating.
     */
    public ArrayList<UgcBaseDataModel> nearbyItems = null;

    public ArrayList<UgcBaseDataModel> extraItems = null;

    public UgcBaseDataModel() {
    }

    public UgcBaseDataModel(String title, int type, String iconUrl) {
        this.title = title;
        this.type = type;
        this.iconUrl = iconUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means a subclass instance never equals a
        // base instance, even when both have the same type.
        if (o == null || UgcBaseDataModel.class != o.getClass()) {
            return false;
        }

        UgcBaseDataModel that = (UgcBaseDataModel) o;
        if (type != that.type) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashing only type keeps hashCode consistent with equals. Entries that differ only in
        // title or icon land in the same bucket.
        int result = type;
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UgcBaseDataModel{");
        sb.append("title='").append(title).append('\'');
        sb.append(", type=").append(type);
        sb.append(", iconUrl='").append(iconUrl).append('\'');
        sb.append(", link='").append(link).append('\'');
        sb.append(", markerTxt= ").append(markerTxt).append('\'');
        sb.append(", markerColor= ").append(markerColor).append('\'');
        sb.append(", description= ").append(description).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
