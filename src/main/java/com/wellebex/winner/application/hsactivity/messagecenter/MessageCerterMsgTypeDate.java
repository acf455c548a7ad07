/*
 * Holds one message type entry, a main type and a sub type with two flags, all as plain strings
 * with getters and setters.
 */
package com.wellebex.winner.application.hsactivity.messagecenter;

import java.io.Serializable;

/**
 * 查询消息类型后实体类
 * 
 */

public class MessageCerterMsgTypeDate implements Serializable {

	private String msg_type; // 消息大类型
	private String msg_sub_type; // 消息小类型
	private String is_order; // 是否有序
	private String is_push; // 是否能推送

	/**
	 * Leaves all four fields null until they are set through the setters.
	 */
	MessageCerterMsgTypeDate() {

	}

	/**
	 * Copies the four strings as given, with no parsing or validation.
	 */
	public MessageCerterMsgTypeDate(String msg_type, String msg_sub_type, String is_order, String is_push) {
		this.msg_type = msg_type;
		this.msg_sub_type = msg_sub_type;
		this.is_order = is_order;
		this.is_push = is_push;
	}

	public String getIs_order() {
		return is_order;
	}

	public void setIs_order(String is_order) {
		this.is_order = is_order;
	}

	public String getIs_push() {
		return is_push;
	}

	public void setIs_push(String is_push) {
		this.is_push = is_push;
	}

	public String getMsg_sub_type() {
		return msg_sub_type;
	}

	public void setMsg_sub_type(String msg_sub_type) {
		this.msg_sub_type = msg_sub_type;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}
}
