/*
 * Turns external type numbers into Field type characters and wraps raw values as FieldValue cells.
 * The static TYPE_MAP is shared by every instance; it maps each supported type's char code to
 * itself and 'C' to 'S'. Each instance holds a dataset attribute, used only to build default cells
 * for new columns.
 */
package com.wellebex.armo.t2sdk.common.share.event.field;

import com.wellebex.armo.t2sdk.interfaces.share.dataset.IDatasetAttribute;

import java.util.HashMap;
import java.util.Map;

/**
 * 字段与字段值的生成器。
 */
public class FieldCreator {

	/**
	 * Keys and values are char codes held as Integers, so a caller passes type 'I' as the int 73.
	 */
	private static final Map<Integer, Integer> TYPE_MAP = new HashMap<Integer, Integer>();

	static {
		for (char c : new char[] { 'S', 'I', 'L', 'D', 'A', 'R' }) {
			TYPE_MAP.put((int) c, (int) c);
		}
		// 单字符列按字符串存放
		TYPE_MAP.put((int) 'C', (int) 'S');
	}

	private final IDatasetAttribute attribute;

	private FieldCreator(IDatasetAttribute attribute) {
		this.attribute = attribute;
	}

	public static FieldCreator getInstance(IDatasetAttribute attribute) {
		return new FieldCreator(attribute);
	}

	/** 对外的类型号到字段类型字符的映射。 */
	public static Map<Integer, Integer> getTypeMap() {
		// Returns the live static map, not a copy, so a caller's put changes the mapping for every
		// creator.
		return TYPE_MAP;
	}

	public Field createField(String name, int type) {
		Integer mapped = TYPE_MAP.get(type);
		// An unmapped type such as 'X' or 0 falls back to 'S', so every field gets a valid type.
		return new Field(name, (char) (mapped == null ? 'S' : mapped.intValue()));
	}

	public FieldValue createFieldValue(Object value) {
		return new FieldValue(value);
	}

	public FieldValue createFieldValue(String value) {
		return new FieldValue(value);
	}

	public FieldValue createFieldValue(byte[] value) {
		return new FieldValue(value);
	}

	public FieldValue createFieldValue(String[] value) {
		return new FieldValue(value);
	}

	public FieldValue createFieldValue(double value) {
		return new FieldValue(Double.valueOf(value));
	}

	public FieldValue createFieldValue(long value) {
		return new FieldValue(Long.valueOf(value));
	}

	public FieldValue createIntFieldValue(int value) {
		return new FieldValue(Integer.valueOf(value));
	}

	/** 新列补到已有行上的值：数值列取属性的缺省值，其他列为空。 */
	public FieldValue createDefaultValue(char type) {
		switch (type) {
		case 'I':
			return createIntFieldValue(attribute.getDefaultInt());
		case 'L':
			return createFieldValue(attribute.getDefaultLong());
		case 'D':
			return createFieldValue(attribute.getDefaultDouble());
		default:
			return new FieldValue(null);
		}
	}
}
