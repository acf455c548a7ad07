/*
 * Builds the request for each market's initial security list and decodes the reply into per-market
 * data. A caller adds markets with requestMarketData, which fills reqSecuInit, and then calls
 * encode to serialize it. The byte-array constructor instead decodes a received reply through
 * parse into ansSecuInit, which getSecuMarketData and getAnswer expose.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.initdata.AnsSecuInit;
import com.wellebex.armo.quote.initdata.MarketCRC;
import com.wellebex.armo.quote.initdata.ReqSecuInit;
import com.wellebex.armo.quote.initdata.SecuMarketData;
import com.wellebex.armo.sdk.common.busi.quote.utils.QuoteConfig;

import java.util.List;

public class QuoteInitDataPacket extends QuotePacket {

	// 初始化数据请求报文类型
	public static final int initDataType = 5100;

	// 初始化数据请求
	protected ReqSecuInit reqSecuInit;
	// 初始化数据应答
	protected AnsSecuInit ansSecuInit;

	/**
	 * Re-read from QuoteConfig.getInstance() on every requestMarketData call; when it is null,
	 * every entry is sent with a CRC of 0.
	 */
	private QuoteConfig quoteConfig;

	// 市场类型
	private short marketType;

	/**
	 * @param marketType 市场类型
	 */
	public QuoteInitDataPacket(short marketType) {
		// The function id and the request count both take initDataType.
		super(109, initDataType, initDataType);

		// 设置市场
		this.marketType = marketType;

	}

	public QuoteInitDataPacket(byte[] b) {
		// super(b) runs first, and parse then decodes with marketType still at its default 0,
		// because this constructor never assigns it.
		super(b);

		// 解包
		parse(b);
	}

	/**
	 * 生成请求报文
	 */
	public byte[] encode() {
		// Returns null when serialization throws, and the exception is only printed. encode sends
		// whatever reqSecuInit holds, so requestMarketData must be called first.
		byte[] temp = null;

		try {
			// 设置请求数据
			setRequest(reqSecuInit);

			// 获取请求包数据
			temp = super.toBytes();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return temp;
	}

	/**
	 * 从字节序列解出报文
	 */
	@Override
	public boolean parse(byte[] data) {

		boolean flag = false;

		try {
			// 解析所有的证券代码信息
			ansSecuInit = new AnsSecuInit(marketType, data, 0);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * 添加市场简单代码的请求
	 * 
	 * @param market 市场类型
	 */
	public void requestMarketData(short market) {

		// 创建请求对象
		if (reqSecuInit == null) {
			// Created once from the packet's own marketType rather than the argument. Later calls
			// only add entries, so repeated calls accumulate markets in one request.
			reqSecuInit = new ReqSecuInit(marketType);
		}

		// 获取静态变量
		quoteConfig = QuoteConfig.getInstance();
		if (quoteConfig == null) {
			// 组成请求，CRC为0
			reqSecuInit.addMarketCrc(new MarketCRC(market, 0));
		} else {
			// 大类市场展开为其下各子市场的请求
			switch (market) {
			// With a config present, code 4096 is sent as two entries, 4352 and 4608, each with
			// the CRC the config holds for it. Codes 8192 and 16384 expand the same way, and any
			// other code is sent as is.
			case 4096:
				reqSecuInit.addMarketCrc(new MarketCRC((short) 4352,
						quoteConfig.getMarketCRC2((short) 4352)));
				reqSecuInit.addMarketCrc(new MarketCRC((short) 4608,
						quoteConfig.getMarketCRC2((short) 4608)));
				break;
			case 8192:
				reqSecuInit.addMarketCrc(new MarketCRC((short) 8448,
						quoteConfig.getMarketCRC2((short) 8448)));
				reqSecuInit.addMarketCrc(new MarketCRC((short) 8704,
						quoteConfig.getMarketCRC2((short) 8704)));
				reqSecuInit.addMarketCrc(new MarketCRC((short) 8960,
						quoteConfig.getMarketCRC2((short) 8960)));
				break;
			case 16384:
				reqSecuInit.addMarketCrc(new MarketCRC((short) 16640,
						quoteConfig.getMarketCRC2((short) 16640)));
				reqSecuInit.addMarketCrc(new MarketCRC((short) 16896,
						quoteConfig.getMarketCRC2((short) 16896)));
				reqSecuInit.addMarketCrc(new MarketCRC((short) 17152,
						quoteConfig.getMarketCRC2((short) 17152)));
				reqSecuInit.addMarketCrc(new MarketCRC((short) 17664,
						quoteConfig.getMarketCRC2((short) 17664)));
				break;
			default:
				reqSecuInit.addMarketCrc(new MarketCRC(market, quoteConfig
						.getMarketCRC2(market)));
				break;
			}
		}
	}

	/**
	 * 获取市场请求信息的结果
	 */
	public List<SecuMarketData> getSecuMarketData() {
		// 校验结构数据
		return (ansSecuInit != null) ? ansSecuInit.getMarkets() : null;
	}

	/**
	 * 获取应答数据包
	 */
	@Override
	public Object getAnswer() {
		return ansSecuInit;
	}

}
