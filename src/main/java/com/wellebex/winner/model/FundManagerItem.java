/*
 * Holds a fund manager's name and code together with the fund and company names, all as plain
 * strings. The single constructor sets all four, and setters can replace them.
 */
package com.wellebex.winner.model;

public class FundManagerItem {

	private String managerName;
	private String managerCode;
	private String fundName;
	private String companyName;
	
	/**
	 * Arguments are stored as given, including null, in the order manager name, manager code, fund
	 * name, company name.
	 */
	public FundManagerItem(String managerName,String managerCode,String fundName,String companyName){
		this.managerName = managerName;
		this.managerCode = managerCode;
		this.fundName = fundName;
		this.companyName = companyName;
	}
	
	
	public String getManagerName() {
		return managerName;
	}
	
	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}
	
	public String getManagerCode() {
		return managerCode;
	}
	
	public void setManagerCode(String managerCode) {
		this.managerCode = managerCode;
	}
	
	public String getFundName() {
		return fundName;
	}
	
	public void setFundName(String fundName) {
		this.fundName = fundName;
	}
	
	public String getCompanyName() {
		return companyName;
	}
	
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	
	
}
