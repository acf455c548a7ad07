/*
 * Pairs a display title with the BaseView subclass to show for a menu id. ViewMapping keeps one
 * per id, and the setters change that shared instance for all later lookups.
 */
package com.wellebex.winner.application.activitycontrol;

import com.wellebex.winner.application.base.BaseView;

public class ViewStruct {

	private String title;
	
	private Class<? extends BaseView> viewClass;

	public ViewStruct(String title, Class<? extends BaseView> viewClass) {
		this.title = title;
		this.viewClass = viewClass;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Class<? extends BaseView> getViewClass() {
		return viewClass;
	}

	public void setViewClass(Class<? extends BaseView> viewClass) {
		this.viewClass = viewClass;
	}	
}
