/*
 * Kinds of content that can feed a recorded video, coded by position from 0 to 5.
 */
package com.qualerex.cloudroomvideosdk.model;

public enum REC_VCONTENT_TYPE
{
	RECVTP_VIDEO,
	RECVTP_PIC,
	RECVTP_SCREEN,
	RECVTP_MEDIA,
	RECVTP_TIMESTAMP, //时间戳
	RECVTP_REMOTE_SCREEN;
	
	public int value() {
		return this.ordinal();
	}
	
	private int REC_VCONTENT_TYPE_value() {
		return value();
	}
		
	/**
	 * Returns RECVTP_VIDEO when no constant has the given code.
	 */
	private static REC_VCONTENT_TYPE valueOf(int value) {
	    REC_VCONTENT_TYPE enumVal = RECVTP_VIDEO;
	    for (REC_VCONTENT_TYPE item : REC_VCONTENT_TYPE.values()) {
	    	if (item.value() == value) {
				enumVal = item;
				break;
			}
		}
		
		return enumVal;
	}
}
