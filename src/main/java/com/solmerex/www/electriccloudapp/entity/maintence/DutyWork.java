/*
 * One work item: id, name, demand and record text, device name, image id, and its state in two
 * forms, itemState and itemStateText.
 */
package com.solmerex.www.electriccloudapp.entity.maintence;

public class DutyWork {
    private String itemId;
    private String itemName;
    private String itemDemand;
    private String itemRecord;
    private String itemStateText;
    private String deviceName;
    private String imgId;
    private String itemState;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemDemand() {
        return itemDemand;
    }

    public String getItemRecord() {
        return itemRecord;
    }

    public String getItemStateText() {
        return itemStateText;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getImgId() {
        return imgId;
    }

    public String getItemState() {
        return itemState;
    }

    /**
     * Only itemState is writable, so changing it leaves itemStateText holding the old text until
     * the object is replaced.
     */
    public void setItemState(String itemState) {
        this.itemState = itemState;
    }
}
