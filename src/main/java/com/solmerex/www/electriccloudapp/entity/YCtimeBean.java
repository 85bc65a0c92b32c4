/*
 * Maps one xUtils table row, keyed by id, to a single time string.
 */
package com.solmerex.www.electriccloudapp.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 本地库：最近一条异常报警的时间
 */
@Table(name = "YCtimeBean")
public class YCtimeBean {
    /**
     * autoGen is false, so the id is never generated and must be supplied before an object is
     * saved.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    @Column(name = "time")
    private String time;

    // xUtils 建表时要用无参构造
    public YCtimeBean() {
    }

    /**
     * Sets both columns at once; the id given here becomes the row key.
     */
    public YCtimeBean(String id, String time) {
        this.id = id;
        this.time = time;
    }
}
