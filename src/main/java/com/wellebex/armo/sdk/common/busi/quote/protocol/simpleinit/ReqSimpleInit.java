/*
 * Serializes a simple initialization request as little-endian bytes: a 2-byte type, then a 2-byte
 * count of codes, then each code added with addCode as 2 bytes, in insertion order. getLength
 * sizes the buffer and toByteArray fills it, so all codes must be added before serializing.
 */
package com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit;

import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单初始化请求
 */
public class ReqSimpleInit implements IQuoteRequest {

	public ReqSimpleInit() {
		codes = new ArrayList<Short>();
	}

	private short type = 0;

	List<Short> codes = null;

	public void addCode(short code) {
		codes.add(code);
	}

	@Override
	public void check() throws Exception {

	}

	@Override
	public int getLength() {

		// type + 代码个数 + 每个代码2字节
		int len = 2 + 2 + 2 * codes.size();

		// Three codes give 2 + 2 + 6 = 10 bytes; with no codes the request is 4 bytes.
		return len;
	}

	@Override
	public byte[] toByteArray() {

		byte[] buff = new byte[getLength()];

		int offset = 0;

		System.arraycopy(ByteArrayUtil.shortToBytesLE(type), 0, buff, offset,
				2);

		offset += 2;

		// codes.size()
		System.arraycopy(ByteArrayUtil.shortToBytesLE((short) codes.size()), 0,
				buff, offset, 2);

		offset += 2;

		for (int i = 0; i < codes.size(); i++) {
			System.arraycopy(ByteArrayUtil.shortToBytesLE(codes.get(i).shortValue()), 0, buff,
					offset, 2);
			offset += 2;
		}

		return buff;
	}

	public void setType(short type) {
		this.type = type;
	}

}
