/*
 * Parses a Hong Kong CAS breaker answer: a 16-byte DataHead, then a count and a total as
 * little-endian shorts at bytes 16 and 18, then count HkBreadkerCas records from byte 20. Each
 * record moves the read position on by its own getLength.
 */
package com.wellebex.armo.quote.hk;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.DataHead;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;

public class AnsHkBreakerCAS extends AnswerData{
	DataHead head2;
	private short count;
	private short total;
	private ArrayList<HkBreadkerCas> breakers;

	/**
	 * 返回总的品种个数
	 * 
	 * @return
	 */
	public short getTotal() {
		return total;
	}

	/**
	 * 返回本次应答中包含的个数
	 * 
	 * @return
	 */
	public short getCount() {
		return count;
	}

	/**
	 * 返回行情（当数据有效时）
	 */
	public ArrayList<HkBreadkerCas> getBreakers() {
		return breakers;
	}

	public AnsHkBreakerCAS(byte[] data) throws Exception {
		this(data, 0);
	}

	private AnsHkBreakerCAS(byte data[], int offset) throws Exception {
		head2 = new DataHead(data, 0);
		// These reads use fixed positions from the array start; the public constructor always
		// passes offset 0, so they line up with pos.
		count = ByteArrayUtil.readShortLE(data, 16);
		total = ByteArrayUtil.readShortLE(data, 18);

		int pos = offset + 16 + 2 + 2;

		// A negative count makes the ArrayList constructor throw IllegalArgumentException; a count
		// of zero gives an empty list.
		breakers = new ArrayList<HkBreadkerCas>(count);

		for (int i = 0; i < count; i++) {
			HkBreadkerCas bk = new HkBreadkerCas(data, pos);
			pos += bk.getLength();
			if (breakers != null) {
				breakers.add(bk);
			}
		}
	}
	/**
	* 获取股票数据，若标识不正确则返回null，标识从0开始
	* */
	public HkBreadkerCas getBreaker(int index){
		if(breakers != null && index >=0 && index < breakers.size()){
			return breakers.get(index);
		}
		return null;
	}
}
