/*
 * Decodes a pushed buffer of Hong Kong CAS breaker records into breakerList and lets callers look
 * up a record by code. parse skips a 4-byte header, reads a little-endian short record count, and
 * then decodes consecutive HkBreadkerCas records. It advances the offset by each record's own
 * reported length. selectCode matches the full CodeInfo and remembers the hit in currentBreaker,
 * while hasCode and findBreaker compare only the code strings. getCount and getAnswer expose the
 * list, which stays null when data is null.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.hk.HkBreadkerCas;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 港股熔断(CAS)数据主推
 */
public class HkBreakerCasAutoPushPacket extends QuoteRtdAutoPacket {

	public static final int FUNCTION_ID = 204;

	/**
	 * Records in buffer order. The list is replaced on each parse.
	 */
	ArrayList<HkBreadkerCas> breakerList;
	HkBreadkerCas currentBreaker;

	/**
	 * 解包
	 * 
	 * @param data
	 *            行情底层返回数据
	 */
	public HkBreakerCasAutoPushPacket(byte[] data) {
		super(data);
		setFunctionId(FUNCTION_ID);

		parse(data);
	}

	/**
	 * Decodes the same layout but under a function id chosen by the caller.
	 */
	public HkBreakerCasAutoPushPacket(byte[] data, int functionId) {
		super(data);
		setFunctionId(functionId);

		parse(data);
	}

	@Override
	public boolean parse(byte[] data) {
		boolean result = false;
		int pos = 0;
		int count = 0;
		if (data == null) {
			return result;
		}

		// 创建answer
		answer = new AnswerData(0);

		// 跳过前4个字节
		pos += 4;

		// 获取返回记录数
		count = ByteArrayUtil.readShortLE(data, pos);
		// A negative count, possible because the short is signed, is clamped to zero. The list is
		// then simply empty.
		if (count <= 0)
			count = 0;
		pos += 2;

		// 创建列表
		breakerList = new ArrayList<HkBreadkerCas>(count);

		try {
			for (int i = 0; i < count; i++) {
				HkBreadkerCas r = null;
				r = new HkBreadkerCas(data, pos);
				// The answer head ends up holding the code of the last record decoded.
				answer.getHead().setCodeInfo(r.getCodeInfo());
				pos += r.getLength();
				breakerList.add(r);
			}
			// true only when every record decoded. On an exception, the records read before it
			// stay in breakerList.
			result = true;
		} catch (Exception e) {
			setErrorInfo("主推数据解析失败！");
		}

		return result;
	}

	@Override
	public boolean selectCode(CodeInfo cinfo) {
		// codeInfo is stored even when no record matches.
		codeInfo = cinfo;
		if (cinfo != null && breakerList != null) {
			Iterator<HkBreadkerCas> it = breakerList.iterator();
			while (it.hasNext()) {
				HkBreadkerCas breaker = it.next();
				if (breaker.getCodeInfo().equals(cinfo)) {
					currentBreaker = breaker;
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean hasCode(CodeInfo codeInfo) {
		if (codeInfo != null && breakerList != null) {
			Iterator<HkBreadkerCas> it = breakerList.iterator();
			while (it.hasNext()) {
				HkBreadkerCas breaker = it.next();
				// Matches on getCode alone, so the code type is not compared here, unlike in
				// selectCode.
				if (breaker.getCodeInfo().getCode().equals(codeInfo.getCode())) {
					return true;
				}
			}
		}
		return false;
	}

	public HkBreadkerCas findBreaker(CodeInfo cinfo) {
		if (cinfo != null && breakerList != null) {
			Iterator<HkBreadkerCas> it = breakerList.iterator();
			while (it.hasNext()) {
				HkBreadkerCas breaker = it.next();
				// Returns the first record whose code string matches, or null if none does.
				if (breaker.getCodeInfo().getCode().equals(cinfo.getCode())) {
					return breaker;
				}
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return breakerList == null ? 0 : breakerList.size();
	}

	/**
	 * 返回全部的熔断数据
	 */
	@Override
	public Object getAnswer() {
		return breakerList;
	}
}
