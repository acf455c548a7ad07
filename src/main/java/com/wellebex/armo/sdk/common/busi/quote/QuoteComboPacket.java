/*
 * Bundles several quote requests into one combined packet of type 109 under function 36862, and
 * splits the combined reply back into per-request byte arrays. addSubPacket appends each
 * QuotePacket's built request to a CompAskData, and getRawBytes serializes that for sending. parse
 * accepts a reply only when its first two bytes, read as an unsigned little-endian short, equal
 * FUNCTION_ID. getPacket then returns each sub-reply's bytes for a matching packet class to
 * decode.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CompAnsData;
import com.wellebex.armo.quote.CompAskData;
import com.wellebex.armo.sdk.common.busi.CommonBizPacket;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * QuoteComboPacket 组合行情请求包。
 * 对应的功能号为FUNCTION_ID，参见<code>FUNCTION_ID</code>。
 *
 */
public class QuoteComboPacket extends CommonBizPacket {

	/**
	 * <b>PacketType定义:</b> 行情的类型定义。
	 */
	protected static final int COMBO_TYPE = 109;

	/**
	 * <b>FunctionId定义:</b> 行情功能号定义。
	 */
	public final static int FUNCTION_ID = 36862;

	protected CompAnsData answer; // 行情应答数据

	protected CompAskData request; // 行情请求数据

	/**
	 * 通过组合包设置请求：需要指定请求类型为COMBO_TYPE，FunctionId值为FUNCTION_ID
	 *
	 */
	public QuoteComboPacket() {
		super(COMBO_TYPE, FUNCTION_ID);
		// Only this constructor creates request, so addSubPacket does nothing on a packet built
		// from raw bytes.
		request = new CompAskData();
	}

	/**
	 * 解包。
	 *
	 * @param rawData 行情底层返回数据
	 */
	public QuoteComboPacket(byte[] rawData) {
		super(rawData);
		setFunctionId(FUNCTION_ID);
		// Parses only after the function id has been set to FUNCTION_ID.
		parse(rawData);
	}

	/**
	 * 取得最终需要发送的请求(组包）
	 */
	@Override
	public final byte[] getRawBytes() {
		byte[] bytes = null;
		try {
			// A serialization failure is swallowed, and null is returned.
			bytes = request.toByteArray();
		} catch (Exception e) {
		}
		return bytes;
	}

	/**
	 * 解包(解析行情服务返回的报文)
	 *
	 * @param data 行情服务返回的报文
	 * @return 是否解析成功
	 */
	@Override
	public boolean parse(byte[] data) {
		boolean result = false;

		try {
			int functionId = ByteArrayUtil.readUShortLE(data, 0);
			// A reply with any other function id leaves answer untouched and returns false without
			// recording an error.
			if (functionId == FUNCTION_ID) {
				answer = new CompAnsData(data);
				result = true;
			}
		} catch (Exception e) {
			setErrorInfo("组合包解包失败！");
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 添加子请求
	 */
	public void addSubPacket(QuotePacket packet) {
		if (packet != null && request != null) {
			// Sub-requests are added in call order.
			request.addAskData(packet.buildRequest());
		}
	}


	public int getCount() {
		// Needs a successful parse, because answer is null otherwise.
		return answer.getCount();
	}

	public byte[] getPacket(int pos) {
		byte[] bo = null;
		try {
			// Any exception from getItem yields null instead of propagating.
			bo = answer.getItem(pos);
		} catch (Exception e) {
		}
		return bo;
	}

	public Object getAnswer() {
		return answer;
	}
}
