/*
 * Holds the version, encoding and flag codes used by security initialisation records, and maps an
 * encoding code to a charset name.
 */
package com.wellebex.armo.quote.initdata;

public class SecuConstants {
	
	/**
	 * 默认请求/应答包
	 */
	public static final short TYPE_DEFAULT = 0;
	
	/**
	 * 扩展的请求/应答包，带多字节编码
	 */
	public static final short TYPE_EXTENDED = 1;
	
	/**
	 * 编码：GBK
	 */
	public static final short ENCODING_GBK = 0;

	/**
	 * 编码：UTF-8
	 */
	public static final short ENCODING_UTF8 = 1;
	
	/**
	 * 标识类型：成员为证券代码
	 */
	public static final byte FLAG_ONE = 1;
	
	/**
	 * 标识类型：成员为证券代码、证券名称
	 */
	public static final byte FLAG_TWO = 2;
	
	/**
	 * 标识类型：成员为证券代码、证券名称、拼音简称
	 */
	public static final byte FLAG_THREE = 3;
	
	/**
	 * 根据编码代码获取其编码名称
	 * @param encoding	编码代码
	 * @return
	 */
	public static String getCharsetName(short encoding) {
		String charsetName = "ASCII";
		// 0 maps to GBK, 1 to UTF-8, and every other value falls back to ASCII.
		switch (encoding) {
		case ENCODING_GBK:
			charsetName = "GBK";
			break;
		case ENCODING_UTF8:
			charsetName = "UTF-8";
			break;
		}
		return charsetName;
	}
}
