/*
 * Groups three result lists: two of TaskBean, for type and for industry, and one of
 * FacilitiesStatisticaDetailBean rows. The setters store the list references they are given, so
 * later changes to those lists show through the getters.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization succeeds only if the actual list objects and their elements are serializable,
 * because List itself does not extend Serializable.
 */
public class FacilitiesStatisticaBean implements Serializable {
	private List<TaskBean> typeList;
	private List<TaskBean> industryList;
	private List<FacilitiesStatisticaDetailBean> detailList;

	public List<TaskBean> getTypeList() {
		return typeList;
	}

	public void setTypeList(List<TaskBean> typeList) {
		this.typeList = typeList;
	}

	public List<TaskBean> getIndustryList() {
		return industryList;
	}

	public void setIndustryList(List<TaskBean> industryList) {
		this.industryList = industryList;
	}

	public List<FacilitiesStatisticaDetailBean> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<FacilitiesStatisticaDetailBean> detailList) {
		this.detailList = detailList;
	}

}
