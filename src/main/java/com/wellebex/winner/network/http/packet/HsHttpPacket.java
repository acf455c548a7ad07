/*
 * Base type for HTTP request packets: subclasses build the request in getRequest and may accept
 * parameters through setParams, which does nothing here.
 */
package com.wellebex.winner.network.http.packet;

import com.wellebex.winner.network.http.HsHttpRequest;

public abstract class HsHttpPacket {

    /**
     * 为Http请求设置参数
     * 
     */
    public void setParams(Object params) {
    }

    /**
     * 构造Http请求
     * 
     * @return Http请求
     */
    public abstract HsHttpRequest getRequest();

}
