/*
 * Keeps one TCP link on a daemon worker thread. The worker connects to the primary or backup
 * address, lets the service authenticate through a frame reader, then loops reading
 * length-prefixed frames and passing their bodies to the service. On any failure it reconnects
 * through the service until the service reports its retries exhausted. The 1-second read timeout
 * doubles as a tick for service.checkTimeouts. Other threads write through handleEvent and
 * handleReceived, serialized on the channel. The worker field marks the live loop; doConnect
 * clears it so the old loop exits, and closeSocket closes sockets on a separate thread.
 */
package com.wellebex.armo.sdk.impl.net;

import com.wellebex.armo.sdk.common.net.NetworkService;
import com.wellebex.armo.sdk.common.protocol.T2Protocol;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.sdk.interfaces.net.NetworkConnection;
import com.wellebex.armo.t2sdk.interfaces.share.event.IEvent;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * TCP 通道。一个线程建立连接、认证，然后循环读帧交给服务；读超时（1秒）时检查请求超时与心跳。
 * 帧头校验失败时断开并重连。写出同步进行。
 */
public class NetChannel extends NetworkConnection {

	protected Socket socket;
	protected boolean useBackupAddr = false;
	private OutputStream out;
	private Thread worker;
	private volatile boolean idle = true;

	public NetChannel(NetworkService service) {
		super(service);
	}

	/** 建立 socket 连接，成功返回 true。 */
	protected boolean createConnection() {
		try {
			// Once chosen, the backup overwrites primaryAddr, so every later connect uses it too.
			if (useBackupAddr && backupAddr != null) {
				primaryAddr = backupAddr;
			}
			socket = new Socket();
			// The connect timeout is 10 seconds. Any failure, including an unresolvable host,
			// returns false so runLoop goes through reconnect.
			socket.connect(new InetSocketAddress(primaryAddr.getHost(), primaryAddr.getPort()), 10000);
			socket.setTcpNoDelay(true);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void prepare() {
		// The backup is chosen up front only when there is no primary address.
		useBackupAddr = primaryAddr == null && backupAddr != null;
		final Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				runLoop(Thread.currentThread());
			}
		}, "NetChannel");
		worker = thread;
		thread.setDaemon(true);
		thread.start();
	}

	private void runLoop(Thread self) {
		// The loop ends when started is cleared or this thread is no longer the current worker
		// (doConnect sets worker to null).
		while (started && worker == self) {
			if (primaryAddr == null && backupAddr == null || !createConnection()) {
				closeSocket();
				service.reconnect(false);
				if (service.isRetryExhausted()) {
					return;
				}
				continue;
			}
			try {
				// Reads time out every second so readPacket returns regularly and runs timeout
				// checks even on a silent link.
				socket.setSoTimeout(1000);
				out = socket.getOutputStream();
				RecvRunnable reader = new RecvRunnable(socket.getInputStream());
				if (!service.authenticate(reader)) {
					closeSocket();
					service.reconnect(false);
					if (service.isRetryExhausted()) {
						return;
					}
					continue;
				}
				// The retry count is reset only after authentication succeeds; reconnect(true)
				// then reports the link as up.
				service.resetRetry();
				service.reconnect(true);
				while (started && worker == self) {
					byte[] body = reader.readPacket();
					// An empty body means the read timed out, so nothing is passed on.
					if (body.length > 0) {
						service.onReceive(body, 0);
					}
				}
			} catch (Exception e) {
				// Errors after a deliberate stop or a worker change are ignored, so a replaced
				// loop does not close or reconnect the newer connection.
				if (started && worker == self) {
					closeSocket();
					service.markDisconnected();
					service.reconnect(false);
					if (service.isRetryExhausted()) {
						return;
					}
				}
			}
		}
	}

	/** 读帧的一端。 */
	public class RecvRunnable {
		private final DataInputStream in;

		RecvRunnable(InputStream in) {
			this.in = new DataInputStream(in);
		}

		/**
		 * 读一帧，返回报文体。1秒内没有数据时先检查超时再返回空数组；帧头校验失败时抛出 IOException。
		 */
		public byte[] readPacket() throws IOException {
			byte[] head = new byte[4];
			try {
				// Only the first header byte is allowed to time out. Once a frame has started,
				// readRest keeps waiting through timeouts, so a frame is never split across calls.
				in.readFully(head, 0, 1);
			} catch (SocketTimeoutException e) {
				service.checkTimeouts();
				return new byte[0];
			}
			readRest(head, 1, 3);
			// The 4-byte header carries the body length with a check value. A negative result
			// means the check failed, and the IOException sends runLoop to reconnect.
			int length = T2Protocol.readCheckedInt(head);
			if (length < 0) {
				throw new IOException("帧头校验失败");
			}
			byte[] body = new byte[length];
			readRest(body, 0, length);
			// Counts header plus body, so a 100-byte body adds 104.
			service.addReceivedBytes(length + 4);
			return body;
		}

		private void readRest(byte[] b, int off, int len) throws IOException {
			while (len > 0) {
				int n;
				try {
					n = in.read(b, off, len);
				} catch (SocketTimeoutException e) {
					service.checkTimeouts();
					continue;
				}
				// A read returning -1 means the peer closed the stream; the EOFException makes
				// runLoop reconnect.
				if (n < 0) {
					throw new EOFException();
				}
				off += n;
				len -= n;
			}
		}
	}

	/** 给事件加上帧头写出。 */
	@Override
	public void handleEvent(Object obj) {
		byte[] body = ((IEvent) (INetworkEvent) obj).getBodyBytes();
		byte[] frame = new byte[body.length + 4];
		// The header is built the way readPacket decodes it: 4 bytes from encodeIntWithChecksum,
		// followed by the body.
		System.arraycopy(T2Protocol.encodeIntWithChecksum(body.length), 0, frame, 0, 4);
		System.arraycopy(body, 0, frame, 4, body.length);
		handleReceived(-1, frame);
	}

	/** 写出已成帧的字节（心跳等）。 */
	@Override
	public void handleReceived(int type, byte[] data) {
		// A local copy is taken because closeSocket may null the field from another thread. A null
		// stream means no live connection, and the data is dropped.
		OutputStream o = out;
		if (o == null) {
			return;
		}
		idle = false;
		try {
			// Locking on the channel keeps frames written from different threads from
			// interleaving.
			synchronized (this) {
				o.write(data);
				o.flush();
			}
			service.addSentBytes(data.length);
		} catch (IOException e) {
			// A failed write closes the socket; the data is not retried.
			closeSocket();
		} finally {
			idle = true;
		}
	}

	public Boolean isIdle() {
		return Boolean.valueOf(idle);
	}

	@Override
	public void onConnected() {
	}

	@Override
	public boolean doConnect() {
		// Clearing worker makes the running loop stop at its next check or after the read error
		// caused by closing the socket.
		worker = null;
		closeSocket();
		return true;
	}

	@Override
	public void doDisconnect() {
		closeSocket();
	}

	@Override
	public void release() {
		closeSocket();
	}

	protected void closeSocket() {
		out = null;
		Socket s = socket;
		if (s != null) {
			// SocketCloser runs on a new thread, so the caller does not wait for the close.
			new Thread(new SocketCloser(this, s)).start();
		}
	}
}
