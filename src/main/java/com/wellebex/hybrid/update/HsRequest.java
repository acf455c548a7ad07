/*
 * Describes one network request (target URL, GET or POST method, query or body parameters, extra
 * headers, retry counter) and fans its results out to registered HsRequestListener objects. A
 * processor reads the public fields, calls getURI to resolve the address, and then calls the
 * notify methods in turn: headers first, then progress per chunk, then the full body, or an error
 * instead. The listener list is shared by every notify call, so a listener must not add or remove
 * listeners while being notified.
 */
package com.wellebex.hybrid.update;

import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.apache.http.Header;

public class HsRequest{

	
	// 请求方式
    public static final int GET  = 0;
    public static final int POST = 1;

	// 请求协议
	public static final String HTTP = "http";
	public static final String FTP  = "ftp";

	/**
	 * The default is already HTTP, and the constructor only ever assigns HTTP, so getURI parses
	 * the URL unless a caller changes this field.
	 */
	public String  protocol   = HTTP;
	public String  requestUrl = null;
    public int     method     = GET;  
    public URI     uri;    
    public String  charset    = "UTF-8";
    /**
     * canRetry compares retry against this limit, so a value of 2 allows two retries after the
     * first attempt.
     */
    public int     retryCount = 2;
    public int     retry = 0;


	// 请求参数列表
	public HashMap<String, String> params = new HashMap<String, String>();
	// 请求头列表
	public HashMap<String, String> headers = new HashMap<String, String>();

	/**
	 * A Vector is synchronized per call, but its iterator is fail-fast, so changing the list
	 * during a notify loop throws ConcurrentModificationException.
	 */
	private Vector<HsRequestListener> listeners = new Vector<HsRequestListener>();

	/**
	 * The url must be non-null, because startsWith is called on it at once.
	 */
	public HsRequest(String url) {
        this.requestUrl = url;
        if(url.startsWith("http:"))
        {
        	protocol = HTTP;
        }
	}
	
	/**
	 * The counter goes up before the check, so each call uses up one retry: with retryCount 2,
	 * calls one and two return true and call three returns false.
	 */
	public boolean canRetry(){
		retry ++;
		if( retry <= retryCount )
			return true;
		else return false;
	}

	public boolean hasParams() {
		return params.size() > 0;
	}

	/**
	 * Parses only when protocol is HTTP; on any parse failure or other protocol it returns the
	 * last stored uri, which is null if none was ever parsed.
	 */
	public URI getURI(){
		
		try{		
		if (protocol.equals(HTTP)) {
			uri = new URI(requestUrl);
		} 
		}catch(Exception e){
			// 解析失败时返回之前的uri
		}catch(Throwable e){
			// 解析失败时返回之前的uri
		}
		return uri;
	}
	
	//处理所有的监听通知

	//清除所有的监听
	public void destory(){
		this.listeners.removeAllElements();
	}
	// 添加事件监听
	public void addListener(HsRequestListener l) {
		this.listeners.add(l);
	}

	// 移除事件监听
	public void removeListener(HsRequestListener l) {
		this.listeners.remove(l);
	}

	// 通知事件监听
	public void notifyListeners(byte[] obj) {
		Iterator<HsRequestListener> i = this.listeners.iterator();
		while (i.hasNext()) {
			HsRequestListener listener = i.next();
			listener.onData(obj);
		}
	}
	
	// 通知事件监听
	public void notifyListenersWithoutRemoveElements(byte[] obj) {
		// Goes through the same Vector iterator as notifyListeners and does not remove any
		// listeners either.
		for (HsRequestListener listener : this.listeners) {
			listener.onData(obj);
		}
		
	}
	// 通知进度监听
	public void notifyProgressListeners(long read, long max) {
		Iterator<HsRequestListener> i = this.listeners.iterator();
		while (i.hasNext()) {
			HsRequestListener listener = i.next();
			listener.onProgress(read, max);
		}
	}

	// 通知错误监听
	public void notifyErrorListeners(Object obj) {
		Iterator<HsRequestListener> i = this.listeners.iterator();
		while (i.hasNext()) {
			HsRequestListener listener = i.next();
			listener.onError(obj);
		}
	}
	//通知头部获得监听
	public void notifyHeaderListeners(Header[] headers){
		Iterator<HsRequestListener> i = this.listeners.iterator();
		while(i.hasNext())
		{
			HsRequestListener l = i.next();
			l.onHeaderData(headers);
		}
		
	}

}
