/*
 * xUtils cache row holding a raw API response string under a caller-built key, such as the one
 * from MyVolleyTools.initParmas.
 */
package com.lib.utils.myutils.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 接口返回数据的缓存，键由用户、地址和参数生成
 */
@Table(name = "JSONBean")
public class JSONBean {
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    @Column(name = "result")
    private String result;

    /**
     * The empty constructor lets xUtils rebuild rows.
     */
    public JSONBean() {
    }

    public JSONBean(String id, String result) {
        this.id = id;
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
