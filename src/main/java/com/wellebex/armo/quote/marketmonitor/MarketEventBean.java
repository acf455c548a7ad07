/*
 * Decodes one broadcast record laid out as a fixed-size MarketEvent header, a variable-length
 * MarketMonitorXmlBean block, a text byte count and that many GBK bytes of text, and reports the
 * byte size of that layout. The byte-array constructor walks one index through the sections in
 * that order, so each section's length must be known before the next one can be located.
 */
package com.wellebex.armo.quote.marketmonitor;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.io.UnsupportedEncodingException;

/*
 * 
 * 盘中播报数据的基本结构,包含有Head和内容两个部分
 * 
 */

public class MarketEventBean {
	/*
	 * 消息头
	 */
	private MarketEvent event;// 事件的基本信息

	/*
	 * 消息内容
	 */
	private MarketMonitorXmlBean xmlBean;// 一些基本描述信息

	// 中文的编码形式
	private final String charsetName = "GBK";

	private String text;// 实际播报的内容

	private int textLength;// 播报内容的字节数

	public MarketEventBean() {

	}

	public MarketEventBean(MarketEvent event,
			MarketMonitorXmlBean xmlBean, String text) {
		this.event = event;
		this.xmlBean = xmlBean;
		this.text = text;
	}

	/**
	 * pos is where the header starts in data; the descriptive block's size is taken from the bean
	 * just parsed, since it varies with its string contents.
	 */
	public MarketEventBean(byte[] data, int pos) {
		int index = pos;
		// 将消息头解压
		event = new MarketEvent(data, index);
		index += MarketEvent.getLength();
		xmlBean = new MarketMonitorXmlBean(data, index);
		index += xmlBean.getSerializedLength();

		// textLength counts GBK bytes, not characters, so two Chinese characters give 4.
		textLength = ByteArrayUtil.readIntLE(data, index);
		index += 4;
		try {
			byte[] data1 = new byte[textLength];
			System.arraycopy(data, index, data1, 0, textLength);
			text = new String(data1, charsetName);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Follows the parse order; e.g. a text of two Chinese characters adds 4 count bytes plus 4 GBK
	 * bytes to the header and descriptive block sizes.
	 */
	public int getSerializedLength() {
		int sLength = 0;
		try {
			// 消息头 + 描述信息 + 正文长度(int) + 正文
			sLength = MarketEvent.getLength() + xmlBean.getSerializedLength() + 4
					+ text.getBytes(charsetName).length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sLength;
	}

	public MarketEvent getEvent() {
		return event;
	}

	public void setEvent(MarketEvent event) {
		this.event = event;
	}

	public MarketMonitorXmlBean getXmlBean() {
		return xmlBean;
	}

	public void setXmlBean(MarketMonitorXmlBean xmlBean) {
		this.xmlBean = xmlBean;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
