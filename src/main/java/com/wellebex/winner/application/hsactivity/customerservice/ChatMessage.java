/*
 * Holds the data for one chat row: avatar resource, name, title, HTML message text, a millisecond
 * timestamp, the row layout type, and an optional list of answer options. Defaults matter to the
 * adapter: the view type starts at 0 (TYPE_LEFT), the time starts hidden, and options start as an
 * empty list with the flag off.
 */
package com.wellebex.winner.application.hsactivity.customerservice;

import java.util.ArrayList;
import java.util.List;

public class ChatMessage {
	private int avatarRes;
	private String userTitle;
	private String message;
	private String userName;
	/**
	 * A Long in milliseconds; it must be set before the adapter formats it.
	 */
	private Long timestamp;
	private int viewType;

	private boolean hasOptions = false;
	/**
	 * Defaults to true, so left rows hide their time unless this is set to false.
	 */
	private boolean timeHidden = true;
	/**
	 * Each entry is a JSON string with a "title" field; the adapter reads the list only while
	 * hasOptions is true.
	 */
	private List<String> options = new ArrayList<String>();
	
	
	public ChatMessage() {
		super();
	}

	public ChatMessage(int avatarRes, String userTitle, String message,String userName, Long timestamp) {
		super();
		this.avatarRes = avatarRes;
		this.userTitle = userTitle;
		this.message = message;
		this.userName = userName;
		this.timestamp = timestamp;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public boolean isTimeHidden() {
		return timeHidden;
	}

	public void setTimeHidden(boolean timeHidden) {
		this.timeHidden = timeHidden;
	}

	public int getAvatarRes() {
		return avatarRes;
	}

	public void setAvatarRes(int avatarRes) {
		this.avatarRes = avatarRes;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public String getUserTitle() {
		return userTitle;
	}

	public void setUserTitle(String userTitle) {
		this.userTitle = userTitle;
	}

	/**
	 * Replaces the list and the flag together; the list is stored as given.
	 */
	public void setOptions(List<String> options, boolean hasOptions){
		this.hasOptions = hasOptions;
		this.options = options;
	}
	
	public List<String> getOptions(){
		return options;
	}
	
	public boolean hasOptionsFlag(){
		return hasOptions;
	}
	
	/**
	 * Changes only the flag, so it can turn option mode on while the list is still empty.
	 */
	public void setHasOptionsFlag(boolean hasOptions){
		this.hasOptions = hasOptions;
	}

}
