/*
 * Decodes one fixed-layout stock snapshot from a byte buffer, starting at a given offset and
 * reading fields strictly in order. The order is four 4-byte values, two 8-byte values, ten bid
 * levels and ten offer levels of StockLevelInfo, the offer and bid counts, a one-byte trade
 * status, two more 4-byte values and a 24-byte GBK name. All parsing happens in the constructor,
 * and the other members only read the stored fields. The level accessors come in pairs whose names
 * cross: getXNPrice returns level N's quantity and getXNVolume returns its price.
 */
package com.wellebex.armo.sdk.common.busi.quote.utils;

import android.util.Log;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

public class HSHKStockRealTimeMultiLevel {
    private static final String TAG = "HSHKStockRealTimeMultiLevel";
	/**
	 * A fixed constant returned by getPacketSize; the constructor neither computes nor checks it.
	 * The fields other than the twenty levels account for 73 bytes of it.
	 */
	public static final int PACKET_SIZE = 313;
	public int getPacketSize(){
		return PACKET_SIZE;
	}
	private long sequence;//sequence 消息序列号
	private long timestamp;//timestamp 快照生成时间
	private long totalVolume;//total_volumne 合计成交量
	private long totalCount;//total_count 合计成交笔数
	private long totalAmount;//total_amount 合计成交金额
	private long highLimit;//high_limit 涨停价
	/**
	 * Both arrays hold ten levels after construction, whatever offerCount and bidCount say.
	 */
	private StockLevelInfo[] bids = new StockLevelInfo[10];//bid 买价档
	private StockLevelInfo[] offers = new StockLevelInfo[10];//offer 卖价档
	private int offerCount;//offer_count 卖价档位
	private int bidCount;//bid_count 买价档位
	private char tradeStatus;//trade_status 交易状态
	private long preClose;//pre_close 昨收价
	private long openPrice;//open_price 今开
	private String name;//name 代码名称 24字节

	public HSHKStockRealTimeMultiLevel(byte[] buff) throws Exception{
		this(buff, 0);
	}

	/**
	 * Throws if the buffer ends before the fixed fields are read, since only the name decode is
	 * guarded. The offset parameter is advanced locally and not returned, so the caller is not
	 * told how many bytes were consumed.
	 */
	public HSHKStockRealTimeMultiLevel(byte[] buff, int offset) throws Exception{
		int i = 0;
		this.sequence = ByteArrayUtil.readUIntLE2(buff, offset);
		offset += 4;

		this.timestamp = ByteArrayUtil.readUIntLE2(buff, offset);
		offset += 4;

		this.totalVolume = ByteArrayUtil.readUIntLE2(buff, offset);
		offset += 4;

		this.totalCount = ByteArrayUtil.readUIntLE2(buff, offset);
		offset += 4;

		// The amount and limit fields take 8 bytes each, unlike the 4-byte fields before them.
		this.totalAmount = ByteArrayTool.readLongLE(buff, offset);
		offset += 8;

		this.highLimit = ByteArrayTool.readLongLE(buff, offset);
		offset += 8;

		// Each level is read at the running offset, which then advances by
		// StockLevelInfo.getSize(), so all bids come before all offers in the buffer.
		for(i = 0; i < 10; i++){
			this.bids[i] = new StockLevelInfo(buff, offset);
			offset += StockLevelInfo.getSize();
		}

		for(i = 0; i < 10; i++){
			this.offers[i] = new StockLevelInfo(buff, offset);
			offset += StockLevelInfo.getSize();
		}
		// These counts are stored as read and are not used to limit the arrays; only offerCount
		// has an accessor.
		this.offerCount = ByteArrayUtil.readIntLE(buff, offset);
		offset += 4;

		this.bidCount = ByteArrayUtil.readIntLE(buff, offset);
		offset += 4;

		this.tradeStatus = (char)buff[offset];
		offset += 1;

		// The previous close and open price are read as 4 bytes into longs, while the limit above
		// used 8.
		this.preClose=ByteArrayUtil.readUIntLE2(buff, offset);
		offset += 4;

		this.openPrice=ByteArrayUtil.readUIntLE2(buff, offset);
		offset += 4;

		// An unsupported charset, or too few bytes left for the 24-byte name, is printed and
		// leaves name null instead of failing the constructor; trim strips leading and trailing
		// characters at or below U+0020, such as NUL padding.
		try {
			this.name=new String(buff,offset,24,"gbk").trim();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	//卖一档
	public long getOffer1Price(){
		// For N from 1 to 10, getOfferNPrice returns the quantity stored at offers[N - 1].
		long v = 0;
		if(offers != null){
			v = offers[0].getQuantity();
		}
		else{
			Log.e(TAG, "offer === null ");
		}
		return v;
	}
	
	//卖二档
	public long getOffer2Price() {
		long v = 0;
		if(offers != null){
			v = offers[1].getQuantity();
		}
		else{
			Log.e(TAG, "offer === null ");
		}
		return v;
	}
	
	//卖三档
	public long getOffer3Price() {
		long v = 0;
		if(offers != null){
			v = offers[2].getQuantity();
		}
		else{
			Log.e(TAG, "offer === null ");
		}
		return v;
	}
	
	//卖四档
	public long getOffer4Price() {
		long v = 0;
		if(offers != null){
			v = offers[3].getQuantity();
		}
		else{
			Log.e(TAG, "offer === null ");
		}
		return v;
	}
	
	//卖五档
	public long getOffer5Price() {
		long v = 0;
		if(offers != null){
			v = offers[4].getQuantity();
		}
		else{
			Log.e(TAG, "offer === null ");
		}
		return v;
	}
	//卖六档
	public long getOffer6Price() {
		long v = 0;
		if(offers != null){
			v = offers[5].getQuantity();
		}
		else{
			Log.e(TAG, "offer === null ");
		}
		return v;
	}
	//卖七档
	public long getOffer7Price() {
		long v = 0;
		if(offers != null){
			v = offers[6].getQuantity();
		}
		else{
			Log.e(TAG, "offer === null ");
		}
		return v;
	}
	//卖八档
	public long getOffer8Price() {
		long v = 0;
		if(offers != null){
			v = offers[7].getQuantity();
		}
		else{
			Log.e(TAG, "offer === null ");
		}
		return v;
	}
	
	/**
	 * Returns the signed offer count as read, unchecked against the ten stored levels.
	 */
	public int getOfferCount() {
		return offerCount;
	}
	
	//卖九档
	public long getOffer9Price() {
		long v = 0;
		if(offers != null){
			v = offers[8].getQuantity();
		}
		else{
			Log.e(TAG, "offer === null ");
		}
		return v;
	}
	
	//卖十档
	public long getOffer10Price() {
		long v = 0;
		if(offers != null){
			v = offers[9].getQuantity();
		}
		else{
			Log.e(TAG, "offer === null ");
		}
		return v;
	}
	
	
	//卖一档
	public long getOffer1Volume(){
		// For N from 1 to 10, getOfferNVolume returns the price stored at offers[N - 1].
		long v = 0;
		if(offers != null){
			v = offers[0].getPrice();
		}
		else{
			Log.e(TAG, "offer === null ");
		}
		return v;
	}
	
	//卖二档
	public long getOffer2Volume() {
		long v = 0;
		if(offers != null){
			v = offers[1].getPrice();
		}
		else{
			Log.e(TAG, "offer === null ");
		}
		return v;
	}
	
	//卖三档
	public long getOffer3Volume() {
		long v = 0;
		if(offers != null){
			v = offers[2].getPrice();
		}
		else{
			Log.e(TAG, "offer === null ");
		}
		return v;
	}
	
	//卖四档
	public long getOffer4Volume() {
		long v = 0;
		if(offers != null){
			v = offers[3].getPrice();
		}
		else{
			Log.e(TAG, "offer === null ");
		}
		return v;
	}
	
	//卖五档
	public long getOffer5Volume() {
		long v = 0;
		if(offers != null){
			v = offers[4].getPrice();
		}
		else{
			Log.e(TAG, "offer === null ");
		}
		return v;
	}
	//卖六档
	public long getOffer6Volume() {
		long v = 0;
		if(offers != null){
			v = offers[5].getPrice();
		}
		else{
			Log.e(TAG, "offer === null ");
		}
		return v;
	}
	//卖七档
	public long getOffer7Volume() {
		long v = 0;
		if(offers != null){
			v = offers[6].getPrice();
		}
		else{
			Log.e(TAG, "offer === null ");
		}
		return v;
	}
	//卖八档
	public long getOffer8Volume() {
		long v = 0;
		if(offers != null){
			v = offers[7].getPrice();
		}
		else{
			Log.e(TAG, "offer === null ");
		}
		return v;
	}
	
		
	//卖九档
	public long getOffer9Volume() {
		long v = 0;
		if(offers != null){
			v = offers[8].getPrice();
		}
		else{
			Log.e(TAG, "offer === null ");
		}
		return v;
	}
	
	//卖十档
	public long getOffer10Volume() {
		long v = 0;
		if(offers != null){
			v = offers[9].getPrice();
		}
		else{
			Log.e(TAG, "offer === null ");
		}
		return v;
	}
	
	
	//买一档
	public long getBid1Volume(){
		// getBidNVolume returns the price stored at bids[N - 1].
		long v = 0;
		if(bids != null){
			v = bids[0].getPrice();
		}
		else{
			Log.e(TAG, "bid === null ");
		}
		return v;
	}
	
	//买二档
	public long getBid2Volume() {
		long v = 0;
		if(bids != null){
			v = bids[1].getPrice();
		}
		else{
			Log.e(TAG, "bid === null ");
		}
		return v;
	}
	//买三档
	public long getBid3Volume() {
		long v = 0;
		if(bids != null){
			v = bids[2].getPrice();
		}
		else{
			Log.e(TAG, "bid === null ");
		}
		return v;
	}
	//买四档
	public long getBid4Volume() {
		long v = 0;
		if(bids != null){
			v = bids[3].getPrice();
		}
		else{
			Log.e(TAG, "bid === null ");
		}
		return v;
	}
	//买五档
	public long getBid5Volume() {
		long v = 0;
		if(bids != null){
			v = bids[4].getPrice();
		}
		else{
			Log.e(TAG, "bid === null ");
		}
		return v;
	}
	//买六档
	public long getBid6Volume() {
		long v = 0;
		if(bids != null){
			v = bids[5].getPrice();
		}
		else{
			Log.e(TAG, "bid === null ");
		}
		return v;
	}
	//买七档
	public long getBid7Volume() {
		long v = 0;
		if(bids != null){
			v = bids[6].getPrice();
		}
		else{
			Log.e(TAG, "bid === null ");
		}
		return v;
	}
	//买八档
	public long getBid8Volume() {
		long v = 0;
		if(bids != null){
			v = bids[7].getPrice();
		}
		else{
			Log.e(TAG, "bid === null ");
		}
		return v;
	}
	
	//买九档
	public long getBid9Volume() {
		long v = 0;
		if(bids != null){
			v = bids[8].getPrice();
		}
		else{
			Log.e(TAG, "bid === null ");
		}
		return v;
	}
	//买十档
	public long getBid10Volume() {
		long v = 0;
		if(bids != null){
			v = bids[9].getPrice();
		}
		else{
			Log.e(TAG, "bid === null ");
		}
		return v;
	}
	
	//买一档
	public long getBid1Price(){
		// getBidNPrice returns the quantity stored at bids[N - 1].
		long v = 0;
		if(bids != null){
			v = bids[0].getQuantity();
		}
		else{
			Log.e(TAG, "bid === null ");
		}
		return v;
	}
	
	//买二档
	public long getBid2Price() {
		long v = 0;
		if(bids != null){
			v = bids[1].getQuantity();
		}
		else{
			Log.e(TAG, "bid === null ");
		}
		return v;
	}
	//买三档
	public long getBid3Price() {
		long v = 0;
		if(bids != null){
			v = bids[2].getQuantity();
		}
		else{
			Log.e(TAG, "bid === null ");
		}
		return v;
	}
	//买四档
	public long getBid4Price() {
		long v = 0;
		if(bids != null){
			v = bids[3].getQuantity();
		}
		else{
			Log.e(TAG, "bid === null ");
		}
		return v;
	}
	//买五档
	public long getBid5Price() {
		long v = 0;
		if(bids != null){
			v = bids[4].getQuantity();
		}
		else{
			Log.e(TAG, "bid === null ");
		}
		return v;
	}
	//买六档
	public long getBid6Price() {
		long v = 0;
		if(bids != null){
			v = bids[5].getQuantity();
		}
		else{
			Log.e(TAG, "bid === null ");
		}
		return v;
	}
	//买七档
	public long getBid7Price() {
		long v = 0;
		if(bids != null){
			v = bids[6].getQuantity();
		}
		else{
			Log.e(TAG, "bid === null ");
		}
		return v;
	}
	//买八档
	public long getBid8Price() {
		long v = 0;
		if(bids != null){
			v = bids[7].getQuantity();
		}
		else{
			Log.e(TAG, "bid === null ");
		}
		return v;
	}
	
	//买九档
	public long getBid9Price() {
		long v = 0;
		if(bids != null){
			v = bids[8].getQuantity();
		}
		else{
			Log.e(TAG, "bid === null ");
		}
		return v;
	}
	//买十档
	public long getBid10Price() {
		long v = 0;
		if(bids != null){
			v = bids[9].getQuantity();
		}
		else{
			Log.e(TAG, "bid === null ");
		}
		return v;
	}
	

	public long getTotalVolume() {
		return totalVolume;
	}

	public long getTotalAmount() {
		return totalAmount;
	}

	public long getPreClose() {
		return preClose;
	}

	/** 成交均价: 成交金额 / 成交量 */
	public long getAveragePrice() {
		// Integer division truncates, so an amount of 1005 over a volume of 10 gives 100; a zero
		// volume returns 0 instead of throwing ArithmeticException.
		return totalVolume == 0 ? 0 : totalAmount / totalVolume;
	}
}
