/*
 * Holds one network event as ordered tag/value maps and converts them to and from a body of
 * zero-terminated items. Text items live in attributes and the two binary tags in binaries; unpack
 * fills both from bytes, getBodyBytes writes them out, and the typed getters and setters are views
 * over attributes keyed by the TAG_ constants. setPacket copies a business packet's function id,
 * subsystem number and data into the event. The charset chosen through setCharset is used by both
 * unpack and getBodyBytes, so it must be set before either.
 */
package com.wellebex.armo.sdk.common.event;

import com.wellebex.armo.sdk.common.busi.CommonBizPacket;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.business.IBizPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;
import com.wellebex.armo.t2sdk.common.share.util.EventUtils;
import com.wellebex.armo.t2sdk.interfaces.share.event.IEvent;

import com.wellebex.armo.t2sdk.common.share.event.pack.PackV2;
import com.wellebex.armo.t2sdk.interfaces.share.event.IPack;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 事件的报文体：一串 "tag=value\0" 项。二进制项（报文体20、文件600）写成 "tag=" + 4字节大端长度 + 字节 + "\0"。
 * 各项的标签见 README 的 Protocol 一节。
 */
public class CommonEventBase implements IEvent, INetworkEvent {

	public static final String TAG_PACKET_TYPE = "3";
	public static final String TAG_FUNCTION_ID = "5";
	public static final String TAG_SYSTEM_NO = "6";
	public static final String TAG_SUB_SYSTEM_NO = "7";
	public static final String TAG_SERVICE_NO = "8";
	public static final String TAG_COMM_FLAG = "9";
	public static final String TAG_EVENT_ID = "11";
	public static final String TAG_RETURN_CODE = "12";
	public static final String TAG_ERROR_NO = "13";
	public static final String TAG_ERROR_INFO = "14";
	public static final String TAG_TOKEN = "15";
	public static final String TAG_TRADE_SERVER = "16";
	public static final String TAG_DUPLICATE_KEY = "17";
	public static final String TAG_RESULT_FLAG = "19";
	public static final String TAG_BODY = "20";
	public static final String TAG_SERVER_NAME = "21";
	public static final String TAG_FILE = "600";
	public static final String TAG_MARK_ID = "markid";

	/** 请求的包类型 */
	public static final int PACKET_REQUEST = 2;
	/** 应答的包类型 */
	public static final int PACKET_RESPONSE = 3;

	/**
	 * LinkedHashMap keeps insertion order, so items are written back in the order they were first
	 * put.
	 */
	protected final Map<String, String> attributes = new LinkedHashMap<String, String>();
	protected final Map<String, byte[]> binaries = new LinkedHashMap<String, byte[]>();
	protected IBizPacket packet;
	protected String charset = "UTF-8";
	/**
	 * timeout and showProgress are kept on the object only and are never written into the body.
	 */
	protected int timeout;
	protected boolean showProgress;

	/**
	 * Decides which framing unpack uses: only tags 20 and 600 carry a length prefix.
	 */
	protected static boolean isBinary(String tag) {
		return TAG_BODY.equals(tag) || TAG_FILE.equals(tag);
	}

	@Override
	public void unpack(byte[] buf, int offset) {
		Charset cs = Charset.forName(charset);
		int pos = offset;
		// Each pass reads one item; parsing continues to the end of buf, so offset must point at
		// the first tag.
		while (pos < buf.length) {
			int eq = pos;
			// A buffer lacking a later '=' or terminator makes these scans run past the end and
			// throw ArrayIndexOutOfBoundsException.
			while (buf[eq] != '=') {
				eq++;
			}
			String tag = new String(buf, pos, eq - pos, cs);
			pos = eq + 1;
			if (isBinary(tag)) {
				// A binary value is a 4-byte length, the bytes, then one terminator. Example:
				// "20=" then 00 00 00 03, 'a', 'b', 'c', 0 stores three bytes and moves pos 4+3+1
				// = 8 past the '='.
				int len = ByteArrayUtil.readIntBE(buf, pos);
				pos += 4;
				byte[] value = new byte[len];
				System.arraycopy(buf, pos, value, 0, len);
				// A repeated tag overwrites the earlier value, here and for text items.
				binaries.put(tag, value);
				pos += len + 1;
			} else {
				// A text value runs to the next zero byte: "5=200\0" stores tag 5 with value 200.
				int end = pos;
				while (buf[end] != 0) {
					end++;
				}
				attributes.put(tag, new String(buf, pos, end - pos, cs));
				pos = end + 1;
			}
		}
	}

	@Override
	public byte[] getBodyBytes() {
		Charset cs = Charset.forName(charset);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// All text items are written before any binary item, so a body whose items were
		// interleaved comes back reordered.
		for (Map.Entry<String, String> e : attributes.entrySet()) {
			byte[] item = (e.getKey() + "=" + e.getValue()).getBytes(cs);
			out.write(item, 0, item.length);
			out.write(0);
		}
		for (Map.Entry<String, byte[]> e : binaries.entrySet()) {
			byte[] tag = (e.getKey() + "=").getBytes(cs);
			out.write(tag, 0, tag.length);
			// The length goes out as the first four bytes of intToBytes, then the data and a zero
			// byte, matching what unpack reads.
			out.write(ByteArrayUtil.intToBytes(e.getValue().length), 0, 4);
			out.write(e.getValue(), 0, e.getValue().length);
			out.write(0);
		}
		return out.toByteArray();
	}

	public String getAttributeValue(String tag) {
		return attributes.get(tag);
	}

	public void setStringAttributeValue(String tag, String value) {
		// Null removes the tag, so the body omits it instead of writing the text null.
		if (value == null) {
			attributes.remove(tag);
		} else {
			attributes.put(tag, value);
		}
	}

	/**
	 * Takes a long, but getInt parses with Integer.parseInt, so a stored value outside int range
	 * reads back as the default.
	 */
	public void setIntegerAttributeValue(String tag, long value) {
		attributes.put(tag, String.valueOf(value));
	}

	protected int getInt(String tag, int defaultValue) {
		String v = attributes.get(tag);
		// Missing, empty or non-numeric values give defaultValue; " 12 " gives 12 after trimming.
		if (v == null || v.length() == 0) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public byte[] getByteArray(String tag) {
		return binaries.get(tag);
	}

	@Override
	public void changeToResponse() {
		// Only flips the packet type to 3; tags such as the event id stay, so the reply keeps the
		// request's id.
		setIntegerAttributeValue(TAG_PACKET_TYPE, PACKET_RESPONSE);
	}

	@Override
	public void setReturnCode(int returnCode) {
		setIntegerAttributeValue(TAG_RETURN_CODE, returnCode);
	}

	@Override
	public int getReturnCode() {
		return getInt(TAG_RETURN_CODE, 0);
	}

	@Override
	public void setErrorInfo(String errorNo, String errorInfo) {
		setStringAttributeValue(TAG_ERROR_NO, errorNo);
		setStringAttributeValue(TAG_ERROR_INFO, errorInfo);
	}

	@Override
	public String getErrorNo() {
		return attributes.get(TAG_ERROR_NO);
	}

	@Override
	public String getErrorInfo() {
		return attributes.get(TAG_ERROR_INFO);
	}

	@Override
	public int getEventType() {
		// Same as the packet type: 2 for a request, 3 for a response, 0 when absent.
		return getPacketType();
	}

	@Override
	public int getServiceId() {
		return getInt(TAG_SERVICE_NO, 0);
	}

	@Override
	public int getEventId() {
		return getInt(TAG_EVENT_ID, 0);
	}

	@Override
	public int getRequestId() {
		// Request id, sequence and sequence number all read the event id tag.
		return getEventId();
	}

	@Override
	public int getSequence() {
		return getEventId();
	}

	@Override
	public int getSequenceNo() {
		return getEventId();
	}

	@Override
	public int getFunctionId() {
		return getInt(TAG_FUNCTION_ID, 0);
	}

	@Override
	public void setFunctionId(int functionId) {
		setIntegerAttributeValue(TAG_FUNCTION_ID, functionId);
	}

	@Override
	public int getBusinessId() {
		return getFunctionId();
	}

	@Override
	public int getPacketType() {
		return getInt(TAG_PACKET_TYPE, 0);
	}

	@Override
	public int getSystemNo() {
		return getInt(TAG_SYSTEM_NO, 0);
	}

	@Override
	public void setSystemNo(int systemNo) {
		setIntegerAttributeValue(TAG_SYSTEM_NO, systemNo);
	}

	@Override
	public int getSubSystemNo() {
		return getInt(TAG_SUB_SYSTEM_NO, 0);
	}

	@Override
	public void setSubSystemNo(int subSystemNo) {
		setIntegerAttributeValue(TAG_SUB_SYSTEM_NO, subSystemNo);
	}

	@Override
	public String getMarkId() {
		return attributes.get(TAG_MARK_ID);
	}

	@Override
	public String getToken() {
		return attributes.get(TAG_TOKEN);
	}

	@Override
	public void setToken(String token) {
		setStringAttributeValue(TAG_TOKEN, token);
	}

	@Override
	public int getTimeout() {
		return timeout;
	}

	@Override
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	@Override
	public String getEventInfo() {
		return EventUtils.formatEvent(this);
	}

	@Override
	public byte[] getMessageBody() {
		return binaries.get(TAG_BODY);
	}

	@Override
	public IPack getResponse() {
		byte[] body = getMessageBody();
		// Wrapped with TablePacket.CHARSET, not this event's charset.
		return body == null ? null : new PackV2(body, TablePacket.CHARSET);
	}

	/** 业务包组成报文体，并带上它的功能号与子系统号。 */
	@Override
	public void setPacket(IBizPacket packet) {
		this.packet = packet;
		// A null packet clears the field but keeps any function id, subsystem number and body set
		// earlier.
		if (packet == null) {
			return;
		}
		setFunctionId(packet.getFunctionId());
		// Packets of other types keep the event's current subsystem number.
		if (packet instanceof TablePacket) {
			setSubSystemNo(((TablePacket) packet).getSubSystemNo());
		} else if (packet instanceof CommonBizPacket) {
			setSubSystemNo(((CommonBizPacket) packet).getSystemNo());
		}
		byte[] body = packet.getPackageData();
		// A packet with no data leaves any previous body in place.
		if (body != null) {
			binaries.put(TAG_BODY, body);
		}
	}

	@Override
	public IBizPacket getBizPacket() {
		return packet;
	}

	@Override
	public void setBizPacket(IBizPacket packet) {
		setPacket(packet);
	}

	@Override
	public void addPacket(TablePacket packet) {
		setPacket(packet);
	}

	@Override
	public void setHeader(String tag, String value) {
		setStringAttributeValue(tag, value);
	}

	@Override
	public void setFieldValue(String tag, String value) {
		setStringAttributeValue(tag, value);
	}

	@Override
	public void setCharset(String charset) {
		// Null or empty input is ignored, and the previous charset, UTF-8 by default, stays.
		if (charset != null && charset.length() > 0) {
			this.charset = charset;
		}
	}

	@Override
	public void setServiceNo(int serviceNo) {
		setIntegerAttributeValue(TAG_SERVICE_NO, serviceNo);
	}

	@Override
	public void setCommFlag(int commFlag) {
		setIntegerAttributeValue(TAG_COMM_FLAG, commFlag);
	}

	@Override
	public void setTradeServer(String tradeServer) {
		setStringAttributeValue(TAG_TRADE_SERVER, tradeServer);
	}

	@Override
	public void setServerName(String serverName) {
		setStringAttributeValue(TAG_SERVER_NAME, serverName);
	}

	@Override
	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	@Override
	public boolean isShowProgress() {
		return showProgress;
	}

	@Override
	public void setDuplicateKey(String duplicateKey) {
		setStringAttributeValue(TAG_DUPLICATE_KEY, duplicateKey);
	}

	@Override
	public void setResultFlag(String resultFlag) {
		setStringAttributeValue(TAG_RESULT_FLAG, resultFlag);
	}
}
