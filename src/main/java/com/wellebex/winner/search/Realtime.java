/*
 * Carries one quote result for one stock, covering prices, volumes, order-book levels and option
 * contract data; most of these sit in fields of their own behind plain getters and setters. A few
 * members reach through to the attached Stock instead: the code, type, name, special marker and
 * previous close are read from and written to stock, while newPrice and prevSettlementPrice are
 * kept both here and on stock. Those calls need stock attached first, through setStock or
 * setCodeAndType; without it the getters give null or 0 and the setters drop the value. A Realtime
 * can also hold lists of further Realtime objects, so results nest.
 */
package com.wellebex.winner.search;

import com.wellebex.winner.model.Stock;

import java.util.ArrayList;

/**
 * The fields are protected, so subclasses and classes in the same package can assign them
 * directly. A direct write to newPrice or prevSettlementPrice skips the copy onto stock that the
 * setters make.
 */
public class Realtime {

	/**
	 * FIELD_0 through FIELD_23 are twenty-four short constants, each equal to its own suffix. No
	 * member of this class reads them, so their meaning lies with the code that passes them
	 * around; an array indexed by them needs 24 slots.
	 */
	public static final short FIELD_0						= 0;
	public static final short FIELD_1						= 1;
	public static final short FIELD_2						= 2;
	public static final short FIELD_3						= 3;
	public static final short FIELD_4						= 4;
	public static final short FIELD_5						= 5;
	public static final short FIELD_6						= 6;
	public static final short FIELD_7						= 7;
	public static final short FIELD_8						= 8;
	public static final short FIELD_9						= 9;
	public static final short FIELD_10						= 10;
	public static final short FIELD_11						= 11;
	public static final short FIELD_12						= 12;
	public static final short FIELD_13						= 13;
	public static final short FIELD_14						= 14;
	public static final short FIELD_15						= 15;
	public static final short FIELD_16						= 16;
	public static final short FIELD_17						= 17;
	public static final short FIELD_18						= 18;
	public static final short FIELD_19						= 19;
	public static final short FIELD_20						= 20;
	public static final short FIELD_21						= 21;
	public static final short FIELD_22						= 22;
	public static final short FIELD_23						= 23;

	/**
	 * A plain holder with public fields and no logic. Nothing here ties count to the size of
	 * volumes or volume to their sum, so whoever fills an item must keep those consistent.
	 */
	public static class PriceVolumeItem {
		public double price;
		public long time;
		/**
		 * Starts null; a reader has to check for null before iterating, and may find the total in
		 * volume instead when a level carries only a single figure.
		 */
		public ArrayList<Integer> volumes;
		public int count;
		/** Lots at this price, when the level carries a single total. */
		public long volume;
	}

	/**
	 * Kept by reference, not copied: setStock stores the caller's object, so the delegating
	 * setters below change that same Stock wherever else it is held.
	 */
	protected Stock stock;
	protected int status; // 服务请求结果， 0 成功， 1超时， -1前次未返回
	protected long requestId; // 请求的股票ID：0、1
	protected int flag; // 置位标志，对每个置位的定义如下定义， 用处是后面各个标记为发生变化的可直接填0.
	protected double lastPrice; // 最近一笔成交
	/**
	 * setNewPrice also pushes this value onto stock, but getNewPrice reads only this field. If
	 * stock is replaced after the last setNewPrice, the two prices can differ.
	 */
	protected double newPrice; // 最新价
	protected double openPrice; // 开盘价
	protected double highPrice; // 最高价
	protected double lowPrice; // 最低价
	protected double closePrice; // 收盘

	protected long tradeTime; // 某些情况下只有 游戏交易时间其他没有
	protected double avgPrice; // 平均价：当日成交总金额除以当日成交总数量,仅适用于开放式基金 总持仓＝昨日持仓加今日买进减今日卖出

	protected long volume; // 成交总量 总买量 %6中用到
	protected long outVolume; // 外盘
	protected long inVolume; // 内盘

	protected double upLimit; // 涨停价
	protected double downLimit; // 跌停价

	protected String buy1Volume; // 买一量
	protected String sell1Volume; // 卖一量
	protected double changeRate; // 涨幅
	protected String seller2; // seller2
	protected String newSeller1; // newseller1

	protected int newSellerPos1; // newsellerpos1
	protected int newSellerNum1; // newsellernum1

	protected double bidPrice; // 买入价
	protected double askPrice; // 卖出价
	protected double weightedPrice; // 加权平均价

	protected long beginTime;
	protected long endTime;

	protected float timeDistribution; // 20027 ftime
	protected double newPriceRate; // newpricerate

	protected float fTime; // ftime
	protected float floatPos; // floatpos

	protected String sellerPos1; // sellerpos1

	protected double fBuyPrice; // fbuyprice
	protected long fBuyVol; // fbuyvol
	protected long fSellVol; // fsellvol

	protected String sellerPos2; // sellerpos2
	protected String sellerPos3; // sellerpos3
	protected String sellerPos4; // sellerpos4

	protected long newBuyVol1; // newbuyvol1
	protected long newSellVol1; // newselvol1

	protected double fSellPrice; // fselprice

	protected long fOpenPos; // fopenpos

	protected double huishilv; // huishilv
	protected String sellerPos5; // sellerpos5
	protected double zuofenbashibaifenzhi; // zuofenbashibaifenzhi
	protected double yinghuanbi; // yinghuanbi

	protected long cangcha; // cangcha
	protected long maichu; // maichu
	protected long maiqu; // maiqu

	protected int cTime; // ctime

	protected double fundNav; // 1072 基金净值
	protected double fWeixinJz; // fweixinjz 1222

	protected int etf; // etf

	protected long etfBuyPos; // etfbuypos
	protected long etfSellPos; // etfsellpos
	protected long etfPos; // etfpos

	protected double prevSettlementPrice; // 昨结算
	protected double xianjia1; // xianjia1

	/**
	 * Both order-book lists start null and are stored by reference. Changes the caller makes to a
	 * list after handing it over show through the getter.
	 */
	protected ArrayList<PriceVolumeItem> buyPriceVolumes; // 多档买卖盘量//不排序
	protected ArrayList<PriceVolumeItem> sellPriceVolumes; // 多档买卖盘量//不排序

	protected int field1115; // 1115
	protected int field1116; // 1116

	protected int field1117; // 1117

	protected int field1098; // 1098
	protected int field1099; // 1099

	protected int score1117; // score1117

	protected int index; // index
	/**
	 * All four lists hold further Realtime objects one level deeper, each with its own stock and
	 * fields, and all of them start null.
	 */
	protected ArrayList<Realtime> resultRealtimes; // 结果2
	protected ArrayList<Realtime> sameDayRealtimes; // 20024 多要物
	protected ArrayList<Realtime> leadingRealtimes; // 20067
	protected ArrayList<Realtime> optionRealtimes; // 20068

	protected double lufangwei; // lufangwei
	protected int tradeDirection; // 0买 1卖 2未知
	/**
	 * Holds a single item rather than a list and starts null until setFinancialItem is called.
	 */
	protected FinancialItem financialItem; // 最新一期财务指标。
	
	/**
	 * Returns the attached object itself, which is null until setStock or setCodeAndType has run.
	 */
	public Stock getStock() {
		return stock;
	}

	public void setStock(Stock stock) {
		this.stock = stock;
	}

	/**
	 * Gives null, not an empty string, when no stock is attached, so callers that compare codes
	 * must handle null.
	 */
	public String getStockCode() {
		return stock != null ? stock.getCode() : null;
	}

	/**
	 * The only member that creates a Stock. An existing stock is kept, and only its code and type
	 * are overwritten, so its name and prices survive the call.
	 */
	public void setCodeAndType(String code, String type) {
		if (this.stock == null)
			this.stock = new Stock();

		stock.setCodeAndType(code, type);
	}

	/**
	 * Returns 0 when no stock is attached, so a result of 0 cannot tell a missing stock from a
	 * marker that really is 0.
	 */
	public long getSpecialMarker() {
		return stock != null ? stock.getSpecialMarker() : 0;
	}

	/**
	 * Without a stock the value is dropped with no error; attach a stock first, for example
	 * through setCodeAndType, if the marker must stick.
	 */
	public void setSpecialMarker(long specialMarker) {
		if (stock != null)
			stock.setSpecialMarker(specialMarker);
	}

	public String getStockTypeCode() {
		return stock != null ? stock.getStockTypeCode() : null;
	}

	/**
	 * There is no field of this name here; the value lives only on stock, and 0 comes back when
	 * none is attached.
	 */
	public double getPrevClosePrice() {
		return stock != null ? stock.getPrevClosePrice() : 0;
	}

	/**
	 * Narrows the value to float before storing it, which keeps about seven significant digits:
	 * 12.3456789 is stored as about 12.345679, so a later getPrevClosePrice need not equal the
	 * double passed in. Without a stock the value is dropped.
	 */
	public void setPrevClosePrice(double price) {
		if (stock != null)
			stock.setPrevClosePrice((float) price);
	}

	public String getStockName() {
		return stock != null ? stock.getStockName() : null;
	}

	/**
	 * Like the other delegating setters, this one does nothing when stock is null.
	 */
	public void setStockName(String name) {
		if (stock != null)
			stock.setStockName(name);
	}

	public long getRequestId() {
		return this.requestId;
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	public int getStatus() {
		return this.status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getFlag() {
		return this.flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public double getLastPrice() {
		return this.lastPrice;
	}

	public void setLastPrice(double lastPrice) {
		this.lastPrice = lastPrice;
	}

	public double getNewPrice() {
		return this.newPrice;
	}

	/**
	 * The order of calls matters: the value reaches stock only if a stock is attached at this
	 * moment, and a stock attached later does not receive earlier prices.
	 */
	public void setNewPrice(double newPrice) {
		this.newPrice = newPrice;
		if (stock != null)
			stock.setNewPrice(newPrice);
	}

	public double getOpenPrice() {
		return this.openPrice;
	}

	public void setOpenPrice(double openPrice) {
		this.openPrice = openPrice;
	}

	public double getHighPrice() {
		return this.highPrice;
	}

	public void setHighPrice(double highPrice) {
		this.highPrice = highPrice;
	}

	public double getLowPrice() {
		return this.lowPrice;
	}

	public void setLowPrice(double lowPrice) {
		this.lowPrice = lowPrice;
	}

	public double getClosePrice() {
		return this.closePrice;
	}

	public void setClosePrice(double closePrice) {
		this.closePrice = closePrice;
	}

	public long getTradeTime() {
		return this.tradeTime;
	}

	public void setTradeTime(long tradeTime) {
		this.tradeTime = tradeTime;
	}

	public double getAvgPrice() {
		return this.avgPrice;
	}

	public void setAvgPrice(double avgPrice) {
		this.avgPrice = avgPrice;
	}

	public long getVolume() {
		return this.volume;
	}

	public void setVolume(long volume) {
		this.volume = volume;
	}

	public long getOutVolume() {
		return this.outVolume;
	}

	public void setOutVolume(long outVolume) {
		this.outVolume = outVolume;
	}

	public long getInVolume() {
		return this.inVolume;
	}

	public void setInVolume(long inVolume) {
		this.inVolume = inVolume;
	}

	public double getUpLimit() {
		return this.upLimit;
	}

	public void setUpLimit(double upLimit) {
		this.upLimit = upLimit;
	}

	public double getDownLimit() {
		return this.downLimit;
	}

	public void setDownLimit(double downLimit) {
		this.downLimit = downLimit;
	}

	public String getBuy1Volume() {
		return this.buy1Volume;
	}

	public void setBuy1Volume(String buy1Volume) {
		this.buy1Volume = buy1Volume;
	}

	public String getSell1Volume() {
		return this.sell1Volume;
	}

	public void setSell1Volume(String sell1Volume) {
		this.sell1Volume = sell1Volume;
	}

	public double getChangeRate() {
		return this.changeRate;
	}

	public void setChangeRate(double changeRate) {
		this.changeRate = changeRate;
	}

	public String getSeller2() {
		return this.seller2;
	}

	public void setSeller2(String seller2) {
		this.seller2 = seller2;
	}

	public String getNewSeller1() {
		return this.newSeller1;
	}

	public void setNewSeller1(String newSeller1) {
		this.newSeller1 = newSeller1;
	}

	public int getNewSellerPos1() {
		return this.newSellerPos1;
	}

	public void setNewSellerPos1(int newSellerPos1) {
		this.newSellerPos1 = newSellerPos1;
	}

	public int getNewSellerNum1() {
		return this.newSellerNum1;
	}

	public void setNewSellerNum1(int newSellerNum1) {
		this.newSellerNum1 = newSellerNum1;
	}

	public double getBidPrice() {
		return this.bidPrice;
	}

	public void setBidPrice(double bidPrice) {
		this.bidPrice = bidPrice;
	}

	public double getAskPrice() {
		return this.askPrice;
	}

	public void setAskPrice(double askPrice) {
		this.askPrice = askPrice;
	}

	public double getWeightedPrice() {
		return this.weightedPrice;
	}

	public void setWeightedPrice(double weightedPrice) {
		this.weightedPrice = weightedPrice;
	}

	public long getBeginTime() {
		return this.beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getEndTime() {
		return this.endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public float getTimeDistribution() {
		return this.timeDistribution;
	}

	public void setTimeDistribution(float timeDistribution) {
		this.timeDistribution = timeDistribution;
	}

	public double getNewPriceRate() {
		return this.newPriceRate;
	}

	public void setNewPriceRate(double newPriceRate) {
		this.newPriceRate = newPriceRate;
	}

	public float getFTime() {
		return this.fTime;
	}

	public void setFTime(float fTime) {
		this.fTime = fTime;
	}

	public float getFloatPos() {
		return this.floatPos;
	}

	public void setFloatPos(float floatPos) {
		this.floatPos = floatPos;
	}

	public String getSellerPos1() {
		return this.sellerPos1;
	}

	public void setSellerPos1(String sellerPos1) {
		this.sellerPos1 = sellerPos1;
	}

	public double getFBuyPrice() {
		return this.fBuyPrice;
	}

	public void setFBuyPrice(double fBuyPrice) {
		this.fBuyPrice = fBuyPrice;
	}

	public long getFBuyVol() {
		return this.fBuyVol;
	}

	public void setFBuyVol(long fBuyVol) {
		this.fBuyVol = fBuyVol;
	}

	public long getFSellVol() {
		return this.fSellVol;
	}

	public void setFSellVol(long fSellVol) {
		this.fSellVol = fSellVol;
	}

	public String getSellerPos2() {
		return this.sellerPos2;
	}

	public void setSellerPos2(String sellerPos2) {
		this.sellerPos2 = sellerPos2;
	}

	public String getSellerPos3() {
		return this.sellerPos3;
	}

	public void setSellerPos3(String sellerPos3) {
		this.sellerPos3 = sellerPos3;
	}

	public String getSellerPos4() {
		return this.sellerPos4;
	}

	public void setSellerPos4(String sellerPos4) {
		this.sellerPos4 = sellerPos4;
	}

	public long getNewBuyVol1() {
		return this.newBuyVol1;
	}

	public void setNewBuyVol1(long newBuyVol1) {
		this.newBuyVol1 = newBuyVol1;
	}

	public long getNewSellVol1() {
		return this.newSellVol1;
	}

	public void setNewSellVol1(long newSellVol1) {
		this.newSellVol1 = newSellVol1;
	}

	public double getFSellPrice() {
		return this.fSellPrice;
	}

	public void setFSellPrice(double fSellPrice) {
		this.fSellPrice = fSellPrice;
	}

	public long getFOpenPos() {
		return this.fOpenPos;
	}

	public void setFOpenPos(long fOpenPos) {
		this.fOpenPos = fOpenPos;
	}

	public double getHuishilv() {
		return this.huishilv;
	}

	public void setHuishilv(double huishilv) {
		this.huishilv = huishilv;
	}

	public String getSellerPos5() {
		return this.sellerPos5;
	}

	public void setSellerPos5(String sellerPos5) {
		this.sellerPos5 = sellerPos5;
	}

	public double getZuofenbashibaifenzhi() {
		return this.zuofenbashibaifenzhi;
	}

	public void setZuofenbashibaifenzhi(double zuofenbashibaifenzhi) {
		this.zuofenbashibaifenzhi = zuofenbashibaifenzhi;
	}

	public double getYinghuanbi() {
		return this.yinghuanbi;
	}

	public void setYinghuanbi(double yinghuanbi) {
		this.yinghuanbi = yinghuanbi;
	}

	public long getCangcha() {
		return this.cangcha;
	}

	public void setCangcha(long cangcha) {
		this.cangcha = cangcha;
	}

	public long getMaichu() {
		return this.maichu;
	}

	public void setMaichu(long maichu) {
		this.maichu = maichu;
	}

	public long getMaiqu() {
		return this.maiqu;
	}

	public void setMaiqu(long maiqu) {
		this.maiqu = maiqu;
	}

	public int getCTime() {
		return this.cTime;
	}

	public void setCTime(int cTime) {
		this.cTime = cTime;
	}

	public double getFundNav() {
		return this.fundNav;
	}

	public void setFundNav(double fundNav) {
		this.fundNav = fundNav;
	}

	public double getFWeixinJz() {
		return this.fWeixinJz;
	}

	public void setFWeixinJz(double fWeixinJz) {
		this.fWeixinJz = fWeixinJz;
	}

	public int getEtf() {
		return this.etf;
	}

	public void setEtf(int etf) {
		this.etf = etf;
	}

	public long getEtfBuyPos() {
		return this.etfBuyPos;
	}

	public void setEtfBuyPos(long etfBuyPos) {
		this.etfBuyPos = etfBuyPos;
	}

	public long getEtfSellPos() {
		return this.etfSellPos;
	}

	public void setEtfSellPos(long etfSellPos) {
		this.etfSellPos = etfSellPos;
	}

	public long getEtfPos() {
		return this.etfPos;
	}

	public void setEtfPos(long etfPos) {
		this.etfPos = etfPos;
	}

	public double getPrevSettlementPrice() {
		return this.prevSettlementPrice;
	}

	/**
	 * Mirrors setNewPrice: the field is always written, while the copy on stock happens only when
	 * stock is already set.
	 */
	public void setPrevSettlementPrice(double prevSettlementPrice) {
		this.prevSettlementPrice = prevSettlementPrice;
		if (stock != null)
			stock.setPrevSettlementPrice(prevSettlementPrice);
	}

	public double getXianjia1() {
		return this.xianjia1;
	}

	public void setXianjia1(double xianjia1) {
		this.xianjia1 = xianjia1;
	}

	public ArrayList<PriceVolumeItem> getBuyPriceVolumes() {
		return this.buyPriceVolumes;
	}

	public void setBuyPriceVolumes(
			ArrayList<PriceVolumeItem> buyPriceVolumes) {
		this.buyPriceVolumes = buyPriceVolumes;
	}

	public ArrayList<PriceVolumeItem> getSellPriceVolumes() {
		return this.sellPriceVolumes;
	}

	public void setSellPriceVolumes(
			ArrayList<PriceVolumeItem> sellPriceVolumes) {
		this.sellPriceVolumes = sellPriceVolumes;
	}

	public int getField1115() {
		return this.field1115;
	}

	public void setField1115(int field1115) {
		this.field1115 = field1115;
	}

	public int getField1116() {
		return this.field1116;
	}

	public void setField1116(int field1116) {
		this.field1116 = field1116;
	}

	public int getField1117() {
		return this.field1117;
	}

	public void setField1117(int field1117) {
		this.field1117 = field1117;
	}

	public int getField1098() {
		return this.field1098;
	}

	public void setField1098(int field1098) {
		this.field1098 = field1098;
	}

	public int getField1099() {
		return this.field1099;
	}

	public void setField1099(int field1099) {
		this.field1099 = field1099;
	}

	public int getScore1117() {
		return this.score1117;
	}

	public void setScore1117(int score1117) {
		this.score1117 = score1117;
	}

	public int getIndex() {
		return this.index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public ArrayList<Realtime> getResultRealtimes() {
		return this.resultRealtimes;
	}

	/**
	 * Stores the caller's list itself; the getter hands back that same list, so both sides see
	 * later additions.
	 */
	public void setResultRealtimes(ArrayList<Realtime> resultRealtimes) {
		this.resultRealtimes = resultRealtimes;
	}

	public ArrayList<Realtime> getSameDayRealtimes() {
		return this.sameDayRealtimes;
	}

	public void setSameDayRealtimes(ArrayList<Realtime> sameDayRealtimes) {
		this.sameDayRealtimes = sameDayRealtimes;
	}

	public ArrayList<Realtime> getLeadingRealtimes() {
		return this.leadingRealtimes;
	}

	public void setLeadingRealtimes(ArrayList<Realtime> leadingRealtimes) {
		this.leadingRealtimes = leadingRealtimes;
	}

	public ArrayList<Realtime> getOptionRealtimes() {
		return this.optionRealtimes;
	}

	public void setOptionRealtimes(ArrayList<Realtime> optionRealtimes) {
		this.optionRealtimes = optionRealtimes;
	}

	public double getLufangwei() {
		return this.lufangwei;
	}

	public void setLufangwei(double lufangwei) {
		this.lufangwei = lufangwei;
	}

	public int getTradeDirection() {
		return this.tradeDirection;
	}

	public void setTradeDirection(int tradeDirection) {
		this.tradeDirection = tradeDirection;
	}

	public FinancialItem getFinancialItem() {
		return this.financialItem;
	}

	public void setFinancialItem(FinancialItem financialItem) {
		this.financialItem = financialItem;
	}

	/** Settlement price of the day; option contracts also carry their underlying, strike, call/put and expiry. */
	protected double settlementPrice;
	/**
	 * underlying, contractCode and callOrPut start null, and exercisePrice and expireDate start at
	 * 0, until filled.
	 */
	protected String underlying;
	protected double exercisePrice;
	protected String contractCode;
	protected String callOrPut;
	protected long expireDate;

	public double getSettlementPrice() {
		return settlementPrice;
	}

	public void setSettlementPrice(double settlementPrice) {
		this.settlementPrice = settlementPrice;
	}

	public String getUnderlying() {
		return underlying;
	}

	public void setUnderlying(String underlying) {
		this.underlying = underlying;
	}

	public double getExercisePrice() {
		return exercisePrice;
	}

	public void setExercisePrice(double exercisePrice) {
		this.exercisePrice = exercisePrice;
	}

	/**
	 * No setter is declared for contractCode, so only subclasses or same-package code writing the
	 * protected field can give it a value; otherwise this returns null.
	 */
	public String getContractCode() {
		return contractCode;
	}

	public String getCallOrPut() {
		return callOrPut;
	}

	public void setCallOrPut(String callOrPut) {
		this.callOrPut = callOrPut;
	}

	public long getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(long expireDate) {
		this.expireDate = expireDate;
	}
}
