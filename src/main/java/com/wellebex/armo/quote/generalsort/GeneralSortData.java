/*
 * Decodes one 44-byte sort record: a zero-terminated name in a 24-byte field, an 8-byte CodeInfo,
 * then three little-endian ints at offsets 32, 36 and 40. All decoding runs in the constructors
 * through parse, and the getters only return the stored results.
 */
package com.wellebex.armo.quote.generalsort;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

public class GeneralSortData {
	
	public static final int SIZE = 44;

	private String name;

	private CodeInfo codeInfo;

	private int value1;
	private int value2;
	private int value3;

	/**
	 * Used by parse to decode the name; the constructors without a charset argument keep this
	 * default.
	 */
	private String charset = "UTF-8";

	public GeneralSortData(byte[] data) throws Exception {
		parse(data, 0);
	}

	public GeneralSortData(byte[] data, int offset) throws Exception {
		parse(data, offset);
	}

	public GeneralSortData(byte[] data, String charset) throws Exception {
		// Set before parse runs, because parse decodes the name with this charset.
		this.charset = charset;
		parse(data, 0);
	}

	public String getName() {
		return name;
	}

	public CodeInfo getCodeInfo() {
		return codeInfo;
	}

	public int getValue1() {
		return value1;
	}

	public int getValue2() {
		return value2;
	}

	public int getValue3() {
		return value3;
	}

	public int getSize() {
		return SIZE;
	}

	private void parse(byte[] data, int offset) throws Exception {
		int length;
		// The name ends at the first zero byte; e.g. bytes 'A', 'B', 0 give length 2 and the name
		// "AB".
		for(length = 0; data[offset + length] != 0; length++);
		name = new String(data, offset, length, charset);
		// The name field is a fixed 24 bytes whatever the name's length, so the code info always
		// starts at offset + 24.
		offset += 24;
		codeInfo = new CodeInfo(data, offset);
		offset += 8;

		this.value1 = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;

		this.value2 = ByteArrayUtil.readIntLE(data, offset);
		offset += 4;

		this.value3 = ByteArrayUtil.readIntLE(data, offset);
	}
}
