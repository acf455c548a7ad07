/*
 * Holds one product search result: code, name, category name, term and status, plus a category, a
 * selected flag and company, product type and risk level values that can only be read. Four
 * constructors fill more and more of the first five fields. Anything a constructor skips stays
 * null, and selected starts false.
 */
package com.wellebex.winner.model;

public class LicaiProductSearchItem {

	private String productCode;
	
	private String productName;
	
	private boolean selected;
	
	/**
	 * Read and written through getYield and setYield; there is no getCategoryName, and this field
	 * is separate from the category field below.
	 */
	private String categoryName;
	
	private String term;
	
	private String status;

	private String category;

	private String companyCode;

	private String companyName;

	private String productType;

	private String riskLevel;
	
	public LicaiProductSearchItem(){
		
	}
	
	public LicaiProductSearchItem(String productCode,String productName){
		this.productCode = productCode;
		this.productName = productName;
	}
	
	public LicaiProductSearchItem(String productCode,String productName,String categoryName,String term){
		this.productCode = productCode;
		this.productName = productName;
		this.categoryName = categoryName;
		this.term = term;
	}
	
	public LicaiProductSearchItem(String productCode, String productName, String categoryName, String term, String status) {
		this.productCode = productCode;
		this.productName = productName;
		this.categoryName = categoryName;
		this.term = term;
		this.status = status;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * Selection state is separate from the product data and is not set by any constructor.
	 */
	public void setSelected(boolean selected){
		this.selected = selected;
	}
	
	public boolean getSelected(){
		return this.selected;
	}

	/**
	 * Returns categoryName, the value the longer constructors take as their third argument.
	 */
	public String getYield() {
		return categoryName;
	}

	public void setYield(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}


	public String getCompanyCode() {
		return companyCode;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getProductType() {
		return productType;
	}

	public String getRiskLevel() {
		return riskLevel;
	}
}
