/*
 * Request that builds its URL from the base address plus optional path and action segments, and
 * keeps string parameters in a map. For GET, toString appends the parameters as an encoded query
 * string. For POST, getUrl gives the bare URL and getBody gives the same pairs as a form-encoded
 * body.
 */
package com.wellebex.winner.network.http;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 该类负责HTTP请求
 */
public class WebRequest extends HsHttpRequest {
    private String path;
    private String action;
    /**
     * The map is a HashMap, so parameter order in the query or body is unspecified, and a repeated
     * key keeps only its last value.
     */
    private Map<String, String> params;

    public WebRequest(String path, String action) {
        super();
        this.path = path;
        this.action = action;
        this.params = new HashMap<String, String>();
    }

    @Override
    public String getUrl() {
        StringBuffer addr = new StringBuffer();
        addr.append(secure ? address.buildHttpsUrl() : address.buildHttpUrl());
        if (!TextUtils.isEmpty(path)) {
            addr.append("/");
            addr.append(path);
        }
        if (!TextUtils.isEmpty(action)) {
            addr.append("/");
            addr.append(action);
        }
        return addr.toString();
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * 添加请求参数
     *
     * @param key   参数名
     * @param value 参数值
     */
    public void addParam(String key, String value) {
        params.put(key, value);
    }

    @Override
    public String toString() {
        StringBuffer url = new StringBuffer();
        url.append(secure ? address.buildHttpsUrl() : address.buildHttpUrl());
        if (!TextUtils.isEmpty(path)) {
            url.append("/");
            url.append(path);
        }
        if (!TextUtils.isEmpty(action)) {
            url.append("/");
            url.append(action);
        }
        // A '?' is added only when there are parameters and the URL has none yet; otherwise each
        // pair is joined with '&'.
        if (this.params != null && this.params.size() > 0 && url.indexOf("?") == -1) {
            url.append("?");
        }
        if (this.params != null) {
            for (Map.Entry<String, String> entry : this.params.entrySet()) {
                if (url.charAt(url.length() - 1) != '?') {
                    url.append("&");
                }
                url.append(entry.getKey());
                url.append("=");
                String value = entry.getValue();
                try {
                    // Values are UTF-8 encoded, so a space becomes '+'. Keys are appended as
                    // given.
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (Exception err) {
                    err.printStackTrace();
                }
                url.append(value);
            }
        }
        return url.toString();
    }

    @Override
    public String getBody() {
    	 StringBuffer url = new StringBuffer();
    	 // Values are UTF-8 URL-encoded with spaces as "%20", since performRequest turns every '+' into "%2B" before sending.
    	 for (Map.Entry<String, String> entry : this.params.entrySet()) {
             // An '&' goes before every pair except the first, so an empty map yields an empty
             // body.
             if (url.length() > 0) {
                 url.append("&");
             }
             url.append(entry.getKey());
             url.append("=");
             String value = entry.getValue();
             try {
                 value = URLEncoder.encode(value, "UTF-8").replace("+", "%20");
             } catch (Exception err) {
                 err.printStackTrace();
             }
             url.append(value);
         }
    	
    	return url.toString();
    
    }
}
