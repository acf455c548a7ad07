/*
 * Requests the new-share (IPO) calendar of a given type from the quote interface and keeps the
 * whole decoded reply as a JSONObject.
 */
package com.wellebex.winner.network.http.packet;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.network.http.HsHttpResponse;

public class IpoCalendarPacket extends HttpTDCQuotePacket {

    private  JSONObject data;
    public JSONObject getData() {
        return data;
    }
    /**
     * 构造请求参数
     */
    public IpoCalendarPacket(String type){
        // The type is appended to the fixed "info/v2/query/new_share/" route.
        super("info/v2/query/new_share/"+type);
    }
    /**
     * 构造响应参数
     */
    public IpoCalendarPacket(HsHttpResponse data) {
        super(data);
    }


    /**
     * 构造请求参数
     */
    public void setPageNo(String pageNo) {
        // Page number and page size are sent as strings exactly as given.
        addParam("page_no", pageNo);
    }
    public void setPageCount(String pageCount) {
        addParam("page_count", pageCount);
    }


    @Override
    protected void parseResponse(JSONObject response)
            throws JSONException {
       // Stores the full response object without extracting fields; callers read what they need
       // from getData.
       data=response;
    }
}
