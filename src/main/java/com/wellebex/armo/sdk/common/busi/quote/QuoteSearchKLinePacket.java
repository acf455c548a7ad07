/*
 * Day-line range query, function 5007. The no-argument constructor creates a ReqDaySearch and
 * installs it as the request, and setCode keeps that request and the packet's request code in
 * step.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.kline.ReqDaySearch;

/**
 * 日线区间查询(5007): 请求为 ReqDaySearch(代码, 最大条数, 起止日期 yyyymmdd), 应答为日线
 */
public class QuoteSearchKLinePacket extends QuoteKlinePacket {

    public static final int FUNCTION_ID = 5007;

    private ReqDaySearch reqDaySearch;

    public QuoteSearchKLinePacket() {
        super(109, FUNCTION_ID, FUNCTION_ID, false);
        reqDaySearch = new ReqDaySearch();
        setRequest(reqDaySearch);
    }

    public QuoteSearchKLinePacket(byte[] data) {
        super(data, FUNCTION_ID, false);
    }

    @Override
    public void setCode(CodeInfo code) {
        // The code is written into both the ReqDaySearch body and the packet's request code, so
        // both carry the same instrument.
        reqDaySearch.setCodeInfo(code);
        setRequestCode(code);
    }
}
