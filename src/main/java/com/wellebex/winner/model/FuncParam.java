/*
 * Describes one input parameter: name, label, description, default value, required and read-only
 * flags, an options map, a length limit, allowed values, an int range and an index. The TYPE
 * constants are plain int codes, and no field in this class holds one.
 */
package com.wellebex.winner.model;

import java.util.Map;

public class FuncParam {

	private String name;

	private String defaultValue;

	private boolean required;
	
	private boolean readOnly;
	
	private String description;

	private String label;

	private Map<String, String> options;
	
	private int maxLength;
	
	private boolean multiple;
	
	private String[] values;
	
	/**
	 * Both bounds start at -1, while maxLength starts at 0.
	 */
	private int minValue = -1;
	
	private int maxValue = -1;
	
	/**
	 * This field is package-private, so classes in the same package can read and write it without
	 * the accessors.
	 */
	int index;
	

	/**
	 * TYPE_DEFAULT and TYPE_BASIC share the value 1, so a comparison against either one matches
	 * both.
	 */
	public static final int TYPE_DEFAULT = 0x0001;

	/**
	 * 普通参数
	 */
	public static final int TYPE_BASIC = 0x0001;

	/**
	 *字符参数
	 */
	public static final int TYPE_TEXT = 0x0002;

	/**
	 * 数字型参数
	 */
	public static final int TYPE_NUMBER = 0x0003;

	/**
	 * 日期型参数
	 */
	public static final int TYPE_DATE = 0x0004;
	
	public final static int TYPE_SELECT = 0x0007;
	
	public final static int TYPE_CHECK = 0x0008;
	
	public final static int TYPE_RADIO = 0x0009;
	
	public final static int TYPE_LIST = 0x000A;

	/**
	 * 大数据
	 */
	public static final int TYPE_LARGE = 0x0014;

	public static final int TYPE_PASSWORD = 0x0000B;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String[] getValues() {
		// Returns a copy, so editing the returned array leaves the stored one unchanged; a null
		// array comes back as null.
		return values == null ? null : values.clone();
	}

	public void setValues(String[] values) {
		// Stores a copy of the caller's array, and passing null throws NullPointerException from
		// clone.
		this.values = values.clone();
	}

	public boolean getMultiple() {
		return multiple;
	}

	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public boolean getRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public boolean getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public Map<String, String> getOptions() {
		// Unlike values, the options map is stored and returned as the same instance, without
		// copying.
		return options;
	}

	public void setOptions(Map<String, String> options) {
		this.options = options;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setIndex(int index){
		this.index = index;
	}

	public int getIndex(){
		return index;
	}

	public int getMinValue() {
		return minValue;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}
	
	
}
