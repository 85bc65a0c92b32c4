/*
 * A Serializable data holder rather than a Throwable, so it cannot be thrown or caught. It pairs a
 * unit id, a name, a type name and a power limit, all strings, with two string lists and a list of
 * MinuseDate entries. No method relates the lists to each other or checks that their lengths
 * match.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;
import java.util.List;

public class MinuseException implements Serializable {
	private String UnitId;// 设备id
	private String Name;// 设备名
	private String CxName;// 传输类型
	private String PowerLimit;// 功率上限
	private List<String> DateArray;// 时间轴
	private List<String> DataArray;// 瞬时功率
	private List<MinuseDate> WarnArray;// 越限点

	public String getName() {
		return Name;
	}

	/**
	 * The capitalised field and the lower-case parameter are different names in Java, so this
	 * assignment reaches the field without this; the same holds for every setter here.
	 */
	public void setName(String name) {
		Name = name;
	}

	public String getUnitId() {
		return UnitId;
	}

	public void setUnitId(String unitId) {
		UnitId = unitId;
	}

	public String getCxName() {
		return CxName;
	}

	public void setCxName(String cxName) {
		CxName = cxName;
	}

	public String getPowerLimit() {
		return PowerLimit;
	}

	public void setPowerLimit(String powerLimit) {
		PowerLimit = powerLimit;
	}

	public List<String> getDateArray() {
		return DateArray;
	}

	public void setDateArray(List<String> dateArray) {
		DateArray = dateArray;
	}

	public List<String> getDataArray() {
		return DataArray;
	}

	public void setDataArray(List<String> dataArray) {
		DataArray = dataArray;
	}

	public List<MinuseDate> getWarnArray() {
		return WarnArray;
	}

	public void setWarnArray(List<MinuseDate> warnArray) {
		WarnArray = warnArray;
	}

}
