/*
 * Carries the descriptive fields of one product as ten Strings, with a full constructor, an empty
 * constructor and a getter and setter for each field. It implements Serializable, so an instance
 * can travel through Java serialization as one object. No field is validated or converted, and
 * values such as scale and minbuy stay as text that a caller must parse itself.
 */
package com.wellebex.winner.application.hsactivity.ninelattice.latticedate;

import java.io.Serializable;

public class ProductDetailsData implements Serializable {

	private String name;
	private String scale;
	private String shareType;
	private String sitetime;
	private String minbuy;
	private String manager;
	private String custodian;
	private String investrange;
	private String investstrategy;
	private String salesagency;

	/**
	 * All ten parameters are Strings, so callers must keep this exact order: name, scale,
	 * shareType, sitetime, minbuy, manager, custodian, investrange, investstrategy, salesagency; a
	 * swap still compiles.
	 */
	public ProductDetailsData(String name, String scale, String shareType,
			String sitetime, String minbuy, String manager, String custodian,
			String investrange, String investstrategy, String salesagency) {
		super();
		this.name = name;
		this.scale = scale;
		this.shareType = shareType;
		this.sitetime = sitetime;
		this.minbuy = minbuy;
		this.manager = manager;
		this.custodian = custodian;
		this.investrange = investrange;
		this.investstrategy = investstrategy;
		this.salesagency = salesagency;
	}

	/**
	 * Leaves all ten fields null, to be filled through the setters.
	 */
	public ProductDetailsData() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public String getSitetime() {
		return sitetime;
	}

	public void setSitetime(String sitetime) {
		this.sitetime = sitetime;
	}

	public String getMinbuy() {
		return minbuy;
	}

	public void setMinbuy(String minbuy) {
		this.minbuy = minbuy;
	}

	public String getManager() {
		return manager;
	}

	public void setManager(String manager) {
		this.manager = manager;
	}

	public String getCustodian() {
		return custodian;
	}

	public void setCustodian(String custodian) {
		this.custodian = custodian;
	}

	public String getInvestrange() {
		return investrange;
	}

	public void setInvestrange(String investrange) {
		this.investrange = investrange;
	}

	public String getInveststrategy() {
		return investstrategy;
	}

	public void setInveststrategy(String investstrategy) {
		this.investstrategy = investstrategy;
	}

	public String getSalesagency() {
		return salesagency;
	}

	public void setSalesagency(String salesagency) {
		this.salesagency = salesagency;
	}

}
