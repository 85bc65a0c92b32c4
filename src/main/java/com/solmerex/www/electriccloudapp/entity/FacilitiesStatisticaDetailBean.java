/*
 * Holds one statistics row: an id, names, an address and several counts, all stored as strings.
 * Nothing is computed here. The class keeps no link between devicenum and the three status counts
 * runCnt, offCnt and debugCnt, so each must be set on its own. Any total has to be worked out by
 * the caller after parsing.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class FacilitiesStatisticaDetailBean implements Serializable {
	/**
	 * Counts are Strings, so a missing count stays null rather than zero. A value such as "12"
	 * must be parsed with Integer.parseInt before any arithmetic.
	 */
	private String devicenum;// 设备数量
	private String sourcenum;// 污染源数量
	private String id;// 主键

	private String addr;
	private String epnum;
	private String industryname;
	private String name;
	private String orgname;
	/**
	 * The three status counts below are set and read one by one; their sum is neither stored nor
	 * checked against devicenum.
	 */
	private String typename;// 分类名称
	private String debugCnt;// 调试
	private String offCnt;// 停运
	private String runCnt;// 运行

	public String getRunCnt() {
		return runCnt;
	}

	public void setRunCnt(String runCnt) {
		this.runCnt = runCnt;
	}

	public String getOffCnt() {
		return offCnt;
	}

	public void setOffCnt(String offCnt) {
		this.offCnt = offCnt;
	}

	public String getDebugCnt() {
		return debugCnt;
	}

	public void setDebugCnt(String debugCnt) {
		this.debugCnt = debugCnt;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIndustryname() {
		return industryname;
	}

	public void setIndustryname(String industryname) {
		this.industryname = industryname;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getDevicenum() {
		return devicenum;
	}

	public void setDevicenum(String devicenum) {
		this.devicenum = devicenum;
	}

	public String getSourcenum() {
		return sourcenum;
	}

	public void setSourcenum(String sourcenum) {
		this.sourcenum = sourcenum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEpnum() {
		return epnum;
	}

	public void setEpnum(String epnum) {
		this.epnum = epnum;
	}

}
