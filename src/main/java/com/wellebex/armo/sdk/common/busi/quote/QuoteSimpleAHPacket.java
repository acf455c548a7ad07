/*
 * Builds the A/H comparison request through ReqSimpleAH and decodes an AnsSimpleAH answer into
 * dataList. setPosition picks a row into currentData and may update priceUnit from the security
 * type of the A code. Every getter reads currentData, so setPosition must run first; until then
 * currentData is null.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.ahcompare.AnsSimpleAH;
import com.wellebex.armo.quote.ahcompare.ReqSimpleAH;
import com.wellebex.armo.quote.ahcompare.SimpleAHData;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;

import java.util.List;

public class QuoteSimpleAHPacket extends QuotePacket
{
    public static final int SIMPLE_AH_FUNC_ID = 5005;     //简单AH对照

    /**
     * Holds the decoded rows; stays null until a parse gets past AnsSimpleAH construction, and
     * getCount throws on null.
     */
    private List<SimpleAHData> dataList;
    /**
     * The row chosen by setPosition; each getter dereferences it.
     */
    private SimpleAHData currentData;
    
    /**
     * 请求核心报文
     */
    private ReqSimpleAH request8;

    /**
     * 构造函数
     */
    public QuoteSimpleAHPacket()
    {
        super(109, SIMPLE_AH_FUNC_ID, SIMPLE_AH_FUNC_ID);

        request8  = new ReqSimpleAH();
        setRequest(request8);
    }

    /**
     * 构造函数
     * @param buffer 网络请求
     */
    public QuoteSimpleAHPacket(byte[] buffer)
    {
        super(buffer);

        setFunctionNo(SIMPLE_AH_FUNC_ID);
        // parse keeps the decoded answer in a local variable, so only dataList and
        // updateFromAnswer's effects remain afterwards.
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
            AnsSimpleAH answer = new AnsSimpleAH(buffer);
            //取出AH对照的应答体
            dataList = answer.getDataList();
            //更新
        	updateFromAnswer();
            
            return true;
        }
        catch (Exception e)
        {
        	setErrorInfo("AH对照报文解包失败！");
			e.printStackTrace();
			return false;
        }
    }

    /**
     * 设置开始位置
     * @param startPos short
     */
    public void setStartPos(short startPos)
    {
        request8.setStartPos(startPos);
    }

    /**
     * 设置请求的数量
     * @param count short
     */
    public void setCount(short count)
    {
        // The count is stored unchanged in the request's end-position field.
        request8.setEndPos(count);
    }
    
    /**
     * 获得A类代码信息
     */
    public CodeInfo getCode()
    {
    	return currentData.getCodeA();
    }
    
    /**
     * 获得A类名称
     */
    public String getName()
    {
    	return currentData.getNameA();
    }

    public int getAPrice()
    {
    	return currentData.getVolumeA(); 
    }

    public int getAVolume()
    {
    	return currentData.getPriceA(); 
    }
    
    /**
     * 获得H类代码信息
     */
    public CodeInfo getHCode()
    {
    	return currentData.getCodeH();
    }
    
    /**
     * H类名称
     */
    public String getHName()
    {
    	return currentData.getNameH();
    }

    public int getHPrice()
    {
    	return currentData.getPremium();
    }

    public int getHVolume()
    {
    	return currentData.getPriceH(); 
    }

    public int getHRatio()
    {
    	return currentData.getPremiumRate(); 
    }
    
	/**
     * 设定将要访问的实时数据在列表中的第几行，从0开始计数。
     * @param position int 行数
     */
	@Override
	public void setPosition(int position)
	{
		 // The position counts from 0; a value outside the list makes List.get throw.
		 currentData = dataList.get(position);
		 
		 CodeInfo ca = currentData.getCodeA();
		 
		// 设置对应的价格单位
			 if (ca != null && QuoteSimpleInitPacket.getInstance() != null)
			 {
					SimpleSecuType type = QuoteSimpleInitPacket.getInstance().getSecuType(ca.getCodeType());
					
					if (type != null)
					{
						priceUnit = type.priceUnit;
					}
			 }
	}
	
	/**
	 * 获得记录数
	 * @return
	 */
	@Override
	public int getCount()
	{
	    return dataList.size();
	}
	
	 /**
	 * 首先调用本方法得到应答对象，然后根据应答对象的类型类型转换。
	 * <p>然后调用应答对象的方法获得应答内容。
     * @return Object 应答对象
     */
    @Override
    public Object getAnswer()
    {
        // Returns the list field itself, which is null before a successful parse.
        return dataList;
    }
    
}
