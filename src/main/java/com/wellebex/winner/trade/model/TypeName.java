package com.wellebex.winner.trade.model;

/**
 * A code and its display name (an auth type, a query menu entry, a withdraw result).
 */
public class TypeName {
	private String type;
	private String name;

	/**
	 * No setters, so both values stay fixed; nulls are stored unchecked.
	 */
	public TypeName(String type, String name) {
		this.type = type;
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}
}
