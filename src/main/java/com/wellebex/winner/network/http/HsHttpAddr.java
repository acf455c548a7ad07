/*
 * Parses a server address string into host, plain port, secure port and path, then rebuilds it as
 * an http or https URL. The constructor does all the parsing once; buildHttpUrl and buildHttpsUrl
 * only read the stored fields, sharing host and path but each using its own port.
 */
package com.wellebex.winner.network.http;

import android.text.TextUtils;

/**
 * IP地址解析类<br>
 * 解析字符串的IP地址，并以http及https输出
 */
public class HsHttpAddr {
    private String host;
    private String port;
    private String httpsPort;
    private String path;

    public HsHttpAddr(String address) {
        if (address != null) {
            String addr = address;

            // Any scheme prefix is dropped, so the output scheme depends only on which build
            // method is called.
            int idx = addr.indexOf("://");
            if (idx != -1) {
                addr = addr.substring(idx + 3);
            }

            String[] addrV = addr.split(":");

            if (addrV.length > 2) {
                host = addrV[0].trim();
                port = addrV[1].trim();
                int p = addrV[2].indexOf("/");
                if (p != -1) {
                    httpsPort = addrV[2].substring(0, p);
                    path = addrV[2].substring(p + 1);
                } else {
                    httpsPort = addrV[2].trim().replace("/", "");
                }
            } else if (addrV.length > 1) {
                host = addrV[0].trim();
                // With only one port given, httpsPort stays null, so buildHttpsUrl emits no port
                // for this form.
                int slash=addrV[1].indexOf("/");
                if(slash!=-1){
                	  port = addrV[1].substring(0, slash);
                      path = addrV[1].substring(slash + 1);
                	
                }else{
                	   port = addrV[1].trim().replace("/", "");
                }
               
            } else if (addrV.length > 0) {
                host = addrV[0].trim().replace("/", "");
            }
        }
    }

    /**
     * 生成http地址
     *
     * @return http地址
     */
    public String buildHttpUrl() {
        StringBuffer addr = new StringBuffer();
        addr.append("http://");
        addr.append(host);
        // The port is appended only when it is set and non-empty, and a missing path adds no
        // trailing slash.
        if (port != null && port.length() > 0) {
            addr.append(":");
            addr.append(port);
        }
        if (!TextUtils.isEmpty(path)) {
            addr.append("/");
            addr.append(path);
        }
        return addr.toString();
    }

    /**
     * 生成https地址
     *
     * @return https地址
     */
    public String buildHttpsUrl() {
        StringBuffer addr = new StringBuffer();
        addr.append("https://");
        addr.append(host);
        if (httpsPort != null && httpsPort.length() > 0) {
            addr.append(":");
            addr.append(httpsPort);
        }
        if (!TextUtils.isEmpty(path)) {
            addr.append("/");
            addr.append(path);
        }
        return addr.toString();
    }

    @Override
    public String toString() {
        return buildHttpUrl();
    }
}
