/*
 * Runs queued HTTP requests one at a time on a single background thread started by the
 * constructor, and hands each result to the request's listener. enqueue pushes events onto a
 * shared stack and notifies lock. The worker waits on that lock while the stack is empty, pops the
 * newest event, and calls execute, which goes through openConnection and performRequest. stop
 * clears the running flag and wakes the worker so the loop can end.
 */
package com.wellebex.winner.network.http;

import com.wellebex.winner.network.http.HsHttpRequest.RequestMethod;
import com.wellebex.winner.tools.Tool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.util.Stack;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * HTTP 管理器
 * <p>
 * 指定HTTP 事件被添加到stack栈中，并通过一个线程逐个的处理请求，并调用回调事件
 */
public class HttpManager {
    /**
     * 待执行的HTTP事件列表
     */
    Stack<HsHttpEvent> events;
    /**
     * 标示线程是否处于运行状态
     */
    boolean running = true;
    /**
     * 等待锁
     */
    Object lock = new Object();
    /**
     * ssl socket工厂
     */
    private SSLSocketFactory sslSocketFactory;
    /**
     * 工作线程句柄
     */
    private Thread worker = new Thread(new Runnable() {
        @Override
        public void run() {
            // The loop exits only once running is false, and any events still on the stack are
            // then left unprocessed.
            while (running) {
                if (events.size() == 0) {
                    synchronized (lock) {
                        if (events.size() == 0) {
                            try {
                                // The worker is woken by enqueue or stop. The size check inside
                                // the lock avoids waiting when an event was added just before.
                                lock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                if (events.size() > 0) {
                    // pop takes the most recently added event, so requests are served last-in,
                    // first-out.
                    HsHttpEvent event = events.pop();

                    HsHttpResponse response = execute(event.request);

                    if (event.listener != null)
                        try {
							// response is null when the request failed. An exception thrown by the
							// listener is printed, so the worker keeps running.
							event.listener.onResponse(response);
						} catch (Exception e) {
							e.printStackTrace();
						}
                }
                try {
                    // The 200 ms pause after each pass limits the worker to at most about five
                    // requests per second.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    });

    /**
     * 构造器
     */
    public HttpManager() {
        initSsl();
        events = new Stack<HsHttpEvent>();
        worker.start();
    }

    /**
     * 初始化ssl等
     */
    private void initSsl() {
        try {
            final KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
            KeyStore keyStore = KeyStore.getInstance("BKS");

            // Client key material is loaded from Tool.getKeyStoreData as a BKS keystore. Only key
            // managers are installed, so trust decisions use the platform default trust managers.
            InputStream keyStream = new ByteArrayInputStream(Tool.getKeyStoreData());
            keyStore.load(keyStream, "KEYSTORE_PASSWORD".toCharArray());
            keyStream.close();
            keyManagerFactory.init(keyStore, "KEYSTORE_PASSWORD".toCharArray());

            KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();

            // create SSL socket factory
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers, null, null);
            sslSocketFactory = context.getSocketFactory();
        } catch (Exception ex) {
            // On any failure the factory stays null, and https connections then use the platform's
            // default socket factory.
            sslSocketFactory = null;
            ex.printStackTrace();
        }
    }

    /**
     * 请求入栈
     *
     * @param request  Http 请求
     * @param listener http返回监听
     */
    public	void enqueue(final HsHttpRequest request,
                                  final HttpNetworkListener listener) {
        if (request != null) {
            synchronized (lock) {
                // Adding and notifying under the same lock the worker waits on keeps the wake-up
                // from being lost.
                events.add(new HsHttpEvent(request, listener));
                lock.notify();
            }
        }
    }

    /**
     * 请求执行方法
     *
     * @param request 对应的HTTP请求
     * @return HttpResponse
     */
    final HsHttpResponse execute(final HsHttpRequest request) {
        HsHttpResponse response = null;
        try {
            byte[] body=null; 	
            body = performRequest(request);
            
            // If performRequest returns a null body, the HsHttpResponse constructor's clone
            // throws. That exception is caught here, and null is returned.
            response = new HsHttpResponse(request.getHead(), body);
        } catch (Exception err) {
            err.printStackTrace();
        }
        return response;
    }

    /**
     * 执行Http请求方法
     *
     * @param request 请求
     * @return Http响应
     * @throws IOException     IO异常
     */
    private byte[] performRequest(final HsHttpRequest request
    		) throws IOException {
        HttpURLConnection connection = openConnection(request);
        connection.connect();
        
        if(request.getMethod()==RequestMethod.POST){
        	String body = request.getBody(); 
        	
        	if(body!=null){
        		final int stripSize=10240;
        		//特殊符号样式个是+导致出现空格
        		byte[] out_byte = body.replace("+", "%2B").getBytes("UTF-8");
        		   
        		  // The body is written in chunks of at most 10240 bytes; for example, 25000 bytes
        		  // go out as 10240, 10240 and 4520.
        		  for(int i=0;i<out_byte.length;){
        			   int size = Math.min(out_byte.length-i, stripSize);
        			   connection.getOutputStream().write(out_byte, i, size);	
        			    i+=size; 
        		   }
        		
        	}
        	
        }

        // 判断请求是否成功
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            connection.connect();

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.connect();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // Returning null here leads execute to hand the listener a null response.
                    return null;
                }
            }
        }

        // 读取应答内容
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] bs = new byte[10240];
        int size = 0;
        while ((size = in.read(bs)) != -1) {
            baos.write(bs, 0, size);
        }
        in.close();
        return baos.toByteArray();
    }

    /**
     * 打开一个连接
     * 
     * @param request
     *            请求
     * @return HttpURLConnection http连接句柄
     * @throws IOException
     *             连接异常
     */
    private HttpURLConnection openConnection(
            final HsHttpRequest request) throws IOException {
        RequestMethod mmethod = request.getMethod();
        // GET takes its URL from toString, which WebRequest overrides to append the query string.
        // POST uses getUrl and sends its parameters in the body.
        String str=(mmethod==RequestMethod.GET ? request.toString()
                : request.getUrl());
        // Spaces are escaped here because path and action segments are appended without encoding.
        str = str.replace(" ", "%20");
        URL url = new URL(str);

        HttpURLConnection httpConnection = null;
        if ("https".equals(url.getProtocol())) {
            HttpsURLConnection httpsConnection = (HttpsURLConnection) url.openConnection();
            httpConnection = httpsConnection;
            if (sslSocketFactory != null) {
                httpsConnection.setSSLSocketFactory(sslSocketFactory);
            }
        } else {
            httpConnection = (HttpURLConnection) url.openConnection();
        }

        // The connect timeout is 10 s and the read timeout is 5 s. A timeout surfaces as an
        // IOException, which ends in a null response.
        httpConnection.setConnectTimeout(10000);
        httpConnection.setReadTimeout(5000);
        
        boolean ispost= (mmethod==RequestMethod.POST);
        
        httpConnection.setDoOutput(ispost);

        return httpConnection;
    }

    /**
     * 停止线程
     */
    public void stop() {
        synchronized (lock) {
            // This takes the lock so that the notify pairs with the worker's wait.
            running = false;
            lock.notify();
        }
    }
}
