/*
 * Describes one record layout: an ordered list of field attributes, metadata such as name, title,
 * function id and packet type, and a field count from which getBitmapLength derives a length in
 * groups of seven.
 */
package com.wellebex.message.template;

import java.util.ArrayList;

public class HsRecordTemplate {
	/**
	 * The parser adds one for each field whose presence is not mandatory or whose operation is not
	 * none, so it can be smaller than getFieldSize.
	 */
	public short fieldCount;
	private String name;
	private String title;
	private String comment;
	private String remark;
	private int functionId;
	private int packetType;
	private ArrayList<HsFieldExtAttr> fields = new ArrayList<HsFieldExtAttr>();

	public int getBitmapLength() {
		// Rounds fieldCount up to whole groups of seven: 14 gives 2, 15 gives 3 and 0 gives 0.
		return fieldCount / 7 + (fieldCount % 7 != 0 ? 1 : 0);
	}

	public int getPacketType() {
		return packetType;
	}

	public void setPacketType(int type) {
		this.packetType = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getFunctionId() {
		return functionId;
	}

	public void setFunctionId(int functionId) {
		this.functionId = functionId;
	}

	public int getFieldSize() {
		return fields.size();
	}

	public void addField(HsFieldExtAttr a) {
		fields.add(a);
	}

	public HsFieldExtAttr getField(int pos) {
		return fields.get(pos);
	}

	public short getFieldCount() {
		return fieldCount;
	}

	public void setFieldCount(short count) {
		this.fieldCount = count;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getFieldLength(int pos) {
		// A position outside the field list returns -1 instead of throwing; otherwise the length
		// comes from the field's shared fixed attribute.
		if (fields.size() > pos && pos >= 0) {
			return fields.get(pos).getFixedAttr().getLength();
		} else {
			return -1;
		}

	}

}
