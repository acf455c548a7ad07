/*
 * Decodes one fixed 84-byte record. The A side takes an 8-byte CodeInfo, a 24-byte name and two
 * ints, then the H side takes an 8-byte CodeInfo, a 24-byte name and three ints.
 */
package com.wellebex.armo.quote.ahcompare;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

public class SimpleAHData {
	private CodeInfo codeA;
	private String nameA;
	private int priceA;
	private int volumeA;
	private CodeInfo codeH;
	private String nameH;
	private int priceH;
	private int premium;
	private int premiumRate;

	/**
	 * 8×2 + 24×2 + 4×5 = 16 + 48 + 20 = 84 bytes, the exact span the constructor reads.
	 */
	public static final int LENGTH = 8 * 2 + 24 * 2 + 4 * 5;

	public CodeInfo getCodeA() {
		return codeA;
	}

	public String getNameA() {
		return nameA;
	}

	public int getPriceA() {
		return priceA;
	}

	public int getVolumeA() {
		return volumeA;
	}

	public CodeInfo getCodeH() {
		return codeH;
	}

	public String getNameH() {
		return nameH;
	}

	public int getPriceH() {
		return priceH;
	}

	public int getPremium() {
		return premium;
	}

	public int getPremiumRate() {
		return premiumRate;
	}

	/**
	 * Decode Data From buffer
	 * 
	 * @param charsetName
	 *            编码方式
	 */
	public SimpleAHData(byte buffer[], int offset, String charsetName) throws Exception {
		codeA = new CodeInfo(buffer, offset);
		offset += 8;
		final int NAME_LENGTH = 24;
		int byteNo = 0;
		// The name ends at the first zero byte or after 24 bytes, so "ABC" followed by zeros gives
		// 3 bytes, yet the offset always advances the full 24.
		while (byteNo < NAME_LENGTH && buffer[offset + byteNo] != 0)
			byteNo++;
		// An unknown charsetName makes this throw UnsupportedEncodingException.
		nameA = new String(buffer, offset, byteNo, charsetName);
		offset += 24;
		priceA = ByteArrayUtil.readIntLE(buffer, offset);
		offset += 4;
		volumeA = ByteArrayUtil.readIntLE(buffer, offset);
		offset += 4;
		codeH = new CodeInfo(buffer, offset);
		offset += 8;
		byteNo = 0;
		while (byteNo < NAME_LENGTH && buffer[offset + byteNo] != 0)
			byteNo++;
		nameH = new String(buffer, offset, byteNo, charsetName);
		offset += 24;
		priceH = ByteArrayUtil.readIntLE(buffer, offset);
		offset += 4;
		premium = ByteArrayUtil.readIntLE(buffer, offset);
		offset += 4;
		premiumRate = ByteArrayUtil.readIntLE(buffer, offset);
	}
}
