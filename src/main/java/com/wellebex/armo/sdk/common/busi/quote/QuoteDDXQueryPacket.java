/*
 * Builds a DDX query for one security code and parses the DDX answer so callers can read three
 * float values per code, each also as three-decimal text. The byte-array constructor parses at
 * once and stores the answer both in the shared answer field and in ansDdx. Every reader looks the
 * code up in ansDdx on each call, and until a parse succeeds the readers return false or 0.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.sdk.common.busi.quote.fields.AnsDDX;
import com.wellebex.armo.sdk.common.busi.quote.fields.DDXData;

/**
 * 行情DDX查询接口。
 */
public class QuoteDDXQueryPacket extends QuotePacket {

	public static final int FUNCTION_ID = 5008;

	private AnsDDX ansDdx;

	public QuoteDDXQueryPacket() {

		super(109, FUNCTION_ID, FUNCTION_ID);
	}

	public QuoteDDXQueryPacket(byte[] buff) {

		super(buff);

		setFunctionId(FUNCTION_ID);
		parse(buff);
	}

	/**
	 * 判断指定的证券代码是否有DDX数据
	 */
	public boolean hasDdxData(CodeInfo codeInfo) {

		// A packet built for sending has no parsed answer, so this guard stops lookups from
		// running before a response exists.
		if (ansDdx == null || codeInfo == null) {
			return false;
		}
		return ansDdx.containsCode(codeInfo);
	}

	/**
	 * 获取DDX第一个值
	 */
	public float getDdxValue(CodeInfo codeInfo) {

		// A null code, an unparsed packet and a code missing from the answer all give 0, so only
		// hasDdxData tells a real zero from a missing entry.
		float ret = 0;
		if (codeInfo != null && ansDdx != null) {
			DDXData data = ansDdx.findByCode(codeInfo);
			if (data != null) {
				ret = data.getVolume();
			}
		}
		return ret;
	}

	public String getDdxValueText(CodeInfo codeInfo) {

		float value = getDdxValue(codeInfo);

		return QuoteSimpleInitPacket.THREE_DECIMAL_FORMAT.format(value);
	}

	/**
	 * 获取DDX第二个值
	 */
	public float getDdxSecondValue(CodeInfo codeInfo) {

		float ret = 0;
		if (codeInfo != null && ansDdx != null) {
			DDXData data = ansDdx.findByCode(codeInfo);
			if (data != null) {
				ret = data.getAmount();
			}
		}
		return ret;
	}

	public String getDdxSecondValueText(CodeInfo codeInfo) {

		float value = getDdxSecondValue(codeInfo);

		return QuoteSimpleInitPacket.THREE_DECIMAL_FORMAT.format(value);
	}

	/**
	 * 获取DDX第三个值
	 */
	public float getDdxThirdValue(CodeInfo codeInfo) {

		float ret = 0;
		if (codeInfo != null && ansDdx != null) {
			DDXData data = ansDdx.findByCode(codeInfo);
			if (data != null) {
				ret = data.getRatio();
			}
		}
		return ret;
	}

	public String getDdxThirdValueText(CodeInfo codeInfo) {

		float value = getDdxThirdValue(codeInfo);

		return QuoteSimpleInitPacket.THREE_DECIMAL_FORMAT.format(value);
	}

	/**
	 * 发送请求
	 * 
	 * @param codeInfo
	 *            代码和市场信息
	 */
	public void requestDdx(CodeInfo codeInfo) {

		// A null code leaves the request unchanged; otherwise the code object itself becomes the
		// request body, so it must also implement IQuoteRequest or the cast throws
		// ClassCastException.
		if (codeInfo != null) {
			// 请求内容
			setRequest((IQuoteRequest) codeInfo);
			// 设置code
			setRequestCode(codeInfo);
		}
	}

	/**
	 * 解析应答[应答内容]
	 * 
	 * @param buf
	 *            数据
	 * @return boolean 解包是否成功
	 */
	@Override
	public boolean parse(byte[] buf) {

		boolean ret = false;

		try {

			// If the buffer fails to parse, ansDdx keeps its earlier value, the error text is
			// recorded and false is returned.
			answer = new AnsDDX(buf);
			ansDdx = (AnsDDX) answer;
			updateFromAnswer();
			ret = true;

		} catch (Exception ex) {

			setErrorInfo("DDX查询数据报文解包失败！");
			ex.printStackTrace();
		}
		return ret;
	}

}
