/*
 * Holds one saved pushed message. It has no setters, and only title and content have getters; the
 * type is stored but never read here.
 */
package com.wellebex.winner.service;

/**
 * 一条本地保存的推送消息：类型(0 财经头条、1 公司公告、2 系统消息)、标题与内容。
 */
public class News {

	private String type;
	private String title;
	private String content;

	public News(String type, String title, String content) {
		this.type = type;
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
