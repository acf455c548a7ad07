/*
 * Request and response packet base for the quote interface, serving two roles through its two
 * constructors. The action constructor builds a WebRequest against the static baseUrl and attaches
 * a cached "tdc_token" as access_token. The response constructor decodes a JSON body and records
 * errorNo and errorInfo, or hands the object to the subclass's parseResponse. A subclass adds
 * query parameters through addParam and addParams before getRequest is sent.
 */
package com.wellebex.winner.network.http.packet;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.network.http.HsHttpRequest;
import com.wellebex.winner.network.http.HsHttpResponse;
import com.wellebex.winner.network.http.WebRequest;
import com.wellebex.winner.tools.Tool;

/**
 * Web接口数据包基类。
 */
public abstract class HttpTDCQuotePacket extends HsHttpPacket {

    private WebRequest request;
    protected int errorNo;
    protected String errorInfo;

    /**
     * 构造Web请求数据包,使用约定url。
     * 
     * @param action
     *            function name
     */
    public HttpTDCQuotePacket(String action) {
        // setBaseUrl must have been called before this constructor runs, because the address is
        // copied from the static field at construction time.
        request = new WebRequest(action, "");
        request.setAddress(HttpTDCQuotePacket.baseUrl);
        // The access token is added only when the cache holds a non-empty "tdc_token"; otherwise
        // the request goes out without one.
        String token = WinnerApplication.getInstance().getDataManager().getCache().getString("tdc_token",null);
        if(!TextUtils.isEmpty(token)){
            request.addParam("access_token",token);
        }
    }

    /**
     * 通过http响应数据包构造
     * 
     * @param datas
     *            响应数据
     */
    public HttpTDCQuotePacket(HsHttpResponse datas) {
        // A missing response or body yields errorNo -1, and parseResponse is not called.
        if (datas == null || datas.getBody() == null) {
            errorNo = -1;
            errorInfo = "http请求失败.";
            return;
        }

        String str = new String(datas.getBody());
        // Strips a leading byte-order mark so that the JSON parser sees '{' first.
        if (str != null && str.startsWith("\uFEFF")) { //解BOM头
            str = str.substring(1);
        }
        try {
            JSONObject jsonObject = JSONObject.parseObject(str);
            // A blank or absent error_no counts as success, so errorNo keeps its default 0 and the
            // body is parsed.
            if (Tool.isBlank(jsonObject.getString("error_no"))) {
                /** 采用复杂检验结果,含有错误信息直接返回,不必后续处理 **/
                parseResponse(jsonObject);
            } else {
                // An error_no of "0" also leads to parsing; any other number stores error_info and
                // skips parseResponse.
                errorNo = Integer.parseInt(jsonObject.getString("error_no"));
                if (errorNo != 0) {
                    errorInfo = jsonObject.getString("error_info");
                } else {
                    /** 采用复杂检验结果,含有错误信息直接返回,不必后续处理 **/
                    parseResponse(jsonObject);
                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            // Any exception in this block, including a null parse result, a non-numeric error_no
            // or a failure inside parseResponse, becomes errorNo -2.
            errorNo = -2;
            errorInfo = "http解析失败";
        }
    }

    /**
     * 子类实现该接口反序列化response。
     * 
     * @param response
     *            resonse
     * @throws JSONException
     */
    protected abstract void parseResponse(JSONObject response) throws JSONException;

    /**
     * 设置请求路径，由构造函数默认给出，子类可重设
     * 
     * @param path
     *            请求路径
     */
    protected final void setPath(String path) {
        request.setPath(path);
    }

    /**
     * 向请求参数中添加单一值
     * 
     * @param name
     *            参数名
     * @param strData
     *            单个字符串数据
     */
    protected final void addParam(String name, String strData) {
        request.addParam(name, strData);
    }

    /**
     * 向请求参数中添加多个值
     * 
     * @param name
     *            参数名
     * @param strDatas
     *            字符串数据数组
     */
    protected final void addParams(String name, String[] strDatas) {
        // Joins the values with commas, so {"600000","000001"} becomes "600000,000001". At least
        // one element is required, because the trailing-comma trim takes a substring of length
        // minus one.
        String temp = "";
        for ( String str : strDatas) {
            temp += str;
            temp += ",";
        }
        temp = temp.substring(0, temp.length() - 1);
        request.addParam(name, temp);
    }

    @Override
    public HsHttpRequest getRequest() {
        return request;
    }

    /**
     * 获取错误码,成功时为0
     * 
     * @return int 错误码
     */
    public int getErrorNo() {
        return errorNo;
    }

    /**
     * 错误码不为0则返回错误信息.
     * 
     * @return 错误描述
     */
    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * Shared by every packet of this type and read only in the request constructor.
     */
    private static String baseUrl;

    /**
     * 设置请求基地址
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

}
