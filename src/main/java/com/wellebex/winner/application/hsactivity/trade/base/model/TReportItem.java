/*
 * Holds one row of a T-shaped quote table. The call side and the put side are set independently
 * through setters, and itemKey identifies the row. The call side carries more fields (date,
 * status, volume, amount, position, holding, remark, limit) than the put side (status, volume,
 * amount, position). Every value is kept as given; nothing here parses, formats or checks it.
 */
package com.wellebex.winner.application.hsactivity.trade.base.model;

import com.wellebex.armo.quote.CodeInfo;

/**
 * 期权T型报价表中的一行
 */
public class TReportItem {

	/**
	 * Set only by the two-argument constructor. There is no setter, so rows made with the empty
	 * constructor keep a null title.
	 */
	private String title;
	/**
	 * Row identity within a group: TReportModel.addReportItem compares it with equals to decide
	 * whether to reuse this row or create a new one.
	 */
	private String itemKey;

	private String callDate;
	private String callStatus;
	private String callVolume;
	private String callAmount;
	private String callPosition;
	private String callHolding;
	private String callRemark;
	private String callLimit;
	private String putVolume;
	private String putPosition;
	/**
	 * Instrument for the call side, stored as the reference passed in; the model sets it together
	 * with callPrice, and putCode is handled the same way with putPrice.
	 */
	private CodeInfo callCode;
	private CodeInfo putCode;
	private String callPrice;
	private String putPrice;
	private String callName;// 合约简称
	private String putName;// 合约简称
	private String putStatus;
	private String putAmount;

	public String getCallStatus() {
		return callStatus;
	}

	public void setCallStatus(String callStatus) {
		this.callStatus = callStatus;
	}

	public String getCallDate() {
		return callDate;
	}

	public void setCallDate(String callDate) {
		this.callDate = callDate;
	}

	public String getCallVolume() {
		return callVolume;
	}

	public void setCallVolume(String callVolume) {
		this.callVolume = callVolume;
	}

	public String getCallPosition() {
		return callPosition;
	}

	public void setCallPosition(String callPosition) {
		this.callPosition = callPosition;
	}

	public String getCallAmount() {
		return callAmount;
	}

	public void setCallAmount(String callAmount) {
		this.callAmount = callAmount;
	}

	public String getCallHolding() {
		return callHolding;
	}

	public void setCallHolding(String callHolding) {
		this.callHolding = callHolding;
	}

	public String getCallRemark() {
		return callRemark;
	}

	public void setCallRemark(String callRemark) {
		this.callRemark = callRemark;
	}

	public String getCallLimit() {
		return callLimit;
	}

	public void setCallLimit(String callLimit) {
		this.callLimit = callLimit;
	}

	public String getPutVolume() {
		return putVolume;
	}

	public void setPutVolume(String putVolume) {
		this.putVolume = putVolume;
	}

	public String getPutPosition() {
		return putPosition;
	}

	public void setPutPosition(String putPosition) {
		this.putPosition = putPosition;
	}

	/**
	 * TReportModel passes its fixed title string and the row key here.
	 */
	public TReportItem(String title, String itemKey) {
		super();
		this.title = title;
		this.itemKey = itemKey;
	}

	/**
	 * Leaves every field null, and title can then never be set.
	 */
	public TReportItem() {

	}

	public void setCallCode(CodeInfo callCode) {
		this.callCode = callCode;
	}

	public void setCallName(String callName) {
		this.callName = callName;
	}

	public void setPutName(String putName) {
		this.putName = putName;

	}

	public CodeInfo getCallCode() {
		return callCode;
	}

	public String getCallName() {
		return callName;
	}

	public String getTitle() {
		return title;
	}

	public String getItemKey() {
		return itemKey;
	}

	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}

	public CodeInfo getPutCode() {
		return putCode;
	}

	public String getPutName() {
		return putName;
	}

	public String getPutStatus() {
		return putStatus;
	}

	public String getCallPrice() {
		return callPrice;
	}

	public void setCallPrice(String callPrice) {
		this.callPrice = callPrice;
	}

	public void setPutCode(CodeInfo putCode) {
		this.putCode = putCode;
	}

	public void setPutPrice(String putPrice) {
		this.putPrice = putPrice;
	}

	public String getPutPrice() {
		return putPrice;
	}

	public void setPutStatus(String putStatus) {
		this.putStatus = putStatus;
	}


	public String getPutAmount() {
		return putAmount;
	}

	public void setPutAmount(String putAmount) {
		this.putAmount = putAmount;
	}
	
}
