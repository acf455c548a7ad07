/*
 * Turns a raw answer buffer into the matching QuotePacket subclass. createPacket reads the first
 * two bytes as an unsigned little-endian function number and switches on it. Some classes take one
 * number and others a pair, such as 769 and 4865. Each chosen class parses the whole buffer in its
 * own constructor. Unknown numbers and any exception yield null, so callers must check the result.
 */
package com.wellebex.armo.sdk.common.busi.quote.factory;

import com.wellebex.armo.sdk.common.busi.quote.QuoteBigKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteCurrDayTickQueryPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteDDXQueryPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteDynAuctionTickPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteGeneralSortPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteHisTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLeadTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLimitTickPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsBlockPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsSortPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsStockBlockPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMoneyFlowPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimeExtInit64Packet;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimeExtPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteReportSortPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSearchKLinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSearchTickPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleAHPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleStockInfoPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleXR;
import com.wellebex.armo.sdk.common.busi.quote.QuoteStockTickPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendExtPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteVolumeEyePacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.quote.hk.QuoteSimpleXRHK;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

/**
 * <p>
 * Title: 行情应答包报文解包工厂
 * </p>
 * <p>
 * Description: 行情应答包报文解包工厂
 * </p>
 * 
 */
public class QuoteReponsePacketFactory {

	/**
	 * 创建行情应答包
	 * 
	 * @return QuotePacket　行情应答包
	 */
	public static QuotePacket createPacket(byte[] data) {
		// Stays null when the tag matches no case, or when an exception is thrown before a
		// constructor returns.
		QuotePacket packet = null;
		
		try {
			// 获取报文的函数号
			int tag = ByteArrayTool.readUShortLE(data, 0);
			// 根据函数号生成不同的行情应答包
			switch (tag) {
			case 5006:
				packet = new QuoteSimpleInitPacket(data);
				break;
			// Both numbers build a QuoteTrendPacket, whose byte constructor resets the function id
			// to TREND_TYPE, so the packet does not record which of the two arrived.
			case QuoteTrendPacket.TREND_TYPE:
			case 4865:
				// QuoteTrendPacket catches failures inside parse, so a bad body still yields a
				// packet carrying an error message rather than null.
				packet = new QuoteTrendPacket(data);
				break;

			case 779:
			case 4875:
				packet = new QuoteTrendExtPacket(data);
				break;
				
			case 772:
			case 4868:
				packet = new QuoteHisTrendPacket(data);
				break;
			
			case 1039:
			case 5135:
				packet = new QuoteFieldsPacket(data);
				break;
			case 1537:
			case 5633:
				packet = new QuoteStockTickPacket(data);
				break;

			case 513:
				packet = new QuoteRealTimePacket(data);
				break;

			case 527:
				packet = new QuoteRealTimeExtPacket(data);
				break;
				
			case 4623:
				packet = new QuoteRealTimeExtInit64Packet(data);
				break;
			case 1539:
			case 5635:
				packet = new QuoteLimitTickPacket(data);
				break;

			case 1041:
				packet = new QuoteBigKlinePacket(data);
				break;
				
			case 1026:
				packet = new QuoteKlinePacket(data);
				break;

			case 101:
				packet = new QuoteRtdAutoPacket(data);
				break;

			case 1035:
				packet = new QuoteSimpleStockInfoPacket(data);
				break;

			case 1037:
				packet = new QuoteSimpleXR(data);
				break;
				
			case 5014:
				packet = new QuoteSimpleXRHK(data);
				break;
				
			case 538:
				packet = new QuoteDynAuctionTickPacket(data);
				break;

			case 1794:
			case 5890:
				packet = new QuoteLeadTrendPacket(data);
				break;

			
			case 5650:
			case 1554:
				packet = new QuoteCurrDayTickQueryPacket(data);
				break;
				
			case 5644:
			case 1548:
				packet = new QuoteSearchTickPacket(data);
				break;
				
			case 105:
				packet = new QuoteMoneyFlowPacket(data);
				break;
			case 5008:
				packet = new QuoteDDXQueryPacket(data);
				break;
			case 5003:
				packet = new QuoteGeneralSortPacket(data);
				break;
			case 5007:
				packet = new QuoteSearchKLinePacket(data);
				break;
			// The byte constructor of QuoteVolumeEyePacket also forces its function id to TYPE and
			// catches parse failures itself.
			case QuoteVolumeEyePacket.TYPE:
				packet = new QuoteVolumeEyePacket(data);
				break;
			case 5009:
			case 9105:
				packet = new QuoteMacsSortPacket(data);
				break;
			case 5011:
			case 9107:
				packet = new QuoteMacsBlockPacket(data);
				break;
			case 5012:
			case 9108:
				packet = new QuoteMacsStockBlockPacket(data);
				break;
			case 515:
				packet = new QuoteReportSortPacket(data);
				break;
			case 5005:
				packet = new QuoteSimpleAHPacket(data);
				break;
			// Unknown function numbers leave packet null without logging anything.
			default:
				break;
			}
		} catch (Exception e) {
			// Exceptions are printed and swallowed; since packet is assigned only after a
			// constructor returns, the method then returns null.
			e.printStackTrace();
		}

		return packet;
	}
}
