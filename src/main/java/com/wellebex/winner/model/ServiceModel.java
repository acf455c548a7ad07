/*
 * A mutable bean for one service entry. The three environment addresses sit in fields whose names
 * do not say so: read getIcon for release, getDescription for beta and getCategory for debug.
 * Name, url, code and enabled have setters only.
 */
package com.wellebex.winner.model;

/**
 * client_info_config 中的一个服务地址: 三个环境的地址 (release 记为 icon, beta 记为 description,
 * debug 记为 category) 与附加参数 (version).
 */
public class ServiceModel {
	private String name;
	private String url;
	private String version;
	private String code;
	private String description;
	private String category;
	private String icon;
	private boolean enabled;

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Holds the extra parameters for the address, not a version number.
	 */
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
