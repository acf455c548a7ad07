/*
 * Holds an address string with an int count and an enabled flag. The single constructor sets all
 * three, and setters can change them later; no value is checked.
 */
package com.wellebex.winner.model;

public class BalanceAddress {

	private String address;
	private int count;
	private boolean enabled;
	
	public BalanceAddress(String address,int count,boolean enabled){
		this.address = address;
		this.count = count;
		this.enabled = enabled;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	
}
