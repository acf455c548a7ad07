/*
 * Sends each request body to the `/macs` path on the address's HTTP port as a POST, runs the sends
 * on a small thread pool, and passes replies with a valid length prefix to the network service.
 * `connect` builds the URL, and `doConnect` or `onConnected` replaces the pool through `prepare`.
 * `handleEvent` prefixes the event body with a 4-byte encoded length and queues a `RequestTask`.
 * Each task opens its own connection and reports every failure through `service.notifyError` with
 * its request id. The pool must exist before `handleEvent` or `handleReceived` run, since both
 * call `executor.execute` directly.
 */
package com.wellebex.armo.sdk.impl.net;

import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.sdk.common.config.NetworkAddr;
import com.wellebex.armo.sdk.common.net.NetworkService;
import com.wellebex.armo.sdk.common.protocol.T2Protocol;
import com.wellebex.armo.sdk.common.util.NetworkUtils;
import com.wellebex.armo.sdk.interfaces.error.ErrorUtils;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.sdk.interfaces.exception.NetworkException;
import com.wellebex.armo.sdk.interfaces.net.NetworkConnection;
import com.wellebex.armo.t2sdk.interfaces.share.event.IEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * HTTP网络通道
 * 
 *
 */
public class HttpChannel extends NetworkConnection {

	/*
	 * 请求地址
	 */
	URL url	= null;
	/*
	 * 线程池
	 */
	ThreadPoolExecutor	executor	= null;
	public HttpChannel(NetworkService service) {
		super(service);		
		// This is a static call, so it is not tied to this channel instance.
		HttpURLConnection.setDefaultRequestProperty("Content-Type","application/x-www-form-urlencoded");
	}
	@Override
	public boolean doConnect() {
		// No socket is opened here because every request opens its own connection; the method only
		// resets the inherited flag, rebuilds the pool and reports success.
		started	= false;
		onConnected();
		return	true;
	}
	@Override
	public void doDisconnect() {
		if (executor != null) {
			executor.shutdownNow();
		}
	}
	@Override
	public void connect(NetworkAddr addr) throws NetworkException {
		try {
			// If the URL is malformed, the exception is only printed, `url` keeps its previous
			// value (null on first use), and `super.connect` still runs.
			url = new URL("http://" + addr.getHost() + ":" + addr.getHttpPort() + "/macs");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}		
		super.connect(addr);
	}
	@Override
	public void handleReceived(int type, byte[] data) {
		// Raw bytes are queued unchanged and no request id is set, so errors for this task report
		// id 0.
		RequestTask task = new RequestTask(data);
		executor.execute(task);
	}
	@Override
	public void onConnected() {
		// `shutdownNow` interrupts running tasks and drops queued ones before the new pool
		// replaces the field.
		if (executor != null) {
			executor.shutdownNow();
		}
		prepare();
	}
	@Override
	public void prepare() {
		// The pool has 3 core threads, at most 6 threads and a queue of 20, and spare threads idle
		// out after 5 s. With 6 tasks running and 20 queued, a 27th submission evicts the oldest
		// queued task, which then never runs and never reports an error.
		executor	= new ThreadPoolExecutor(3, 6, 5, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(20), new ThreadPoolExecutor.DiscardOldestPolicy());
	}
	@Override
	public void handleEvent(Object obj){
		// Any non-null object passes this test, so only null is skipped; a non-`INetworkEvent`
		// object fails at the cast below.
		if (obj instanceof Object) {
			INetworkEvent event	= INetworkEvent.class.cast(obj);
			byte[] data = null;
			try {
				IEvent ievent	= IEvent.class.cast(event);
				byte[] msbody	= ievent.getBodyBytes();			
				// The frame holds 4 prefix bytes followed by the body, so a 100-byte body becomes
				// 104 bytes with the body at offsets 4 to 103.
				data = new byte[msbody.length + 4];
				int len = msbody.length;
				System.arraycopy(msbody, 0, data, 4, len);
				System.arraycopy(T2Protocol.encodeIntWithChecksum(msbody.length), 0, data, 0, 4);
			} catch (Exception e) {
				e.printStackTrace();
			}
			RequestTask task = new RequestTask(data);
			// The request id lets errors from this task be matched to the originating event.
			task.setRequestId(event.getRequestId());
			executor.execute(task);
		}
		
	}

	@Override
	public boolean isAvailable() {
		return false;
	}
	@Override
	public void release() {
		doDisconnect();
	}
	
	/**
	 * 请求任务{请使用POST方法请求数据}
	 */
	final class RequestTask implements Runnable{
		private byte[] data = null;
		private int requestId = 0;
		public RequestTask(byte[] data) {
			this.data = data;
		}
		public final void setRequestId(int requestId) {
			this.requestId = requestId;
		}
		/**
		 * The task checks availability, writes the frame, waits for the status and reads the whole
		 * reply. Each failure point returns its own code: -10400, -10300 with a reconnect, -10200,
		 * the HTTP status, or -10500.
		 */
		public final void run() {
			if (!NetworkUtils.isNetworkAvailable()) {
				service.notifyError(requestId, -10400, ErrorUtils.getErrorInfo(-10400));
			} else {
				try{
					HttpURLConnection connection	= (HttpURLConnection) url.openConnection();			
					connection.setDoInput(true);
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Length", String.valueOf(data.length));
					connection.setReadTimeout(DtkConfig.getInstance().getTimeout());
					// The read timeout comes from configuration, while the connect timeout is
					// fixed at 5000 ms.
					connection.setConnectTimeout(5000);
					OutputStream os	= null;
					try{
						// The connection is opened here, so a connect timeout surfaces at this
						// call and makes the task ask the service to reconnect before reporting.
						os = connection.getOutputStream();
					} catch (SocketTimeoutException e) {
						service.reconnect(false);
						service.notifyError(requestId, -10300, ErrorUtils.getErrorInfo(-10300));
						return;
					}
					
					os.write(data);
					os.flush();
					service.addSentBytes(data.length);
					int code	= 0;
					try{
						// A timeout while waiting for the status is reported without a reconnect.
						code	= connection.getResponseCode();
					} catch (SocketTimeoutException e) {
						service.notifyError(requestId, -10200, ErrorUtils.getErrorInfo(-10200));
						return;
					}
					if (code == HttpURLConnection.HTTP_OK) {
						/*数据内容*/
						ByteArrayOutputStream baos	= new ByteArrayOutputStream(65536);
						InputStream is	= connection.getInputStream();
						try{
							int length	= 0;
							byte[] buf	= new byte[65536];
							// A read error ends the loop; it is printed, and whatever was already
							// buffered is still checked below.
							while ((length = is.read(buf)) > 0) {
								baos.write(buf, 0, length);
							}
						}catch (Exception e) {
							e.printStackTrace();
						}finally{
							is.close();
						}
						byte[] datas	= baos.toByteArray();	
						service.addReceivedBytes(datas.length);
						// The reply is accepted only if its prefix equals the remaining length,
						// for example a 104-byte reply whose prefix decodes to 100; `onReceive`
						// gets offset 4 so the prefix is skipped.
						int msglen = T2Protocol.readCheckedIntAt(datas, 0);
						if( datas.length == msglen + 4){	
							service.onReceive(datas, 4);
						}else{
							service.notifyError(requestId, -1, "数据内容非T2业务报文");
						}
					} else {
						String msg	= connection.getResponseMessage();
						// For a non-200 reply, the HTTP status and reason phrase become the error
						// code and message.
						service.notifyError(requestId, code, msg);
					}
				} catch (SocketTimeoutException e) {
					service.notifyError(requestId, -10200, ErrorUtils.getErrorInfo(-10200));
				} catch (IOException e) {
					service.notifyError(requestId, -10500, ErrorUtils.getErrorInfo(-10500));
				}
			}
		}
	}
	
}
