/*
 * Carries the text fields of a bank account binding as plain strings, set through a no-argument
 * constructor and setters, with no validation or formatting. A static helper empties the
 * application-wide collection held in WinnerApplication.bindAccounts.
 */
package com.wellebex.winner.model;

public class BindAccountModel {

	private String bankName;
	private String bankAccount;//银行卡号
	private String accountType;//帐户类型
	private String clientName;//客户名称
	private String idNumber;//证件号码
	private String phone;//手机号码
	private String email;//常用邮箱
	private String branch;//所属网点
	private String remark;//备注
	
	public BindAccountModel(){
		
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/** 注销时清掉应用记住的全部绑定账户. */
	public static void clearAllClients() {
		// The static field may be null, and then nothing happens. Otherwise clear empties the
		// existing collection in place, so any code holding the same reference also sees it
		// emptied.
		if (com.wellebex.winner.application.base.WinnerApplication.bindAccounts != null) {
			com.wellebex.winner.application.base.WinnerApplication.bindAccounts.clear();
		}
	}
	
	
}
