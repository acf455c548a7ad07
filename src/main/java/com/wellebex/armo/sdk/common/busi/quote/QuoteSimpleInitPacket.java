/*
 * Holds the simplified initialisation exchange (function 5006): the request side collects market
 * codes and a block flag into a ReqSimpleInit, while the answer side parses an AnsSimpleSecuInit
 * into a per-market map and a static code-type map. The last successfully parsed answer becomes
 * the process-wide instance returned by getInstance, and its static type map is what the static
 * helpers getPriceScale and getPriceFormat read. Other packets call those helpers to turn raw
 * integer prices into text, so a valid init answer should be parsed before prices are formatted.
 * Until then the helpers fall back to fixed defaults.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.initdata.SecuTypeTime;
import com.wellebex.armo.quote.util.MarketTypeUtils;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.AnsSimpleSecuInit;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.ReqSimpleInit;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SecuCRC;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuMarketData;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 
 * <p>Description:<br>
 * 	简化初始化包 <br>
 *  函数ID为： 5006 <br>
 * </p>
 */
public class QuoteSimpleInitPacket extends QuotePacket{

	/**
	 * Passed to the superclass both as the function number and as the sub-service number.
	 */
	public static final int FUNCTION_ID = 5006;
	/**当前初始化包，单例*/
	private static QuoteSimpleInitPacket currentInstance;
	
	/**应答对象*/
	private AnsSimpleSecuInit ansSimpleSecuInit = null;
	
	/**请求对象*/
	private ReqSimpleInit reqSimpleInit = null;

	/**请求的市场代码<key 市场代码      value为市场信息><br>*/
	private Map<Integer, SimpleSecuMarketData> marketDataMap = null;
	
	/**证券品种表，key为品种代码<br>*/
	private static  Map<Integer, SimpleSecuType> typeMap = null;
	/**精度转换，小数点后0位<br>*/
	public static final DecimalFormat INT_FORMAT = new DecimalFormat("#0");
	/**精度转换，小数点后1位<br>*/
	public static final DecimalFormat ONE_DECIMAL_FORMAT = new DecimalFormat("#0.0");
	/**精度转换，小数点后2位<br>*/
	public static final DecimalFormat TWO_DECIMAL_FORMAT = new DecimalFormat("#0.00");
	/**精度转换，小数点后3位<br>*/
	public static final DecimalFormat THREE_DECIMAL_FORMAT = new DecimalFormat("#0.000");


	/**
	 * 构造方法 <br>
	 */
	public QuoteSimpleInitPacket(){
		// Request-side constructor; only this path creates reqSimpleInit, so the setRequest*
		// methods do nothing on a packet built from received bytes.
		super(109, FUNCTION_ID, FUNCTION_ID);
		
		reqSimpleInit = new ReqSimpleInit();
		// Market codes and the block flag are added to reqSimpleInit after it has been registered
		// here, through setRequestMarketFlag and setRequestBlock.
		request.addRequest(reqSimpleInit);
	}

	/**
	 * 应答构造方法, 包体紧接 16 字节包头 <br>
	 */
	public QuoteSimpleInitPacket(byte[] data){
		// Uses a fixed body offset of 16 bytes, which matches a 16-byte header in front of the
		// body.
		this(data, (short) 16);
	}

	/**
	 * 构造方法 <br>
	 */
	public QuoteSimpleInitPacket(byte[] data, short bodyOffset){
		// Answer-side constructor: it parses the body, fills the per-market map, replaces the
		// static type map and then publishes this packet as the current instance.
		super(data);
		
		try {
			// If parsing throws, the constructor returns early, so marketDataMap stays null, the
			// static typeMap and currentInstance keep their previous values, and the query methods
			// return 0, null or empty results.
			ansSimpleSecuInit = new AnsSimpleSecuInit(data, 0, bodyOffset);
			
			if(ansSimpleSecuInit == null){
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		// Exposes the parsed answer through the inherited answer field for the generic packet
		// handling.
		answer = ansSimpleSecuInit;
		
		// 初始市场信息
		marketDataMap = new HashMap<Integer, SimpleSecuMarketData>();
		
		// Keyed by the market code from each market's CRC record; if two entries share a market
		// code, the later one replaces the earlier one.
		for(SimpleSecuMarketData simpleSecuMarketData : ansSimpleSecuInit.marketDatas){
			marketDataMap.put((int)(simpleSecuMarketData.secuCrc.market), simpleSecuMarketData);
		}
		
		// 初始品种信息，key为证券品种
		QuoteSimpleInitPacket.typeMap = new HashMap<Integer, SimpleSecuType>();
		// The static map is rebuilt from every market's security types and keyed only by code
		// type, so a code type listed under two markets keeps the last entry. Because the field is
		// static, this replaces the table that every instance and the static helpers use.
		for(SimpleSecuMarketData simpleSecuMarketData : ansSimpleSecuInit.marketDatas){
			for(SimpleSecuType simpleSecuType : simpleSecuMarketData.secuTypes){
				QuoteSimpleInitPacket.typeMap.put(simpleSecuType.codeType, simpleSecuType);
			}
		}
		
		// 指定全局的初始化包为当前包
		currentInstance = this;
	}
	
	/**
	 * 获取初始化包
	 * @return 简化初始化单例
	 */
	public static QuoteSimpleInitPacket getInstance(){
		// Returns null until an answer packet has been parsed successfully; after that it returns
		// the newest one.
		return currentInstance;
	}
	
	/**
	 * 添加请求的市场信息<br>
	 * @param marketCode
	 */
	public void setRequestMarketFlag(short marketCode){
		if(reqSimpleInit != null){
			reqSimpleInit.addCode(marketCode);
		}
	}
	
	/**
	 * 设置请求的板块信息 <br>
	 * @param chunkFlag -- 板块代码 <br>
	 */
	public void setRequestBlock(short chunkFlag){
		if(reqSimpleInit != null){
			reqSimpleInit.setType(chunkFlag);
		}
	}
	
	/**
	 * 格式化价格数字<br>
	 * @param price - 为原始的价格信息, 需在内部根据证券品种信息<br>
	 * @param code  -- 代码信息<br>
	 * @return 格式化后的字符串<br />
	 */
	public String formatPrice(int price,CodeInfo code){	
		// The price unit is the divisor that turns the raw integer into a real price; for example,
		// price 12345 with unit 1000 gives 12.345, which prints as "12.345" when the scale is 3.
		SimpleSecuType type=getSecuType(code.getCodeType());
		if(type!=null){
			float f=(float)price/type.priceUnit;
			return getPriceFormat(code).format(f);
		}else{
			// With no known type, a divisor of 1000 is assumed, so 1500 becomes 1.5 and prints in
			// whatever format getPriceScale chooses for the code.
			return getPriceFormat(code).format(price/1000f);
		}		
	}
	
	/**
	 * 根据证券价格的小数位数获取格式化对象。 <br>
	 * 
	 * @return 价格格式化对象<br>
	 */
	public static DecimalFormat getPriceFormat(CodeInfo code) {
		// Builds a pattern with one zero per decimal place, so scale 3 gives "#0.000". A new
		// DecimalFormat is made for each positive scale, while scale 0 or less shares the
		// INT_FORMAT constant.
		int size=getPriceScale(code);
		DecimalFormat format;
		StringBuffer buffer=new StringBuffer();
		if(size  >  0 ){
			
			buffer.append("#0.");
			for(int i=0;i<size;i++){
				buffer.append("0");
			}
			format=new DecimalFormat(buffer.toString());
		}else{
			format=INT_FORMAT;
		}
		
		return format;
	}
	
	/**
	 * 获取证券价格的小数点后位数。 <br>
	 * @return 小数位数<br>
	 */
	public static int getPriceScale(CodeInfo code){
		// Defaults to 3 decimals. A null code gives 2, and unknown market bits fall through to 2
		// at the end.
		short scale=3;
		
		if(code==null)
		{
			scale=2;
		}
		else
		{
			SimpleSecuType secuType=null;
			if(typeMap!=null){
				secuType=typeMap.get(code.getCodeType());
			}
			SecuTypeTime[] times=null;
			if(secuType!=null){
				times=secuType.tradeTimes;
			}
			
			// When a type has more than one trade-time entry and the close time of the last entry
			// is between 0 and 9, that close time is returned directly as the scale and overrides
			// all the rules below.
			if(times!=null && times.length>1){
				SecuTypeTime type=times[times.length-1];
				if(type!=null && type.getCloseTime()>=0 && type.getCloseTime()<10){
					return type.getCloseTime();
				}
			}
			
			int chartType = code.getCodeType();
			if(MarketTypeUtils.getMarketBits(chartType) == 4096){
				// These two code types keep the default of 3.
				if(chartType==4354||chartType==4611){
					// 这两个品种保持3位小数
				}else if(chartType==4355){
					String exCode=code.getCode();
					if(exCode==null || exCode.length()<4){
						scale=2;
					}else{
						// For type 4355 the scale depends on the code's leading digits: "500123"
						// matches '5','0','0' and gets 3, "600000" matches no prefix and gets 2.
						// Codes shorter than 4 characters always get 2.
						if((exCode.charAt(0)=='2' && exCode.charAt(1)=='0') || (exCode.charAt(0)=='4' && exCode.charAt(1)=='2') ||
								(exCode.charAt(0)=='1' && exCode.charAt(1)=='8') ||
								(exCode.charAt(0)=='5' && exCode.charAt(1)=='0' && exCode.charAt(2)=='0') ||
								(exCode.charAt(0)=='5' && exCode.charAt(1)=='8') ||
								(exCode.charAt(0)=='0' && exCode.charAt(1)=='3') ||
								(exCode.charAt(0)=='1' && exCode.charAt(1)=='5')){
							scale=3;
						}else{
							scale=2;
						}
					}
				}else if((MarketTypeUtils.getLowByte(chartType) == 4 || MarketTypeUtils.getLowByte(chartType) == 8)){
					scale=3;
				}else if(chartType==4610){
					scale = 2;
				}else if( MarketTypeUtils.getLowByte(chartType) == 9){
					scale=3;
				}else{
					// This prefix list is close to the one used for 4355 but leaves out "20". For
					// example, "200001" gets 3 under 4355 but 2 here.
					String exCode=code.getCode();
					if(exCode==null || exCode.length()<4){
						scale=2;
					}else if((exCode.charAt(0)=='1' && exCode.charAt(1)=='8') ||
							(exCode.charAt(0)=='5' && exCode.charAt(1)=='0' && exCode.charAt(2)=='0') ||
							(exCode.charAt(0)=='5' && exCode.charAt(1)=='8') ||
							(exCode.charAt(0)=='0' && exCode.charAt(1)=='3') ||
							(exCode.charAt(0)=='1' && exCode.charAt(1)=='5') ||
							(exCode.charAt(0)=='4' && exCode.charAt(1)=='2')){
						scale=3;
					}else{
						scale=2;
					}
				}
			}else if(MarketTypeUtils.getMarketBits(chartType) == 16384){
				// Example: 17668 gives 3, 17665 masks to 17664 (0x4500) and gives 1, any 0x46xx
				// type gives 1, and other types in this market give 0 except 16901, which gives 2.
				if(chartType == 16901){
					scale = 2;
				}else if((chartType & 0xFF00) == 17664){
					scale = (short)((chartType == 17668)?3:1);
				}else if((chartType & 0xFF00) == 17920){
					scale = 1;
				}else{
					scale=0;
				}
			}else if(MarketTypeUtils.getMarketBits(chartType) == 32768){					
				scale=4;
			}else if(MarketTypeUtils.getMarketBits(chartType) == 8192){
				scale=3;
			}else if(MarketTypeUtils.getMarketBits(chartType) == 28672){
				// Four high-byte groups in market 28672 use 1 decimal; every other type in that
				// market uses 4.
				if((chartType & 0xFF00) == 29440 ||
						(chartType & 0xFF00) == 29952 ||
						(chartType & 0xFF00) == 30208 ||
						(chartType & 0xFF00) == 29696) {
					scale=1;
				}else{
					scale=4;
				}
			}else {
				scale=2;
			}
		}
		return scale;
	}
	
	/**
	 * 获取市场证券数量 <br>
	 * @param marketCode
	 */
	public int getMarketCount(short marketCode){
		// Returns 0 when no answer was parsed or when no market record carries the requested code.
		if(marketDataMap == null){
			return 0;
		}
		
		Collection<SimpleSecuMarketData> collection = marketDataMap.values();
		
		if(collection == null){
			return 0;
		}
		
		Iterator<SimpleSecuMarketData> it = collection.iterator();
		
		if(it == null){
			return 0;
		}
		
		while(it.hasNext()){
			SimpleSecuMarketData simpleSecuMarketData = it.next();
			
			// Returns the count from the first market record whose CRC market equals marketCode.
			if(simpleSecuMarketData.secuCrc.market == marketCode){
				return simpleSecuMarketData.secuCrc.count;
			}
		}
		
		return 0;
	}
	
	/**
	 * 获取CRC列表并放入,如没有，则返回长度为0的列表(注意：该列表每次调用方法均产生)<br>
	 */
	public List<SecuCRC> getSecuCrcList(){
		// A new list is built on every call, so callers may change it. The order follows HashMap
		// iteration and is not defined.
		List<SecuCRC> secuCrcList = new ArrayList<SecuCRC>();
		
		if(marketDataMap == null){
			return secuCrcList;
		}
		
		Collection<SimpleSecuMarketData> collection = marketDataMap.values();
		
		if(collection == null){
			return secuCrcList;
		}
		
		Iterator<SimpleSecuMarketData> it = collection.iterator();
		
		if(it == null){
			return secuCrcList;
		}
	
		while(it.hasNext()){
			SimpleSecuMarketData secuMarketData = it.next();
			secuCrcList.add(secuMarketData.secuCrc);
		}
	
		return secuCrcList;	
	}
	
	/**
	 * 获取倒数第二个交易时间段的开始时间，无此数据时为800 <br>
	 */
	public int getOpenTime2(CodeInfo code){
		int openReal=800;
		if(code!=null && typeMap!=null){
			SimpleSecuType secuType=typeMap.get(code.getCodeType());
			if(secuType!=null){
				if(secuType.tradeTimes==null || secuType.tradeTimes.length<=5){
					openReal=800;
				}else{
					openReal=secuType.tradeTimes[secuType.tradeTimes.length-2 ].getOpenTime();
				}
			}
		}
		return openReal;
	}
	
	/**
	 * 获取倒数第二个交易时间段的结束时间，无此数据时为0 <br>
	 */
	public int getCloseTime2(CodeInfo code){
		int closeReal=0;
		if(code!=null && typeMap!=null){
			SimpleSecuType secuType=typeMap.get(code.getCodeType());
			if(secuType!=null){
				if(secuType.tradeTimes==null || secuType.tradeTimes.length<=5){
					closeReal=0;
				}else{
					closeReal=secuType.tradeTimes[secuType.tradeTimes.length-2 ].getCloseTime();
				}
			}
		}
		
		return closeReal;
	}
	
	/**
	 * 与服务器的时差(HHMM)，取倒数第二个交易时间段的开始时间；品种无此项时为 -1，表示不需修正 <br>
	 */
	public int getTimeDiffer(CodeInfo code){
		// Example: a type with seven trade-time entries returns the open time of entry 5 (the
		// second-to-last); a type with five entries returns -1.
		return hasZoneTime(code) ? getOpenTime2(code) : -1;
	}

	/**
	 * 时区代码(HHMM)，同 getTimeDiffer；无此项时为 -1 <br>
	 */
	public int getTimeZoneCode(CodeInfo code){
		return getTimeDiffer(code);
	}

	/**
	 * 服务器时区的小时数，取倒数第二个交易时间段的结束时间 <br>
	 */
	public int getTimeZoneHour(CodeInfo code){
		return getCloseTime2(code);
	}

	/**
	 * Applies the same "more than five entries" test that getOpenTime2 and getCloseTime2 use, so
	 * getTimeDiffer never returns their default of 800 for a type that has no such entry.
	 */
	private boolean hasZoneTime(CodeInfo code){
		SimpleSecuType secuType = (code == null || typeMap == null) ? null : typeMap.get(code.getCodeType());
		return secuType != null && secuType.tradeTimes != null && secuType.tradeTimes.length > 5;
	}

	/**
	 * <p>Description: <br>
	 * 	获取交易时间段信息<br>
	 * 	如果没有交易时间返回空 ArrayList。<br>
	 * </p>
	 * @param chartType 品种代码<br>
	 * @return ArrayList
	 */
	public List<SecuTypeTime> getTradeTimes(int chartType){
		List<SecuTypeTime> rs=new ArrayList<SecuTypeTime>();
		
		// Before any init answer has been parsed, two fixed segments are returned.
		if(typeMap == null){
			rs.add(new SecuTypeTime((short)570, (short)690));
			rs.add(new SecuTypeTime((short)780, (short)900));
		}else{
			SecuTypeTime[] times=null;
			SimpleSecuType type=typeMap.get(chartType);
			if(type!=null){
				times=type.tradeTimes;
			}
			
			// The last entry is never included, since it is the one getPriceScale reads. The loop
			// stops at the first entry whose open or close time is -1, and an unknown type gives
			// an empty list.
			for(int i=0;times!=null&&i < times.length-1;i++){
				SecuTypeTime t=times[i];
				if(t.getOpenTime()==-1 || t.getCloseTime()==-1){
					break;
				}
				rs.add(t);
			}
		}
		
		return rs;
	}
	
	
	/**
	 * 获取市场信息列表<br>
	 */
	public List<SimpleSecuMarketData> getMarketDataList(){
		// Unlike getSecuCrcList, this returns null rather than an empty list when no answer was
		// parsed.
		if(marketDataMap == null){
			return null;
		}
		
		List<SimpleSecuMarketData> marketDataList = null;
		marketDataList = new ArrayList<SimpleSecuMarketData>();
		
		Collection<SimpleSecuMarketData> collection = marketDataMap.values();
		
		if(collection == null){
			return null;
		}
		
		Iterator<SimpleSecuMarketData> it = collection.iterator();
		
		if(it == null){
			return null;
		}
		
		while(it.hasNext()){
			marketDataList.add(it.next());
		}
		
		return marketDataList;
	}

	/**
	 * 获取证券品种数组
	 * @param chunkId 版块信息
	 * @return 版块对应的品种列表
	 */
	public SimpleSecuType[] getSecuTypes(int chunkId){
		// Uses the 0xFF00 mask, so the low byte of chunkId is ignored; for example, 0x1101 looks
		// up market 0x1100.
		return getSecuTypesByMask(chunkId, 0xFF00);
	}
	
	/**
	 * 根据掩码获取证券品种数组
	 * @return 证券品种数组
	 */
	public SimpleSecuType[] getSecuTypesByMask(int chunkId, int mask){
		if(marketDataMap == null){
			return null;
		}
		SimpleSecuType[] simpleSecuTypes = null;
	
		// The masked value is cast to short and then widened to int so that it matches the keys
		// stored by the answer constructor, which cast the CRC market to int.
		short code = (short)(chunkId & mask);
		SimpleSecuMarketData simpleSecuMarketData = marketDataMap.get((int)code);
		if(simpleSecuMarketData != null){
			simpleSecuTypes = simpleSecuMarketData.secuTypes;
		}
		
		return simpleSecuTypes;
	}
	
	/**
	 * 获取指定市场的证券品种list，只取市场，忽略分版
	 * @return 证券品种list
	 */
	public ArrayList<SimpleSecuType> getSecuTypesByMarket(short chunkId){
		// Collects the security types of every market whose top four bits equal chunkId's, so
		// markets 0x1100 and 0x1200 both match a chunkId of 0x1000. The result is null when no
		// answer was parsed.
		List<SimpleSecuMarketData> ms = getMarketDataList();
		
		if(ms == null){
			return null;
		}
		ArrayList<SimpleSecuType> rs = new ArrayList<SimpleSecuType>();
		
		for(SimpleSecuMarketData d : ms){
			if(d != null && (d.secuCrc.market & 0xF000) == (chunkId & 0xF000)){
				int mark = MarketTypeUtils.getHighByte(d.secuCrc.market);
				// The high byte of the market is looked up again through getSecuTypes, which
				// applies the 0xFF00 mask.
				SimpleSecuType[] ts = getSecuTypes(mark);
				
				if(ts != null){
					for(SimpleSecuType t : ts){
						rs.add(t);
					}
				}
			}
		}
		
		return rs;
	}
	
	/**
	 * Reads the static map, so the answer comes from the most recently parsed init packet, not
	 * necessarily from this instance.
	 */
	public SimpleSecuType getSecuType(int codetype){
		
		return typeMap==null?null:typeMap.get(codetype);
	}
	
}
