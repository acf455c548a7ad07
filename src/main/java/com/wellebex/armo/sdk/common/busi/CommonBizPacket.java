/*
 * Base for binary quote packets. A request's bytes come from toBytes, reached through getRawBytes
 * and getPackageData, so a subclass that overrides toBytes changes what is sent. A reply's body is
 * kept untouched in rawData by decode and parse, for subclasses to interpret. The byte-array
 * constructor fixes the system number at 109 and leaves the function id at 0 until a setter runs.
 */
package com.wellebex.armo.sdk.common.busi;

import com.wellebex.armo.sdk.interfaces.business.IBizPacket;

import java.util.HashMap;
import java.util.Map;

/**
 * 二进制业务包（行情）的基类：请求由子类的 toBytes/getRawBytes 组出，应答的 body 原样保存，由子类解析。
 */
public class CommonBizPacket implements IBizPacket {

	/** 系统号，行情为109 */
	protected int systemNo;
	protected int functionId;
	/**
	 * Starts at the interface's data packet type until setPacketType replaces it.
	 */
	protected int packetType = PACKET_TYPE_DATA;
	protected int serialNo;
	protected String type;
	protected byte[] rawData;
	protected String errorInfo;
	/**
	 * getCustomAttrMap returns this same map, so changes a caller makes to it appear in
	 * getCustomAttrString.
	 */
	protected final Map<String, String> customAttrs = new HashMap<String, String>();

	public CommonBizPacket(int systemNo, int functionId) {
		this.systemNo = systemNo;
		this.functionId = functionId;
	}

	public CommonBizPacket(byte[] body) {
		this.systemNo = 109;
		this.rawData = body;
	}

	/** 请求体；缺省为收到的原始数据。 */
	public byte[] toBytes() {
		// Until a subclass overrides this, a packet built from a reply resends the body it
		// received.
		return rawData;
	}

	/** 发送的字节。 */
	public byte[] getRawBytes() {
		return toBytes();
	}

	public boolean parse(byte[] body) {
		rawData = body;
		return true;
	}

	/**
	 * Delegates to parse, so a subclass overriding parse handles both entry points; the base parse
	 * stores the body and reports success even for null.
	 */
	@Override
	public boolean decode(byte[] streamBuf) {
		return parse(streamBuf);
	}

	public int getSystemNo() {
		return systemNo;
	}

	@Override
	public int getFunctionId() {
		return functionId;
	}

	@Override
	public void setFunctionId(int functionId) {
		this.functionId = functionId;
	}

	/**
	 * getFuncId, setFuncId, setFunctionNo and setRequestType all read or write the one functionId
	 * field.
	 */
	public int getFuncId() {
		return functionId;
	}

	public void setFuncId(int functionId) {
		this.functionId = functionId;
	}

	public void setFunctionNo(int functionId) {
		this.functionId = functionId;
	}

	public void setRequestType(int functionId) {
		this.functionId = functionId;
	}

	public void setPacketType(int packetType) {
		this.packetType = packetType;
	}

	/**
	 * setErrorInfo, setError and setErrorMessage all write the same errorInfo field.
	 */
	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public void setError(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public void setErrorMessage(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	@Override
	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	@Override
	public byte[] getPackageData() {
		return getRawBytes();
	}

	@Override
	public byte[] getResultData() {
		return rawData;
	}

	@Override
	public String getCustomAttrString() {
		return customAttrs.toString();
	}

	@Override
	public Map<String, String> getCustomAttrMap() {
		return customAttrs;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}
}
