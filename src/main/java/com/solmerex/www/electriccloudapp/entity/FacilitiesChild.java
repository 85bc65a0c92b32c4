/*
 * Carries one record that links a facility id to a pollution source id, together with two times,
 * log and declare ids, and two states. Every field is a String, so Java serialization can write
 * any instance. Each state is held twice: once as a value (declarestate, checkstate) and once as a
 * key (declarestateKey, checkstateKey). The class never compares or sets the keys against the
 * nested DECLARESTATEKEY codes, so the caller must keep value and key in step.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime works one out from the class's members. Adding
 * or removing a field changes it, and objects serialized before the change can no longer be read
 * back.
 */
public class FacilitiesChild implements Serializable {
	private String pollutionfFacilitiesId;// 设备id
	private String pollutionSourceId;
	private String pollutionSource;
	private String pollutionTreat;
	private String happenTime;
	private String recoveryTime;
	private String declarestate;
	private String checkstate;
	private String logid;
	private String declareId;
	/**
	 * The setters for a state and its key are independent; setting one leaves the other as it was.
	 */
	private String declarestateKey;
	private String checkstateKey;

	public String getLogid() {
		return logid;
	}

	public void setLogid(String logid) {
		this.logid = logid;
	}

	public String getDeclareId() {
		return declareId;
	}

	public void setDeclareId(String declareId) {
		this.declareId = declareId;
	}

	public String getPollutionSourceId() {
		return pollutionSourceId;
	}

	public void setPollutionSourceId(String pollutionSourceId) {
		this.pollutionSourceId = pollutionSourceId;
	}

	public String getPollutionfFacilitiesId() {
		return pollutionfFacilitiesId;
	}

	public void setPollutionfFacilitiesId(String pollutionfFacilitiesId) {
		this.pollutionfFacilitiesId = pollutionfFacilitiesId;
	}

	public String getPollutionSource() {
		return pollutionSource;
	}

	public void setPollutionSource(String pollutionSource) {
		this.pollutionSource = pollutionSource;
	}

	public String getPollutionTreat() {
		return pollutionTreat;
	}

	public void setPollutionTreat(String pollutionTreat) {
		this.pollutionTreat = pollutionTreat;
	}

	public String getHappenTime() {
		return happenTime;
	}

	public void setHappenTime(String happenTime) {
		this.happenTime = happenTime;
	}

	public String getRecoveryTime() {
		return recoveryTime;
	}

	public void setRecoveryTime(String recoveryTime) {
		this.recoveryTime = recoveryTime;
	}

	public String getDeclarestate() {
		return declarestate;
	}

	public void setDeclarestate(String declarestate) {
		this.declarestate = declarestate;
	}

	public String getCheckstate() {
		return checkstate;
	}

	public void setCheckstate(String checkstate) {
		this.checkstate = checkstate;
	}

	public String getDeclarestateKey() {
		return declarestateKey;
	}

	public void setDeclarestateKey(String declarestateKey) {
		this.declarestateKey = declarestateKey;
	}

	public String getCheckstateKey() {
		return checkstateKey;
	}

	public void setCheckstateKey(String checkstateKey) {
		this.checkstateKey = checkstateKey;
	}

	/**
	 * Fields of an interface are implicitly public, static and final, so these codes can be read
	 * as FacilitiesChild.DECLARESTATEKEY.UNDECLARED and so on without an instance.
	 */
	public static interface DECLARESTATEKEY {
		static final String UNDECLARED ="wsb" ;
		static final String UNREVIEWED ="wsh" ;
		static final String VERIFIED ="yhs" ;
		static final String REVIEW_REJECTION ="bh" ;
		static final String EXAMINATION_PASSED ="tg" ;
	}
}
