/*
 * Base request that owns a header whose serial is taken at construction, plus the target address,
 * the method (GET unless set) and a secure flag. getUrl picks the https or http form of the
 * address from that flag. Subclasses supply the body and may override getUrl and toString, which
 * HttpManager uses for POST and GET respectively.
 */
package com.wellebex.winner.network.http;

import com.wellebex.winner.tools.Tool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * HTTP 请求
 */
public abstract class HsHttpRequest {

    public	static enum RequestMethod{
    	POST,
    	GET
    	}
	/**
	 * 请求报头
	 */
	private HsHttpHead head;
	/**
	 * 地址
	 */
	protected HsHttpAddr address;
	 private	RequestMethod method=RequestMethod.GET;
	 
	/**
	 * 标示该请求是否为私密
	 */
	protected boolean secure = false; // default is non-secure.

	/**
	 * 构造器
	 */
	public HsHttpRequest() {
		// The serial is fixed here, so it is known before the request is queued.
		this.head = new HsHttpHead();
	}

	public String getBody() {
		// There is no body by default, so a POST built on this class sends nothing.
		return null;
	}
	
	
	public RequestMethod getMethod() {
		return method;
	}

	public void setMethod(RequestMethod method) {
		this.method = method;
	}
	

	/**
	 * 获取请求报头
	 * 
	 * @return 请求报头
	 */
	public HsHttpHead getHead() {
		return this.head;
	}

	/**
	 * 设置请求代码
	 * 
	 * @param code
	 *            请求代码
	 */
	public void setCode(int code) {
		this.head.setCode(code);
	}

	/**
	 * 设置数据请求内容
	 * 
	 * @param data
	 *            请求内容
	 */
	public void setData(Object data) {
		this.head.setData(data);
	}

	/**
	 * 设置服务器地址
	 * 
	 * @param url
	 *            服务器地址
	 */
	public final void setAddress(String url) {
		address = new HsHttpAddr(url);
	}

	/**
	 * 获取本次请求的URL地址
	 * 
	 * @return 请求url
	 */
	public String  getUrl() {
		return address == null ? null : this.secure ? this.address
				.buildHttpsUrl() : this.address.buildHttpUrl();
	}

	/**
	 * 设置是否加密
	 * 
	 * @param secure
	 *            加密标示
	 */
	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	/**
	 * Builds "k=v&..." from the map, URL-encoding values but not keys. Entries whose value prints
	 * as blank or as "null" in any case, which includes null values, are skipped.
	 */
	public static String toQueryString(Map<String, Object> params) {
		StringBuilder qString = new StringBuilder("");
		if (params != null && params.size() != 0) {
			Iterator<Map.Entry<String, Object>> iterator = params.entrySet()
					.iterator();

			while (true) {
				Map.Entry entry;
				String value;
				do {
					do {
						if (!iterator.hasNext()) {
							String query = qString.toString();
							// Drops the leading '&' added before the first kept pair, so
							// "&a=1&c=x+y" becomes "a=1&c=x+y".
							return query.replaceFirst("&", "");
						}

						entry = (Map.Entry) iterator.next();
						value = String.valueOf(entry.getValue());
					} while (value == null);
				} while (Tool.isBlank(value));

				if (!"null".equalsIgnoreCase(value)) {
					qString.append('&').append((String) entry.getKey())
							.append('=');

					try {
						qString.append(URLEncoder.encode(
								String.valueOf(entry.getValue()), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			return qString.toString();
		}
	}

}
