package com.wellebex.winner.model;

/**
 * 营业部: 编号, 名称, 地址, 电话, 邮编, 所在地区.
 */
public class SaleDepartmentModel {
	/**
	 * Plain holder with public fields; nothing is validated and any field may be null.
	 */
	public String branchNo;
	public String branchName;
	public String address;
	public String telephone;
	public String postcode;
	public String region;
}
