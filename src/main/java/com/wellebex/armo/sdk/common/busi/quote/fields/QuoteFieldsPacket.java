/*
 * Builds a request for the 1039 field quote message and reads the answer to it. When sending,
 * codes and requested field bytes go into a ReqFields body, and after each change the request
 * header's count and sub type are reset from the body's code count and field length. When
 * receiving, parse turns the bytes into a QuoteFieldAnsData and its list of beans, and then
 * setPosition or selectCode picks the current bean. Every getter reads that bean and gives 0, an
 * empty string or null when none is picked. Most price getters divide by the inherited priceUnit,
 * and the text getters format through the price format chosen with the bean.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.OptionInfo;
import com.wellebex.armo.quote.util.MarketTypeUtils;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.QuoteFieldAnsData;
import com.wellebex.armo.sdk.common.busi.quote.protocol.QuoteFieldBean;
import com.wellebex.armo.sdk.common.config.DtkConfig;

import java.text.NumberFormat;
import java.util.List;

/**
 * 行情字段 1039 报文 <p>
 * 
 */
public class QuoteFieldsPacket extends QuotePacket implements FuturesFieldsPacket, HKStockFieldsPacket, StockFieldsPacket, StockIndexFieldsPacket, StockOptionFieldsPacket {
	
	/**
	 * Passed to super as two of its three ids, and set again as the function id on packets built
	 * from bytes.
	 */
	public static final int FIELDS_MSG_ID = 1039;
	/**
	 * Parsed answer. It is null until parse succeeds, and selectCode looks codes up in it.
	 */
	private QuoteFieldAnsData ansData = null;
	/**
	 * Request body. Only the no-argument constructor creates it, so on a packet built from bytes
	 * it stays null and the add and set field and code methods do nothing.
	 */
	private ReqFields reqFields = null;
	/**
	 * Beans from the last successful parse, in answer order. setPosition indexes into this list
	 * and getCount reports its size, which is 0 while it is null.
	 */
	private List<QuoteFieldBean> beans = null;
	/**
	 * The bean that every getter reads. Only setPosition and selectCode set it, and a later parse
	 * does not clear it.
	 */
	private QuoteFieldBean currentBean = null; 
	/**
	 * Price format for the current bean's code. It is set only together with currentBean, so the
	 * text getters need setPosition or selectCode to have run first.
	 */
	private NumberFormat numberFormat = null;
	public static final byte[] EMPTY_BYTES = new byte[0];
	
	public QuoteFieldsPacket(){
		super(109, FIELDS_MSG_ID, FIELDS_MSG_ID);
		// When the configured type is 64, the function id and the request count are both changed
		// to 5135 from the 1039 given to super.
		if(DtkConfig.getInstance().getType() == 64){
			setFunctionId(5135);
			setRequestCount(5135);
		}
		// The body must exist and be attached before the default fields are added, because
		// addField writes into reqFields and then updates the request header from it.
		reqFields = new ReqFields();
		setRequest(reqFields);
		// Fields 1 and 72 are requested by default. setFieldBytes replaces them, while addField
		// and appendFieldBytes add to them.
		addField((byte)1);
		addField((byte)72);
	}
	
	public QuoteFieldsPacket(byte[] bytes){
		super(bytes);
		// The function id is set to 1039 whatever the configured type. If parsing fails, the
		// failure is only printed and beans stays null.
		setFunctionId(FIELDS_MSG_ID);
		parse(bytes);
	}
	
	protected CodeInfo codeInfo;
	
	/**
	 * 添加请求的CodeInfo
	 * @param codeInfo
	 */
	public void addCode(CodeInfo codeInfo){
		// Adds to any codes added earlier. The header count follows the body's code count cast to
		// short, and the last code added becomes the request code.
		if(codeInfo != null && reqFields != null){
			reqFields.addCode(codeInfo);
			request.setCount((short)reqFields.getCodeCount());
			setRequestCode(codeInfo);
		}
	}
	
	/**
	 * 批量添加CodeInfo
	 * @param codes
	 */
	public void addCodes(List<CodeInfo> codes){
		if(codes != null && reqFields != null){
			// Replaces the codes added earlier instead of adding to them, and unlike addCode it
			// does not set the request code.
			reqFields.setCodes(codes);
			request.setCount((short)reqFields.getCodeCount());
		}
	}

	/**
	 * 添加一个字段<p>
	 * @param value
	 */
	public void addField(byte value){
		if(reqFields != null){
			reqFields.appendByte(value);
			// The sub type is taken after ReqFields has removed duplicates. With the defaults 1
			// and 72 in place, addField((byte)1) leaves it at 2.
			request.setSubType((short)reqFields.getExtraLength());
		}
	}
	
	/**
	 * 添加字段<p>
	 * @param fieldValues
	 */
	public void appendFieldBytes(byte[] fieldValues){
		if(fieldValues != null && reqFields != null){
			reqFields.appendBytes(fieldValues);
			request.setSubType((short)reqFields.getExtraLength());
		}
	}
	
	/**
	 * 设置字段,覆盖默认的字段<p>
	 * @param fieldValues
	 */
	public void setFieldBytes(byte[] fieldValues){
		if(fieldValues != null && reqFields != null){
			// Replaces every field byte, the defaults included. Repeated values in fieldValues are
			// dropped and the first occurrences are kept.
			reqFields.setBytes(fieldValues);
			request.setSubType((short)reqFields.getExtraLength());
		}
	}
	
	@Override
	public int getCount(){
    	return (beans == null) ? 0 : beans.size();
    }
	
	@Override
	public void setPosition(int i){
		// A negative or out-of-range index, or a packet that has not been parsed, leaves the
		// current bean and the format unchanged.
		if(beans != null && i >= 0 && i < beans.size()){
			currentBean = beans.get(i);
			if(currentBean != null)
				numberFormat = QuoteSimpleInitPacket.getPriceFormat(currentBean.getCodeInfo());
		}
	}
	
	@Override
	public boolean parse(byte[] bytes){
		boolean bRet = false;
		if(bytes != null){
			try{
				ansData = new QuoteFieldAnsData(bytes);
				// answer is assigned before the inherited updateFromAnswer runs. beans changes
				// only when both steps finish without an exception.
				answer = ansData;
				updateFromAnswer();
				beans = ansData.getBeans();
				bRet = true;
			}catch (Exception e) {
				// Any exception is printed and parse returns false, leaving beans and currentBean
				// as they were.
				e.printStackTrace();
			}
			
		}
		return bRet;
	}
	
	public boolean selectCode(CodeInfo code){
		// codeInfo and the inherited price unit are updated before the lookup, so they change even
		// when the code is not found. In that case currentBean and numberFormat keep their earlier
		// values and false is returned.
		codeInfo = code;
		updatePriceUnit(codeInfo);
		boolean bRet = false;
		QuoteFieldBean bean = ansData.findBean(code);
		if(bean != null) {
			currentBean = bean;
			numberFormat = QuoteSimpleInitPacket.getPriceFormat(currentBean.getCodeInfo());
			bRet = true;
		}
		return bRet;
	}
	
	/**
	 * 最新价<p>
	 */
	@Override
	public float getLastPrice(){
		// Field 2 divided by priceUnit, or 0 when no bean is picked.
		return  (currentBean == null) ? 0 : (currentBean.getIntValue2() / priceUnit);
	}
	
	@Override
	public String getLastPriceText(){
		// Formats with numberFormat, which exists only after setPosition or selectCode; the same
		// holds for every other text getter.
		return numberFormat.format(getLastPrice());
	}
	
	/**
	 * 最高价<p>
	 */
	@Override
	public float getHighPrice(){
		// The raw float field is divided by priceUnit. For example, 1234 with a priceUnit of 100
		// gives 12.34, and the other scaled price getters work the same way on their own fields.
		return (currentBean == null) ? 0 : (currentBean.getFloatValue7() / priceUnit) ;
	}
	
	@Override
	public String getHighPriceText(){
		return numberFormat.format(getHighPrice());
	}
	
	/**
	 * 最低价<p>
	 */
	@Override
	public float getLowPrice(){
		return (currentBean == null) ? 0 : (currentBean.getFloatValue8() / priceUnit) ;
	}
	
	@Override
	public String getLowPriceText(){
		return numberFormat.format(getLowPrice());
	}
	
	public int getFieldCount() {
		return (currentBean == null) ? 0 : currentBean.getFieldCount();
	}
	
	/**
	 * 开盘价<p>
	 */
	@Override
	public float getOpenPrice(){
		return (currentBean == null) ? 0 : currentBean.getFloatValue9()/priceUnit ;
	}
	
	@Override
	public String getOpenPriceText(){
		return numberFormat.format(getOpenPrice());
	}
	
	/**
	 * 昨收盘价<p>
	 */
	@Override
	public float getPreClosePrice(){
		float preClosePrice = 0;
		// For code types whose market bits equal 0x4000, or whose high byte equals 0x5300 or
		// 0x5400, a non-zero index value takes the place of the pre-close price. The code type is
		// taken from getCodeInfo(), so it comes from the selected bean or from selectCode.
		CodeInfo info = getCodeInfo();
		if(info != null && (MarketTypeUtils.getMarketBits(info.getCodeType()) == 0x4000 
			|| MarketTypeUtils.getHighByte(info.getCodeType()) == 0x5300 
			|| MarketTypeUtils.getHighByte(info.getCodeType()) == 0x5400)){
			// getIndexValue is already divided by priceUnit, so field 28 = 3050 with priceUnit 100
			// returns 30.5. Only an index value of 0 falls back to field 10.
			preClosePrice = (getIndexValue() == 0) ? (currentBean == null ? 0 : currentBean.getFloatValue10() / priceUnit) : getIndexValue();
		}else{
			preClosePrice = (currentBean == null) ? 0 : currentBean.getFloatValue10() / priceUnit;
		}
		return preClosePrice;
	}
	
	@Override
	public String getPreClosePriceText(){
		return numberFormat.format(getPreClosePrice());
	}
	
	@Override
	public CodeInfo getCodeInfo(){
		// With no bean picked, it falls back to the code last given to selectCode, or null if
		// there is none.
		return  (currentBean == null)? codeInfo : currentBean.getCodeInfo();
	}
	
	@Override
	public String getName(){
		return (currentBean == null) ? "" : currentBean.getName();
	}
	
	@Override
	public float getChangeRate(){
		// Returned unscaled, unlike the price getters.
		return (currentBean == null) ? 0 : currentBean.getFloatValue4();
	}
	
	@Override
	public long getVolume(){
		return (currentBean == null) ? 0 : currentBean.getLongValue3();
	}
	
	@Override
	public float getTurnoverRate(){
		return (currentBean == null) ? 0 : currentBean.getFloatValue22();
	}
	@Override
	public float getAmplitude(){
		return (currentBean == null) ? 0 : currentBean.getFloatValue23();
	}
	@Override
	public long getTotalAmount(){
		return (currentBean == null) ? 0 : currentBean.getLongValue50();
	}
	@Override
	public int getPriceUnit2(){
		// The volume divisor is field 72, or 1 when no bean is picked. When field 72 is 0, the
		// divisor becomes 100 for market 4096 and 1 for any other market. For example, field 72 =
		// 0 on market 4096 gives 100.
		int reVal = 1;
		if(currentBean != null){
			if((reVal = currentBean.getIntValue72()) == 0 ){
				if(currentBean.getCodeInfo().getMarket() == 4096){
					reVal = 100 ;
				}else{
					reVal = 1;
				}
			}
		}
		return reVal;
	}
	
	public float getBidPrice(){
		return (currentBean == null) ? 0 : (currentBean.getFloatValue11() / priceUnit) ;
	}
	
	public String getBidPriceText(){
		return numberFormat.format(getBidPrice());
	}
	
	public float getAskPrice(){
		return (currentBean == null) ? 0 : (currentBean.getFloatValue12() / priceUnit) ;
	}
	
	public String getAskPriceText(){
		return numberFormat.format(getAskPrice());
	}
	
	public float getSettlePrice(){
		return (currentBean == null) ? 0 : (currentBean.getFloatValue13() / priceUnit) ;
	}
	
	public String getSettlePriceText(){
		return numberFormat.format(getSettlePrice());
	}
	
	public float getUpperLimit(){
		return (currentBean == null) ? 0 : (currentBean.getFloatValue14() / priceUnit) ;
	}
	
	public String getUpperLimitText(){
		return numberFormat.format(getUpperLimit());
	}
	
	/**
	 * 跌停价<p>
	 */
	public float getLowerLimit(){
		return (currentBean == null) ? 0 : (currentBean.getFloatValue15() / priceUnit) ;
	}
	
	public String getLowerLimitText(){
		return numberFormat.format(getLowerLimit());
	}
	
	public float getPrevSettlePrice(){
		return (currentBean == null) ? 0 : (currentBean.getFloatValue18() / priceUnit) ;
	}
	
	public String getPrevSettlePriceText(){
		return numberFormat.format(getPrevSettlePrice());
	}
	
	public float getPrevOpenInterestPrice(){
		return (currentBean == null) ? 0 : (currentBean.getFloatValue19() / priceUnit) ;
	}
	
	public String getPrevOpenInterestPriceText(){
		return numberFormat.format(getPrevOpenInterestPrice());
	}
	
	public float getHistHighPrice(){
		return (currentBean == null) ? 0 : (currentBean.getFloatValue20() / priceUnit) ;
	}
	
	public String getHistHighPriceText(){
		return numberFormat.format(getHistHighPrice());
	}
	
	public float getHistLowPrice(){
		return (currentBean == null) ? 0 : (currentBean.getFloatValue21() / priceUnit) ;
	}
	
	public String getHistLowPriceText(){
		return numberFormat.format(getHistLowPrice());
	}
	
	public float getAveragePrice(){
		return (currentBean == null) ? 0 : (currentBean.getFloatValue17() / priceUnit) ;
	}
	
	public String getAveragePriceText(){
		return numberFormat.format(getAveragePrice());
	}
	
	public long getBuyVolume1(){
		// Long division by getPriceUnit2 drops the remainder. With a divisor of 100, a raw 5350
		// gives 53; sell and the other buy levels work the same way.
		return (currentBean == null) ? 0 : (currentBean.getLongValue53() / getPriceUnit2());
	}
	
	
	public long getBuyVolume2(){
		return (currentBean == null) ? 0 : (currentBean.getLongValue55() / getPriceUnit2());
	}
	
	
	public long getBuyVolume3(){
		return (currentBean == null) ? 0 : (currentBean.getLongValue57() / getPriceUnit2());
	}
	
	public long getSellVolume1(){
		return (currentBean == null) ? 0 : (currentBean.getLongValue63() / getPriceUnit2());
	}
	
	public long getSellVolume2(){
		return (currentBean == null) ? 0 : (currentBean.getLongValue65() / getPriceUnit2());
	}
	
	public long getBuyVolume4(){
		return (currentBean == null) ? 0 : (currentBean.getLongValue59() / getPriceUnit2());
	}
	
	public long getBuyVolume5(){
		return (currentBean == null) ? 0 : (currentBean.getLongValue61() / getPriceUnit2());
	}
	
	public long getSellVolume4(){
		return (currentBean == null) ? 0 : (currentBean.getLongValue69() / getPriceUnit2());
	}
	
	public long getSellVolume5(){
		return (currentBean == null) ? 0 : (currentBean.getLongValue71() / getPriceUnit2());
	}
	
	public long getSellVolume3(){
		return (currentBean == null) ? 0 : (currentBean.getLongValue67() / getPriceUnit2());
	}
	
	
	
	@Override
	public float getPriceChange(){
		return  (currentBean == null) ? 0 : (currentBean.getFloatValue5() / priceUnit) ;
	}

	@Override
	public String getPriceChangeText(){
		return numberFormat.format(getPriceChange());
	}
	
	@Override
	public float getAvgBuyPrice(){
		return (currentBean == null) ? 0 : (currentBean.getFloatValue24() / priceUnit) ;
	}
	
	@Override
	public float getAvgSellPrice(){
		return (currentBean == null) ? 0 : (currentBean.getFloatValue25() / priceUnit) ;
	}
	
    @Override
    public float getOpenInterestValue(){
    	// The integer field is returned as a float without priceUnit scaling.
    	return (currentBean == null) ? 0 : (currentBean.getIntValue46()) ;
    }
	
	@Override
	public float getPrice1(){
		// Fields 30 to 36 read here are returned without dividing by priceUnit.
		return (currentBean == null) ? 0 : currentBean.getFloatValue30();
	}
	
	@Override
	public float getPrice2(){
		return (currentBean == null) ? 0 : currentBean.getFloatValue31();
	}
	
	@Override
	public float getPrice3(){
		return (currentBean == null) ? 0 : currentBean.getFloatValue33();
	}
	
	@Override
	public float getPrice4(){
		return (currentBean == null) ? 0 : currentBean.getFloatValue34();
	}
	@Override
	public float getPrice5(){
		return (currentBean == null) ? 0 : currentBean.getFloatValue35();
	}
	
	@Override
	public float getPrice6(){
		return (currentBean == null) ? 0 : currentBean.getFloatValue36();
	}
	
	@Override
	public float getSell2Price(){
		// Sell prices 2 to 5 come from integer fields and are not divided by priceUnit.
		return (currentBean == null) ? 0 : currentBean.getIntValue64();
	}
	
	@Override
	public float getSell3Price(){
		return (currentBean == null) ? 0 : currentBean.getIntValue66();
	}
	
	@Override
	public float getSell4Price(){
		return (currentBean == null) ? 0 : currentBean.getIntValue68();
	}
	@Override
	public float getSell5Price(){
		return (currentBean == null) ? 0 : currentBean.getIntValue70();
	}
	@Override
	public float getBuy1Volume(){
		// Reads the same fields as getBuyVolume1 to getSellVolume5, but without dividing by
		// getPriceUnit2, and widened to float.
		return (currentBean == null) ? 0 : currentBean.getLongValue53();
	}
	
	@Override
	public float getBuy2Volume(){
		return (currentBean == null) ? 0 : currentBean.getLongValue55();
	}
	
	@Override
	public float getBuy3Volume(){
		return (currentBean == null) ? 0 : currentBean.getLongValue57();
	}
	
	@Override
	public float getBuy4Volume(){
		return (currentBean == null) ? 0 : currentBean.getLongValue59();
	}
	@Override
	public float getBuy5Volume(){
		return (currentBean == null) ? 0 : currentBean.getLongValue61();
	}
	
	@Override
	public float getSell1Volume(){
		return (currentBean == null) ? 0 : currentBean.getLongValue63();
	}
	
	@Override
	public float getSell2Volume(){
		return (currentBean == null) ? 0 : currentBean.getLongValue65();
	}
	
	@Override
	public float getSell3Volume(){
		return (currentBean == null) ? 0 : currentBean.getLongValue67();
	}
	
	@Override
	public float getSell4Volume(){
		return (currentBean == null) ? 0 : currentBean.getLongValue69();
	}
	@Override
	public float getSell5Volume(){
		return (currentBean == null) ? 0 : currentBean.getLongValue71();
	}
	@Override
	public float getBuy1Count(){
		// Order counts are integer fields returned as float.
		return (currentBean == null) ? 0 : currentBean.getIntValue79();
	}
	
	@Override
	public float getBuy2Count(){
		return (currentBean == null) ? 0 : currentBean.getIntValue80();
	}
	
	@Override
	public float getBuy3Count(){
		return (currentBean == null) ? 0 : currentBean.getIntValue81();
	}
	
	@Override
	public float getBuy4Count(){
		return (currentBean == null) ? 0 : currentBean.getIntValue82();
	}
	
	@Override
	public float getBuy5Count(){
		return (currentBean == null) ? 0 : currentBean.getIntValue83();
	}
	
	@Override
	public float getSell1Count(){
		return (currentBean == null) ? 0 : currentBean.getIntValue84();
	}
	
	@Override
	public float getSell2Count(){
		return (currentBean == null) ? 0 : currentBean.getIntValue85();
	}
	
	@Override
	public float getSell3Count(){
		return (currentBean == null) ? 0 : currentBean.getIntValue86();
	}
	
	@Override
	public float getSell4Count(){
		return (currentBean == null) ? 0 : currentBean.getIntValue87();
	}
	@Override
	public float getSell5Count(){
		return (currentBean == null) ? 0 : currentBean.getIntValue88();
	}
	@Override
	public float getBuy1Amount(){
		// Amounts are returned unscaled.
		return (currentBean == null) ? 0 : currentBean.getFloatValue37();
	}
	
	@Override
	public float getBuy2Amount(){
		return (currentBean == null) ? 0 : currentBean.getFloatValue38();
	}
	
	@Override
	public float getBuy3Amount(){
		return (currentBean == null) ? 0 : currentBean.getFloatValue39();
	}
	
	@Override
	public float getBuy4Amount(){
		return (currentBean == null) ? 0 : currentBean.getFloatValue40();
	}
	
	@Override
	public float getBuy5Amount(){
		return (currentBean == null) ? 0 : currentBean.getFloatValue41();
	}
	
	@Override
	public float getVolumeRatio(){
		return (currentBean == null) ? 0 : currentBean.getFloatValue26();
	}
	
	@Override
	public float getPar(){
		// Field 27 divided by priceUnit.
		return (currentBean == null) ? 0 : (currentBean.getFloatValue27()/priceUnit);
	}
	
	@Override
	public String getParText(){
		// With no bean it returns "0" without touching numberFormat; otherwise it formats the same
		// value that getPar returns.
		return (currentBean == null) ? "0" :  numberFormat.format(currentBean.getFloatValue27()/priceUnit);
	}
	
	@Override
	public int getTradeStatus(){
		return (currentBean == null) ? 0 : currentBean.getIntValue89();
	}
	
	@Override
	public int getTradeFlag(){
		return (currentBean == null) ? 0 : currentBean.getIntValue90();
	}
	
	@Override
	public int getTradeMode(){
		return (currentBean == null) ? 0 : currentBean.getIntValue91();
	}
	
	@Override
	public int getTradeDays(){
		return (currentBean == null) ? 0 : currentBean.getIntValue92();
	}

	@Override
	public float getIndexValue(){
		// Scaled by priceUnit, and getPreClosePrice uses it in place of field 10 for some code
		// types.
		return (currentBean == null) ? 0 : currentBean.getFloatValue28() / priceUnit;
	}
	
	public float getReferencePrice(){
		return (currentBean == null) ? 0 : currentBean.getFloatValue29() / priceUnit;
	}
	
	@Override
	public int getOpenCount(){
		return (currentBean == null) ? 0 : currentBean.getIntValue47() ;
	}
	
	@Override
	public int getCloseCount(){
		return (currentBean == null) ? 0 : currentBean.getIntValue48();
	}
	
	@Override
	public int getHoldCount(){
		return (currentBean == null) ? 0 : currentBean.getIntValue49() ;
	}
	
	@Override
	public int getMatchCount(){
		return (currentBean == null) ? 0 : currentBean.getIntValue77() ;
	}
	
	@Override
	public int getDealCount() {
		return (currentBean == null) ? 0 : currentBean.getIntValue98();
	}
	
	public int getDealUnit(){
		return (currentBean == null) ? 0 : currentBean.getIntValue118() ;
	}
	
	@Override
	public long getTotalVolume(){
		return (currentBean == null) ? 0l : currentBean.getLongValue53() ;
	}
	
	@Override
	public long getTotalTurnover(){
		return (currentBean == null) ? 0l : currentBean.getLongValue59() ;
	}
	
	/** 买一价(字段 52) */
	public float getBuy1Price(){
		return (currentBean == null) ? 0 : currentBean.getIntValue52() / priceUnit;
	}

	/** 每股收益(字段 42) */
	public float getEarningsPerShare(){
		return (currentBean == null) ? 0 : currentBean.getFloatValue42();
	}

	/** 每股净资产(字段 43) */
	public float getNetAssetValue(){
		return (currentBean == null) ? 0 : currentBean.getFloatValue43();
	}

	/** 昨日指数(字段 44) */
	public float getPrevIndexValue(){
		return (currentBean == null) ? 0 : currentBean.getFloatValue44() / priceUnit;
	}

	/** 财报季度(字段 106) */
	public int getReportQuarters(){
		// The float field is cast to int, so a fractional part is dropped: 2.9 gives 2.
		return (currentBean == null) ? 0 : (int) currentBean.getFloatValue106();
	}

	/** 基金份额, 万份(字段 100) */
	public long getFundShares(){
		return (currentBean == null) ? 0 : currentBean.getLongValue100();
	}

	/** 流通股本, 万股(字段 101) */
	public long getCirculatingShares(){
		return (currentBean == null) ? 0 : currentBean.getLongValue101();
	}

	/** 总股本, 万股(字段 -14) */
	public long getTotalShares(){
		return (currentBean == null) ? 0 : currentBean.getLongValue14();
	}

	public FinanceFieldsPacket asFinance(){
		// Returns this same object typed as an interface, not a copy, so a setPosition through any
		// view changes what all of them read.
		return this;
	}
	
	public StockIndexFieldsPacket asStockIndex(){
		return this;
	}
	
	public StockFieldsPacket asStock(){
		return this;
	}
	
	public HKStockFieldsPacket asHKStock(){
		return this;
	}
	
	
	public FuturesFieldsPacket asFutures(){
		return this;
	}
	
	@Override
	public Object getAnswer(){
		// Returns the bean list rather than ansData, so it is null before a successful parse.
		return beans;
	}
	
	@Override
	public OptionInfo getOptionInfo() {
		// Null when no bean is picked.
		return (currentBean == null) ? null : currentBean.getOptionInfo();
	}

	public short getOptionUnit() {
		// The option getters return raw fields, or 0 when no bean is picked.
		return (currentBean == null) ? 0 : currentBean.getShortValue93();
	}

	public int getOptionType() {
		return (currentBean == null) ? 0 : currentBean.getIntValue3();
	}

	public float getOptionStrike() {
		return (currentBean == null) ? 0 : currentBean.getFloatValue73() ;
	}

	public long getOptionExpiry() {
		return (currentBean == null) ? 0 : currentBean.getLongValue1();
	}

	public long getOptionDelivery() {
		return(currentBean == null) ? 0 : currentBean.getLongValue2();
	}

	public int getOptionLeg() {
		return  (currentBean == null) ? 0 : currentBean.getIntValue4();
	}

	public int getOptionStatus() {
		return  (currentBean == null) ? 0 : currentBean.getIntValue5();
	}

	public int getOptionFlag() {
		return  (currentBean == null) ? 0 : currentBean.getIntValue16();
	}

	public long getOptionVolume() {
		return  (currentBean == null) ? 0 : currentBean.getLongValue6();
	}

	

	public long getOptionOpenInterest() {
		return  (currentBean == null) ? 0 : currentBean.getLongValue7();
	}

	public long getOptionTurnover() {
		return  (currentBean == null) ? 0 : currentBean.getLongValue8();
	}

	public long getOptionPosition() {
		return  (currentBean == null) ? 0 : currentBean.getLongValue9();
	}

	public String getOptionSymbol() {
		// Empty string when no bean is picked, whereas getOptionCode gives null.
		return  (currentBean == null) ? "" : currentBean.getTextValue17();
	}

	public float getOptionRatio() {
		// The only option getter that divides by priceUnit; the A and B prices below are returned
		// unscaled.
		return (currentBean == null) ? 0 : (currentBean.getFloatValueNeg20() / priceUnit) ;
	}

	public long getOptionAmount() {
		return (currentBean == null) ? 0 : (currentBean.getLongValue11()) ;
	}

	public long getOptionCap() {
		return (currentBean == null) ? 0 : (currentBean.getLongValue12()) ;
	}

	public long getOptionFloor() {
		return (currentBean == null) ? 0 : (currentBean.getLongValue13()) ;
	}

	public int getOptionCount() {
		return (currentBean == null) ? 0 : currentBean.getIntValue35();
	}

	public byte getOptionByte() {
		return (currentBean == null) ? 0 : currentBean.getByteValue();
	}

	public float getOptionPriceA() {
		return (currentBean == null) ? 0 : (currentBean.getFloatValueNeg21() );
	}

	public float getOptionPriceB() {
		return (currentBean == null) ? 0 : (currentBean.getFloatValueNeg22());
	}

	public String getOptionCode() {
		return (currentBean == null) ? null : currentBean.getTextValue18();
	}
	
	public float getOptionRate() {
		return (currentBean == null) ? 0 : (currentBean.getFloatValue78());
	}

}
