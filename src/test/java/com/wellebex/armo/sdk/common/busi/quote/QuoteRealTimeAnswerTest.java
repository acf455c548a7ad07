/*
 * Builds little-endian quote answers byte by byte and checks what the packet classes read back
 * from them. It covers real-time answer 513 through the response factory, a commodity-option
 * record, the futures market prefixes, and pushes of type 101 that extend trend and multi-day
 * trend packets with one more point. The shared record helper writes the 8-byte code and 24-byte
 * block that each record begins with.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.realtime.HSFTSOPTRealTimeData;
import com.wellebex.armo.quote.util.MarketCovertUtils;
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
		// The code is written as raw bytes after the 2-byte type, so a 6-character code fills the
		// 8-byte code field exactly. A longer or shorter code shifts every later field.
		b.putShort((short) codeType).put(code.getBytes());
		b.put(new byte[24]);
		b.putInt(open).putInt(high).putInt(low).putInt(last);
		// The four prices take 16 bytes, so the rest of the body is zero-filled. For example, 112
		// - 16 = 96 bytes for the stock record and 96 - 16 = 80 for the futures one.
		b.put(new byte[bodySize - 16]);
	}

	private static byte[] realTimeAnswer() {
		// The size is 16 header bytes, 4 for the count, 2 × (8 + 24) record heads, and the two
		// bodies: 16 + 4 + 64 + 112 + 96 = 292.
		ByteBuffer b = ByteBuffer.allocate(16 + 4 + 2 * 32 + 112 + 96).order(ByteOrder.LITTLE_ENDIAN);
		// Answer type 513 sits in the first short of the 16-byte header. The factory picks the
		// packet class from it.
		b.putShort((short) 513).put(new byte[14]);
		// The record count is 2. The zero short completes the 4-byte count field.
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
		// The raw integers come back divided by 1000 for both codes. For example, 10250 reads as
		// 10.25, and 3812600 reads as 3812.6.
		assertEquals(10.25f, realTime.getLastPrice(), 0.0001f);
		assertEquals(10.00f, realTime.getOpenPrice(), 0.0001f);
		assertEquals(10.30f, realTime.getHighPrice(), 0.0001f);
		assertEquals(9.90f, realTime.getLowPrice(), 0.0001f);

		assertTrue(realTime.selectCode(new CodeInfo("IF2506", FUTURES)));
		assertEquals(3812.6f, realTime.getLastPrice(), 0.001f);

		// A code not in the answer is not selected, and selectCode reports false.
		assertFalse(realTime.selectCode(new CodeInfo("600001", STOCK)));
	}

	/** 商品期权记录 (136 字节): 跌停价在偏移 56, 状态码不是它 */
	@Test
	public void optionRecordStatusIsNotItsLowerLimit() throws Exception {
		ByteBuffer b = ByteBuffer.allocate(HSFTSOPTRealTimeData.FTSOPT_SIZE).order(ByteOrder.LITTLE_ENDIAN);
		// The absolute putInt writes the lower limit at offset 56 without moving the position. The
		// four relative ints fill offsets 0 to 15.
		b.putInt(62000).putInt(65000).putInt(60000).putInt(63000).putInt(56, 31000);
		HSFTSOPTRealTimeData option = new HSFTSOPTRealTimeData(b.array());
		assertEquals(63000, option.getLatestPrice());
		assertEquals(0, option.getStatus());
	}

	/** 期货市场前缀 F1..F5 编码回到 toPrefixedCode 所用的市场类型 */
	@Test
	public void futuresPrefixesEncodeBackToTheirMarket() {
		for (int type : new int[] {0x4101, 0x4201, 0x4301, 0x4501, 0x4601}) {
			String prefixed = MarketCovertUtils.toPrefixedCode(new CodeInfo("IF2506", type));
			// Each prefixed code must encode back to the type's high byte. For example, 0x4201 &
			// 0xff00 gives 0x4200.
			assertEquals(prefixed, type & 0xff00, MarketCovertUtils.encodeMarketCode(prefixed));
		}
	}

	/** 101 主推: 一条期货记录, 其它信息的首个 short 是交易分钟 */
	private static QuoteRtdAutoPacket tick(int minute, int open, int high, int low, int last) {
		// The allocation is a 6-byte header (type 101, a zero short, count 1), one 32-byte record
		// head, and a 96-byte futures body.
		ByteBuffer b = ByteBuffer.allocate(6 + 32 + 96).order(ByteOrder.LITTLE_ENDIAN);
		b.putShort((short) 101).putShort((short) 0).putShort((short) 1);
		record(b, FUTURES, "IF2506", 96, open, high, low, last);
		// Offset 6 + 8 skips the header and the 8-byte code, landing on the first short of the
		// 24-byte block, where the trading minute goes.
		b.putShort(6 + 8, (short) minute);
		QuoteRtdAutoPacket packet = new QuoteRtdAutoPacket(b.array());
		assertTrue(packet.selectCode(new CodeInfo("IF2506", FUTURES)));
		return packet;
	}

	/** 分时点 (分钟 0 和 1) 之后的实时推送, 新价低于当日最高: 追加的点是新价 */
	@Test
	public void liveTickAppendsItsPriceNotTheDaysHigh() {
		// Minute 2 follows the trend's points at minutes 0 and 1, so the tick appends a point
		// rather than replacing one. Its last price, 3812600, is below the high, 3825400.
		QuoteRtdAutoPacket tick = tick(2, 3801200, 3825400, 3790000, 3812600);

		ByteBuffer t = ByteBuffer.allocate(16 + 4 + 24 + 112 + 2 * 8).order(ByteOrder.LITTLE_ENDIAN);
		t.putShort((short) 0).putShort((short) 769).putInt(0).putShort((short) FUTURES).put("IF2506".getBytes());
		t.putShort((short) 2).putShort((short) 0).put(new byte[24 + 112]);
		// There are two trend points of 8 bytes each, as price then volume. The appended third
		// point must read 3812.6, the last price.
		t.putInt(3801200).putInt(100).putInt(3810000).putInt(160);
		QuoteTrendPacket trend = new QuoteTrendPacket(t.array());
		trend.updateFrom(tick);
		assertEquals(3, trend.getCount());
		trend.setPosition(2);
		assertEquals(3812.6f, trend.getBid1VolumeRaw(), 0.001f);

		ByteBuffer m = ByteBuffer.allocate(16 + 4 + 8 + 2 * 56).order(ByteOrder.LITTLE_ENDIAN);
		m.putShort((short) 0).putShort((short) 783).putInt(0).putShort((short) FUTURES).put("IF2506".getBytes());
		m.putShort((short) 1).putShort((short) 0).putInt(20250519).putShort((short) 2).putShort((short) 0);
		// Each day point is 56 bytes: 4 + 4 (float price) + 16 + 8 (long volume) + 24.
		m.putInt(0).putFloat(3801200).put(new byte[16]).putLong(100).put(new byte[24]);
		m.putInt(1).putFloat(3810000).put(new byte[16]).putLong(160).put(new byte[24]);
		QuoteMulitiTrendPacket days = new QuoteMulitiTrendPacket(m.array());
		days.updateFrom(tick);
		assertEquals(3, days.getPointCount());
		days.setPosition(2);
		assertEquals(3812.6f, days.getBid1VolumeRaw(), 0.001f);
	}

	@Test
	public void unknownAnswerTypeGivesNoPacket() {
		byte[] data = realTimeAnswer();
		// Overwriting the little-endian type short with 1 leaves a type the factory does not know,
		// so it returns null.
		data[0] = 1;
		data[1] = 0;
		assertNull(QuoteReponsePacketFactory.createPacket(data));
	}
}
