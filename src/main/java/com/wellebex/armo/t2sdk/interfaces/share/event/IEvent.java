/*
 * Message body built from tag=value items, with a return code, error fields, an event type and a
 * service id. A request event can be turned into its answer in place with changeToResponse.
 */
package com.wellebex.armo.t2sdk.interfaces.share.event;

/**
 * 事件：由 tag=value 项组成的报文体。
 */
public interface IEvent {

	/** 从 offset 起解析报文体，直到数组结束。 */
	void unpack(byte[] buf, int offset);

	/** 报文体字节（不含4字节帧头）。 */
	byte[] getBodyBytes();

	/** 把请求事件改为应答。 */
	void changeToResponse();

	void setReturnCode(int returnCode);

	int getReturnCode();

	void setErrorInfo(String errorNo, String errorInfo);

	/**
	 * Stores a number under a tag; getAttributeValue reads tag values back as text.
	 */
	void setIntegerAttributeValue(String tag, long value);

	String getAttributeValue(String tag);

	int getEventType();

	int getServiceId();
}
