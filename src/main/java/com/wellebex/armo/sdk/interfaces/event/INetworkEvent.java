/*
 * Describes one request or answer on a connection. It carries routing numbers (function, system,
 * subsystem), ids that match an answer to its request, the return code and error text, and a body
 * of business or table packets. Requests are filled through the setters before sending; listeners
 * read the getters when the answer arrives.
 */
package com.wellebex.armo.sdk.interfaces.event;

import com.wellebex.armo.t2sdk.interfaces.share.event.IPack;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.business.IBizPacket;

/**
 * 网络事件：一个请求或应答，带功能号、事件号、返回码和业务包。
 */
public interface INetworkEvent {

	/**
	 * SpeedTestCallback uses this id as the key to find the send time and pending address of the
	 * matching request.
	 */
	int getEventId();

	int getRequestId();

	int getSequence();

	int getSequenceNo();

	int getFunctionId();

	void setFunctionId(int functionId);

	int getBusinessId();

	int getPacketType();

	int getSystemNo();

	void setSystemNo(int systemNo);

	int getSubSystemNo();

	void setSubSystemNo(int subSystemNo);

	/**
	 * SpeedTestCallback treats zero as success and any other value as a failed measurement.
	 */
	int getReturnCode();

	String getErrorNo();

	String getErrorInfo();

	String getMarkId();

	String getToken();

	void setToken(String token);

	int getTimeout();

	void setTimeout(int timeout);

	String getEventInfo();

	/** 应答的业务数据（PackV2 或行情 AnswerData）。 */
	byte[] getMessageBody();

	/** 应答报文体解成的 PackV2（表格业务的结果集）。 */
	IPack getResponse();

	void setPacket(IBizPacket packet);

	IBizPacket getBizPacket();

	void setBizPacket(IBizPacket packet);

	void addPacket(TablePacket packet);

	void setHeader(String tag, String value);

	void setFieldValue(String tag, String value);

	void setStringAttributeValue(String tag, String value);

	void setCharset(String charset);

	void setServiceNo(int serviceNo);

	void setCommFlag(int commFlag);

	void setTradeServer(String tradeServer);

	void setServerName(String serverName);

	void setShowProgress(boolean showProgress);

	boolean isShowProgress();

	void setDuplicateKey(String duplicateKey);

	void setResultFlag(String resultFlag);
}
