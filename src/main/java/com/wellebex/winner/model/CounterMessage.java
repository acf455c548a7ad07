/*
 * Holds a result code with a name and message. Until set, code is -1 and both strings are empty
 * rather than null.
 */
package com.wellebex.winner.model;

public class CounterMessage {

	private int code = -1;

	private String name = "";

	private String message = "";

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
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

}
