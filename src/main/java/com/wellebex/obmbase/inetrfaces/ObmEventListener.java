package com.wellebex.obmbase.inetrfaces;

import org.json.JSONObject;

/**
 * Obm事件监听
 */

public class ObmEventListener {

    /**
     * 登录
     */
    public void loginListener(JSONObject obj){

    }

    /**
     * 登出
     */
    public void logoutListener(JSONObject obj){

    }

}
