/*
 * Holds one advertisement; every field is fixed at construction except the bitmap, which setBitmap
 * can replace.
 */
package com.wellebex.winner.model;

import android.graphics.Bitmap;

/**
 * 广告/产品图: 类型 (0 网页, 1 本地图片, 其他为功能跳转), 图片文件名, 图片, 链接与标题.
 */
public class AdvertiseModel {
	private final int type;
	private final String fileName;
	/**
	 * May be null when built; the only field that can change later.
	 */
	private Bitmap bitmap;
	private final String url;
	private final String title;

	public AdvertiseModel(int type, String fileName, Bitmap bitmap, String url, String title) {
		this.type = type;
		this.fileName = fileName;
		this.bitmap = bitmap;
		this.url = url;
		this.title = title;
	}

	public String getFileName() {
		return fileName;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}
}
