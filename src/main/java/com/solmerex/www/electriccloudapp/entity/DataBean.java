/*
 * Groups a list of IrregularBean readings under one shared time string. Reading the list stamps
 * that time onto every element first.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.util.List;

public class DataBean {
    private String dateTime;
   private List<IrregularBean> dataList;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }



    /**
     * Overwrites each element's time on every call, so setting dateTime later changes what the
     * next read stamps. A null list throws NullPointerException, and an empty list returns
     * unchanged.
     */
    public List<IrregularBean>  getDataList() {
        // 每条数据都带上本组的时间
        for(int i = 0;i<dataList.size();i++){
            dataList.get(i).setTime(dateTime);
        }
        return dataList;
    }

    public void setDataList(List<IrregularBean>  dataList) {
        this.dataList = dataList;
    }
}
