/*
 * Decodes and encodes a variable-length little-endian record. Its first two bytes give the total
 * length, followed by four int prices, two chars, three length-prefixed strings, an int date and
 * three more ints. The constructor reads the fields in the same order that toByteArray writes
 * them, so the two must be kept in step. The length read from the buffer is stored as it is; it
 * later sizes the encoded array and is what getLength reports, and nothing recomputes it from the
 * fields.
 */
package com.wellebex.armo.quote;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

public class OptionInfo implements IQuoteRequest {
	private int strikePrice; // 行权价
	private int prevClose;
	private int highLimit; // 最高申报价
	private int lowLimit; // 最低申报价
	private char exerciseType; // 行权方式
	private char status; // 合约状态

	private String code;
	private String name;

	private int expireDate;
	private String underlyingCode;

	private int settlePrice; // 交收价
	private int preSettlePrice; // 前交收价
	private int openInterest; // 持仓量
	/**
	 * Minimum number of bytes past the offset that the constructor needs before it reads anything.
	 */
	public static final int BASE_LENGTH = 39;

	/**
	 * Total record length as read from the first two bytes; it stays 0 when the constructor
	 * returns early.
	 */
	public short length = 0;

	public OptionInfo(byte buffer[], int offset) {
		if (buffer == null || buffer.length < (offset + BASE_LENGTH))
			return;

		length = ByteArrayUtil.readShortLE(buffer, offset);
		offset += 2;
		// A length of zero or less means an empty record: only the length is kept and every other
		// field keeps its default.
		if (length > 0) {
			strikePrice = ByteArrayUtil.readIntLE(buffer, offset);
			offset += 4;
			prevClose = ByteArrayUtil.readIntLE(buffer, offset);
			offset += 4;
			highLimit = ByteArrayUtil.readIntLE(buffer, offset);
			offset += 4;
			lowLimit = ByteArrayUtil.readIntLE(buffer, offset);
			offset += 4;

			exerciseType = ByteArrayTool.readCharLE(buffer, offset);
			offset += 2;
			status = ByteArrayTool.readCharLE(buffer, offset);
			offset += 2;

			// each string is prefixed by a one-byte length
			byte byteNo = buffer[offset++];
			// A zero length byte skips the string and leaves the field null, while the offset
			// still moves past the length byte.
			if (byteNo > 0) {
				code = ByteArrayUtil.bytesToString(buffer, offset, byteNo);
			}
			offset += byteNo;
			byteNo = buffer[offset++];
			if (byteNo > 0) {
				name = ByteArrayUtil.bytesToString(buffer, offset, byteNo);
			}
			offset += byteNo;

			expireDate = ByteArrayUtil.readIntLE(buffer, offset);
			offset += 4;
			byteNo = buffer[offset++];
			if (byteNo > 0) {
				underlyingCode = ByteArrayUtil.bytesToString(buffer, offset, byteNo);
			}
			offset += byteNo;
			settlePrice = ByteArrayUtil.readIntLE(buffer, offset);
			offset += 4;
			preSettlePrice = ByteArrayUtil.readIntLE(buffer, offset);
			offset += 4;
			openInterest = ByteArrayUtil.readIntLE(buffer, offset);
		}
	}

	public OptionInfo(byte array[]) {
		this(array, 0);
	}

	@Override
	public byte[] toByteArray() {
		// The output is sized by the stored length, not by the fields. It must cover the 41 bytes
		// of fixed fields plus the byte counts of the three strings, or arraycopy throws; for
		// example, strings of 8, 10 and 6 bytes need 65.
		byte[] result = new byte[length];
		byte[] temp;
		int offset = 0;

		temp = ByteArrayUtil.shortToBytesLE(length);
		System.arraycopy(temp, 0, result, offset, temp.length);
		offset += temp.length;

		temp = ByteArrayUtil.intToBytesLE(strikePrice);
		System.arraycopy(temp, 0, result, offset, temp.length);
		offset += temp.length;

		temp = ByteArrayUtil.intToBytesLE(prevClose);
		System.arraycopy(temp, 0, result, offset, temp.length);
		offset += temp.length;

		temp = ByteArrayUtil.intToBytesLE(highLimit);
		System.arraycopy(temp, 0, result, offset, temp.length);
		offset += temp.length;

		temp = ByteArrayUtil.intToBytesLE(lowLimit);
		System.arraycopy(temp, 0, result, offset, temp.length);
		offset += temp.length;

		temp = ByteArrayUtil.charToBytes(exerciseType);
		System.arraycopy(temp, 0, result, offset, temp.length);
		offset += temp.length;

		temp = ByteArrayUtil.charToBytes(status);
		System.arraycopy(temp, 0, result, offset, temp.length);
		offset += temp.length;

		// Only the first byte of the encoded int is copied, which in little-endian order is the
		// low byte, so the length prefix is the byte count modulo 256. code, name and
		// underlyingCode must be non-null here.
		temp = ByteArrayUtil.intToBytesLE(code.getBytes().length);
		System.arraycopy(temp, 0, result, offset, 1);
		offset++;
		// getBytes uses the platform default charset, so both the byte count and the bytes written
		// depend on it.
		temp = code.getBytes();
		System.arraycopy(temp, 0, result, offset, temp.length);
		offset += temp.length;

		temp = ByteArrayUtil.intToBytesLE(name.getBytes().length);
		System.arraycopy(temp, 0, result, offset, 1);
		offset++;
		temp = name.getBytes();
		System.arraycopy(temp, 0, result, offset, temp.length);
		offset += temp.length;

		temp = ByteArrayUtil.intToBytesLE(expireDate);
		System.arraycopy(temp, 0, result, offset, temp.length);
		offset += temp.length;

		temp = ByteArrayUtil.intToBytesLE(underlyingCode.getBytes().length);
		System.arraycopy(temp, 0, result, offset, 1);
		offset++;
		temp = underlyingCode.getBytes();
		System.arraycopy(temp, 0, result, offset, temp.length);
		offset += temp.length;

		temp = ByteArrayUtil.intToBytesLE(settlePrice);
		System.arraycopy(temp, 0, result, offset, temp.length);
		offset += temp.length;

		temp = ByteArrayUtil.intToBytesLE(preSettlePrice);
		System.arraycopy(temp, 0, result, offset, temp.length);
		offset += temp.length;

		temp = ByteArrayUtil.intToBytesLE(openInterest);
		System.arraycopy(temp, 0, result, offset, temp.length);
		return result;
	}

	/**
	 * Returns the stored length field, not a size computed from the current values.
	 */
	public int getLength() {
		return length;
	}

	@Override
	public void check() throws Exception {
	}

	public int getStrikePrice() {
		return strikePrice;
	}

	public int getPrevClose() {
		return prevClose;
	}

	public int getHighLimit() {
		return highLimit;
	}

	public int getLowLimit() {
		return lowLimit;
	}

	public char getExerciseType() {
		return exerciseType;
	}

	public char getStatus() {
		return status;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public int getExpireDate() {
		return expireDate;
	}

	public String getUnderlyingCode() {
		return underlyingCode;
	}

	public int getSettlePrice() {
		return settlePrice;
	}

	public int getPreSettlePrice() {
		return preSettlePrice;
	}

	public int getOpenInterest() {
		return openInterest;
	}

}
