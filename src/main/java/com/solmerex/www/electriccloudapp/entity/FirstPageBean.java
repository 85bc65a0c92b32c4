/*
 * Carries one snapshot of summary statistics as strings and string lists, set field by field and
 * read back unchanged. The counts fall into the groups marked by the comments: overall totals,
 * yesterday and today declarations, progress and usage anomalies, and four environmental-status
 * counts. After them come lists for data transmission and for on-demand running. No method works
 * one value out from another, so a count such as todayCompCnt and the list todayCompList are
 * filled separately and need not agree.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes the List fields only if the list objects behind them are serializable;
 * the element type String is serializable.
 */
public class FirstPageBean implements Serializable {
	/**
	 * 登录用户绑定的企业运行状况
	 */
	private String compCnt;// 企业总数量
	/**
	 * Like every count here this is a String: an unset count reads back as null, not "0", so
	 * display code must handle null before parsing.
	 */
	private String deviceCnt;// 设备总数量
	private String pollSrcCnt;// 污染源总数量
	// 昨日
	private String yesterdayCompCnt;// 昨日申报企业
	private String yesterdayPollSrcCnt;// 昨日申报污染源
	// 今日
	private String todayCompCnt;// 今日申报企业
	private String todayPollSrcCnt;// 今日申报污染源
	/**
	 * 运维状态异常源数量统计
	 */
	private String lastprocom;// 上份进程未完成的企业
	private String lastpronocom;// 上份进程未完成的污染源
	private String nowprocom;// 进程未完成的企业
	private String nowpronocom;// 进程未完成污染源
	private String pollConFacCnt;// 治理设施用电异常统计
	/**
	 * 环保状态异常污染源数量统计
	 */
	private String comvericlean;
	private String comoverclean;
	private String lbvericlean;
	private String lboverclean;
	/*数据传输*/
	private List<String> yesterdayCompList;// 昨日申报企业
	private List<String> yesterdayPollSrcList;// 昨日申报污染源
	private List<String> todayCompList;// 今日申报企业
	private List<String> todayPollSrcList;// 今日申报污染源
	/*治理设施按需启停*/
	private List<String> todayPollConRunCntList;//今日
	private List<String> yesterdayPollConRunCntList;//昨日

	/**
	 * The accessors are not in field order; each one reads or writes only its matching field.
	 */
	public String getPollSrcCnt() {
		return pollSrcCnt;
	}

	public void setPollSrcCnt(String pollSrcCnt) {
		this.pollSrcCnt = pollSrcCnt;
	}

	public String getTodayCompCnt() {
		return todayCompCnt;
	}

	public void setTodayCompCnt(String todayCompCnt) {
		this.todayCompCnt = todayCompCnt;
	}

	public String getYesterdayPollSrcCnt() {
		return yesterdayPollSrcCnt;
	}

	public void setYesterdayPollSrcCnt(String yesterdayPollSrcCnt) {
		this.yesterdayPollSrcCnt = yesterdayPollSrcCnt;
	}

	public String getDeviceCnt() {
		return deviceCnt;
	}

	public void setDeviceCnt(String deviceCnt) {
		this.deviceCnt = deviceCnt;
	}

	public String getCompCnt() {
		return compCnt;
	}

	public void setCompCnt(String compCnt) {
		this.compCnt = compCnt;
	}

	public String getTodayPollSrcCnt() {
		return todayPollSrcCnt;
	}

	public void setTodayPollSrcCnt(String todayPollSrcCnt) {
		this.todayPollSrcCnt = todayPollSrcCnt;
	}

	public String getYesterdayCompCnt() {
		return yesterdayCompCnt;
	}

	public void setYesterdayCompCnt(String yesterdayCompCnt) {
		this.yesterdayCompCnt = yesterdayCompCnt;
	}

	public String getLastprocom() {
		return lastprocom;
	}

	public void setLastprocom(String lastprocom) {
		this.lastprocom = lastprocom;
	}

	public String getLastpronocom() {
		return lastpronocom;
	}

	public void setLastpronocom(String lastpronocom) {
		this.lastpronocom = lastpronocom;
	}

	public String getNowprocom() {
		return nowprocom;
	}

	public void setNowprocom(String nowprocom) {
		this.nowprocom = nowprocom;
	}

	public String getNowpronocom() {
		return nowpronocom;
	}

	public void setNowpronocom(String nowpronocom) {
		this.nowpronocom = nowpronocom;
	}

	public String getPollConFacCnt() {
		return pollConFacCnt;
	}

	public void setPollConFacCnt(String pollConFacCnt) {
		this.pollConFacCnt = pollConFacCnt;
	}

	public String getComoverclean() {
		return comoverclean;
	}

	public void setComoverclean(String comoverclean) {
		this.comoverclean = comoverclean;
	}

	public String getComvericlean() {
		return comvericlean;
	}

	public void setComvericlean(String comvericlean) {
		this.comvericlean = comvericlean;
	}

	public String getLboverclean() {
		return lboverclean;
	}

	public void setLboverclean(String lboverclean) {
		this.lboverclean = lboverclean;
	}

	public String getLbvericlean() {
		return lbvericlean;
	}

	public void setLbvericlean(String lbvericlean) {
		this.lbvericlean = lbvericlean;
	}

	public List<String> getYesterdayCompList() {
		return yesterdayCompList;
	}

	public void setYesterdayCompList(List<String> yesterdayCompList) {
		this.yesterdayCompList = yesterdayCompList;
	}

	public List<String> getTodayCompList() {
		return todayCompList;
	}

	public void setTodayCompList(List<String> todayCompList) {
		this.todayCompList = todayCompList;
	}

	public List<String> getYesterdayPollSrcList() {
		return yesterdayPollSrcList;
	}

	public void setYesterdayPollSrcList(List<String> yesterdayPollSrcList) {
		this.yesterdayPollSrcList = yesterdayPollSrcList;
	}

	public List<String> getTodayPollSrcList() {
		return todayPollSrcList;
	}

	public void setTodayPollSrcList(List<String> todayPollSrcList) {
		this.todayPollSrcList = todayPollSrcList;
	}

	public List<String> getTodayPollConRunCntList() {
		return todayPollConRunCntList;
	}

	public void setTodayPollConRunCntList(List<String> todayPollConRunCntList) {
		this.todayPollConRunCntList = todayPollConRunCntList;
	}

	public List<String> getYesterdayPollConRunCntList() {
		return yesterdayPollConRunCntList;
	}

	public void setYesterdayPollConRunCntList(List<String> yesterdayPollConRunCntList) {
		this.yesterdayPollConRunCntList = yesterdayPollConRunCntList;
	}
}
