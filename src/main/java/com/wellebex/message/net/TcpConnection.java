/*
 * Carries messages over one TCP socket for NetworkConnection. connect opens the socket with no
 * read timeout and notifies the handler; the first successful send starts a daemon receive thread
 * that reads a fixed-length header, then the payload via processPacket, and hands each
 * HsSdkMessage to the handler. A read failure closes everything and reports handleConnectClosed,
 * while disconnect stops the thread and closes from the caller's side. The caller and the receive
 * thread share the socket and stream fields, and the loop ends once closeStreams clears them.
 */
package com.wellebex.message.net;

import com.wellebex.message.HSMessageFoctory;
import com.wellebex.message.HsProtoHeader;
import com.wellebex.message.HsSdkMessage;
import com.wellebex.message.Utils;
import com.wellebex.message.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TcpConnection extends NetworkConnection {
	private InetSocketAddress address;

	private OutputStream outputStream;
	InputStream inputStream;
	Socket s;
	private Thread recvThread;
	boolean stopped = false;
	private Runnable recvTask = new Runnable() {
		public void run() {
			byte[] recvBuffer = new byte[4096];
			byte[] headerbuf = new byte[headerLength];
			int headerRead = -1;
			if (stopped) {
				return;
			}
			// closeStreams on another thread (disconnect, or the previous receive thread's failure)
			// may have cleared the stream after send started this thread: nothing is left to read.
			InputStream in = inputStream;
			if (in == null) {
				return;
			}
			// Locking the stream lets at most one receive loop read it at a time; a thread started
			// while an older one still runs waits until that one exits.
			synchronized (in) {
				try {
					while (inputStream != null && TcpConnection.this.s != null) {
						headerRead = readFully(headerbuf, 0, headerLength);
						// A -1 from readFully, meaning end of stream or a cleared socket, becomes
						// an exception so it takes the same cleanup path as an I/O error.
						if (-1 == headerRead) {
							throw new Exception();
						}
						recvBuffer = processPacket(recvBuffer, headerbuf);
					}
				} catch (Exception e) {
					closeStreams();
					onRecvFailed();
					e.printStackTrace();
				}
			}

		}
	};

	public TcpConnection(HSMessageFoctory foctory) {
		super(foctory);
	}

	@Override
	public boolean connect() {
		boolean connected = false;
		// A fresh socket is made on every call, reconnect included; with no address set, connect
		// returns false and leaves an unconnected socket in s.
		s = new Socket();
		if (address != null) {
			try {

				// Zero turns off the read timeout, so the receive thread blocks in read until data
				// arrives or the socket is closed.
				s.setSoTimeout(0);
				s.connect(address, this.connectTimeout);
				this.outputStream = s.getOutputStream();
				this.inputStream = s.getInputStream();
				connected = s.isConnected();
				if (handler != null && connected) {
					handler.handleConnected();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return connected;
	}

	final void closeStreams() {
		try {
			if (outputStream != null) {
				outputStream.close();
				outputStream = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			if (inputStream != null) {
				inputStream.close();
				inputStream = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			if (s != null) {
				s.close();
				s = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public synchronized boolean disconnect() {
		// Closing the socket is what makes a receive thread blocked in read throw and leave its
		// loop.
		stopRecvThread();
		closeStreams();
		return false;
	}

	@Override
	public boolean reconnect() {
		return connect();
	}

	@Override
	public boolean isConnected() {
		return s != null && s.isConnected() && !s.isClosed()
				&& !s.isInputShutdown();
	}

	@Override
	public void setAddress(InetSocketAddress address) {
		this.address = address;
	}

	@Override
	public void send(byte[] data) {
		// Data is dropped silently unless the socket is connected and open; the bytes are written
		// exactly as given.
		if ((this.s != null) && (this.s.isConnected()) && (!this.s.isClosed())) {
			try {
				byte[] mLength = Utils.intToBytes(data.length);
				mLength[3] = (byte) (mLength[0] ^ mLength[1] ^ mLength[2]);

				if (outputStream != null) {
					outputStream.write(data);
					outputStream.flush();
					// The receive thread starts lazily after a successful write, and again once
					// the earlier one has died, for example after a read failure.
					if (recvThread == null || !recvThread.isAlive()) {
						startRecvThread();
					}
				} else if (this.s != null) {
					try {
						this.s.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (this.s != null) {
					try {
						this.s.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Loops because one read may return fewer bytes than asked: 16 bytes arriving as 10 then 6
	 * asks for 16, then 6. Returns -1 at end of stream, or if s is null before the first read.
	 */
	int readFully(byte[] b, int offset, int len) throws Exception {
		int totalread = 0;
		int ret = -1;
		while (totalread != len) {
			if (s == null) {
				return ret;
			}
			ret = inputStream.read(b, offset, len - offset);
			if (ret == -1) {
				return ret;
			}
			totalread += ret;
			offset += ret;
		}
		ret = totalread;
		return ret;
	}

	public void startRecvThread() {
		this.stopped = false;
		this.recvThread = new Thread(this.recvTask);
		this.recvThread.setName("QuoteL2RecvThread");
		this.recvThread.setDaemon(true);
		this.recvThread.start();
	}

	public void stopRecvThread() {
		if (this.recvThread != null && this.recvThread.isAlive()) {
			try {
				// stopped is checked only when the task starts; dropping the reference lets the
				// next send start a new thread.
				this.stopped = true;
				this.recvThread.interrupt();
				this.recvThread = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	final byte[] processPacket(byte[] buf, byte[] headerbuf) throws Exception {
		HsProtoHeader hpheader = new HsProtoHeader(headerbuf);
		HsSdkMessage m = new HsSdkMessage(factory);
		m.setProtoHeader(hpheader);

		int payloadLength = hpheader.getPayloadLength();
		// Only lengths from 1 to 1677215 are kept. Longer payloads are read and discarded, and any
		// other length delivers the message with the header alone.
		if ((payloadLength > 0) && (payloadLength < 1677216)) {
			buf = new byte[payloadLength];
			int n = readFully(buf, 0, payloadLength);
			if (n <= 0) {
				System.out.println(LogUtils.getInstance().formatNow()
						+ " TCPConnection,recvDataForLength return -1");
				m.setPayload((byte[]) null);
			} else {
				m.setPayload(buf);
			}
		} else if (payloadLength >= 1677216) {
			// Reads the oversized payload in chunks of at most 4096 bytes and discards it so the
			// stream stays aligned on the next header; 2,000,000 bytes takes 489 readFully calls,
			// and the message still goes out without a payload.
			byte[] skip = new byte[4096];
			int remaining = payloadLength;
			while (remaining > 0) {
				int n = readFully(skip, 0, Math.min(remaining, skip.length));
				if (n <= 0) {
					break;
				}
				remaining -= n;
			}
		}
		if (this.handler != null) {
			this.handler.handleMessageReceived(m);
		}else{
			System.out.println(LogUtils.getInstance().formatNow()+" mHandler is null");
		}
		return buf;
	}

	final void onRecvFailed() {
		if (handler != null) {
			// Without a handler nothing happens; otherwise the thread reference is dropped before
			// the closed event is reported.
			stopRecvThread();
			handler.handleConnectClosed();
		}
	}

	@Override
	public InetSocketAddress getAddress() {
		return this.address;
	}

}
