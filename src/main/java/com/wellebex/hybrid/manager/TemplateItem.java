/*
 * Holds one template entry: a fixed name, a class name, a Bundle of init parameters that
 * TemplateParser fills in, and an optional JSONObject argument.
 */
package com.wellebex.hybrid.manager;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * 模板管理的每个模块定义
 */
public class TemplateItem {

	private String classname;
	private final String gmuname;
	private final Bundle bundle;
	private JSONObject argument;
	
	/**
	 * 构造函数
	 */
	public TemplateItem(final String gmuname){
		this.gmuname=gmuname;
		// Both constructors create a fresh empty Bundle here, so getBundle never returns null.
		bundle=new Bundle();
	}
	
	public TemplateItem(final String gmuname, final String classname){
		// Chains to the first constructor so the Bundle is created before the class name is set.
		this(gmuname);
		this.classname = classname;
	}

	public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    /**
	 * @return the bundle
	 */
	public Bundle getBundle() {
		return bundle;
	}

	public String getName(){
		return gmuname;
	}
	
	/**
	 * 返回parameters参数
	 * @return 返回读取的parameters
	 */
	public JSONObject getArgument() {
		return argument;
	}

	/**
	 * 设置parameters参数
	 * @param argument 设置需要的parameters
	 */
	public void setArgument(JSONObject argument) {
		this.argument = argument;
	}

}
