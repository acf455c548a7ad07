/*
 * Turns a pipe-separated flag string into three display modes and an enabled switch, and keeps the
 * raw string as well. Until parseFlags changes them, priceMode and amountMode are VALUE_TWO,
 * volumeMode is VALUE_ONE and enabled is false. The header, footer and extra text fields are plain
 * getters and setters that have nothing to do with the flags.
 */
package com.wellebex.winner.model;

public class BankBody {

	public static final int VALUE_ONE = 1;
	public static final int VALUE_TWO = 2;
	public static final int VALUE_THREE = 3;
	public static final int VALUE_FOUR = 4;

	private String headerTitle;
	private String headerSubtitle;
	private String footerText;
	private String footerNote;
	private String extraInfo;

	private int priceMode = VALUE_TWO;
	private int volumeMode = VALUE_ONE;
	private int amountMode = VALUE_TWO;

	private String rawFlags;
	private boolean enabled = false;

	public String getHeaderTitle() {
		return headerTitle;
	}

	public void setHeaderTitle(String headerTitle) {
		this.headerTitle = headerTitle;
	}

	public String getHeaderSubtitle() {
		return headerSubtitle;
	}

	public void setHeaderSubtitle(String headerSubtitle) {
		this.headerSubtitle = headerSubtitle;
	}

	public String getFooterText() {
		return footerText;
	}

	public void setFooterText(String footerText) {
		this.footerText = footerText;
	}

	public String getFooterNote() {
		return footerNote;
	}

	public void setFooterNote(String footerNote) {
		this.footerNote = footerNote;
	}

	public int getPriceMode() {
		return priceMode;
	}

	public int getVolumeMode() {
		return volumeMode;
	}

	public int getAmountMode() {
		return amountMode;
	}

	/**
	 * Reads fields 0-1, 2-3 and 4-5 as two-digit pairs: 10 gives VALUE_TWO, 01 gives VALUE_ONE, 11
	 * gives VALUE_THREE and 00 gives VALUE_FOUR. Any other pair leaves that mode as it was. For
	 * example, 0|1|1|1|0|0|1 yields priceMode 1, volumeMode 3, amountMode 4 and enabled true.
	 */
	public void parseFlags(String comClassName) {
		if (comClassName == null || comClassName.trim().length() <= 0) {
			return;
		}
		// This is stored before the length check, so a non-blank string with too few fields is
		// still kept here even though no mode changes.
		rawFlags = comClassName;
		// String.split drops trailing empty fields, so 1|0|1|0|1|0| gives six parts and the method
		// returns.
		String[] flags = comClassName.split("\\|");
		if (flags.length < 7) {
			return;
		}
		if ("1".equals(flags[0]) && "0".equals(flags[1])) {
			// 10
			priceMode = VALUE_TWO;
		} else if ("0".equals(flags[0]) && "1".equals(flags[1])) {
			// 01
			priceMode = VALUE_ONE;
		} else if ("1".equals(flags[0]) && "1".equals(flags[1])) {
			// 11
			priceMode = VALUE_THREE;
		} else if ("0".equals(flags[0]) && "0".equals(flags[1])) {
			// 00
			priceMode = VALUE_FOUR;
		}

		if ("1".equals(flags[2]) && "0".equals(flags[3])) {
			// 10
			volumeMode = VALUE_TWO;
		} else if ("0".equals(flags[2]) && "1".equals(flags[3])) {
			// 01
			volumeMode = VALUE_ONE;
		} else if ("1".equals(flags[2]) && "1".equals(flags[3])) {
			// 11
			volumeMode = VALUE_THREE;
		} else if ("0".equals(flags[2]) && "0".equals(flags[3])) {
			// 00
			volumeMode = VALUE_FOUR;
		}

		if ("1".equals(flags[4]) && "0".equals(flags[5])) {
			// 10
			amountMode = VALUE_TWO;
		} else if ("0".equals(flags[4]) && "1".equals(flags[5])) {
			// 01
			amountMode = VALUE_ONE;
		} else if ("1".equals(flags[4]) && "1".equals(flags[5])) {
			// 11
			amountMode = VALUE_THREE;
		} else if ("0".equals(flags[4]) && "0".equals(flags[5])) {
			// 00
			amountMode = VALUE_FOUR;
		}

		// This only ever sets enabled to true; a later call with 0 in this field does not reset
		// it.
		if ("1".equals(flags[6])) {
			enabled = true;
		}
	}

	public String getRawFlags() {
		return rawFlags;
	}

	public boolean getEnabled() {
		return enabled;
	}

	

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

}
