/*
 * Builds the sorted-report request through the ReqAnyReport held in request6 and decodes an
 * AnsReportData answer into realTimeList. The setters write straight into request6. Those setters
 * only work on a packet made by the no-argument constructor; with the buffer constructor request6
 * stays null. After parsing, setPosition or selectCode picks a record and copies its body, other
 * data, code info and price format into the inherited fields that the getters read. parse itself
 * selects nothing and does not call updateFromAnswer.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.reportsort.AnsReportData;
import com.wellebex.armo.quote.reportsort.ReqAnyReport;

public class QuoteReportSortPacket extends QuoteRealTimePacket
{
    public static final int SORT_FUNC_10064   = 10064;
    public static final int SORT_FUNC_10065   = 10065;
    public static final int SORT_FUNC_10066   = 10066;
    public static final int SORT_FUNC_10067   = 10067;
    public static final int SORT_FUNC_10068   = 10068;
    public static final int SORT_FUNC_10069   = 10069;
    public static final int SORT_FUNC_10070    = 10070;
    public static final int SORT_FUNC_10071    = 10071;
    public static final int SORT_FUNC_10072    = 10072;
    /**
     * 515 is passed to super for both trailing arguments, and the buffer constructor sets it again
     * as the function number.
     */
    public static final int REPORT_SORT_FUNC_ID     = 515;     //指定排序接口

    public static final int SORT_FUNC_10048   = 10048;
    public static final int SORT_FUNC_10049   = 10049;
    public static final int SORT_FUNC_10050   = 10050;
    public static final int SORT_FUNC_10051   = 10051;
    public static final int SORT_FUNC_10052   = 10052;
    public static final int SORT_FUNC_10053   = 10053;
    public static final int SORT_FUNC_10054   = 10054;
    public static final int SORT_FUNC_10055   = 10055;
    public static final int SORT_FUNC_10056   = 10056;
    public static final int SORT_FUNC_10057   = 10057;
    public static final int SORT_FUNC_10059   = 10059;
    public static final int SORT_FUNC_10060   = 10060;
    public static final int SORT_FUNC_10061   = 10061;
    public static final int SORT_FUNC_10062   = 10062;
    public static final int SORT_FUNC_10063   = 10063;

    /**
     * 指定排序的请求核心报文
     */
    private ReqAnyReport request6;

    /**
     * 构造函数
     */
    public QuoteReportSortPacket()
    {
        super(109, REPORT_SORT_FUNC_ID, REPORT_SORT_FUNC_ID);

        // request6 is created before setRequest, so every setter below writes into the object
        // registered as the request.
        request6   = new ReqAnyReport();
        setRequest(request6);
    }

    /**
     * 构造函数
     * @param buffer 网络请求
     */
    public QuoteReportSortPacket(byte[] buffer)
    {
        super(buffer);

	    setFunctionNo(REPORT_SORT_FUNC_ID);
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
        // Only answer and realTimeList change here. A record must then be chosen with setPosition
        // or selectCode before any getter reads it.
        try
        {
            //解包
            answer = new AnsReportData(buffer);

            //取出简单的实时行情的应答报文中的应答体
            realTimeList = ((AnsReportData) answer).getItems();
            return true;
        }
        catch (Exception e)
        {
        	setErrorInfo("指定排序报文解包失败！");

			e.printStackTrace();
			return false;
        }
    }

    /**
     * 设定将要访问的实时数据在列表中的第几行，从0开始计数。
     * @param position int 行数
     */
    @Override
    public void setPosition(int position)
    {
        // The position counts from 0; a value outside the list makes List.get throw.
        realTimeData = realTimeList.get(position);
        otherData = realTimeData.getOtherData();
        realTimeBody = realTimeData.getRealTimeData();
        codeInfo  = realTimeData.getCodeInfo();
        
        // When the record has no code info, priceFormat keeps the previous record's format.
        if (codeInfo != null)
        {
        	priceFormat = QuoteSimpleInitPacket.getPriceFormat(codeInfo);
        }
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
        // codeInfo takes the argument before the lookup, so it changes even when the lookup fails.
        codeInfo = code;

        if (code != null)
        {
            // If findItem throws, or returns null and the next line throws, the result is false;
            // realTimeData may already hold the new value by then.
            try
            {
                //查找
                realTimeData = ((AnsReportData) answer).findItem(code);
                realTimeBody = realTimeData.getRealTimeData();
                otherData = realTimeData.getOtherData();
                priceFormat = QuoteSimpleInitPacket.getPriceFormat(code);
                
                return true;
            }
            catch (Exception e)
            {
                return false;
            }
        }
        else
            return false;
    }

    public void setSortField(short sortField)
    {
    	// The sort field is stored as the request's sort type.
    	request6.setSortType(sortField);
    }

    public void setSortOrder(short sortOrder)
    {
    	request6.setSortOrder(sortOrder);
    }

    public void setStartIndex(short startIndex)
    {
    	request6.setStartIndex(startIndex);
    }

    public void setMarket(byte market)
    {
    	// The market byte is stored as the request's report flag.
    	request6.setReportFlag(market);
    }

    public void setMarketType(int market)
    {
    	// The market type is stored as the request's sequence value.
    	request6.setSequence(market);
    }

    public void setCode(CodeInfo codeInfo)
    {
    	request6.addCode(codeInfo);
    }
}
