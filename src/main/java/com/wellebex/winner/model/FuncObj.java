/*
 * Describes a named function with two ordered lists of FuncParam, main and extra, each appended in
 * call order. getParams and getExtraParams return the live lists, so changes a caller makes alter
 * this object.
 */
package com.wellebex.winner.model;

import java.util.ArrayList;
import java.util.List;

public class FuncObj {
	
	private String name;
	
	private List<FuncParam> params = new ArrayList<FuncParam>();
	
	private List<FuncParam> extraParams = new ArrayList<FuncParam>();

	public List<FuncParam> getParams() {
		return params;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void addParam(FuncParam param){
		params.add(param);
	}
	
	public void addExtraParam(FuncParam param){
		extraParams.add(param);
	}
	
	public List<FuncParam> getExtraParams(){
		return extraParams;
	}

}
