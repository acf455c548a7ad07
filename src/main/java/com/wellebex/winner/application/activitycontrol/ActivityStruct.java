/*
 * Pairs a display name with an Activity class and an integer flag, each replaceable through its
 * setter.
 */
package com.wellebex.winner.application.activitycontrol;

import android.app.Activity;

public class ActivityStruct {

	private String name;

	private Class<? extends Activity> activityClass;

	/**
	 * Stays 0 when the two-argument constructor is used, until setFlag assigns a value.
	 */
	private int flag;


	/**
	 * Records only the name and class, so the flag keeps its default.
	 */
	public ActivityStruct(String n, Class<? extends Activity> a){
		this.name = n;
		this.activityClass = a;
	}

	public ActivityStruct(String n, Class<? extends Activity> a,int flag){
		this.name = n;
		this.activityClass = a;
		this.flag = flag;
	}
	/**
	 * @return 界面类
	 */
	public Class<? extends Activity> getActivityClass() {
		return activityClass;
	}

	/**
	 * @return 界面名
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param aClass 界面类
	 */
	public void setActivityClass(Class<? extends Activity> aClass) {
		activityClass = aClass;
	}

	/**
	 * @param str 界面名
	 */
	public void setName(String str) {
		name = str;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}

}
