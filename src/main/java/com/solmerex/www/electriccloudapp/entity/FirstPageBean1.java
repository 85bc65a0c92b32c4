/*
 * Carries only two string lists, one for today and one for yesterday, under the same field names
 * as the matching pair in FirstPageBean. Setters keep the list references they are given, and a
 * list that was never set reads back as null.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;
import java.util.List;

public class FirstPageBean1 implements Serializable {
	/*治理设施按需启停*/
	private List<String> todayPollConRunCntList;//今日
	private List<String> yesterdayPollConRunCntList;//昨日

	public void setTodayPollConRunCntList(List<String> todayPollConRunCntList) {
		this.todayPollConRunCntList = todayPollConRunCntList;
	}

	public List<String> getYesterdayPollConRunCntList() {
		return yesterdayPollConRunCntList;
	}

	public void setYesterdayPollConRunCntList(List<String> yesterdayPollConRunCntList) {
		this.yesterdayPollConRunCntList = yesterdayPollConRunCntList;
	}

	public List<String> getTodayPollConRunCntList() {
		return todayPollConRunCntList;
	}
}
