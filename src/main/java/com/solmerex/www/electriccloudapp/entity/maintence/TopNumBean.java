/*
 * Serializable value holder for one summary record: a company name, a day count and eight fields
 * named as counts, each kept as a String exactly as it was set, with no conversion or checking.
 */
package com.solmerex.www.electriccloudapp.entity.maintence;

import java.io.Serializable;

public class TopNumBean implements Serializable {
  /**
   * All fields are Strings rather than numbers, so an unset value stays null and a non-numeric
   * value is kept as is; any sum or comparison must parse each value and handle both cases.
   */
  private String checkCnt;
  private String defectCnt;
  /**
   * Also a String, unlike what the name suggests, so callers must parse it the same way as the
   * count fields.
   */
  private String days;
  private String onDutyCnt;
  private String compName;
  private String distRoomCnt;
  private String tfCnt;
  private String compCnt;
  private String overdueOrderCnt;
  private String warnCnt;

  /**
   * Each getter returns the stored reference unchanged, which is null until the matching setter
   * has run.
   */
  public String getCheckCnt() {
    return checkCnt;
  }

  public void setCheckCnt(String checkCnt) {
    this.checkCnt = checkCnt;
  }

  public String getDefectCnt() {
    return defectCnt;
  }

  public void setDefectCnt(String defectCnt) {
    this.defectCnt = defectCnt;
  }

  public String getDays() {
    return days;
  }

  public void setDays(String days) {
    this.days = days;
  }

  public String getOnDutyCnt() {
    return onDutyCnt;
  }

  public void setOnDutyCnt(String onDutyCnt) {
    this.onDutyCnt = onDutyCnt;
  }

  public String getCompName() {
    return compName;
  }

  public void setCompName(String compName) {
    this.compName = compName;
  }

  public String getDistRoomCnt() {
    return distRoomCnt;
  }

  public void setDistRoomCnt(String distRoomCnt) {
    this.distRoomCnt = distRoomCnt;
  }

  public String getTfCnt() {
    return tfCnt;
  }

  public void setTfCnt(String tfCnt) {
    this.tfCnt = tfCnt;
  }

  public String getCompCnt() {
    return compCnt;
  }

  public void setCompCnt(String compCnt) {
    this.compCnt = compCnt;
  }

  public String getOverdueOrderCnt() {
    return overdueOrderCnt;
  }

  public void setOverdueOrderCnt(String overdueOrderCnt) {
    this.overdueOrderCnt = overdueOrderCnt;
  }

  public String getWarnCnt() {
    return warnCnt;
  }

  public void setWarnCnt(String warnCnt) {
    this.warnCnt = warnCnt;
  }
}
