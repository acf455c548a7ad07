package com.wellebex.winner.model;

/**
 * Groups a code, name, extra text and message with a count and a float price and change, all
 * through plain getters and setters. Unset strings are null and the numbers start at zero.
 */
public class CodeMessage {
	private String code;

	private String name;
	private String extra;

	private String message;

	private int count;

	private float price;

	private float change;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public float getChange() {
		return change;
	}

	public void setChange(float change) {
		this.change = change;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

}
