/*
 * Holds four string lists, exposed through getDataListSum, getDataListMax, getDataListAvg and
 * getDataListMin and their setters. maxList also has a second accessor pair, getMaxList and
 * setMaxList, which read and write the same field.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.util.ArrayList;
import java.util.List;

public class BtmBean {
	private List<String> elecList;
	private List<String> maxList;
	private List<String> avgList;
	private List<String> minList;

	/**
	 * Creates four empty ArrayLists, so getters return non-null lists unless a setter later stores
	 * null.
	 */
	public BtmBean() {
		maxList = new ArrayList<>();
		minList = new ArrayList<>();
		avgList = new ArrayList<>();
		elecList = new ArrayList<>();
	}


	/**
	 * Stores the given lists by reference without copying, so the caller and this bean share them.
	 * Null arguments are kept as null.
	 */
	public BtmBean(List<String> elecList, List<String> maxList, List<String> avgList, List<String> minList) {

		this.elecList = elecList;
		this.maxList = maxList;
		this.avgList = avgList;
		this.minList = minList;

	}

	/**
	 * Returns elecList, the field behind the Sum accessors.
	 */
	public List<String> getDataListSum() {
		return elecList;
	}

	public void setDataListSum(List<String> elecList) {
		this.elecList = elecList;
	}

	public List<String> getDataListMax() {
		return maxList;
	}

	public void setDataListMax(List<String> maxList) {
		this.maxList = maxList;
	}

	public List<String> getDataListAvg() {
		return avgList;
	}

	public void setDataListAvg(List<String> avgList) {
		this.avgList = avgList;
	}

	public List<String> getDataListMin() {
		return minList;
	}

	public void setDataListMin(List<String> minList) {
		this.minList = minList;
	}

	/**
	 * Reads the same field as getDataListMax; a change through either pair shows through the
	 * other.
	 */
	public List<String> getMaxList() {
		return maxList;
	}

	public void setMaxList(List<String> maxList) {
		this.maxList = maxList;
	}

}
