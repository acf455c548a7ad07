/*
 * Decodes pushed extended real-time records. A signed little-endian count sits at byte offset 4,
 * and the RealTimeExtData entries follow back to back from offset 6. The records fill
 * realTimeList, which the inherited selection methods use. The two overridden getters read the
 * selected body only when it is a StockRealTimeExt.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.realtime.RealTimeExtData;
import com.wellebex.armo.quote.realtime.StockRealTimeExt;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;

public class QuoteRtdAutoExtPackt extends QuoteRtdAutoPacket
{	    
    public static final int RTD_AUTO_EXT_FUNC_ID  = 107;           //主动推送实时行情 (扩展)
    
    /**
     * 构造函数
     * @param buffer 网络请求
     */
    public QuoteRtdAutoExtPackt(byte[] buffer)
    {
        // The parent constructor calls parse, and this class's override runs there. After that the
        // function number becomes 107 and the buffer is parsed again, which rebuilds realTimeList.
        super(buffer);
        
        setFunctionNo(RTD_AUTO_EXT_FUNC_ID);
        parse(buffer);
    }
    
    /**
     * 简单实时行情数据包解包
     * @param buffer 网络请求
     * @return ‘true’ 解包成功 ‘false’ 解包失败
     **/
    @Override
    public boolean parse(byte[] buffer)
    {
    	if (buffer == null)
    	{
	        return false;
    	}

    	// Each record writes its code info into this head, so after the loop the head holds the
    	// last record's code.
    	answer = new AnswerData(0); // 创建应答对象

        // 读取记录个数
        short  recordSize = ByteArrayUtil.readShortLE(buffer, 4);
        
        // 记录个数不能为负
        if(recordSize <= 0)
        {
            // A count read as zero or negative gives an empty list and a result of true.
            recordSize = 0;
        }

        // 根据个数实例化简单实时行情数据
        realTimeList = new ArrayList<>(recordSize);

        // 记录从偏移6开始
        int position = 6;
        
        // 开始解包 
        for (int i = 0; i < recordSize; i++)
        {
	        try
	        {
	            // Each record's length moves the offset; for example, a first record of length 120
	            // makes the second start at 126.
	            RealTimeExtData realTimeExtData = new RealTimeExtData(buffer, position);
	            
	            // 记录代码信息
	            answer.getHead().setCodeInfo(realTimeExtData.getCodeInfo());
	            // 移动位置
	            position += realTimeExtData.getDataLength();
	            realTimeList.add(realTimeExtData);
	        }
	        catch (Exception e)
	        {
				// Decoding stops at the first failing record; the records already added stay in
				// realTimeList.
				setErrorInfo("主推数据解析失败！");
	            return false;
	        }
        }
        return true;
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
}
