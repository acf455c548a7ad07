/*
 * Chooses a channel by connection type and address, sends events, and matches each reply to the
 * listener registered under its event id. Each send except sendAndWait first records a
 * PendingRequest. dispatchEvent, notifyError, checkTimeouts and failPendingRequests remove these
 * entries and call their listeners. Unmatched replies with event id 0 are pushes, routed to one of
 * five per-function listeners or to the general listener list. checkTimeouts expires requests,
 * sends heartbeats and drops a silent connection, while reconnect rotates through addresses with a
 * bounded retry count. The state field records connection and authentication outcome and gates
 * isConnectable and isConnected.
 */
package com.wellebex.armo.sdk.common.net;

import android.os.Handler;
import android.util.Log;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.sdk.common.config.Environment;
import com.wellebex.armo.sdk.common.config.NetworkAddr;
import com.wellebex.armo.sdk.common.event.CommonEventBase;
import com.wellebex.armo.sdk.common.event.EventFactory;
import com.wellebex.armo.sdk.common.util.NetworkUtils;
import com.wellebex.armo.sdk.common.util.T2Authenticate;
import com.wellebex.armo.sdk.impl.net.HttpChannel;
import com.wellebex.armo.sdk.impl.net.HttpsChannel;
import com.wellebex.armo.sdk.impl.net.NetChannel;
import com.wellebex.armo.sdk.impl.net.SslChannel;
import com.wellebex.armo.sdk.interfaces.business.IBizPacket;
import com.wellebex.armo.sdk.interfaces.error.ErrorUtils;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.sdk.interfaces.exception.NetworkException;
import com.wellebex.armo.sdk.interfaces.net.INetworkService;
import com.wellebex.armo.sdk.interfaces.net.NetConnStatusListener;
import com.wellebex.armo.sdk.interfaces.net.NetworkConnection;
import com.wellebex.armo.sdk.interfaces.net.NetworkListener;
import com.wellebex.armo.sdk.interfaces.net.NetworkStatusListener;
import com.wellebex.armo.sdk.utils.Tool;
import com.wellebex.armo.t2sdk.interfaces.share.event.IEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 
 *<b>类描述：网络服务实现类。包装底层网络的使用</b>
 *<br> 说明： 1 监听器： 
 *1.1默认监听器 ，
 *1.2由内部加入到监听器组  如果是有回调,则内部监听器需要切换到外部的handler执行
 *
 *2 这个类包含ping登陆等 内部自动重连  底层的是否connect
 */
public class NetworkService implements INetworkService {
	public final static String TAG="NetworkService";
	/** 是否跳过添加markid */
	private boolean skipMarkId = false;
	

	/**
	 * Function ids of pushed events that have a dedicated listener. dispatchEvent checks these
	 * before it falls back to the general listener list.
	 */
	public final static int EVENT_TYPE_202 = 202;
	public final static int EVENT_TYPE_111 = 111;
	public final static int EVENT_TYPE_301 = 301;
	public final static int EVENT_TYPE_65002 = 65002;
	public final static int EVENT_TYPE_112 = 112;


	/**
	 * heartbeat and reply packets
	 */
	private final static byte[] heartbeatPacket = { 0x9, 0x0, 0x0, 0x9, 0x35, 0x3d, 0x33, 0x33, 0x0, 0x33, 0x3d, 0x32,
			0x0 };
	/**
	 * dispatchEvent hands this to connection.handleReceived when an incoming function-33 packet
	 * has packet type 2.
	 */
	private final static byte[] pingReplyPacket = { 0x9, 0x0, 0x0, 0x9, 0x35, 0x3d, 0x33, 0x33, 0x0, 0x33, 0x3d, 0x33,
			0x0 };

	/**
	 * 环境信息
	 */
	private Environment environment = null;
	/**
	 * Serializes stopping the connection, reconnect and the heartbeat/idle check.
	 */
	private byte[] lock = new byte[0];
	/**
	 * Built anew by each connectChannel and null until then. While it is null, sending and
	 * reconnect do nothing.
	 */
	private NetworkConnection connection = null;

	/**
	 * 0 selects HttpChannel, 1 NetChannel, 2 HttpsChannel and 3 SslChannel. setConnType rejects
	 * any other value.
	 */
	private int connType = 1;

	/**
	 * General push listeners, newest first. addListener caps their number.
	 */
	private LinkedList<NetworkListener> listeners = null;
	private NetworkListener listener202 = null;
	private NetworkListener listener111 = null;
	private NetworkListener listener301 = null;
	private NetworkListener listener65002 = null;
	private NetworkListener listener112 = null;

	/** 挂起请求池 */
	private LinkedList<PendingRequest> pendingRequests = null;
	/** 地址列表 */
	private List<NetworkAddr> addrs = new ArrayList<NetworkAddr>();
	/** ssl地址列表 */
	private List<NetworkAddr> sslAddrs = new ArrayList<NetworkAddr>();

	/**
	 * Index of the address in use: into sslAddrs when type 3 prefers SSL addresses, otherwise into
	 * addrs. reconnect advances it modulo the list size.
	 */
	private int addrIndex = 0;
	/**
	 * Failed attempts since the last success. reconnect stops retrying once it passes
	 * addrs.size(), and sets it to size+1 when the device has no network.
	 */
	private int retryCount = 0;
	/**
	 * Set to 0 when connected or authenticated, -101 by disconnect, -10300 initially and by
	 * shutdown or markDisconnected, -106 on authentication failure, and -1 on an I/O error during
	 * authentication.
	 */
	private int state = -10300;

	/** 默认监听器 */
	protected NetworkListener defaultListener = null;
	/** 网络状态监听器 */
	protected NetworkStatusListener statusListener = null;
	/** 监听连接状态，进行数据统计 */
	private NetConnStatusListener connStatusListener;

	/**
	 * Both clocks start at construction. lastRecvTime drives the idle check in checkTimeouts, and
	 * lastHeartbeat spaces heartbeats at least one global timeout apart.
	 */
	private long lastHeartbeat = System.currentTimeMillis();
	private long lastRecvTime = System.currentTimeMillis();
	/**
	 * sent bytes
	 */
	private long sentBytes;
	/**
	 * received bytes
	 */
	private long receivedBytes;
	/**
	 * total bytes
	 */
	private long totalBytes;

	private String charset = "UTF-8";

	/** 网络连接地址重试时，等待时间 */
	private int maxWaitSeconds = 5;

	/** 心跳识别码. -1 表示未设置 */
	private int heartbeatMode = -1;

	/** 延时心跳判断时间 */
	private int delayMillis = 0;

	/** 是否优先使用ssl地址 */
	private boolean useSslAddrs = false;

	/**
	 * authenticating makes checkTimeouts throw after 2 s without received data. authTimedOut then
	 * ends the read loop in authenticate.
	 */
	T2Authenticate authenticator = null;
	private boolean authenticating = false;
	private boolean authTimedOut = false;

	public NetworkService() {
		super();
		listeners = new LinkedList<NetworkListener>();
		pendingRequests = new LinkedList<PendingRequest>();
		environment = new Environment();
	}

	public void setDelayMillis(int delayMillis) {
		this.delayMillis = delayMillis;
	}

	/**
	 * 设置重连时需要等待的秒数
	 *
	 * @param seconds
	 */
	public void setMaxWaitSeconds(int seconds) {
		// Negative values are ignored. A value of 0 removes the random part of the first retry's
		// wait.
		if (seconds >= 0) {
			maxWaitSeconds = seconds;
		}
	}

	/**
	 * refresh pending call backs.
	 */
	public void refreshPendingTimes() {
		// Restarts the timeout clock of every pending request, so time already spent does not
		// count toward expiry.
		Iterator<PendingRequest> iterator = pendingRequests.iterator();

		while (iterator.hasNext()) {
			PendingRequest request = iterator.next();
			request.sentTime = System.currentTimeMillis();
		}
	}

	@Override
	public void onReceive(byte[] rawData, int offset) {
		if (rawData != null) {
			try {
				// Attribute 11 is where this class puts the request id in replies it builds
				// itself. It is zeroed before unpacking, so a packet that doesn't set it keeps 0.
				INetworkEvent te = EventFactory.createEvent();
				IEvent event = IEvent.class.cast(te);
				// 初始化属性11
				((CommonEventBase) te).setIntegerAttributeValue("11", 0L);
				// 解压事件
				event.unpack(rawData, offset);
				// 设置字符集编码
				te.setCharset(charset);
				// 分发事件
				dispatchEvent(te);
			} catch (Exception e) {
				// Packets that fail to unpack are logged and dropped. Nothing is dispatched and no
				// pending request is failed.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 通过ID 获取到incomeEvent的请求对象
	 * @param incomeEvent
	 */
	private void dispatchEvent(INetworkEvent incomeEvent) {
		// 当收到心跳包时，刷新最后一次收到消息的时间即可。
		if (incomeEvent.getFunctionId() == Integer.parseInt("33")) {
			lastRecvTime = System.currentTimeMillis();
			// Packet type 2 asks for an answer. The reply goes straight to
			// connection.handleReceived, not sendEvent, so it gets no markid and no pending entry.
			boolean needReply = (incomeEvent.getPacketType() == Integer.parseInt(""+2));
			if (needReply) {
				connection.handleReceived(-1, pingReplyPacket);
			}
		} else {
			// 监控系统(类型64)时转换功能号
			if (DtkConfig.getInstance().getType() == 64 && incomeEvent.getSubSystemNo() == 109) {
				// For config type 64 and subsystem 109 the listed ids are mapped down. The first
				// group keeps the low 12 bits, so 4865 (0x1301) becomes 0x301 = 769. The second
				// group subtracts 0x1000, so 9105 becomes 5009.
				int eventType = incomeEvent.getFunctionId(); 
				switch (eventType) {
				case 4623:
				case 4865:
				case 4868:
				case 4875:
				case 5135:
				case 5633:
				case 5635:
				case 5644:
				case 5650:
				case 5890:
					incomeEvent.setFunctionId(eventType & 0xFFF);
					break;
				case 9105:
				case 9107:
				case 9108:
					incomeEvent.setFunctionId(eventType - 0x1000);
					break;
				default:
					break; 
				}
			}
			// The request is removed before the return code is checked, so a matched request is
			// consumed even when its reply carries an error.
			PendingRequest request = removePendingRequest(incomeEvent.getEventId());

			if (incomeEvent.getReturnCode() == 0) {// 重置最后一次收发事件的时间戳.
				lastRecvTime = System.currentTimeMillis();
			}

			// Unmatched replies with a nonzero id are dropped, for example a reply that arrives
			// after checkTimeouts already expired its request.
			if (request == null) {

				// 若event 没有 id,说明是主推
				if (incomeEvent.getEventId() == 0) {
					if(incomeEvent.getFunctionId() == 111){
						Log.e("MACsNetManager111", "成交回报监听执行！"+incomeEvent.getFunctionId()+"----"+listener111);
					}
					// Only the first matching dedicated listener gets the push. The general list
					// is used only when no id matches or the matching listener is unset.
					if (incomeEvent.getFunctionId() == EVENT_TYPE_111 && listener111 != null) {
						listener111.onEvent(incomeEvent);
					} else if (incomeEvent.getFunctionId() == EVENT_TYPE_301 && listener301 != null) {
						listener301.onEvent(incomeEvent);
					} else if (incomeEvent.getFunctionId() == EVENT_TYPE_202 && listener202 != null) {
						listener202.onEvent(incomeEvent);
					} else if (incomeEvent.getFunctionId() == EVENT_TYPE_65002 && listener65002 != null) {
						listener65002.onEvent(incomeEvent);
					} else if (incomeEvent.getFunctionId() == EVENT_TYPE_112 && listener112 != null) {
						listener112.onEvent(incomeEvent);
					} else {// 其他回报遍历监听器分发消息
						for (NetworkListener temp : listeners) {
							// The same event object goes to every listener. A push with function
							// 201 is renamed 101 before the first listener runs, so all listeners
							// see 101.
							if (incomeEvent.getFunctionId() == Integer.parseInt("201")) {
								incomeEvent.setFunctionId(Integer.parseInt("101"));
							} 
							temp.onEvent(incomeEvent);
						}
					}
				}
			} else {
				// 标识已收到回报
				request.responded = true;
				if (request.callback != null) {
					DtkConfig.getInstance().isSecure();
					// 回调结果
					request.callback.onEvent(incomeEvent);
				}
			}
		}
	}

	/**
	 * 将挂起任务移到队尾
	 * @param requestId
	 */
	public boolean addPendingRequest(int requestId) {
		// Moves the request to the tail and returns false if no entry has that id. The entry keeps
		// its sentTime, and checkTimeouts stops at the first unexpired head entry, so a tail entry
		// is checked only after those ahead of it expire.
		PendingRequest request = removePendingRequest(requestId);
		if (request != null) {
			pendingRequests.add(request);
		}
		return request != null;
	}

	/**
	 * 内部方法
	 * <p>
	 * 移除挂起任务
	 * 
	 * @param messageId
	 */
	private PendingRequest removePendingRequest(int messageId) {
		if (pendingRequests == null || pendingRequests.size() <= 0) {
			return null;
		}

		synchronized (pendingRequests) {
			Iterator<PendingRequest> iterator = pendingRequests.iterator();
			PendingRequest request = null;

			// Linear scan by id. With duplicate ids, the earliest-added entry is the one found.
			while (iterator.hasNext()) {
				request = iterator.next();
				if (request.requestId == messageId) {
					break;
				}
				request = null;
			}

			if (request != null) {
				// LinkedList.remove uses PendingRequest.equals, which compares request ids, so it
				// removes the first entry with this id.
				pendingRequests.remove(request);
			}

			return request;
		}
	}

	/**
	 * connect to server。</br>
	 * <pre>
	 * 注意，此接口连接系统自动判断的类型，连接后默认的类型为当前系统默认的类型。如果类型错误，请使用
	 * {@link #connectType(int)} 或 {@link #connectWithAddrIndex(int, int)}
	 * </pre>
	 * 
	 * @throws NetworkException
	 */
	@Override
	public void connect() throws NetworkException{
		this.connectChannel();

	}

	/**
	 * When isConnectable is false, the current connection is left untouched and both listeners are
	 * told the connection failed.
	 */
	private synchronized void connectChannel() throws NetworkException {
		NetworkAddr addr = null;
		// 是否可以连接 系统已断开连接
		if (!isConnectable()) {
			if (statusListener != null) {
				statusListener.onConnectionChanged(this, false);
			}

			// 连接状态监听器【数据统计】
			if (connStatusListener != null) {
				connStatusListener.onConnectFailed(connType);
			}

			return;
		}

		// Each case builds a new channel. heartbeatMode defaults to 0 for HTTP/HTTPS and 1 for
		// socket/SSL unless setHeartbeatMode set it, and only mode 1 makes checkTimeouts send
		// heartbeat packets.
		switch (connType) {
		case 0:
			connection = new HttpChannel(this);
			if (addrIndex < addrs.size()) {
				addr = addrs.get(addrIndex);
				connection.setPrimaryAddr(addr);
			}
			if (heartbeatMode == -1) {
				heartbeatMode = 0;
			}
			break;
		case 1:
			connection = new NetChannel(this);
			if (heartbeatMode == -1) {
				heartbeatMode = 1;
			}
			// 若用户未设置地址,此处不进行初始化。
			if (addrs.size() == 0) {
				// Returns with the new channel stored but not connected. For HTTP/HTTPS, an empty
				// list instead leads to connect with a null address.
				return;
			}
			if (addrIndex < addrs.size()) {
				addr = addrs.get(addrIndex);
				connection.setPrimaryAddr(addr);
			}

			break;
		case 2:
			connection = new HttpsChannel(this);
			if (addrIndex < addrs.size()) {
				addr = addrs.get(addrIndex);
				connection.setPrimaryAddr(addr);
			}
			if (heartbeatMode == -1) {
				heartbeatMode = 0;
			}
			break;
		case 3:
			connection = new SslChannel(this);
			sslUsed = true;

			if (heartbeatMode == -1) {
				heartbeatMode = 1;
			}
			// 优先使用ssl地址列表
			if (useSslAddrs) {
				if (sslAddrs.size() == 0) {
					return;
				}
				// SSL addresses are set as the backup address and plain ones as the primary. The
				// same addrIndex indexes whichever list is used.
				addr = sslAddrs.get(addrIndex);
				connection.setBackupAddr(addr);
			} else {
				if (addrs.size() == 0) {
					return;
				}
				addr = addrs.get(addrIndex);
				connection.setPrimaryAddr(addr);
			}
			break;
		default:
			break;
		}
		// Auto-reconnect on the channel follows useSslAddrs.
		connection.setAutoReconnect(useSslAddrs);
		if (addr != null) {
			// The environment key tracks the chosen address. reconnect updates it the same way
			// when it rotates to another address.
			environment.setKey(addr.getKey());
		}
		connection.connect(addr);

		return;
	}

	/**
	 * 判断是否网络正常
	 */
	public boolean isConnectable() {
		// True for every state except -101, which disconnect sets. shutdown moves state to -10300,
		// so a later connect can go ahead.
		return state == -10400 || state != -101;
	}

	@Override
	public void connectType(int type) throws NetworkException {
		this.setConnType(type);
		this.connectChannel();
	}

	@Override
	public void connectWithAddrIndex(int type, int index) throws NetworkException {
		// 1 .set 值
		this.setConnType(type);
		// Each setter validates its value, so a bad type or index throws before any connect
		// attempt. The type is already stored if the index then throws.
		this.setAddrIndex(index);
		// 2.连接
		this.connectChannel();
	}

	/**
	 * 设置连接类型
	 * 
	 * @param type
	 * @throws NetworkException
	 */
	@Override
	public void setConnType(int type) throws NetworkException {
		if (type >= 0 && type <= 3) {
			this.connType = type;
		} else {
			throw new NetworkException("not support this Connection type: " + type);
		}
	}

	/**
	 * 设置连接地址
	 * 
	 * @param dx
	 * @throws NetworkException
	 */
	@Override
	public void setAddrIndex(int dx) throws NetworkException {
		// The valid range is 0 to addrs.size()-1. With no addresses, every index throws.
		if (dx < 0 || dx >= this.addrs.size()) {
			throw new NetworkException("dx out of list size " + dx);
		}

		this.addrIndex = dx;
	}

	/**
	 * 真实的发包函数
	 * 
	 * @param event
	 */
	private void sendEvent(INetworkEvent event) {
		if (connection != null) {
			// 封装markid
			if (!skipMarkId) {
				String markid = DtkConfig.getInstance().getBackupServer();
				if (markid != null) {
					event.setStringAttributeValue("markid", markid);
				}
			}
			// 通知底层取得事件所表现的字符集
			event.setCharset(charset);

			connection.handleEvent((Object) event);
			if (DtkConfig.getInstance().isSecure()) {
				IBizPacket packet = event.getBizPacket();
				if(packet instanceof TablePacket){
					TablePacket tablepack=(TablePacket) packet;
					Log.d("DTK------",Tool.formatPacket("request", tablepack, true));
				}
			}
		}
	}

	/**
	 * 断开连接
	 */
	@Override
	public void disconnect() {
		// State changes before the lock is taken, so isConnectable turns false at once, even while
		// another thread holds the lock.
		this.state = -101;

		synchronized (lock) {
			if (null != connection) {
				connection.stop();
			}
		}
	}

	/** 关闭连接, 之后可再次 open (启动页重试、重新连接站点). */
	@Override
	public void shutdown() {
		disconnect();
		// Overwrites the -101 set by disconnect, so isConnectable becomes true again.
		state = -10300;
	}

	@Override
	public void release() {

	}

	/**
	 * 重连
	 */
	@Override
	public void reconnect(boolean available) {
		// Three cases under lock. With no device network, all pending requests fail with -10400.
		// When available is true, retries reset and state becomes connected. Otherwise the next
		// address is chosen and, while retries remain, the thread waits before returning.
		NetworkAddr addr = null;
		// 锁定
		synchronized (lock) {
			if (connection == null) {
				return;
			}

			// 无可用网络
			if (!NetworkUtils.isNetworkAvailable()) {
				// 设置失败标识
				this.retryCount = this.addrs.size() + 1;

				if (statusListener != null) {
					statusListener.onConnectionChanged(this, available);
				}

				// 连接状态改变的监听
				if (connStatusListener != null) {
					connStatusListener.onConnectFailed(connType);
				}

				connection.release();
				// 通知挂起的网络回调 -10400错误
				failPendingRequests(-10400, ErrorUtils.getErrorMessage(-10400));

			}
			// 有网络的状态 连接正常
			else if (available) {
				// 如果有重试
				// 通知挂起的网络回调 成功
				if (this.retryCount > 0) {
					// Requests still pending after one or more retries are answered through
					// failPendingRequests with status 0, then dropped.
					failPendingRequests(0, ErrorUtils.getErrorMessage(0));
				}
				// 重置重试次数
				this.retryCount = 0;

				// 判断网络修改结果监听器是否存在
				DtkConfig.NetworkNotifyListener notifyListener = DtkConfig.getInstance().getNetworkNotifyListener();
				if (notifyListener != null) {
					// The notify listener fires once, because it is cleared right after this call.
					notifyListener.onNetworkChanged();
					// 清空监听器
					DtkConfig.getInstance().setNetworkNotifyListener((DtkConfig.NetworkNotifyListener) null);
				}
				// 有网络的情况下 设置状态为正常
				markConnected();

				// 修改状态监听
				if (statusListener != null) {
					statusListener.onConnectionChanged(this, available);
				}
				// 连接状态监听器
				if (connStatusListener != null) {
					connStatusListener.onConnected(connType);
				}

			}
			// 有网络的情况下,但是连接失败
			else {
				// 改变地址索引
				// 若是ssl为true,直接使用ssl
				if (this.connection instanceof SslChannel && useSslAddrs) {
					if (sslAddrs.size() == 0) {
						addr = null;
					} else {
						// Rotates to the next address, wrapping around: with 3 addresses, index 2
						// becomes 0.
						addrIndex = (addrIndex + 1) % sslAddrs.size();
						addr = sslAddrs.get(addrIndex);
					}

					environment.setKey(addr.getKey());
				} else {
					if (addrs.size() == 0) {
						addr = null;
					} else {
						addrIndex = (addrIndex + 1) % addrs.size();
						addr = addrs.get(addrIndex);
						environment.setKey(addr.getKey());
					}
				}
				// 变更地址
				connection.setAddr(addr);
				// 尝试次数<=地址的个数
				if (this.retryCount++ < this.addrs.size()) {
					// 阻塞当前线程一段时间后再重试
					try {
						// retryCount was incremented by the comparison above. With 3 addresses,
						// failures 1 to 3 wait and retry, and the fourth falls to the else branch.
						// The count compares against addrs even when sslAddrs is being rotated.
						synchronized (this) {
							// 第一次重试时添加随机等待时间
							long time = 500;
							if (this.retryCount == 1 && maxWaitSeconds > 0) {

								// The first retry waits 500 ms plus a random part below
								// maxWaitSeconds seconds, which is 500 to 5499 ms at the default
								// of 5. Later retries wait 500 ms.
								time = 500 + Math.abs(new Random(System.currentTimeMillis()).nextLong() % (maxWaitSeconds * 1000));
							}
							wait(time);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					// 重连的回调
					if (retryCount == 1 && connStatusListener != null) {

						// Reported once per failure run, after the first wait.
						connStatusListener.onReconnecting(connType);
					}

				}
				// 重试次数用尽
				else {

					// 修改状态监听
					if (statusListener != null) {
						// Out of retries: both listeners are told and every pending request fails
						// with -10500. retryCount stays above the list size until a success or
						// resetRetry.
						statusListener.onConnectionChanged(this, available);
					}
					// 连接状态监听器
					if (connStatusListener != null) {
						connStatusListener.onConnectFailed(connType);
					}

					// 通知挂起的网络回调
					failPendingRequests(-10500, ErrorUtils.getErrorMessage(-10500));
				}
			}
		}
	}

	/**
	 * 通知等待期间发生错误的请求
	 * 
	 * @param statusCode
	 * @param errorMessage
	 */
	private void failPendingRequests(int statusCode, String errorMessage) {
		// Builds one error event per pending request, with its id in attribute 11, return code 1
		// and the given status as error number. It then calls that request's listener and finally
		// clears the list. Listeners run while pendingRequests is locked.
		NetworkListener callback = null;
		INetworkEvent event = null;
		PendingRequest pendingRequest = null;

		synchronized (pendingRequests) {
			if (pendingRequests.size() == 0) {
				return;
			}

			for (int iIndex = 0; iIndex < pendingRequests.size(); iIndex++) {
				pendingRequest = pendingRequests.get(iIndex);

				event = EventFactory.createEvent();
				((CommonEventBase) event).setIntegerAttributeValue("11", (long) pendingRequest.requestId.intValue());

				IEvent tEvent = IEvent.class.cast(event);
				// The return code is 1 whatever statusCode is, including the 0 passed after a
				// successful reconnect.
				tEvent.setReturnCode(1);
				tEvent.setErrorInfo(String.valueOf(statusCode), errorMessage);

				if (pendingRequest != null) {
					callback = pendingRequest.callback;

					if (callback != null) {
						callback.onEvent(event);
					}
				}
			}
			pendingRequests.clear();

		}
	}

	/**
	 * get all network addresses
	 */
	@Override
	public List<NetworkAddr> getAddrs() {
		// Returns the live list, so changes by callers affect address rotation.
		return addrs;
	}

	/**
	 * 1.发送 发送基类
	 * 2.注册监听
	 */
	@Override
	public void send(INetworkEvent event) {
		// The entry is registered before sending, so a fast reply finds it. dispatchEvent skips a
		// null default listener, so such replies are consumed silently.
		addPendingCallback(defaultListener, event);
		sendEvent(event);
	}

	/**
	 * 发包 结果转发
	 * 
	 * @param hander
	 * @param event
	 */
	@Override
	public void sendWithHandler(INetworkEvent event, Handler hander) {
		// 创建一个临时的监听器
		NetworkListenerImpl listener = new NetworkListenerImpl();
		// Each send gets its own NetworkListenerImpl, so each reply goes to the handler given with
		// its own request.
		listener.setHandler(hander);
		addPendingCallback(listener, event);
		// 发送事件
		sendEvent(event);
	}

	@Override
	public void sendWithListener(INetworkEvent event, NetworkListener networkListener) {
		addPendingCallback(networkListener, event);
		sendEvent(event);
	}

	/**
	 * 
	 * 内部方法
	 * <p>
	 * 添加任务到挂起任务
	 */
	@Override
	public void addPendingCallback(NetworkListener callback, INetworkEvent event) {
		PendingRequest request = new PendingRequest();

		// Entries are looked up by event id, so the id must be set on the event before this call.
		// A timeout of 0 leaves only the global timeout in force.
		request.timeout = event.getTimeout();
		request.requestId = event.getEventId();
		request.callback = callback;
		synchronized (pendingRequests) {
			pendingRequests.add(request);
		}

	}

	/**
	 * 添加地址
	 */
	@Override
	public void addAddr(NetworkAddr addr) {
		addrs.add(addr);
	}

	/**
	 * 设置地址列表
	 */
	@Override
	public void setAddrs(List<NetworkAddr> addrs) {
		// Stores the caller's list itself. addrIndex is kept as it is.
		this.addrs = addrs;
	}

	/**
	 * 设置ssl的地址列表
	 */
	@Override
	public void setSslAddrs(List<NetworkAddr> addrs) {
		this.sslAddrs = addrs;
	}

	/**
	 * notify the error state to listener
	 */
	@Override
	public void notifyError(int requestId, int statusCode, String errorMessage) {
		// Id 0 is the push case, which never has a pending request.
		if (requestId == 0) {
			return;
		}

		INetworkEvent tevent = EventFactory.createEvent();
		IEvent event = IEvent.class.cast(tevent);
		// 更改状态码
		event.setReturnCode(statusCode);
		event.setIntegerAttributeValue("11", requestId);
		event.setErrorInfo(String.valueOf(statusCode), errorMessage);

		// 通过requestid 取得挂起请求
		PendingRequest request = removePendingRequest(requestId);
		// 发包之后网络发生了断开的情况
		if (request != null) {
			request.responded = true;
			request.callback.onEvent(tevent);
		}
	}

	/**
	 * 设置默认的监听器。
	 */
	@Override
	public void setDefaultListener(NetworkListener listener) {
		this.defaultListener = listener;
	}

	@Override
	public void removeListener(NetworkListener networkListener) {
		this.listeners.remove(networkListener);
	}

	/**
	 * 添加监听器，数量达到上限时移除最后一个
	 */
	@Override
	public void addListener(NetworkListener networkListener) {
		// The cap is DtkConfig's retry count. At the cap the oldest listener is dropped and the
		// new one goes first: with cap 3, [C,B,A] plus D gives [D,C,B].
		if (listeners.size() == DtkConfig.getInstance().getRetryCount()) {
			listeners.removeLast();
		}

		listeners.addFirst(networkListener);
	}

	@Override
	public void clearListeners() {
		if (listeners != null) {
			listeners.clear();
		}
	}

	@Override
	public void checkTimeouts() throws RuntimeException {
		// Two passes: first expire pending requests from the head of the list, then handle
		// heartbeat and idle timeout under lock.
		long currentTime = System.currentTimeMillis();
		PendingRequest request = null;
				 

		if (pendingRequests.size() > 0) {
			synchronized (pendingRequests) {
				if (connection != null) {
					int nCount = pendingRequests.size();
					// Scans from the head and stops at the first unexpired entry. A request
					// expires past its own nonzero timeout or past the global one, whichever comes
					// first. With a local 3000 ms and a global 10000 ms, it expires after 3000 ms.
					while (nCount > 0) {
						request = pendingRequests.get(0);
						if (request == null) {
							return;
						}
						long timeoutGlobal = DtkConfig.getInstance().getTimeout();
						long timeoutLocal = request.timeout;
						long used = (currentTime - request.sentTime);
						if ((timeoutLocal != 0 && used > timeoutLocal) || used > timeoutGlobal) {
							pendingRequests.remove(request);
							nCount--;
							// An expired request that has not responded gets an error event with
							// -10200 and return code 1.
							if (!request.responded) {
								INetworkEvent tevent = EventFactory.createEvent();
								IEvent event = IEvent.class.cast(tevent);
								event.setReturnCode(1);
								event.setIntegerAttributeValue("11", request.requestId.intValue());
								event.setErrorInfo("-10200", ErrorUtils.getErrorMessage(-10200));
								if (request.callback != null) {
									request.callback.onEvent(tevent);
									// 回调的Handler为子类时清空剩余请求
									if (request.callback instanceof NetworkListenerImpl && !((NetworkListenerImpl) request.callback).handler.getClass().equals(Handler.class)) {
										pendingRequests.clear();
										break;
									}
								}
							}
						} else {
							break;
						}
					}
				}
			}
		}

		// Time since the last heartbeat, successful reply or markConnected.
		long readIdle = currentTime - lastRecvTime;

		// 长时间未收到数据时发送心跳
		synchronized (lock) {
			// During authenticate, 2 s without data sets authTimedOut and throws out of this
			// method. The authenticate read loop checks that flag after each packet.
			if (authenticating && readIdle > 2000) {
				authTimedOut = true;
				throw new RuntimeException("authenticate time out!");
			}

			// Idle between the interval and interval+timeout+delayMillis sends at most one
			// heartbeat per timeout, and only in mode 1. Beyond that the connection is released.
			// With interval 30 s, timeout 10 s and delay 0, heartbeats are sent from 30 to 40 s
			// idle and the release comes after 40 s.
			if (readIdle > DtkConfig.getInstance().getHeartbeatInterval()
					&& readIdle < DtkConfig.getInstance().getHeartbeatInterval() + DtkConfig.getInstance().getTimeout() + delayMillis) {
				if (connection != null && (currentTime - lastHeartbeat) > DtkConfig.getInstance().getTimeout()) {
					if (heartbeatMode == 1) {
						connection.handleReceived(-1, heartbeatPacket);
					}

					// Updated even when mode 0 sends nothing, so spacing is the same in both
					// modes.
					lastHeartbeat = System.currentTimeMillis();
				}
			} else if (readIdle > DtkConfig.getInstance().getHeartbeatInterval() + DtkConfig.getInstance().getTimeout() + delayMillis) {
				if (connection != null) {
					// The idle clock is reset so the release and -10500 failures happen once per
					// silence, not on every check.
					lastRecvTime = currentTime;
					connection.release();
					failPendingRequests(-10500, ErrorUtils.getErrorMessage(-10500));
				}
			}
		}
	}

	/**
	 * 内部类
	 * <p>
	 * <b>类描述：挂起的请求</b> <br>
	 * 挂起的请求
	 */
	private final class PendingRequest {
		/**
		 * hashCode and equals use requestId alone, so LinkedList.remove finds entries by id.
		 */
		Integer requestId;
		NetworkListener callback;
		boolean responded = false;
		/**
		 * Set when the request is registered and reset by refreshPendingTimes. Expiry is measured
		 * from it.
		 */
		long sentTime = System.currentTimeMillis();
		/**
		 * 0 means no per-request limit, so only the global timeout applies.
		 */
		int timeout = 0;

		public PendingRequest() {
			sentTime = System.currentTimeMillis();
		}

		@Override
		public final int hashCode() {
			return requestId;
		}

		@Override
		public final boolean equals(Object obj) {
			return obj.hashCode() == requestId.hashCode();
		}
	}

	public boolean isRetryExhausted() {
		// True after the last retry of a failure run, or after reconnect found no device network.
		return retryCount > addrs.size();
	}

	public void resetRetry() {
		retryCount = 0;
	}

	/**
	 * 主要是网络连接的环境
	 */
	@Override
	public void setStatusListener(NetworkStatusListener listener) {
		this.statusListener = listener;
	}

	/**
	 * 连接状态修改监听器
	 * 
	 * @param listener
	 */
	@Override
	public void setConnStatusListener(NetConnStatusListener listener) {
		this.connStatusListener = listener;
	}

	@Override
	public long getTotalBytes() {
		return totalBytes;
	}

	public long getSentBytes() {
		return sentBytes;
	}

	public long getReceivedBytes() {
		return receivedBytes;
	}

	@Override
	public void resetCounters() {
		this.totalBytes = 0;
		this.sentBytes = 0;
		this.receivedBytes = 0;
	}

	/**
	 * 记录收发包的流量
	 * @param bytes
	 */
	public void addSentBytes(long bytes) {
		this.sentBytes += bytes;
		this.totalBytes += bytes;
	}

	/**
	 * 记录收发包的流量
	 * @param bytes
	 */
	public void addReceivedBytes(long bytes) {
		this.receivedBytes += bytes;
		this.totalBytes += bytes;
	}

	/**
	 * 设置环境信息
	 */
	@Override
	public void setEnvironment(Environment environment) {
		this.environment = environment;
	}

	/**
	 * 返回环境信息
	 */
	@Override
	public Environment getEnvironment() {
		return this.environment;
	}

	
	/**
	 * Sends the authentication request through T2Authenticate, then reads packets straight from
	 * the given RecvRunnable, bypassing dispatchEvent. It returns true only on a successful reply,
	 * or when there is no environment.
	 */
	public boolean authenticate(NetChannel.RecvRunnable reciveRunnable) {
		authenticating = true;
		authTimedOut = false;
		if (environment != null) {
			try {
				authenticator = new T2Authenticate(this);
				int authMsgId = authenticator.authenticate();
				
				
				/****************只有鉴权的的回报需要特殊处理 **************/
				
				INetworkEvent event;
				// Stops at the first packet whose id matches the auth request or whose function is
				// 32, or once authTimedOut is set. Packets read before that are discarded.
				do {
					//  获取回到包
					byte[] data =  reciveRunnable.readPacket();
					// 解包返回事件
					event = EventFactory.createEvent();
					IEvent.class.cast(event).unpack(data, 0);
					// 鉴权超时时退出等待
				} while (event.getEventId() != authMsgId && event.getFunctionId() != Integer.parseInt("32") && !authTimedOut);
				

				// On timeout, state becomes -106 only if the last packet read had an error number
				// that parses to something other than -1.
				if (authTimedOut) {
					authTimedOut = false;
					if (statusListener != null) {
						statusListener.onAuthResult(-106);
					}
					
					int errorNo = -1;
					String errorNo_str = event.getErrorNo();
					if (null != errorNo_str &&errorNo_str.length() != 0) {
						try {
							errorNo = Integer.parseInt(errorNo_str);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						if (errorNo != -1) {
							state = -106;
						}
					}
					authenticating = false;
					return false;
				}
				// Failure is either a nonzero return code or, in the next check, an error number
				// other than "0". State becomes -106 only when the error number parses to a value
				// other than -1.
				if (event.getReturnCode() != 0) {
					
					// 鉴权失败
					if (statusListener != null) {
						statusListener.onAuthResult(-106);
					}
					
					int errorNo = -1;
					String errorNo_str = event.getErrorNo();
					if (null != errorNo_str && errorNo_str.length() != 0) {
						try {
							errorNo = Integer.parseInt(errorNo_str);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					if (errorNo != -1) {
						state = -106;
					}
					authenticating = false;
					return false;
				} 
				if (!event.getErrorNo().equals("0")) {
					// 鉴权失败
					if (statusListener != null) {
						statusListener.onAuthResult(-106);
					}
					
					int errorNo = -1;
					String errorNo_str = event.getErrorNo();
					if (null != errorNo_str && errorNo_str.length() != 0) {
						try {
							errorNo = Integer.parseInt(errorNo_str);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					if (errorNo != -1) { 
						state = -106;
					}
					authenticating = false;
					return false;
				} else {

					// 鉴权成功
					state = 0;
					
					// The first successful reply's markId becomes the backup server. sendEvent
					// then attaches it as markid to every request.
					if (DtkConfig.getInstance().getBackupServer() == null && event.getMarkId() != null) {
						DtkConfig.getInstance().setBackupServer(event.getMarkId());
					}
					if (statusListener != null) {

						statusListener.onAuthResult(0);
					}
					authenticating = false;
					return true;
				}
			} catch (IOException e) {
				// I/O error: state becomes -1. release has an empty body in this class, so the
				// channel is left as it is.
				state = -1;

				release();
				authenticating = false;
				return false;
			} catch (Exception e) {

				// Any other exception counts as an authentication failure.
				state = -106;
				if (statusListener != null) {
					statusListener.onAuthResult(-106);
				}
				e.printStackTrace();
				authenticating = false;
				return false;
			}
		}

		// Without an environment nothing is sent and the result is success.
		authenticating = false;
		return true;
	}

	/**
	 * get address by string format
	 */
	@Override
	public String getAddrString() {
		// Lists addresses from the current one, wrapping around: [a,b,c] with index 1 gives
		// "b,c,a". Returns null when there are none.
		StringBuilder addrStrings = new StringBuilder();
		NetworkAddr addr = null;
		int i = addrIndex;

		for (; i < addrs.size(); i++) {
			addr = addrs.get(i);
			addrStrings.append(addr.getAddress()).append(",");
		}

		for (i = 0; i < addrIndex; i++) {
			addr = addrs.get(i);
			addrStrings.append(addr.getAddress()).append(",");
		}

		if (addrStrings.length() == 0) {
			return null;
		}

		return addrStrings.substring(0, addrStrings.length() - 1);
	}

	/**
	 * 获取当前地址
	 */
	@Override
	public String getCurrentAddr() {
		// Returns an empty string when the index is outside the list.
		return this.addrs != null && this.addrIndex < this.addrs.size() ? this.addrs.get(this.addrIndex).getAddress() : "";
	}

	/**
	 * 发包事件
	 */
	@Override
	public void sendWithFallback(INetworkEvent event) {
		// 新方法加入回调监听。
		addPendingCallback(defaultListener, event);
		// The request is registered even when no connection exists, and then it can only end by
		// timeout or failure.
		if (connection != null) {
			// When not connectable, a response is built locally with return code -1 and the
			// current state as error number. It is dispatched so the pending callback receives it,
			// and authTimedOut is set as well.
			if (!isConnectable()) {
				// 不可连接时在本地生成错误应答并分发
				INetworkEvent request = EventFactory.createEvent();
				request.setSystemNo(event.getSystemNo());
				request.setFunctionId(event.getBizPacket().getFunctionId());
				request.setSubSystemNo(event.getSubSystemNo());
				IEvent packet = IEvent.class.cast(request);
				packet.changeToResponse();
				packet.setIntegerAttributeValue("11", event.getEventId());
				packet.setReturnCode(-1);
				packet.setErrorInfo(String.valueOf(state), ErrorUtils.getErrorMessage(state));
				dispatchEvent(request);
				authTimedOut = true;
			} else {
				// 添加备源
				String backupServer = DtkConfig.getInstance().getBackupServer();
				if (backupServer != null) {
					event.setStringAttributeValue("markid", backupServer);
				}
				connection.handleEvent(event);
			}
		}
	}

	/**
	 * 设置状态已连接
	 */
	public void markConnected() {
		// Also resets the idle clock, so checkTimeouts does not release a fresh connection at
		// once.
		lastRecvTime = System.currentTimeMillis();
		state = 0;
	}

	/**
	 * 设置状态未连接
	 */
	public void markDisconnected() {
		// isConnected turns false, but isConnectable stays true.
		state = -10300;

		if (statusListener != null) {
			statusListener.onConnectionLost(this);
		}
		// 连接被断开的回调
		if (connStatusListener != null) {
			connStatusListener.onDisconnected(connType);
		}
	}

	/**
	 * 设置字符集
	 */
	@Override
	public void setCharset(String charset) {
		this.charset = charset;
	}

	/**
	 * 关闭通道
	 */
	@Override
	public void closeChannel() {
		if (connection != null) {
			connection.doDisconnect();
		}

	}

	/** ssl通道是否已使用 */
	private boolean sslUsed = false;

	/**
	 * 是否跳过添加备源markid.
	 */
	@Override
	public void setSkipMarkId(boolean skip) {
		this.skipMarkId = skip;

	}

	/**
	 * 设置心跳识别码
	 */
	@Override
	public void setHeartbeatMode(int mode) {
		heartbeatMode = mode;
	}

	@Override
	public void setUseSslAddrs(boolean value) {
		this.useSslAddrs = value;
	}

	@Override
	public void setListener202(NetworkListener net) {
		listener202 = net;
	}
	
	
	
	@Override
	public void setListener111(NetworkListener net) {
		listener111 = net;
	}
	

	@Override
	public void setListener301(NetworkListener net) {
		listener301 = net;
	}

	@Override
	public void setListener112(NetworkListener net) {
		listener112 = net;
	}

	@Override
	public void setListener65002(NetworkListener net) {
		listener65002 = net;
	}

	@Override
	public boolean isChannelBusy() {
		// Only the socket channel reports whether it is busy. Other channel types always count as
		// not busy.
		if (connection instanceof NetChannel) {
			return !((NetChannel) connection).isIdle().booleanValue();
		}

		return false;
	}


	/** 直接发出（认证包），不挂起等待回调：应答由认证流程同步读取。 */
	@Override
	public void sendAndWait(INetworkEvent event) {
		sendEvent(event);
	}

	@Override
	public boolean isConnected() {
		// Needs both a channel and state 0, which markConnected or a successful authenticate sets.
		return connection != null && state == 0;
	}

	@Override
	public String getConnectionId() {
		// 站点地址 "host:port", 当前所连的在前, 逗号分隔 (站点选择与 site_current 按此读写)
		List<NetworkAddr> list = useSslAddrs && !sslAddrs.isEmpty() ? sslAddrs : addrs;
		StringBuilder id = new StringBuilder();
		for (int i = 0; connection != null && i < list.size(); i++) {
			id.append(i == 0 ? "" : ",").append(list.get((addrIndex + i) % list.size()).getAddress());
		}
		return connection == null ? null : id.toString();
	}

}
