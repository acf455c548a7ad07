/*
 * A CodeInfo subclass carrying two extra strings, WPCodeName and WPCodeType, with plain accessors;
 * both are null until set.
 */
package com.wellebex.winner.application.hsactivity.quote.main.view;

import com.wellebex.armo.quote.CodeInfo;

public class WPCodeInfo extends CodeInfo {
	private String WPCodeName;
	private String WPCodeType;

	public String getWPCodeName() {
		return WPCodeName;
	}

	public void setWPCodeName(String wPCodeName) {
		WPCodeName = wPCodeName;
	}

	public String getWPCodeType() {
		return WPCodeType;
	}

	public void setWPCodeType(String wPCodeType) {
		WPCodeType = wPCodeType;
	}
}
