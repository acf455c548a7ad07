package com.wellebex.JSAPI;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据返回接口
 */
public interface IPluginCallback {

    /**
     * 数组类型返回
     */
    public void onArrayResult(JSONArray result);

    /**
     * 字典类型返回
     */
    public void onObjectResult(JSONObject result);

    /**
     * 显示业务类型
     */
    public void onObjectResultWithCodes(JSONObject result, String errorCode, String errorMessage);

}
