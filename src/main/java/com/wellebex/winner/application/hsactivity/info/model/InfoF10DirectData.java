/*
 * An immutable pair of title and offset; being Serializable lets it be carried in intent extras.
 */
package com.wellebex.winner.application.hsactivity.info.model;

import java.io.Serializable;

/**
 * F10 资料目录的一项：标题与该段内容在资料中的偏移。
 */
public class InfoF10DirectData implements Serializable {

	private String title;
	private long offset;

	public InfoF10DirectData(String title, long offset) {
		this.title = title;
		this.offset = offset;
	}

	public String getTitle() {
		return title;
	}

	public long getOffset() {
		return offset;
	}
}
