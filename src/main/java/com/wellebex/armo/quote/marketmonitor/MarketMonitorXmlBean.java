/*
 * Holds the descriptive block of a broadcast record and rebuilds it from bytes. The layout is
 * price decimals, volume decimals, four byte counts for type, typeName, unit and note, then those
 * four GBK strings back to back. getSerializedLength recomputes the same total from the current
 * strings, and MarketEventBean uses it to find where its own text section starts.
 */
package com.wellebex.armo.quote.marketmonitor;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/*
 * 类描述：对应xml数据包定义
 */
public class MarketMonitorXmlBean {
	private final String charsetName = "GBK";

	private String type;

	private String typeName;

	/**
	 * Decimal places that QuoteMarketMonitorAutoPacket rounds prices to; volumeDecimals plays the
	 * same part for volumes.
	 */
	private int priceDecimals;

	private int volumeDecimals;

	private String unit;

	private String note;

	/*
	 * 依次为type,typeName,unit,note的长度，各占一个int型空间
	 */
	private int[] lengths = new int[4];

	public MarketMonitorXmlBean() {

	}

	public MarketMonitorXmlBean(String Type, String TypeName, int priceDecimal,
			int volumeDecimal, String unit, String Note) {
		this.type = Type;
		this.typeName = TypeName;
		this.priceDecimals = priceDecimal;
		this.volumeDecimals = volumeDecimal;
		this.unit = unit;
		this.note = Note;
	}

	/**
	 * 从buf-->XmlBean
	 * 
	 * @param buf
	 * @param start
	 */
	public MarketMonitorXmlBean(byte[] buf, int start) {
		// The fixed prefix is 24 bytes: two decimal counts and four lengths, each read advancing
		// index by 4.
		int index = start;
		// 精确度
		priceDecimals = ByteArrayUtil.readIntLE(buf, index);
		index += 4;
		// 成交量的精确度
		volumeDecimals = ByteArrayUtil.readIntLE(buf, index);
		index += 4;
		// 记录各个长度
		for (int i = 0; i < 4; i++) {
			lengths[i] = ByteArrayUtil.readIntLE(buf, index);
			index += 4;
		}
		// 读出各个内容
		try {
			// A zero length yields an empty string; if a length is negative or runs past the
			// buffer, the exception is caught and printed, leaving this string and those after it
			// unset.
			byte[] codeBytes = new byte[lengths[0]];
			System.arraycopy(buf, index, codeBytes, 0, lengths[0]);
			type = new String(codeBytes, charsetName);

			// index moves only after each copy, so every string starts right after the previous
			// one's bytes.
			index += lengths[0];
			byte[] formatBytes = new byte[lengths[1]];
			System.arraycopy(buf, index, formatBytes, 0, lengths[1]);
			typeName = new String(formatBytes, charsetName);

			index += lengths[1];
			byte[] roundBytes = new byte[lengths[2]];
			System.arraycopy(buf, index, roundBytes, 0, lengths[2]);
			unit = new String(roundBytes, charsetName);

			index += lengths[2];
			byte[] noteBytes = new byte[lengths[3]];
			System.arraycopy(buf, index, noteBytes, 0, lengths[3]);
			note = new String(noteBytes, charsetName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 获取属性转化成byte[]后的总长度
	 * 
	 * @return byte[]的长度
	 */
	public int getSerializedLength() {
		// For type "6" (1 byte), a typeName of four Chinese characters (8 GBK bytes) and empty
		// unit and note, this gives 24 + 1 + 8 = 33.
		int sLength = 0;
		try {
			// 24 = 两个精确度(int) + 四个长度(int)
			sLength = type.getBytes(charsetName).length + 24
					+ typeName.getBytes(charsetName).length
					+ unit.getBytes(charsetName).length
					+ note.getBytes(charsetName).length;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// If any of the four strings is null or encoding fails, the catch leaves sLength at 0.
		return sLength;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getPriceDecimals() {
		return priceDecimals;
	}

	public void setPriceDecimals(int priceDecimals) {
		this.priceDecimals = priceDecimals;
	}

	public int getVolumeDecimals() {
		return volumeDecimals;
	}

	public void setVolumeDecimals(int volumeDecimals) {
		this.volumeDecimals = volumeDecimals;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
