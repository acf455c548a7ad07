/*
 * Wraps a pushed broadcast packet: the constructor passes the buffer to the superclass, sets
 * function id 101 and parses the whole buffer from offset 0 into a MarketEventBean, keeping its
 * header and descriptive block as fields. Accessors read those fields and return 0, null or an
 * empty string while a part is absent. Price and volume are rebuilt from a value and a
 * power-of-ten exponent, rounded to the block's decimal counts with roundingMode, and can have the
 * block's unit appended.
 */
package com.wellebex.armo.quote.marketmonitor;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;

import java.math.BigDecimal;

/**
 * 盘中播报的主推Packet。
 */
public class QuoteMarketMonitorAutoPacket extends QuoteRtdAutoPacket {
	/**
	 * 盘中播报每次发来是一个事件，所以以下为单个播报的内容
	 */

	private MarketEvent event;// 播报的基本信息

	private MarketMonitorXmlBean xmlBean;// 播报的扩展信息

	private MarketEventBean eventBean;

	private int roundingMode = BigDecimal.ROUND_HALF_UP;// 精确度处理方式，默认为4：即四舍五入

	/**
	 * 
	 * @param buf
	 *            接收到的数据
	 */
	public QuoteMarketMonitorAutoPacket(byte[] buf) {
		super(buf);
		setFunctionId(101);
		parse(buf);

	}

	/**
	 * 解包相关数据包
	 */
	@Override
	public boolean parse(byte buf[]) {
		boolean ret = false;
		try {
			// buf must begin with the event header; any exception, such as a copy past the end of
			// a short buffer, leaves the fields as they were and makes parse return false.
			eventBean = new MarketEventBean(buf, 0);// 用MarketEventBean对缓冲区数据进行还原
			event = eventBean.getEvent();
			xmlBean = eventBean.getXmlBean();
			ret = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("短线精灵主推解析失败。。。");
		}

		return ret;
	}

	/*
	 * 获取事件正文，这里不进行解析工作
	 */
	public String getText() {
		return eventBean == null ? null : eventBean.getText();
	}

	/*
	 * 获取事件号
	 */
	public int getEventCode() {
		return event == null ? 0 : event.getEventCode();
	}

	/**
	 * 获得证券代码
	 * 
	 * @return
	 * @see QuoteRtdAutoPacket#getCodeInfo()
	 */
	@Override
	public CodeInfo getCodeInfo() {
		return event == null ? null : event.getCodeInfo();
	}

	/*
	 * 获取买卖盘性质
	 */
	public byte getDirection() {
		return event == null ? 0 : event.getDirection();
	}

	/*
	 * 获取事件大类
	 */
	public byte getEventType() {
		return event == null ? 0 : event.getEventType();
	}

	/*
	 * 获取成交价格的原始值
	 */
	public double getPrice() {
		// A value of 12345 with exponent -2 gives 12345 × 0.01 = 123.45.
		return event == null ? 0 : event.getPriceValue() * Math.pow(10, event.getPriceExponent());
	}

	/*
	 * 获取事件名
	 */
	public String getTypeName() {
		return xmlBean == null ? "" : xmlBean.getTypeName();
	}

	/*
	 * 获得格式化了的成交价格
	 */
	public String getFormattedPrice() {
		double value = getPrice();
		// A zero price skips rounding and prints as "0.0"; otherwise 123.45 with priceDecimals 2
		// becomes "123.45" under the default half-up rounding.
		if (xmlBean != null && value != 0)
			return new java.math.BigDecimal(value).setScale(
					xmlBean.getPriceDecimals(), roundingMode).toString();
		else
			return String.valueOf(value);
	}

	/*
	 * 获取带单位的成交价格
	 */
	public String getPriceWithUnit() {
		// The unit is appended directly after the number, with no space.
		return xmlBean == null ? getFormattedPrice() : getFormattedPrice()
				+ xmlBean.getUnit();
	}

	/*
	 * 获取成交量的原始值
	 */
	public double getVolume3() {
		// Rebuilt the same way as getPrice, from the volume value and exponent.
		return event == null ? 0 : event.getVolumeValue() * Math.pow(10, event.getVolumeExponent());
	}

	/*
	 * 获得格式化了的成交量
	 */
	public String getFormattedVolume() {
		double value = getVolume3();
		if (xmlBean != null && value != 0)
			return new java.math.BigDecimal(value).setScale(
					xmlBean.getVolumeDecimals(), roundingMode).toString();
		else
			return String.valueOf(value);
	}

	/*
	 * 获取带单位的成交量
	 */
	public String getVolumeWithUnit() {
		return xmlBean == null ? getFormattedVolume() : getFormattedVolume()
				+ xmlBean.getUnit();
	}

	/*
	 * 第一个参数volumeInHand是否需要转换成按手来看
	 */
	public String getVolumeText(boolean volumeInHand) {
		String volumeStr = getVolumeWithUnit();
		// 仅当volumeInHand为true时，无单位的大笔买入/卖出才按手显示
		if (xmlBean == null || !volumeInHand) {
			return volumeStr;
		}
		// trim() lets padded type, name and unit values still match the literals below.
		String type = xmlBean.getType().trim();
		String typename = xmlBean.getTypeName().trim();
		String unit = xmlBean.getUnit().trim();
		// The lot suffix is added only when the block has no unit; e.g. volume 1500 with
		// volumeDecimals 0 and type "6" gives "1500手".
		if (unit.equals("")) {
			if ((type.equals("6") && typename.equals("大笔买入"))
					|| (type.equals("7") && typename.equals("大笔卖出"))) {
				volumeStr += "手";
			}
		}
		return volumeStr;
	}

	/*
	 * 保留备用字段
	 */
	public String getNote() {
		return xmlBean == null ? "" : xmlBean.getNote();
	}

	/*
	 * 设置精确度处理方式
	 */
	public void setRoundingMode(int roundingMode) {
		// The value goes straight to BigDecimal.setScale in both formatting methods, so it must be
		// one of the BigDecimal rounding constants.
		this.roundingMode = roundingMode;
	}


}
