/*
 * Column definition that pairs a name, fixed at construction, with a type character. setType can
 * change the type later. CommonMetadata finds columns by this name.
 */
package com.wellebex.armo.t2sdk.common.share.event.field;

/**
 * 字段定义：名称与类型（'S' 字符串，'I' 整数，'L' 长整数，'D' 浮点，'A' 字符串数组，'R' 原始字节）。
 */
public class Field {

	private final String name;
	private char type;

	public Field(String name, char type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public char getType() {
		return type;
	}

	public void setType(char type) {
		this.type = type;
	}
}
