/*
 * Holds one node of a service tree. It carries an identifier and display name set at construction,
 * a parent identifier, a site string, two flag strings, and a list of child nodes of the same
 * type. Nested levels form by filling each node's child list.
 */
package com.wellebex.winner.application.hsactivity.info.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 展开列表数据类
 */
public class InfoServiceData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String serviceNo;
	private String name;
	private ArrayList<InfoServiceData> childService;
	private String parentNo;
	private String site;
	/**
	 * Both flags start as empty strings rather than null, unlike parentNo and site, which stay
	 * null until set.
	 */
	private String lockFlag = "";
	private String needBranchNo = "";
	
	public InfoServiceData(String serviceNo, String name) {
		this.serviceNo = serviceNo;
		this.name = name;
	}
	public String getNeedBranchNo() {
		return needBranchNo;
	}
	public void setNeedBranchNo(String needBranchNo) {
		this.needBranchNo = needBranchNo;
	}
	public String getLockFlag() {
		return lockFlag;
	}
	public void setLockFlag(String lockFlag) {
		this.lockFlag = lockFlag;
	}
	public void setServiceNo(String serviceNo) {
		this.serviceNo = serviceNo;
	}
	public String getServiceNo() {
		return serviceNo;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setChildService(ArrayList<InfoServiceData> childService) {
		this.childService = childService;
	}
	public ArrayList<InfoServiceData> getChildService() {
		// The list is created on first request, so callers never get null. The list returned is
		// the stored one, so adding to it changes this node's children.
		if(childService == null)
			childService = new ArrayList<InfoServiceData>();
		return childService;
	}
	public void setParentNo(String parentNo) {
		this.parentNo = parentNo;
	}
	public String getParentNo() {
		return parentNo;
	}
	public void setSite(String site) {
		this.site = site;
	}
	public String getSite() {
		return site;
	}

}
