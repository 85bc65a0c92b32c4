/*
 * Serializable holder for three lists of string values (yesterday, today and a day limit), each
 * set and returned as the same list reference; it does no parsing, so callers turn the strings
 * into numbers themselves.
 */
package com.solmerex.www.electriccloudapp.entity.maintence;

import java.io.Serializable;
import java.util.List;

public class CmpElectCurveBean implements Serializable {
  private List<String> yesterday;
  private List<String> today;

  private List<String> dayLimit;

  public List<String> getYesterday() {
    return yesterday;
  }

  public void setYesterday(List<String> yesterday) {
    this.yesterday = yesterday;
  }

  public List<String> getToday() {
    return today;
  }

  public void setToday(List<String> today) {
    this.today = today;
  }

  public List<String> getDayLimit() {
    return dayLimit;
  }

  public void setDayLimit(List<String> dayLimit) {
    this.dayLimit = dayLimit;
  }
}
