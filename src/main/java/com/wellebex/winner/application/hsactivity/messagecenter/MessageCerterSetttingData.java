/*
 * Holds one message setting row: main type, sub type, type name and a set_flag string, each with a
 * plain getter and setter. Lists of these rows feed each row of MessageAllDateListViewAdapter.
 */
package com.wellebex.winner.application.hsactivity.messagecenter;

import java.io.Serializable;

public class MessageCerterSetttingData implements Serializable {

	private String msg_type; // 消息大类型
	private String msg_sub_type; // 消息小类型
	private String msg_type_name; // 类型名称
	/**
	 * Stored as text; nothing in this class parses it.
	 */
	private String set_flag;

	/**
	 * Leaves all four fields null until they are set through the setters.
	 */
	MessageCerterSetttingData() {

	}

	/**
	 * Stores the four strings unchanged.
	 */
	public MessageCerterSetttingData(String msg_type,String msg_sub_type,String msg_type_name,String set_flag){
		this.msg_type=msg_type;
		this.msg_sub_type=msg_sub_type;
		this.msg_type_name=msg_type_name;
		this.set_flag=set_flag;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public String getMsg_sub_type() {
		return msg_sub_type;
	}

	public void setMsg_sub_type(String msg_sub_type) {
		this.msg_sub_type = msg_sub_type;
	}

	public String getMsg_type_name() {
		return msg_type_name;
	}

	public void setMsg_type_name(String msg_type_name) {
		this.msg_type_name = msg_type_name;
	}

	public String getSet_flag() {
		return set_flag;
	}

	public void setSet_flag(String set_flag) {
		this.set_flag = set_flag;
	}
}
