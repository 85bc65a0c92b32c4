/*
 * Maps rows of the xUtils table channalIdbean, which has two string columns: id, the primary key,
 * and channelId.
 */
package com.solmerex.www.electriccloudapp.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "channalIdbean")
public class ChannalIdBean {
    /**
     * isId设置为true为主键，
     * name 在表中的字段名
     */
    @Column(isId = true, name = "id")
    private String id;
    /**
     * The column name equals the field name channelId, while the table name is spelled
     * channalIdbean.
     */
    @Column(name = "channelId")
    private String channelId;

    public ChannalIdBean(){

    }

    public String getId() {
        return id;
    }

    /**
     * Sets both columns at once; the no-argument constructor leaves both null.
     */
    public ChannalIdBean(String id, String channelId){
        this.id = id;
        this.channelId = channelId;
    }



    /**
     * The parameter is named pid, but the value goes into id, the primary-key column.
     */
    public void setId(String pid) {
        this.id = pid;
    }


    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
