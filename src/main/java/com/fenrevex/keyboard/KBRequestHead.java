/*
 * Mutable holder for request header fields: one private String per field with a matching getter
 * and setter. There is no validation and no default, so every field starts null until set.
 * KBHeadManager fills some fields once at construction and reads them back when it builds its JSON
 * message.
 */
package com.fenrevex.keyboard;

public class KBRequestHead {
	
	private String transId;
	private String rqId;
	private String bkId;
	private String opId;
	private String stime;
	private String sid;
	private String rspFmt;
	private String dTyp;
	private String dId;
	private String osVer;
	private String appVer;
	private String isCrack;
	private String posX;
	private String posY;
	private String phoneNo;
	private String isWifi;
	private String brand;

	public void setTransId(String transId) {
		this.transId = transId;
	}
	public String getTransId() {
		return transId;
	}
	public void setRqId(String rqId) {
		this.rqId = rqId;
	}
	public String getRqId() {
		return rqId;
	}
	public void setBkId(String bkId) {
		this.bkId = bkId;
	}
	public String getBkId() {
		return bkId;
	}
	public void setOpId(String opId) {
		this.opId = opId;
	}
	public String getOpId() {
		return opId;
	}
	/**
	 * The start-time accessors are spelled setSTime and getSTime with a capital T, unlike the
	 * stime field.
	 */
	public void setSTime(String stime) {
		this.stime = stime;
	}
	public String getSTime() {
		return stime;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getSid() {
		return sid;
	}
	public void setRspFmt(String rspFmt) {
		this.rspFmt = rspFmt;
	}
	public String getRspFmt() {
		return rspFmt;
	}
	public void setDTyp(String dTyp) {
		this.dTyp = dTyp;
	}
	public String getDTyp() {
		return dTyp;
	}
	/**
	 * KBHeadManager stores the value of KBDeviceInfo.macAddresss() here.
	 */
	public void setDId(String dId) {
		this.dId = dId;
	}
	public String getDId() {
		return dId;
	}
	public void setOsVer(String osVer) {
		this.osVer = osVer;
	}
	public String getOsVer() {
		return osVer;
	}
	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}
	public String getAppVer() {
		return appVer;
	}
	/**
	 * KBHeadManager sets this to an empty string rather than leaving it null, so the key is always
	 * present in its message.
	 */
	public void setIsCrack(String isCrack) {
		this.isCrack = isCrack;
	}
	public String getIsCrack() {
		return isCrack;
	}
	public void setPosX(String posX) {
		this.posX = posX;
	}
	public String getPosX() {
		return posX;
	}
	public void setPosY(String posY) {
		this.posY = posY;
	}
	public String getPosY() {
		return posY;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public void setIsWifi(String isWifi) {
		this.isWifi = isWifi;
	}
	public String getIsWifi() {
		return isWifi;
	}
	/**
	 * KBHeadManager stores Build.MODEL here, but getMSG reads Build.MODEL directly instead of this
	 * getter.
	 */
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getBrand() {
		return brand;
	}
}
