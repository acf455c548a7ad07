/*
 * Holds the latest message of one type as returned by the last-message query, with all seven
 * values kept as the raw JSON strings, counts and dates included. MessageListAdapter reads
 * create_date as a yyyyMMdd number, parses unread_num as an int and takes the time from the last
 * six characters of create_time. It treats an empty value or the text "null" as absent for the
 * title and the date.
 */
package com.wellebex.winner.application.hsactivity.messagecenter;

import java.io.Serializable;

/**
 * 查询最新的消息实体类
 * 
 */

public class MessageCerterqueryLastMsgDate  implements Serializable {

	private String msg_type; // 消息大类型
	private String msg_type_name; // 消息大类型的名字
	private String push_msg_title; // 推送消息正文或标题
	private String create_date; // 推送日期
	private String create_time; // 推送时间
	private String unread_num; // 消息未读个数
	private String img_url; //图片资源

	/**
	 * Leaves every field null.
	 */
	MessageCerterqueryLastMsgDate() {

	}
	
	/**
	 * The argument order matches the JSON keys read in loadLastMessages, where the key msgtypename
	 * is passed as msg_type_name.
	 */
	public MessageCerterqueryLastMsgDate(String msg_type,String msg_type_name,String push_msg_title,String create_date,String create_time,String unread_num,String img_url){
		this.msg_type=msg_type;
		this.msg_type_name=msg_type_name;
		this.push_msg_title=push_msg_title;
		this.create_date=create_date;
		this.create_time=create_time;
		this.unread_num=unread_num;
		this.img_url=img_url;
	}

	public String getMsg_type_name() {
		return msg_type_name;
	}

	public void setMsg_type_name(String msg_type_name) {
		this.msg_type_name = msg_type_name;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public String getPush_msg_title() {
		return push_msg_title;
	}

	public void setPush_msg_title(String push_msg_title) {
		this.push_msg_title = push_msg_title;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	/**
	 * Kept as a string. "0" hides the unread badge, and values above 99 show as "99+".
	 */
	public String getUnread_num() {
		return unread_num;
	}

	public void setUnread_num(String unread_num) {
		this.unread_num = unread_num;
	}
	
	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	
}
