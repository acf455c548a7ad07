/*
 * Holds one security's code, name, type, flag and pinyin short names, parsed from fixed-width code
 * and name fields and written back to them by toBytes. When DtkConfig is enabled, the code is
 * passed through CodeFilters.filter each time it is set, and toBytes writes CodeFilters.restore of
 * it instead. equals and hashCode use only the code and the name.
 */
package com.wellebex.armo.quote.initdata;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.filter.CodeFilters;
import com.wellebex.armo.sdk.common.config.DtkConfig;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class SecuInfo implements Serializable {
	
	/**
	 * Also the type passed to the code filter.
	 */
	protected short mCodeType;//证券类型

	/**
	 * 证券代码
	 */
	private String code;
	
	/**
	 * 证券名称
	 */
	private String stockName;
	
	/**
	 * 拼音简称
	 */
	private List<String> pinyinList;
	
	/**
	 * 代码字节长度
	 */
	private int codeLength;
	
	/**
	 * 名称字节长度
	 */
	private int nameLength;
	
	/**
	 * 标记字节
	 */
	private byte flag;

	/**
	 * 默认的构造函数
	 */
	public SecuInfo() {
		
	}
	
	/**
	 * 构造函数
	 * @param codeLength	代码字节长度
	 * @param nameLength	名称字节长度
	 */
	public SecuInfo(int codeLength, int nameLength) {
		this.codeLength = codeLength;
		this.nameLength = nameLength;
	}
	
	/**
	 * 构造函数
	 * @param encoding	编码
	 * @param version	版本
	 * @param codeLength	代码字节长度
	 * @param nameLength	名称字节长度
	 * @param rawData	原始数据
	 * @param offset	数据偏移
	 */
	public SecuInfo(short encoding, short version, int codeLength, int nameLength, byte[] rawData, int offset) {
		this(codeLength, nameLength);
		
		//扩展包时，第一个字节为标记字节
		if(version != SecuConstants.TYPE_DEFAULT){
			// Non-default versions put one flag byte before each record, so the code starts one
			// byte later.
			flag = rawData[offset];
			offset++;
		}
		
		String charsetName = SecuConstants.getCharsetName(encoding);
		
		try {
			// No constructor sets mCodeType, so the filter here sees 0; setCodeType filters the
			// code again with the type given there.
			this.code = new String(rawData, offset, this.codeLength, charsetName).trim();

			//过滤证券代码
			if (DtkConfig.getInstance().isEnabled())
				this.code = CodeFilters.filter(this.code, mCodeType);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		offset += this.codeLength;
		
		try {
			this.stockName = new String(rawData, offset, this.nameLength, charsetName).trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 返回此对象字节数组
	 * @return
	 */
	public byte[] toBytes(short encoding, short version){
		// A flag byte is written when the version is not the default or the flag is nonzero; e.g.
		// codeLength 6, nameLength 16 and version 1 give 23 bytes: flag at 0, code at 1 to 6, name
		// at 7 to 22.
		byte[] result = new byte[codeLength + nameLength + ((version != SecuConstants.TYPE_DEFAULT || flag != 0) ? 1 : 0)];
		int destPos = 0;
		if (version != SecuConstants.TYPE_DEFAULT || flag!=0) {
			result[destPos] = flag;
			destPos = 1;
		}

		String charsetName = SecuConstants.getCharsetName(encoding);
		byte[] codeByte = null;
		byte[] nameByte = null;
		
		try {
			codeByte = this.code.getBytes(charsetName);
			
			// The restored code is turned into bytes with the platform default charset, not with
			// charsetName.
			if (DtkConfig.getInstance().isEnabled())
				codeByte = CodeFilters.restore(this.code, mCodeType).getBytes();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		try {
			nameByte = this.stockName.getBytes(charsetName);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		if(codeByte != null) {
			int codeByteLen = codeByte.length;
			// Longer values are cut to the field length and shorter ones leave the rest of the
			// field zero-filled; if encoding failed, nothing is copied.
			System.arraycopy(codeByte, 0, result, destPos, codeByteLen > this.codeLength ? this.codeLength : codeByteLen);
		}
		// Advances by the fixed field length, not by the bytes copied, so the name always starts
		// after the full code field.
		destPos += this.codeLength;
		
		if(nameByte != null) {
			int nameByteLen = nameByte.length;
			System.arraycopy(nameByte, 0, result, destPos, nameByteLen > this.nameLength ? this.nameLength : nameByteLen);
		}
		
		return result;
	}

	/**
	 * 返回证券代码
	 * @return
	 */
	public String getCode() {
		return code;
	}

	/**
	 * 设置证券代码
	 * @param code
	 */
	public void setCode(String code) {
		this.code = code;
		
		//过滤证券代码
		if (DtkConfig.getInstance().isEnabled())
			this.code = CodeFilters.filter(this.code, mCodeType);
	}

	/**
	 * 返回证券名称
	 * @return
	 */
	public String getStockName() {
		return stockName;
	}

	/**
	 * 设置证券名称
	 * @param stockName
	 */
	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public short getCodeType() {
		return mCodeType;
	}

	public void setCodeType(short codeType) {
		this.mCodeType = codeType;
		
		//过滤证券代码
		if (DtkConfig.getInstance().isEnabled())
			this.code = CodeFilters.filter(this.code, mCodeType);
	}

	/**
	 * 返回标记字节
	 * @return
	 */
	public byte getFlag() {
		return flag;
	}

	/**
	 * 设置标记字节
	 * @param flag
	 */
	public void setFlag(byte flag) {
		this.flag = flag;
	}

	public CodeInfo getCodeInfo() {
		return new CodeInfo(code, mCodeType);
	}

	/**
	 * 返回次对象长度
	 * @return
	 */
	public int getLength() {
		int length = codeLength + nameLength;
		
		// Counts the flag byte only when it is nonzero; e.g. 6 + 16 with flag 2 gives 23.
		if (flag != 0) {
			length++;
		}
		
		return length;
	}

	/**
	 * 返回拼音简称列表
	 * @return
	 */
	public List<String> getPyjc() {
		return pinyinList;
	}

	/**
	 * 设置拼音简称列表
	 * @param pyjc	拼音简称列表
	 */
	public void setPyjc(List<String> pyjc) {
		// Stores a copy, so later changes to the caller's list are not seen here.
		this.pinyinList = new ArrayList<String>(pyjc);
	}
	
	/**
	 * 增加拼音简称
	 * @param pinYin
	 */
	public void addPinYin(String pinYin) {
		if (pinYin == null) {
			return;
		}
		if (pinyinList == null) {
			pinyinList = new ArrayList<String>();
		}
		pinyinList.add(pinYin);
	}
	
	@Override
	public int hashCode() {
		int result = 0;
		// Sum of the two hashes, built from the same fields that equals compares.
		result += (stockName == null ? 0 : stockName.hashCode());
		result += (code == null ? 0 : code.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean eq = true;
		
		if (this == obj) {
			return true;
		}
		
		eq = eq && (obj != null && obj instanceof SecuInfo);
		if (eq) {
			SecuInfo si = (SecuInfo)obj;
			// A null name or code makes two distinct objects unequal, even when both hold null.
			eq = eq && (stockName != null && stockName.equals(si.stockName));
			eq = eq && (code != null && code.equals(si.code));
		}
		
		return eq;
	}
	
	@Override
	public Object clone() {
		// Copies the lengths, code, name and flag; the code type and pinyin list stay at their
		// defaults.
		SecuInfo si = new SecuInfo(codeLength, nameLength);
		si.code = code;
		si.stockName = stockName;
		si.flag = flag;
		return si;
	}
}
