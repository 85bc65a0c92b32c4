/*
 * Holds one order record in 29 fields. The first eleven, foundTime through approverName, have
 * setters as well as getters, so they can change after the object exists; the other eighteen, from
 * attachments and status to the flow, step and org ids, have getters only and are never assigned
 * inside the class. Severity, found way and priority each come as a code with a matching Text
 * field, and their setters are independent, so setting a code leaves its Text unchanged.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.util.List;

public class OrderSend {
    /**
     * foundTime and expectDate are plain Strings with no parsing or format check, so whatever text
     * is set is returned as is.
     */
    private String foundTime;
    private String expectDate;
    private String severityLevel;
    private String severityLevelText;
    private String foundWay;
    private String foundWayText;
    private String priorityLevel;
    private String priorityLevelText;
    /**
     * devices is a single String while deviceList holds a list; neither is derived from the other,
     * so the two can disagree.
     */
    private String devices;
    private String approverId;
    private String approverName;
    private List<Attachments> attachments;
    private String status;
    private String code;
    private String orgName;
    private String location;
    private String createUserName;
    private String createUserPhone;
    private String description;
    private String name;
    private String remark;
    /**
     * canHandle and canCancel are Strings, not booleans, so any permission check compares their
     * text and must allow for null.
     */
    private String canHandle;
    private String canCancel;
    /**
     * orderLogList and attachments have no setters; their getters hand back the stored list itself
     * rather than a copy, so changes made through a returned list are seen by every holder of this
     * object.
     */
    private List<DutyOrder> orderLogList;
    private List<String> deviceList;
    /**
     * id, flowId, stepId and orgId are read-only Strings, null until filled from outside the
     * class.
     */
    private String id;
    private String flowId;
    private String stepId;
    private String orgId;

    public String getFoundTime() {
        return foundTime;
    }

    public void setFoundTime(String foundTime) {
        this.foundTime = foundTime;
    }

    public String getExpectDate() {
        return expectDate;
    }

    public void setExpectDate(String expectDate) {
        this.expectDate = expectDate;
    }

    public String getSeverityLevel() {
        return severityLevel;
    }

    public void setSeverityLevel(String severityLevel) {
        this.severityLevel = severityLevel;
    }

    public String getSeverityLevelText() {
        return severityLevelText;
    }

    public void setSeverityLevelText(String severityLevelText) {
        this.severityLevelText = severityLevelText;
    }

    public String getFoundWay() {
        return foundWay;
    }

    public void setFoundWay(String foundWay) {
        this.foundWay = foundWay;
    }

    public String getFoundWayText() {
        return foundWayText;
    }

    public void setFoundWayText(String foundWayText) {
        this.foundWayText = foundWayText;
    }

    public String getPriorityLevel() {
        return priorityLevel;
    }

    public void setPriorityLevel(String priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    public String getPriorityLevelText() {
        return priorityLevelText;
    }

    public void setPriorityLevelText(String priorityLevelText) {
        this.priorityLevelText = priorityLevelText;
    }

    public String getDevices() {
        return devices;
    }

    public void setDevices(String devices) {
        this.devices = devices;
    }

    public String getApproverId() {
        return approverId;
    }

    public void setApproverId(String approverId) {
        this.approverId = approverId;
    }

    public String getApproverName() {
        return approverName;
    }

    public void setApproverName(String approverName) {
        this.approverName = approverName;
    }

    public List<Attachments> getAttachments() {
        return attachments;
    }

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getLocation() {
        return location;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getCreateUserPhone() {
        return createUserPhone;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getCanHandle() {
        return canHandle;
    }

    public String getCanCancel() {
        return canCancel;
    }

    public List<DutyOrder> getOrderLogList() {
        return orderLogList;
    }

    public List<String> getDeviceList() {
        return deviceList;
    }

    public String getId() {
        return id;
    }

    public String getFlowId() {
        return flowId;
    }

    public String getStepId() {
        return stepId;
    }

    public String getOrgId() {
        return orgId;
    }
}
