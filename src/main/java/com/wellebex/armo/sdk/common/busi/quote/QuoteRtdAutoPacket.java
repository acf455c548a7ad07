/*
 * Decodes pushed real-time records and finds them by code. parse reads a signed count at offset 4
 * and builds records from offset 6. Each record is a RealTimeExtData when the config type is 64
 * and a plain RealTimeData otherwise. selectCode matches with CodeInfo.equals and loads the
 * matched record into the inherited fields. hasCode and findData compare only the getCode()
 * strings and change no state. getCount and getAnswer expose the list itself.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.realtime.RealTimeData;
import com.wellebex.armo.quote.realtime.RealTimeExtData;
import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class QuoteRtdAutoPacket extends QuoteRealTimePacket
{
	public static final int RTD_AUTO_FUNC_ID      = 101;     //主动推送实时行情
	
	/**
	 * 构造函数
	 * @param buffer 网络请求
	 */
	public QuoteRtdAutoPacket(byte[] buffer)
	{
	    super(buffer);
	    
	    setFunctionNo(RTD_AUTO_FUNC_ID);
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
	    realTimeList = new ArrayList<RealTimeData>(recordSize);
	
	    // 记录从偏移6开始
	    int position = 6;
	    
	    // 开始解包 
	    for (int i = 0; i < recordSize; i++)
	    {
	        try
	        {
	        	RealTimeData realTimeData;
	        	// The config type is checked again for every record, and each record's
	        	// getDataLength moves the offset to the next one.
	        	if (DtkConfig.getInstance().getType() == 64)
	        		realTimeData = new RealTimeExtData(buffer, position);
	        	else
	        		realTimeData = new RealTimeData(buffer, position);
	            // 记录代码信息
	            answer.getHead().setCodeInfo(realTimeData.getCodeInfo());
	            // 移动位置
	            position += realTimeData.getDataLength();
	            realTimeList.add(realTimeData);
	        }
	        catch (Exception e)
	        {
	        	// Decoding stops at the first failing record; the records already added stay in
	        	// the list and the result is false.
	        	setErrorInfo("主推数据解析失败！");
	            return false;
	        }
	    }
	    return true;
	}
	
	/**
	 * 选择某个代码，如果在列表中找到，则选择之，并返回true
	 * <p>否则返回false
	 * @param code CodeInfo 代码
	 * @return boolean 是否存在
	 */
	@Override
	public boolean selectCode(CodeInfo code)
	{
	    // codeInfo takes the argument even when no record matches.
	    codeInfo = code;
	    
	    if (code != null && realTimeList != null)
	    {
	        for (Iterator<RealTimeData> it = realTimeList.iterator(); it.hasNext();)
	        {
	        	//查找
	            RealTimeData realTimeData = it.next();
	            // The first record with an equal CodeInfo wins, so later duplicates are never
	            // selected.
	            if (realTimeData.getCodeInfo().equals(code))
	            {
	            	//更新数据
	                this.realTimeData = realTimeData;
	                realTimeBody = this.realTimeData.getRealTimeData();
	                otherData = this.realTimeData.getOtherData();
	                // 设置对应的价格格式
	        		priceFormat = QuoteSimpleInitPacket.getPriceFormat(code);
	                // Besides the price format, the price unit is refreshed for the matched code.
	                updatePriceUnit(code);
	                return true;
	            }
	        }
	    }
	    return false;
	}
	
	public boolean hasCode(CodeInfo code)
	{
		if (code != null && realTimeList != null)
		{
			for (Iterator<RealTimeData> it = realTimeList.iterator(); it.hasNext();)
			{
				RealTimeData realTimeData = it.next();
				// Only the code strings are compared, so a record with the same code but another
				// code type still counts as a match.
				if (realTimeData.getCodeInfo().getCode().equals(code.getCode()))
					return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns the first record whose code string matches, or null, and leaves the current
	 * selection untouched.
	 */
	public RealTimeData findData(CodeInfo code)
	{
		if (code != null && realTimeList != null)
		{
			for (Iterator<RealTimeData> it = realTimeList.iterator(); it.hasNext();)
			{
				RealTimeData data = it.next();
				if (data.getCodeInfo().getCode().equals(code.getCode()))
					return data;
			}
		}
		
		return null;
	}
	
	/**
	 * 获得记录数
	 * @return int
	 */
	@Override
	public int getCount()
	{
	    return (realTimeList == null) ? 0 : realTimeList.size();
	}
	
	/**
	 * 首先调用本方法得到应答对象，然后根据应答对象的类型类型转换。
	 * <p>然后调用应答对象的方法获得应答内容。
	 * @return Object 应答对象
	 */
	@Override
	public Object getAnswer()
	{
	    // Returns the list field itself, not a copy.
	    return realTimeList;
	}
}
