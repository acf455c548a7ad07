/*
 * Represents one security as 8 wire bytes: a little-endian 16-bit codeType followed by 6 code
 * bytes. The codeType picks the code encoding: four futures-option high bytes use a hex-keyed
 * lookup table, market bits 28672 hold a little-endian int, and everything else is text. When
 * DtkConfig is enabled the code is filtered on the way in and restored on the way out.
 */
package com.wellebex.armo.quote;

import com.wellebex.armo.quote.filter.CodeFilters;
import com.wellebex.armo.quote.util.MarketTypeUtils;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.sdk.common.util.CommUtil;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CodeInfo implements IQuoteRequest, Serializable {
	public static final int LENGTH = 8;

	//特殊编码的字符和byte映射
	public static Map<String, byte[]> longCode2BytesMap = new ConcurrentHashMap<String, byte[]>();
	/**
	 * Both maps are static and shared by all instances; decoding keys bytes2LongCodeMap by the hex
	 * string of the 6 code bytes, and encoding reads longCode2BytesMap by code.
	 */
	public static Map<String, String> bytes2LongCodeMap = new ConcurrentHashMap<String, String>();

	private String code;
	private int codeType;

	public CodeInfo() {

	}

	public CodeInfo(String marketAndCode) {
		if (marketAndCode == null) {

		} else {
			// Expects "type-code": "1-ABC" gives codeType 1 and code "ABC"; a non-numeric type
			// falls back to 4353, parts after the second are ignored, and null or dash-less input
			// leaves fields unset. No filter is applied here.
			String[] array = marketAndCode.split("-");
			if (array == null || array.length < 2) {

			} else {
				this.code = array[1];
				this.codeType = CommUtil.parseIntOrDefault(array[0], 4353);
			}
		}
	}

	public CodeInfo(String code, int codeType) {
		this.code = code;
		this.codeType = codeType;
		if (DtkConfig.getInstance().isEnabled()) {
			this.code = CodeFilters.filter(code, codeType);
		}
	}

	public CodeInfo(byte[] buffer) {
		this(buffer, 0);
	}

	public CodeInfo(byte[] buffer, int offset) {
		if (buffer == null || buffer.length < offset + LENGTH) {

		} else {
			// Low byte unsigned plus signed high byte; bytes 0x01,0xFF give 1 - 256 = -255, which
			// the mask turns into 65281.
			codeType = (buffer[offset] & 0x00FF) + ((buffer[offset + 1]) * 256);
			codeType = codeType & 0xFFFF;

			offset += 2;
			if(isFuturesOptionMarket()){
				byte[] dst = new byte[6];
				System.arraycopy(buffer, offset, dst,0,6);

				code = bytes2LongCodeMap.get(QuoteTool.toHexString(dst));
			}else if(28672 == MarketTypeUtils.getMarketBits(codeType)){
				code = String.valueOf(ByteArrayUtil.readIntLE(buffer, offset));
			}else{
				code = new String(buffer, offset, 6);
				// Cuts at the first NUL; a NUL at index 0 leaves all six characters.
				int pos = code.indexOf((char) 0);
				if (pos > 0) {
					code = code.substring(0, pos);
				}
			}

			if (DtkConfig.getInstance().isEnabled()) {
				code = CodeFilters.filter(code, codeType);
			}
		}
	}

	public int getCodeType() {
		return codeType;
	}

	public void setCodeType(short codeType) {
		this.codeType = codeType;
		if (DtkConfig.getInstance().isEnabled()) {
			code = CodeFilters.filter(code, codeType);
		}
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
		if (DtkConfig.getInstance().isEnabled()) {
			this.code = CodeFilters.filter(code, codeType);
		}
	}

	@Override
	public byte[] toByteArray() {
		byte dst[] = new byte[LENGTH];
		dst[0] = (byte) (codeType & 0xFF);
		dst[1] = (byte) ((codeType >> 8) & 0xFF);
		byte[] codeArray = null;

		if(isFuturesOptionMarket()){
			codeArray = new byte[6];
			// The code must be in longCode2BytesMap with at most six bytes, or the copy throws.
			byte[] realCode = longCode2BytesMap.get(code);
			System.arraycopy(realCode, 0, codeArray,0, realCode.length);
		}else if (28672 == MarketTypeUtils.getMarketBits(codeType)) {
			codeArray = new byte[6];
			byte[] intBytes = ByteArrayUtil.intToBytesLE(Integer.valueOf(code).intValue());
			System.arraycopy(intBytes, 0, codeArray, 0, 4);
			codeArray[4] = 0;
			codeArray[5] = 0;
		} else if (DtkConfig.getInstance().isEnabled()) {
			codeArray = CodeFilters.restore(code, codeType).getBytes();
		} else {
			codeArray = code.getBytes();
		}

		// Longer code bytes are not copied, leaving only the type in the result.
		if (codeArray.length <= 6) {
			System.arraycopy(codeArray, 0, dst, 2, codeArray.length);
		}
		return dst;
	}

	@Override
	public int getLength() {
		return LENGTH;
	}

	@Override
	public void check() {

	}

	/**
	 * 获取市场信息
	 */
	public int getMarket() {
		// Mask 61440 keeps the top four bits of codeType.
		return getMarket(61440);
	}

	/**
	 * 获取市场信息
	 * 
	 * @param marketTypeFlag 市场掩码
	 */
	public int getMarket(int marketTypeFlag) {
		return this.codeType & marketTypeFlag;
	}

	/**
	 * 获取证券种类信息
	 */
	public int getKind() {
		return this.codeType & 0xFF;
	}

	@Override
	public int hashCode() {
		// Hashes only the code, so objects equal by equals always share a hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((code == null) ? 0 : code.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		CodeInfo other = (CodeInfo) obj;
		// With a null code, codeType is not compared.
		if (code == null) {
			if (other.code != null) {
				return false;
			}
		} else if (!code.equals(other.code) || codeType != other.getCodeType()) {
			return false;
		}
		return true;
	}

	/**
	 * Overload chosen when the argument's static type is CodeInfo; the argument must be non-null.
	 */
	public boolean equals(CodeInfo code) {
		if (this.code == null) {
			if (code.getCode() != null) {
				return false;
			}
		} else if (!this.code.equals(code.getCode()) || this.codeType != code.getCodeType()) {
			return false;
		}
		return true;
	}

	public boolean isFuturesOptionMarket(){
		if(
						(codeType&0xff00) == 29440 ||
						(codeType&0xff00) == 29696 ||
						(codeType&0xff00) == 29952 ||
						(codeType&0xff00) == 30208
						){

			return true;
		}
		return false;
	}



}
