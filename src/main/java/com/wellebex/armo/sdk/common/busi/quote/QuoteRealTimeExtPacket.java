/*
 * Wraps the extended real-time quote exchange. Constructing without bytes sets up a request whose
 * function number depends on the configured type. Constructing from bytes decodes an
 * AnsRealTimeExt answer into realTimeList and refreshes the inherited state. Every accessor reads
 * realTimeBody, the currently selected record, and returns 0, an empty string or a fresh five-slot
 * array when that record is null or not the expected subtype (stock, index, block or HK stock
 * ext). close() advances the shared cursor currentIndex and reloads the per-record fields, so the
 * getters then describe the next security.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.realtime.AnsRealTime;
import com.wellebex.armo.quote.realtime.AnsRealTimeExt;
import com.wellebex.armo.quote.realtime.BlockIndexRealTimeExt;
import com.wellebex.armo.quote.realtime.HKStockRealTimeExt;
import com.wellebex.armo.quote.realtime.IndexRealTimeExt;
import com.wellebex.armo.quote.realtime.StockRealTimeExt;
import com.wellebex.armo.sdk.common.config.DtkConfig;

public class QuoteRealTimeExtPacket extends QuoteRealTimePacket
{
		
    /**
     * 527 goes in as both trailing super-constructor arguments; the no-argument constructor
     * replaces it with 4623 when the config type is 64.
     */
    public static final int REAL_TIME_EXT_FUNC_ID = 527;     //扩展实时行情接口

	public QuoteRealTimeExtPacket()
	{
		super(109, REAL_TIME_EXT_FUNC_ID, REAL_TIME_EXT_FUNC_ID);
		
		// The override runs after super(), so 4623 replaces the values super() set for both the
		// function number and the request count.
		if (DtkConfig.getInstance().getType() == 64)
		{
			setFunctionNo(4623); // 类型64时替换函数号
			setRequestCount(4623);
		}
	}
	
	/**
	 * Forwards the numbers unchanged and skips the type-64 override, so a subclass gets exactly
	 * the numbers it passes.
	 */
	protected QuoteRealTimeExtPacket(int majorVersion, int minorVersion, int functionNO)
	{
		super(majorVersion, minorVersion, functionNO);
	}
	
    /**
     * 构造函数
     * @param buffer 网络请求
     */
    public QuoteRealTimeExtPacket(byte[] buffer)
    {
        super(buffer);

	    // The function number is forced to 527 whatever the config type, and only after
	    // super(buffer) has run.
	    setFunctionNo(REAL_TIME_EXT_FUNC_ID);
        parse(buffer);
    }

    /**
     * 将网络应答报文转换为可操作的数据
     * @param buffer 网络应答数据
     * @return ‘true’ 解包成功 ‘false’ 解包失败
     */
    @Override
    public boolean parse(byte[] buffer)
    {
        // Any exception while decoding, reading records or running updateFromAnswer is caught,
        // stored as error text and turned into false. The answer field is replaced only once
        // AnsRealTimeExt construction succeeds.
        try
        {
            //解包
            answer = new AnsRealTimeExt(buffer);
            //取出简单的实时行情的应答报文中的应答体
			realTimeList = ((AnsRealTime) answer).getRecords();
        	//更新
        	updateFromAnswer();
            
            return true;
        }
        catch (Exception e)
        {
        	setErrorInfo("实时数据报文解包失败！");
			e.printStackTrace();
			return false;
        }
    }
    
    /**
     * 获得当前位置数据的总成交量（long类型）
     */
    @Override
    public long getTotalVolume()
    {
    	if (realTimeBody != null && realTimeBody instanceof StockRealTimeExt)
    		return ((StockRealTimeExt) realTimeBody).getOther().getVolume();
    	else
    		return 0;
    }
    
    /**
     * 原始行情发行总额
     */
    public long getRawAmount()
    {
    	// Reads the same getOther().getAmount() value that getTotalAmount returns, with 0 for
    	// records that are not StockRealTimeExt.
    	if (realTimeBody != null && realTimeBody instanceof StockRealTimeExt)
    		return ((StockRealTimeExt) realTimeBody).getOther().getAmount();
    	else
    		return 0;
    }
    
    /**
     * 获得当前位置数据的总成交金额（long类型）
     */
    @Override
    public long getTotalAmount()
    {
    	if (realTimeBody != null && realTimeBody instanceof StockRealTimeExt)
    		return ((StockRealTimeExt) realTimeBody).getOther().getAmount();
    	else
    		return 0;
    }
    
    /**
     * Returns getStockData().getBuyAmount() as stored, with no unit conversion, or 0 for other
     * record types.
     */
    public long getBid1VolumeRaw()
    {
    	if (realTimeBody != null && realTimeBody instanceof StockRealTimeExt)
    		return ((StockRealTimeExt) realTimeBody).getStockData().getBuyAmount();
    	else
    		return 0;
    }
    
    /**
     * 获得当前位置数据的股价比
     */
    public float getPriceRatio()
    {
    	if (realTimeBody != null && realTimeBody instanceof StockRealTimeExt)
    		return ((StockRealTimeExt) realTimeBody).getOther().getSpeed().getRatio();
    	else
    		return (float) 0;
    }
    
    /**
     * 获得当前数据的即时行情指数的总成交量，如果不是指数类型则返回0
     */
    public long getIndexTotalVolume()
    {
    	if (realTimeBody != null && realTimeBody instanceof IndexRealTimeExt)
    		return ((IndexRealTimeExt) realTimeBody).getOther().getTotalVolume();
    	else
    		return 0;
    }
    
    /**
     * 获得当前数据的即时行情指数的总成交金额，如果不是指数类型则返回0
     */
    public long getIndexTotalAmount()
    {
    	if (realTimeBody != null && realTimeBody instanceof IndexRealTimeExt)
    		return ((IndexRealTimeExt) realTimeBody).getOther().getTotalAmount();
    	else
    		return 0;
    }
    
    /**
     * 当前数据的即时行情指数的股价比，如果不是指数类型则返回0 
     */
    public float getIndexPriceRatio()
    {
    	// Unlike the other index getters, the ratio comes straight from the record rather than
    	// from getOther().
    	if (realTimeBody != null && realTimeBody instanceof IndexRealTimeExt)
    		return ((IndexRealTimeExt) realTimeBody).getRatio();
    	else
    		return 0;
    }
    
    
    /**
     * The fallback is an empty string whenever the record is missing or is not a
     * BlockIndexRealTimeExt.
     */
    public String getBlockCode()
    {
    	if (realTimeBody == null)
    		return "";
    	else if (realTimeBody instanceof BlockIndexRealTimeExt)
    		return ((BlockIndexRealTimeExt) realTimeBody).getOther().getBlockCode();
    	else
    		return "";
    }
    
    public String getBlockName()
    {
    	if (realTimeBody == null)
    		return "";
    	else if (realTimeBody instanceof BlockIndexRealTimeExt)
    		return ((BlockIndexRealTimeExt) realTimeBody).getOther().getBlockName();
    	else
    		return "";
    }
    
    public String getBlockLeader()
    {
    	if (realTimeBody == null)
    		return "";
    	else if (realTimeBody instanceof BlockIndexRealTimeExt)
    		return ((BlockIndexRealTimeExt) realTimeBody).getOther().getLeader();
    	else
    		return "";
    }
    
    
    public long getBlockTotalVolume()
    {
    	if (realTimeBody != null && realTimeBody instanceof BlockIndexRealTimeExt)
    		return ((BlockIndexRealTimeExt) realTimeBody).getOther().getTotalVolume();
    	else
    		return 0;
    }
    
    public long getBlockTotalAmount()
    {
    	if (realTimeBody != null && realTimeBody instanceof BlockIndexRealTimeExt)
    		return ((BlockIndexRealTimeExt) realTimeBody).getOther().getTotalAmount();
    	else
    		return 0;
    }
    
    /**
     * The fallback is a new five-element Long array whose slots are all null, so a caller that
     * unboxes entries must check each slot for null.
     */
    public Long[] getHkBuyPrices()
    {
    	if (realTimeBody == null)
    		return new Long[5];
    	else if (realTimeBody instanceof HKStockRealTimeExt)
    		return ((HKStockRealTimeExt) realTimeBody).getBsOrder().getBids();
    	else
    		return new Long[5];
    }
    
    public Long[] getHkSellPrices()
    {
    	if (realTimeBody == null)
    		return new Long[5];
    	else if (realTimeBody instanceof HKStockRealTimeExt)
    		return ((HKStockRealTimeExt) realTimeBody).getBsOrder().getAsks();
    	else
    		return new Long[5];
    }
    
    /**
     * 选择下一个证券
     */
    @Override
    public void close()
    {
        // The cursor is pre-incremented, so a call made while at index 0 selects index 1;
        // setPosition receives the new index before the bounds test below.
        setPosition(++currentIndex);
        
        // If the list is null or the new index is past its end, body, other data, code info and
        // format keep the previous record's values.
        if(realTimeList != null && currentIndex < realTimeList.size())
        {
            //重新选择
            realTimeData = realTimeList.get(currentIndex);
            realTimeBody = realTimeData.getRealTimeData();
            otherData = realTimeData.getOtherData();
            codeInfo = realTimeData.getCodeInfo();
            
            // Trading times, price unit and price format are all rebuilt from the new record's
            // code info, so the getters format values for the new security.
            loadTradingTimes(codeInfo.getCodeType());
            updatePriceUnit(codeInfo);
            priceFormat = QuoteSimpleInitPacket.getPriceFormat(codeInfo);
        }
    }
    
}
