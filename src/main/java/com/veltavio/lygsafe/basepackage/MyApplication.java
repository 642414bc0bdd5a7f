/*
 * Application subclass holding the session values written at login and the checklist state kept
 * between screens, as plain in-memory fields with getters and setters. Nothing is saved, so every
 * value is lost when the process ends. String fields stay null and the two int fields stay 0 until
 * set. Screens reach it through the application context, which works only when the manifest names
 * this class as the application.
 */
package com.veltavio.lygsafe.basepackage;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 应用全局：登录后的会话信息，以及巡检清单在拍照往返之间的状态。
 */
public class MyApplication extends Application {
	// 会话：登录时写入，各功能页读取
	private String areaId;
	// 登录写入 setUserId，各页面读取 getUserId_2，二者是同一个用户编号
	private String userId;
	private String username;
	private String tbdw;
	private String phone;
	private String department;
	private String bmdm;
	private String sfzh;

	// 巡检清单状态
	private ArrayList<HashMap<Integer, Boolean>> dataAlist = new ArrayList<HashMap<Integer, Boolean>>();
	private String dataAimgUrl;
	private String dataAimgName;
	private String enterStr;
	private int gp;
	private int cp;
	private String area;
	private String positionName;
	private String childStatus;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId_2() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getTbdw() {
		return tbdw;
	}

	public void setTbdw(String tbdw) {
		this.tbdw = tbdw;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getBmdm() {
		return bmdm;
	}

	public void setBmdm(String bmdm) {
		this.bmdm = bmdm;
	}

	public String getSfzh() {
		return sfzh;
	}

	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}

	/**
	 * This returns the same list object each time, so changes a caller makes to it are seen by
	 * every other reader without calling the setter. It starts as an empty list.
	 */
	public ArrayList<HashMap<Integer, Boolean>> getDataAlist() {
		return dataAlist;
	}

	public void setDataAlist(ArrayList<HashMap<Integer, Boolean>> dataAlist) {
		// This replaces the reference and can set it to null; the previous list is neither copied
		// nor cleared.
		this.dataAlist = dataAlist;
	}

	public String getDataAimgUrl() {
		return dataAimgUrl;
	}

	public void setDataAimgUrl(String dataAimgUrl) {
		this.dataAimgUrl = dataAimgUrl;
	}

	public String getDataAimgName() {
		return dataAimgName;
	}

	public void setDataAimgName(String dataAimgName) {
		this.dataAimgName = dataAimgName;
	}

	public String getEnterStr() {
		return enterStr;
	}

	public void setEnterStr(String enterStr) {
		this.enterStr = enterStr;
	}

	public int getGp() {
		return gp;
	}

	public void setGp(int gp) {
		this.gp = gp;
	}

	public int getCp() {
		return cp;
	}

	public void setCp(int cp) {
		this.cp = cp;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public String getChildStatus() {
		return childStatus;
	}

	public void setChildStatus(String childStatus) {
		this.childStatus = childStatus;
	}
}
