/*
 * Builds the "webinit"/"auth.json" request and, from a response, extracts the OAuth2 token fields
 * token_type, access_token, expires_in and scope.
 */
package com.wellebex.winner.network.http.packet;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.network.http.HsHttpResponse;

/**
 * 初始化通讯包。
 */
public class WebInitPacket extends WebPacket {

    private String tokenType;     //令牌类型
    private String accessToken;   //访问令牌
    private int expiresIn; //访问令牌有效期
    private String scope;         //作用范围

    public WebInitPacket() {
        super("webinit", "auth.json");
    }

    public WebInitPacket(HsHttpResponse datas) {
        super(datas);

    }

    /**
     * 反序列化content
     */
    @Override
    protected void parseResponse(JSONObject response) throws JSONException {
        if(response != null) {
            tokenType = response.getString("token_type");
            accessToken = response.getString("access_token");                //OAuth2 access_token 字段
            // fastjson's getIntValue returns 0 when expires_in is missing, so a 0 here can mean
            // either no value or an actual zero.
            expiresIn = response.getIntValue("expires_in");    //OAuth2 expires_in 字段
            scope = response.getString("scope");
        }
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public String getScope() {
        return scope;
    }

}
