/*
 * Holds one configurable module: a fixed name, type and style, plus a title chosen from up to
 * three sources.
 */
package com.wellebex.winner.data.config;

public class ConfigItem {

	public static final int TYPE_NONE = 0;
	public static final int TYPE_ENABLED = 1;
	public static final int MODE_NONE = 0;
	public static final int MODE_ENABLED = 1;
	/**
	 * id标识
	 */
	private String name;

	/**
	 * 模块标题(本地配置)
	 * */
	private String label;
	
	private String alias;// server_label

	private int type;
	private int style;

	private String displayName;// 显示标题名称
	
	public ConfigItem(String name, String label, int type, int style) {
		this.name = name;
		this.label = label;
		this.type = type;
		this.style = style;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public int getStyle() {
		return style;
	}

	/**
	 * 产生自定义名称
	 * 
	 * @return String
	 */
	public String getTitle() {
		// Precedence is displayName, then alias, then label; with only label "A" and alias "B"
		// set, the title is "B".
		return displayName != null ? displayName : alias != null ? alias : label;
	}
	/**
	 * 更新自定义模块标题
	 * @param newtitle
	 */
	public void setAlias(String newtitle) {
		alias = newtitle;
	}

	public void setDisplayName(String newtitle) {
		displayName = newtitle;
	}

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * 重写父类中的toString方法
	 * 
	 * @return
	 */
	@Override
	public String toString() {
		// Any string conversion of the item therefore shows the resolved title.
		return getTitle();
	}
	
}
