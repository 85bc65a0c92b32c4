/*
 * Holds one point's strings: did, name, toY, pe, fl, va, pi, toN and followFlg. They are filled
 * only through setters, since the class declares no constructor besides the implicit empty one.
 * pe, fl, va and pi share names with fields of FLBean, but nothing here copies values between the
 * two classes. Any field never set reads back as null.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

public class PointPower implements Serializable {
	private String did;
	private String name;
	private String toY;
	private String pe;
	private String fl;
	private String va;
	private String pi;
	private String toN;
	private String followFlg;

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getToY() {
		return toY;
	}

	public void setToY(String toY) {
		this.toY = toY;
	}

	public String getPe() {
		return pe;
	}

	public void setPe(String pe) {
		this.pe = pe;
	}

	public String getFl() {
		return fl;
	}

	public void setFl(String fl) {
		this.fl = fl;
	}

	public String getVa() {
		return va;
	}

	public void setVa(String va) {
		this.va = va;
	}

	public String getPi() {
		return pi;
	}

	public void setPi(String pi) {
		this.pi = pi;
	}

	public String getToN() {
		return toN;
	}

	public void setToN(String toN) {
		this.toN = toN;
	}

	public String getFollowFlg() {
		return followFlg;
	}

	public void setFollowFlg(String followFlg) {
		this.followFlg = followFlg;
	}
}
