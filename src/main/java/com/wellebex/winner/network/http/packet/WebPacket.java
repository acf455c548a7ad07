/*
 * Base for web-interface packets, pairing a request-building constructor with a response-decoding
 * one. The path/action constructor creates a WebRequest and applies the static baseUrl. Subclasses
 * adjust path, action, method, secure flag, option code and parameters before getRequest is sent.
 * The response constructor strips a BOM, parses JSON, and either records errorNo and errorInfo or
 * calls the subclass's parseResponse.
 */
package com.wellebex.winner.network.http.packet;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.armo.sdk.common.util.NetworkUtils;
import com.wellebex.winner.network.http.HsHttpRequest;
import com.wellebex.winner.network.http.HsHttpResponse;
import com.wellebex.winner.network.http.WebRequest;
import com.wellebex.winner.tools.Tool;

/**
 * Web接口数据包基类。
 */
public abstract class WebPacket extends HsHttpPacket {

    protected WebRequest request;
    protected int errorNo;
    protected String errorInfo;

    /**
     * 构造Web请求数据包,使用约定url。
     * 
     * @param path
     *            path
     * @param action
     *            function name
     */
    public WebPacket(String path, String action) {
        request = new WebRequest(path, action);
        // applyBaseUrl is overridable and runs from this constructor, so an override executes
        // before the subclass's own field initialisers have run.
        applyBaseUrl();
    }

    /**
     * Copies the static baseUrl at call time; setBaseUrl must come before packets are built.
     */
    protected void applyBaseUrl() {
        request.setAddress(WebPacket.baseUrl);
    }

    /**
     * 通过http响应数据包构造
     * 
     * @param datas
     *            响应数据
     */
    public WebPacket(HsHttpResponse datas) {
        if (datas == null || datas.getBody() == null) {
            errorNo = -1;
            // The -1 message depends on connectivity: a generic failure when the network is
            // available, and a check-your-network prompt when it is not.
            errorInfo = NetworkUtils.isNetworkAvailable() ? "请求失败" : "连接失败，请检查您的网络";
            return;
        }

        String str = new String(datas.getBody());
        if (str != null && str.startsWith("\uFEFF")) { //解BOM头
            str = str.substring(1);
        }
        try {
            JSONObject jsonObject = JSONObject.parseObject(str);
            // A null parse result is turned into a JSONException so that it falls into the same -2
            // handling as malformed text.
            if (jsonObject == null) {
                throw new JSONException("empty response");
            }
            // A blank error_no is success: errorNo stays 0 and the object is passed to
            // parseResponse.
            if (Tool.isBlank(jsonObject.getString("error_no"))) {
                /** 采用复杂检验结果,含有错误信息直接返回,不必后续处理 **/
                parseResponse(jsonObject);
            } else {
                errorNo = Integer.parseInt(jsonObject.getString("error_no"));
                // A non-zero code stores error_info and skips parseResponse, so subclass fields
                // stay unset.
                if (errorNo != 0) {
                    errorInfo = jsonObject.getString("error_info");
                } else {
                    /** 采用复杂检验结果,含有错误信息直接返回,不必后续处理 **/
                    parseResponse(jsonObject);
                }
            }

        } catch (JSONException e) {
            errorNo = -2;
            errorInfo = "数据解析失败";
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
     * 设置请求action，由构造函数默认给出，子类可重设
     * 
     * @param action
     *            请求路径最后action
     */
    protected final void setPathSuffix(String action) {
        request.setAction(action);
    }

    /**
     * 为Http请求设置参数
     * 
     * @param params
     *            请求参数
     */
    @Override
    public final void setParams(Object params) {
        // Made final here so that request data always goes to the WebRequest rather than the base
        // class's no-op.
        request.setData(params);
    }

    /**
     * 为Http请求设置请求web请求方式
     * 
     * @param method
     *            请求方式
     */
    public void setMethod(HsHttpRequest.RequestMethod method) {
        request.setMethod(method);
    }

    /**
     * 设置安全标识
     * 
     * @param flag
     */
    protected final void setFlag(boolean flag) {
        request.setSecure(flag);
    }

    /**
     * 设置操作方式
     * 
     * @param code
     *            操作方式
     */
    public void setIntOption(int code) {
        request.setCode(code);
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
     * Process-wide address shared by all WebPacket instances.
     */
    private static String baseUrl;

    /**
     * 设置请求基地址
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

}
