package com.wellebex.armo.sdk.common.busi.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.factory.QuoteReponsePacketFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

public class QuoteRealTimeAnswerTest {

	private static final int STOCK = 0x1101; // 沪市 A 股
	private static final int FUTURES = 0x4201;

	/** 513 的一条记录: 代码(8) + 其它信息(24) + 实时数据(开/高/低/新价, 其余为 0) */
	private static void record(ByteBuffer b, int codeType, String code, int bodySize, int open, int high, int low,
			int last) {
		// The code must be exactly 6 bytes, so that the 2-byte type plus the code fill the 8-byte
		// code field.
		b.putShort((short) codeType).put(code.getBytes());
		b.put(new byte[24]);
		b.putInt(open).putInt(high).putInt(low).putInt(last);
		// bodySize counts the four 4-byte prices (16 bytes), so the stock record pads 96 more
		// bytes and the futures record 80.
		b.put(new byte[bodySize - 16]);
	}

	private static byte[] realTimeAnswer() {
		// The size is a 16-byte header, 4 bytes of count, 32 bytes of code and info per record,
		// then the 112- and 96-byte bodies. Every short and int is little-endian.
		ByteBuffer b = ByteBuffer.allocate(16 + 4 + 2 * 32 + 112 + 96).order(ByteOrder.LITTLE_ENDIAN);
		b.putShort((short) 513).put(new byte[14]);
		// The record count of 2 is followed by a zero short.
		b.putShort((short) 2).putShort((short) 0);
		record(b, STOCK, "600000", 112, 10000, 10300, 9900, 10250);
		record(b, FUTURES, "IF2506", 96, 3801200, 3825400, 3790000, 3812600);
		return b.array();
	}

	@Test
	public void realTimeAnswerGivesEachCodesPrices() {
		QuotePacket packet = QuoteReponsePacketFactory.createPacket(realTimeAnswer());
		assertTrue(packet instanceof QuoteRealTimePacket);
		QuoteRealTimePacket realTime = (QuoteRealTimePacket) packet;
		assertEquals(2, realTime.getCount());

		assertTrue(realTime.selectCode(new CodeInfo("600000", STOCK)));
		// The stored 10250 reads back as 10.25 and the futures 3812600 as 3812.6, so both types
		// divide by 1000 here.
		assertEquals(10.25f, realTime.getLastPrice(), 0.0001f);
		assertEquals(10.00f, realTime.getOpenPrice(), 0.0001f);
		assertEquals(10.30f, realTime.getHighPrice(), 0.0001f);
		assertEquals(9.90f, realTime.getLowPrice(), 0.0001f);

		assertTrue(realTime.selectCode(new CodeInfo("IF2506", FUTURES)));
		assertEquals(3812.6f, realTime.getLastPrice(), 0.001f);

		// A code that is not in the answer makes selectCode return false.
		assertFalse(realTime.selectCode(new CodeInfo("600001", STOCK)));
	}

	@Test
	public void unknownAnswerTypeGivesNoPacket() {
		byte[] data = realTimeAnswer();
		// This writes type 1 as the little-endian first two bytes, and the factory has no packet
		// for that type.
		data[0] = 1;
		data[1] = 0;
		assertNull(QuoteReponsePacketFactory.createPacket(data));
	}
}
