/*
 * Holds one market-monitor request/answer exchange under function 2313. The no-argument
 * constructor builds a date-range request whose fields are filled through the setters below. The
 * byte constructor instead decodes an answer and leaves the request null, so those setters then do
 * nothing. After parsing, setPosition selects one event and caches its head (event) and
 * description (xmlBean). The getters read only those cached objects, returning 0, null or "" until
 * a position with a non-null event has been chosen.
 */
package com.wellebex.armo.quote.marketmonitor;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;

import java.math.BigDecimal;
import java.util.List;

/**
 * 盘中播报的请求-应答Packet
 */
public class QuoteMarketMonitorPacket extends QuotePacket {

	public static final int FUNCTION_ID = 2313;

	/**
	 * Typed view of the decoded answer; it is also stored in the inherited answer field so the
	 * superclass sees the same object.
	 */
	private AnsMarketEventBean answer2;

	private ReqDateMarketEvent request2;

	/*
	 * 盘中播报数据的基本结构,包含有Head和内容两个部分
	 */
	private MarketEventBean eventBean;

	/*
	 * 消息头
	 */
	private MarketEvent event;// 事件的基本信息

	/*
	 * 消息内容
	 */
	private MarketMonitorXmlBean xmlBean;// 一些基本描述信息

	/**
	 * Any mode accepted by BigDecimal.setScale(int, int) may be set through setRoundingMode.
	 */
	private int roundingMode = BigDecimal.ROUND_HALF_UP;// 精确度处理方式，默认为4：即四舍五入

	public QuoteMarketMonitorPacket() {
		super(109, FUNCTION_ID, FUNCTION_ID);
		request2 = new ReqDateMarketEvent();
		setRequest(request2);
	}

	public QuoteMarketMonitorPacket(byte[] data) {
		super(data);
		setFunctionId(FUNCTION_ID);
		// If parsing fails, answer2 stays null and getCount reports 0.
		parse(data);
	}

	@Override
	public boolean parse(byte[] buf) {
		boolean ret = false;
		try {
			// 若没报错，则认为是正确的
			answer2 = new AnsMarketEventBean(buf);
			answer = answer2;
			ret = true;
		} catch (Exception e) {
			setErrorInfo("QuoteMarketMonitorPacket解包失败！");
			e.printStackTrace();
		}
		return ret;
	}

	public void setBeginDate(int date) {
		if (request2 != null)
			request2.setBeginDate(date);
	}

	public void setEndDate(int date) {
		if (request2 != null)
			request2.setEndDate(date);
	}

	public void setStartPos(int pos) {
		if (request2 != null)
			request2.setStartPos(pos);
	}

	public void setCount(short count) {
		if (request2 != null)
			request2.setCount(count);
	}

	public void setMarketTypes(List<Short> marketTypes) {
		if (request2 != null && marketTypes != null)
			request2.setMarketTypes(marketTypes);
	}

	@Override
	public int getCount() {
		return answer2 == null ? 0 : answer2.getCount();
	}

	/**
	 * 定位到指定位置，并取出该位置的播报内容
	 */
	@Override
	public void setPosition(int pos) {
		super.setPosition(pos);
		// Indexes with currentIndex as left by super.setPosition, so a successfully parsed answer
		// is required before positioning.
		eventBean = answer2.getEventList().get(currentIndex);
		if (eventBean != null) {
			event = eventBean.getEvent();
			xmlBean = eventBean.getXmlBean();
		}
	}

	public String getText() {

		return eventBean == null ? null : eventBean.getText();

	}

	public int getEventCode() {

		return event == null ? 0 : event.getEventCode();

	}

	public CodeInfo getCode() {
		return event == null ? null : event.getCodeInfo();
	}

	public byte getDirection() {
		return event == null ? 0 : event.getDirection();
	}

	public byte getEventType() {
		return event == null ? 0 : event.getEventType();
	}

	public double getPrice() {
		// The wire value is scaled by a power of ten, e.g. value 1234 with exponent -2 gives
		// 12.34.
		return event == null ? 0 : event.getPriceValue() * Math.pow(10, event.getPriceExponent());
	}

	public String getTypeName() {
		return xmlBean == null ? "" : xmlBean.getTypeName();
	}

	public String getFormattedPrice() {
		double value = getPrice();
		// A zero value, or no description, falls back to String.valueOf, e.g. "0.0"; otherwise
		// 12.34 with 3 decimals becomes "12.340".
		if (xmlBean != null && value != 0)
			return new java.math.BigDecimal(value).setScale(
					xmlBean.getPriceDecimals(), roundingMode).toString();
		else
			return String.valueOf(value);
	}

	public String getPriceWithUnit() {
		return xmlBean == null ? getFormattedPrice() : getFormattedPrice()
				+ xmlBean.getUnit();
	}

	public double getVolume() {
		return event == null ? 0 : event.getVolumeValue() * Math.pow(10, event.getVolumeExponent());
	}

	public String getFormattedVolume() {
		double value = getVolume();
		if (xmlBean != null && value != 0)
			return new java.math.BigDecimal(value).setScale(
					xmlBean.getVolumeDecimals(), roundingMode).toString();
		else
			return String.valueOf(value);
	}

	public String getVolumeWithUnit() {
		return xmlBean == null ? getFormattedVolume() : getFormattedVolume()
				+ xmlBean.getUnit();
	}

	/*
	 * 第一个参数volumeInHand是否需要转换成按手来看
	 */
	public String getVolumeText(boolean volumeInHand) {
		String volumeStr = getVolumeWithUnit();
		// The lot suffix is considered only when the caller asks for it and a description exists.
		if (xmlBean == null || !volumeInHand) {
			return volumeStr;
		}
		String type = xmlBean.getType().trim();
		String typename = xmlBean.getTypeName().trim();
		String unit = xmlBean.getUnit().trim();

		// "手" is appended only when the description has no unit of its own and the event is type 6
		// "大笔买入" or type 7 "大笔卖出".
		if (unit.equals("")) {
			if ((type.equals("6") && typename.equals("大笔买入"))
					|| (type.equals("7") && typename.equals("大笔卖出"))) {
				volumeStr += "手";
			}

		}
		return volumeStr;
	}

	public String getNote() {
		return xmlBean == null ? "" : xmlBean.getNote();
	}

	public void setRoundingMode(int roundingMode) {
		this.roundingMode = roundingMode;
	}
}
