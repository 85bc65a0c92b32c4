/*
 * Holds a name and three strings A, B and C, set together through the four-argument constructor or
 * one at a time. Assignments such as A = a need no this, because Java names are case-sensitive.
 */
package com.solmerex.www.electriccloudapp.entity;

public class OtherBean {
	private String name;
	private String A;
	private String B;
	private String C;

	public OtherBean() {
		super();
	}

	public OtherBean(String name, String a, String b, String c) {
		super();
		this.name = name;
		A = a;
		B = b;
		C = c;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getA() {
		return A;
	}

	public void setA(String a) {
		A = a;
	}

	public String getB() {
		return B;
	}

	public void setB(String b) {
		B = b;
	}

	public String getC() {
		return C;
	}

	public void setC(String c) {
		C = c;
	}

}
