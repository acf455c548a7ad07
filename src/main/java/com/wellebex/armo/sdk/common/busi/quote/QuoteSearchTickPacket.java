package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.stocktick.AnsTransSearch;
import com.wellebex.armo.quote.stocktick.ReqTransSearch;
import com.wellebex.armo.sdk.common.config.DtkConfig;

/**
 * Tick search packet, function 1548. Config type 64 replaces both the function number and the
 * request count with 5644.
 */
public class QuoteSearchTickPacket extends QuoteStockTickPacket 
{
	public static final int TRANS_SEARCH_FUNC_ID = 1548;
	
	/**
	 * 分笔成交请求报文
	 */
	protected ReqTransSearch request7;
	
	/**
	 * 构造函数
	 */
	public QuoteSearchTickPacket()
	{
	    super(109, TRANS_SEARCH_FUNC_ID, TRANS_SEARCH_FUNC_ID);
		
		if (DtkConfig.getInstance().getType() == 64)
		{
			setFunctionNo(5644); // 类型64时替换函数号
			setRequestCount(5644);
		}
		
		// The request is created after the override, so it is not affected by it.
		request7 = new ReqTransSearch();
	    setRequest(request7);
	}
	
	 /**
     * 构造函数
     * @param buffer 网络请求
     */
    public QuoteSearchTickPacket(byte[] buffer)
    {
        // request7 stays null here, so requestCode and the setters only work on instances from the
        // no-arg constructor.
        super(buffer);
        setFunctionNo(TRANS_SEARCH_FUNC_ID);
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
        try
        {
            //解包
            answer = new AnsTransSearch(buffer);
            //取出请求结果,用于后续处理
            tickList = ((AnsTransSearch) answer).getTicks();
            return true;
        }
        catch (Exception e)
        {
        	setErrorInfo("成交明细报文解包失败！");
			e.printStackTrace();
			return false;
        }
    }
    
    /**
     * 设置请求的代码
     * @param code CodeInfo 代码
     */
    @Override
    public void requestCode(CodeInfo code)
	{                
		request7.setCode(code);
	}
    
    /**
     * 设置开始位置
     * @param startPos short 开始位置 
     */
    public void setStartPos(short startPos)
    {
    	request7.setStartIndex(startPos);
    }
    
    /**
     * 设置一次请求的数量
     * @param count short 数量
     */
    public void setCount(short count)
    {
    	request7.setCount(count);
    }
    
    /**
     * 设置排序的类型
     * @param sortType short 排序类型
     */
    public void setSortType(short sortType)
    {
        request7.setSortType(sortType);
    }
    
    /**
     * 设置排序顺序
     * @param direction short 排序顺序
     */
    public void setDirection(short direction)
    {
        request7.setSortOrder(direction);
    }
    
    /**
     * 获得返回结果的实际数量
     * @return int
     */
    public int getTotalCount()
    {
        // Only valid after a successful parse. Otherwise answer may be null or of another type,
        // and the cast or call throws.
        return ((AnsTransSearch) answer).getCount();
    }
}
