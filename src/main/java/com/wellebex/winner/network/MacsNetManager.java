/*
 * Keeps two network connections in static state: a general connection that is created when first
 * needed, and a trade connection that can use load-balanced addresses. Trade packets go through
 * sendTradePacket or sendTradePacketWithKey into dispatchEvent. While the trade link is down,
 * dispatchEvent parks one event, and the onConnected callback sends it once the link is up.
 * Replies to trade packets pass through TradeTokenHandler, which stores a refreshed token or
 * reacts to expiry and relogin error codes before forwarding the message to the caller's handler.
 * connectToAddresses blocks its caller on connectLock until the general connection reports a
 * result. Pushed match notices are checked against the current session and then handed to the
 * screens and a local receiver.
 */
package com.wellebex.winner.network;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.macs.CJHBNoticePacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsBalanceAddressPacket;
import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.sdk.common.config.Environment;
import com.wellebex.armo.sdk.common.config.NetworkAddr;
import com.wellebex.armo.sdk.common.event.EventFactory;
import com.wellebex.armo.sdk.common.net.NetworkFactory;
import com.wellebex.armo.sdk.common.timertask.ScheduledFactory;
import com.wellebex.armo.sdk.common.timertask.TimerTask;
import com.wellebex.armo.sdk.interfaces.business.IBizPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.sdk.interfaces.exception.NetworkException;
import com.wellebex.armo.sdk.interfaces.net.NetConnStatusListener;
import com.wellebex.armo.sdk.interfaces.net.NetworkListener;
import com.wellebex.armo.sdk.interfaces.net.NetworkManager;
import com.wellebex.armo.sdk.interfaces.net.NetworkStatusListener;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeView;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.LocalReceiverCJHB;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.newmarket.MainMarketView;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.MyStockDetail53Activity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LockActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LoginActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.tools.BalanceAddrUtil;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.Date;
import java.util.List;

/**
 * 网络通讯管理类，封装了对连接的操作、对数据包的发送
 * 交易相关数据包的发送还封装了交易token机制
 *
 * 网络连接本地维护了两个,一个用于交易数据的传输，一个用于普通数据的传输
 *
 */



public class MacsNetManager
{
    /**
     * General connection, created by sendEvent or connectToAddresses from
     * NetworkFactory.getInstance and set to null by closePlainConnection. attachPlainListener and
     * addListener use it directly, so a connection must exist before they are called.
     */
    private static NetworkManager plainConn = null;
    /**
     * Trade connection, built by connectTradeServer. It is set back to null on an empty balance
     * address list, a connect exception, onConnectFailed or closeTradeConnection, so the next
     * connectTradeServer call builds a new one.
     */
    static NetworkManager loadBalanceConn = null;

    /**
     * Set only by the status listener callbacks and by closeTradeConnection. dispatchEvent decides
     * on this flag, not on isTradeConnected(), so the two can differ while a connection attempt is
     * running.
     */
    static boolean tradeConnected = false;

    private static Looper looper = null;

    private static boolean enabled = true;

    private static LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(WinnerApplication.getAppContext());
    /**
     * Last connect outcome, written by onConnectResult or by a failed open, and returned by
     * connectToAddresses.
     */
    static boolean connectResult = false;
    //等待连接结果用的锁
    static byte[] connectLock = new byte[0];
    /**
     * True from the start of connectToAddresses until a result arrives. The waiter checks it
     * inside the lock, so a result that came in before the wait begins does not leave the caller
     * blocked.
     */
    static boolean connecting;
    /**
     * Always reset to 0 before open is called.
     */
    static int netType;
    /**
     * Error numbers that TradeTokenHandler compares with event.getErrorNo(). The expiry code opens
     * the reconnect dialog, and either relogin code starts a single logout.
     */
    public static final String TOKEN_EXPIRED_CODE = "-20121012";
    public static final String RELOGIN_CODE_A = "-207";
    public static final String RELOGIN_CODE_B = "-208";
    //交易连接建立前暂存的事件与回调
    static INetworkEvent pendingEvent;
    /**
     * Handler for pendingEvent. There is only one slot, so a second dispatch before the link comes
     * up replaces both the first event and its handler. sendLoginPacket also uses this field as
     * the handler for its reply.
     */
    static Handler pendingHandler;
    //成交回报推送监听
    private static NetworkListener matchListener;
    /**
     * Function id that the push listener treats as a match notice.
     */
    private static final int MATCH_NOTICE_FUNC = 111;
    /**
     * Set to true by TradeTokenHandler on the first relogin error so that only one logout runs.
     * The code shown here only sets it back to false through setLoggingOut.
     */
    public static boolean loggingOut = false;
    /**
     * Attached to every event built by sendTradePacket when it is not empty, updated from replies
     * that carry a new token, and cleared on return to login or logout. sendTradePacketWithKey
     * does not attach it.
     */
    private static String token;

    /**
     * 获取socket 连接id
     */
    public static String getConnectionId()
    {
        // Returns null when no general connection exists and does not create one.
        return plainConn != null ? plainConn.getConnectionId() : null;
    }

    /**
     * 断开普通的socket连接
     */
    public static void closePlainConnection()
    {
        if (plainConn != null)
        {
            plainConn.shutdown();
        }
        // Cleared even when it was already null, so the next sendEvent or connectToAddresses call
        // builds a fresh connection.
        plainConn = null;
        // 断开行情连接时一并断开交易连接
        closeTradeConnection();
    }

    /**
     * 断开交易的socket连接
     */
    public static void closeTradeConnection()
    {
        if (loadBalanceConn != null)
        {
            loadBalanceConn.shutdown();
        }
        loadBalanceConn = null;
        // Clearing the flag makes the next dispatchEvent start a new connection and park its event
        // instead of sending.
        tradeConnected = false;
        // A parked request is dropped here, so it is never sent on a later connection.
        pendingEvent = null;
        pendingHandler = null;
        HsLog.info("---------->isSslOn == false");
    }


    /**
     * 连接交易服务器
     */
    public static void connectTradeServer()
    {
        // Does nothing when a trade connection object already exists, even one that is still
        // connecting, so repeated dispatches during a connect do not start more connections.
        if (loadBalanceConn == null)
        {
            loadBalanceConn = NetworkFactory.newService();
            Environment e = new Environment();
            e.setLabel(DtkConfig.getInstance().getTertiaryServer());
            loadBalanceConn.setEnvironment(e);

            //判断交易是否使用负载均衡
            if (WinnerApplication.getInstance().getParamConfig().getBoolean("site_use_load_balance_protocol"))
            {
                //从负载均衡中获取地址
                List<NetworkAddr> addrs = BalanceAddrUtil.getInstance().createNetworkAddrs(0);
                // With no balance addresses the connect step is skipped, a toast is shown and the
                // connection object is dropped so a later call can try again.
                if (addrs == null || addrs.size() == 0)
                {
                    Toast.makeText(DtkConfig.getInstance().getContext(),
                            "交易服务器地址有误！", Toast.LENGTH_LONG).show();
                    loadBalanceConn = null;
                    return;
                }
                // Addresses come from BalanceAddrUtil index 0, and load balancing is switched on
                // to match.
                loadBalanceConn.setBalanceAddresses(addrs);
                loadBalanceConn.setLoadBalanceEnabled(true);
            }
            else
            {
                //从默认地址列表中获取地址
                loadBalanceConn.setAddresses(DtkConfig.getInstance().getAddresses());
                // Uses the shared DtkConfig address list, the same list that connectToAddresses
                // fills.
                loadBalanceConn.setLoadBalanceEnabled(false);
            }
            // This listener drives the rest of the trade flow. onConnected marks the link up,
            // sends the token packet, logs the current session in again, registers for match
            // pushes and sends any parked event. onConnectFailed drops the connection and the
            // parked event so the next dispatch starts over.
            loadBalanceConn.setConnStatusListener(new NetConnStatusListener()
            {
                @Override
                public void onTimeout(int type)
                {
                }

                @Override
                public void onConnected(int type)
                {
                    HsLog.info("---------->建立交易连接成功");
                    // Set before the sends below so that they pass straight through dispatchEvent
                    // instead of being parked again.
                    tradeConnected = true;
                    if (WinnerApplication.getInstance().getTradeInfoConfig().getSessions().size() > 0)
                    {
                        // A plain Handler on the main looper with no handleMessage of its own. Its
                        // reply does nothing once forwarded, so the packet only matters for what
                        // TradeTokenHandler does with the reply, such as storing a new token.
                        Handler tokenHandler = new Handler(WinnerApplication.getInstance().getApplicationContext().getMainLooper());
                        // tradeConnected is already true here, so dispatchEvent sends this packet
                        // directly and the parked request keeps the single pending slot.
                        sendTradePacket(new TablePacket(104, 233), tokenHandler, false);
                    }
                    // Logs in again with the account, password and "trade_server" parameter saved
                    // in the current session, then registers the match listener on this
                    // connection.
                    Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
                    if (session != null)
                    {
                        sendLoginPacket(session.getAccountContent(), session.getPassword(), session.getParams().get("trade_server"));
                        registerMatchListener();
                    }

                    // Sends the parked request. Its handler is wrapped the same way dispatchEvent
                    // wraps handlers, so the token logic applies to its reply too.
                    if (pendingEvent != null)
                    {
                        if (pendingHandler != null)
                        {
                            // The wrapped handler is written back into pendingHandler, and only
                            // pendingEvent is cleared below, so the field keeps the wrapped
                            // handler afterwards.
                            pendingHandler = new TradeTokenHandler(pendingHandler, pendingHandler.getLooper());
                        }
                        loadBalanceConn.send(pendingEvent, pendingHandler);
                        pendingEvent = null;
                    }
                }

                @Override
                public void onConnecting(int type)
                {
                }

                @Override
                public void onConnectFailed(int type)
                {
                    HsLog.info("----------->建立交易连接失败");
                    tradeConnected = false;
                    // Dropping the object lets the next connectTradeServer call build a new
                    // connection instead of returning early.
                    loadBalanceConn = null;
                    //这种情况下直接清空事件
                    pendingEvent = null;
                    pendingHandler = null;
                }

                @Override
                public void onClosed(int type)
                {

                }
            });
            try
            {
                //设置连接类型
                loadBalanceConn.setConnectionType(3);
                loadBalanceConn.connect();
            }
            catch (NetworkException e1)
            {
                e1.printStackTrace();
                // An event that dispatchEvent parks after this failure stays parked until a later
                // connection reports onConnected.
                loadBalanceConn = null;
            }
        }
    }

    /**
     * 判断是否连接成功
     */
    public static boolean isTradeConnected()
    {
        // Asks the connection object itself, unlike dispatchEvent, which checks the tradeConnected
        // flag.
        return loadBalanceConn != null ? loadBalanceConn.isConnected() : false;
    }

    /**
     * 断开交易服务器
     */
    public static void disconnectTradeServer()
    {
        if (loadBalanceConn != null)
        {
            // Unlike closeTradeConnection, this keeps the object, the flag and any parked event.
            // tradeConnected stays as it was because the onClosed callback is empty.
            loadBalanceConn.disconnect();
        }
    }

    /**
     * 发送事件 return 事件ID
     *
     * @param event
     * @param handler
     * @return
     */
    public static int sendEvent(INetworkEvent event, Handler handler)
    {

        // Creates the general connection on first use. A connect exception is only printed; the
        // object is kept and the send below still runs on it.
        if (plainConn == null)
        {
            plainConn = NetworkFactory.getInstance();
            Environment e = new Environment();
            e.setLabel(DtkConfig.getInstance().getTertiaryServer());
            plainConn.setEnvironment(e);

            try
            {
                //设置行情连接类型
                plainConn.setConnectionType(1);
                plainConn.connect();
            }
            catch (NetworkException e1)
            {
                e1.printStackTrace();
            }
        }
        plainConn.send(event, handler);

        // The event id lets callers match the reply delivered to their handler.
        return event.getEventId();
    }

    /**
     * 发送交易的数据包
     *
     * @param packet
     * @param handler
     * @param progress
     * @return
     */
    public static int sendTradePacket(TablePacket packet, Handler handler, boolean progress)
    {
        // Builds the event from the packet, the progress flag and the current token, then chooses
        // the trade server address.
        INetworkEvent event = EventFactory.createEvent();
        event.setPacket(packet);
        event.setShowProgress(progress);

        if (!Tool.isEmpty((CharSequence) token))
        {
            event.setToken(token);
        }

        Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
        // For function 28017, or when there is no current session, the address comes from the
        // packet's own "trade_server" field. Otherwise it comes from the session. The parent
        // session's address is used instead when the session has a parent,
        // "is_special_bank_transfer" is on, and the function is 452, 418, 1011, 1012 or 1013. For
        // example, function 418 with that setting on and a parent present goes to the parent's
        // server.
        if (packet.getFunctionId() != 28017 && session != null)
        {
            //交易服务器地址从session中取
            if (session != null && session.getParent() != null
                    && WinnerApplication.getInstance().getParamConfig().getBoolean("is_special_bank_transfer")
                    && (packet.getFunctionId() == 452 || packet.getFunctionId() == 418
                    || packet.getFunctionId() == 1011
                    || packet.getFunctionId() == 1012
                    || packet.getFunctionId() == 1013))
            {
                event.setTradeServer(Tool.formatServerAddress(session.getParent().getTradeServer()));
            }
            else
            {
                event.setTradeServer(Tool.formatServerAddress(session.getTradeServer()));
            }
        }
        else
        {
            //从数据包中取
            event.setTradeServer(packet.getString("trade_server"));
        }
        HsLog.error("------------>1功能号：" + packet.getFunctionId());

        // Timeout comes from the "network_ssl_timeout" setting, the same one
        // sendTradePacketWithKey uses.
        event.setTimeout(WinnerApplication.getInstance().getParamConfig().getTimeout("network_ssl_timeout"));
        //分发事件
        return dispatchEvent(event, handler);
    }

    /**
     * 发送交易的数据包,附带防重复提交的key
     *
     * @param packet
     * @param handler
     * @param progress
     * @param KeyForDup
     * @return
     */
    public static int sendTradePacketWithKey(TablePacket packet, Handler handler, boolean progress, String KeyForDup)
    {
        INetworkEvent event = EventFactory.createEvent();
        event.setPacket(packet);

        // The duplicate key is set only when it is non-null and not blank, so a value of only
        // spaces is ignored. No token and no trade server address are set on this path.
        if (KeyForDup != null && !("".equals(KeyForDup.trim())))
        {
            event.setDuplicateKey(KeyForDup);
        }
        HsLog.error("------------>2功能号：" + packet.getFunctionId() + "======" + new Date().toString());

        event.setShowProgress(progress);

        event.setTimeout(WinnerApplication.getInstance().getParamConfig().getTimeout("network_ssl_timeout"));
        return dispatchEvent(event, handler);
    }

    /**
     * 根据交易连接状态分发事件，未连接时先暂存
     *
     * @param event
     * @param handler
     * @return
     */
    public static int dispatchEvent(INetworkEvent event, Handler handler)
    {

        // While the flag is false, this starts a connect, parks the event and returns 0 instead of
        // an event id. For example, with two calls before the link comes up, only the second event
        // is sent later, by onConnected.
        if (!tradeConnected)
        {

            connectTradeServer();
            pendingEvent = event;
            pendingHandler = handler;
            return 0;
        }
        if (handler != null)
        {
            // Each reply handler is wrapped so that TradeTokenHandler sees the reply before the
            // caller does.
            handler = new TradeTokenHandler(handler, handler.getLooper());
        }
        // Covers the case where the flag says connected but the connection object has been
        // dropped, by building a new one before the send.
        if (loadBalanceConn == null)
        {
            connectTradeServer();
        }
        // Every event sent from here carries this header pair.
        event.setHeader("4", "UTF-8");
        loadBalanceConn.send(event, handler);

        return event.getEventId();
    }

    /**
     * Sends the packet over the general connection through sendEvent.
     */
    public static int sendBizPacket(IBizPacket packet, Handler handler)
    {
        INetworkEvent event = EventFactory.createEvent();
        event.setPacket(packet);
        return sendEvent(event, handler);
    }

    /**
     * The header is set on the event before the packet, and both go out over the general
     * connection.
     */
    public static int sendBizPacketWithHeader(IBizPacket packet, Handler handler, String name, String value)
    {
        INetworkEvent event = EventFactory.createEvent();
        event.setHeader(name, value);
        event.setPacket(packet);
        return sendEvent(event, handler);
    }

    /**
     * @param listener 接收的监听
     * @param url      请求地址
     * @param handler
     * @return
     */
    public static int sendRequest(NetworkListener listener, String url, Handler handler)
    {
        // Service number 109 and comm flag 2561 are set on an event with no packet. The listener
        // is registered against the event and url only when it is not null.
        INetworkEvent event = EventFactory.createEvent();
        event.setServiceNo(109);
        event.setCommFlag(2561);
        if (listener != null)
        {
            RequestAPI.registerListener(event, url, listener);
        }
        return sendEvent(event, handler);
    }

    /**
     * 发送数据包请求
     *
     * @param packet
     * @param listener 接收的监听
     * @param url      请求地址
     * @param handler
     * @return
     */
    public static int sendBizPacketWithListener(IBizPacket packet, NetworkListener listener, String url, Handler handler)
    {
        // Same as sendRequest but carries a packet and keeps the default service settings.
        INetworkEvent event = EventFactory.createEvent();
        event.setPacket(packet);
        if (listener != null)
        {
            RequestAPI.registerListener(event, url, listener);
        }
        return sendEvent(event, handler);
    }

    /**
     * Builds and sends the event exactly as sendBizPacket does.
     */
    public static int sendBizRequest(IBizPacket packet, Handler handler)
    {
        INetworkEvent event = EventFactory.createEvent();
        event.setPacket(packet);
        return sendEvent(event, handler);
    }


    /**
     * Blocks the calling thread until the general connection reports a result. With a null or
     * empty string nothing is opened, connecting stays true, and the previous connectResult is
     * returned.
     */
    public static boolean connectToAddresses(String addresses, int connectType)
    {
        connecting = true;
        if (addresses != null && addresses.length() > 0)
        {
            HsLog.info("Connction", addresses);
            String[] temp = addresses.split(",");
            // The comma-separated string is parsed only when the configuration has no addresses
            // yet. For example, a string with two entries adds two addresses, each with a 5000
            // timeout and the security and trust settings from Tool. Otherwise the string is not
            // used past the emptiness check.
            if (DtkConfig.getInstance().getAddresses().size() == 0)
            {
                for (int i = 0; i < temp.length; i++)
                {
                    NetworkAddr netAdd = new NetworkAddr(temp[i]);

                    netAdd.setTimeout(5000);
                    netAdd.setSecurityConfig(Tool.getSecurityConfig());
                    netAdd.setAccessCode("111111");
                    netAdd.setTrustConfig(Tool.getTrustConfig());
                    DtkConfig.getInstance().addNetworkAddress(netAdd);
                }
            }
            netType = 0;
            // An existing general connection is reused, and only its status listener is replaced
            // below.
            if (plainConn == null)
            {
                plainConn = NetworkFactory.getInstance();
                Environment e = new Environment();
                e.setLabel(DtkConfig.getInstance().getTertiaryServer());
                plainConn.setEnvironment(e);
            }
                // The status listener is attached on every call. It is the only code besides a
                // failed open that clears connecting and wakes the waiter.
                plainConn.setStatusListener(new NetworkStatusListener()
                {
                    @Override
                    public void onConnectResult(NetworkManager networkmanager, boolean flag)
                    {
                        // The result is stored before the notify so that the woken waiter returns
                        // the new value.
                        connectResult = flag;
                        synchronized (connectLock)
                        {
                            //唤醒等待连接结果的线程
                            connectLock.notify();
                            connecting = false;
                        }
                    }

                    @Override
                    public void onDisconnected(NetworkManager networkmanager)
                    {
                    }

                    @Override
                    public void onStatusChanged(int i)
                    {
                    }
                });
            try
            {
                plainConn.open(connectType, netType);
            }
            catch (NetworkException e)
            {
                e.printStackTrace();
                // A failed open sets the result to false and clears connecting, so the wait below
                // is skipped.
                connectResult = false;
                connecting = false;
            }
            // Waits only while connecting is still true. If the callback already ran, the method
            // returns at once. An interrupt is only printed, and the method returns whatever
            // connectResult holds.
            synchronized (connectLock)
            {
                if (connecting)
                {
                    try
                    {
                        connectLock.wait();
                    }
                    catch (InterruptedException e)
                    {

                        e.printStackTrace();
                    }
                }
            }
        }
        return connectResult;
    }

    /**
     * Creates the match listener once, with a check-lock-check on the class, then adds it to the
     * trade connection as a push listener on every call. When no trade connection exists, it tries
     * to build one first.
     */
    public static void registerMatchListener()
    {
        if (matchListener == null)
        {
            synchronized (MacsNetManager.class)
            {
                if (matchListener == null)
                {
                    HsLog.info("MACsNetManager", "成交回报监听执行！");
                    matchListener = new NetworkListener()
                    {
                        @Override
                        public void onReceive(INetworkEvent event)
                        {
                            HsLog.info("MACsNetManager", "成交回报监听执行！" + event.getFunctionId());
                            // Only the match notice function is handled, and only while a trade
                            // session is open (the notice must match it); all other pushes are
                            // ignored.
                            if (event.getFunctionId() == MATCH_NOTICE_FUNC
                                    && WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null)
                            {
                                HsLog.info("MACsNetManager", "成交回报回来了！hhh");

                                // Decodes the pushed message body into a notice packet to read its
                                // account, counter type and trade fields.
                                CJHBNoticePacket cjHBPacket = new CJHBNoticePacket(event.getMessageBody());

                                String futureAccount = cjHBPacket.getFutureAccount();
                                String type = "";
                                // Maps the notice's counter type to a server type string. The
                                // first type gives "2" or "4" depending on the current session's
                                // own type, the next gives "3", the next gives "1", and anything
                                // else gives "". For example, a notice mapped to "3" reaches the
                                // screens only when the session type is "3" and its fund account
                                // equals the notice's account.
                                if ("UFX".equals(cjHBPacket.getCounterType()))
                                {
                                    //获得交易服务类型
                                    if ("2".equals(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeServerType()))
                                    {
                                        type = "2";
                                    }
                                    //获得交易服务类型
                                    if ("4".equals(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeServerType()))
                                    {
                                        type = "4";
                                    }
                                }
                                else if ("CTP".equals(cjHBPacket.getCounterType()))
                                {
                                    type = "3";
                                }
                                else if ("JSD".equals(cjHBPacket.getCounterType()))
                                {
                                    type = "1";
                                }

                                //柜台类型与账号均匹配时才通知界面
                                if (type.equals(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeServerType())
                                        && futureAccount.equals(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getFundAccount()))
                                {
                                    // The intent carries the notice fields plus "entrust_no" and
                                    // "entrust_bs" read by name from the packet.
                                    Intent cjHBIntent = new Intent("com.wellebex.winner.trade.message.cjhb");
                                    cjHBIntent.putExtra("futureAccount", cjHBPacket.getFutureAccount());
                                    cjHBIntent.putExtra("amount", cjHBPacket.getAmount());
                                    cjHBIntent.putExtra("price", cjHBPacket.getPrice());
                                    cjHBIntent.putExtra("code", cjHBPacket.getCode());
                                    cjHBIntent.putExtra("time", cjHBPacket.getTime());
                                    cjHBIntent.putExtra("direction", cjHBPacket.getDirection());
                                    cjHBIntent.putExtra("entrust_no", cjHBPacket.getString("entrust_no"));
                                    cjHBIntent.putExtra("entrust_bs", cjHBPacket.getString("entrust_bs"));
                                    Activity activity = WinnerApplication.getInstance().getTopActivity();
                                    BaseView view = UiManager.getInstance().getCurrentView();
                                    // The current future trade view, if shown, gets the intent
                                    // directly from UiManager's current view.
                                    if (cjHBIntent != null && view instanceof FutureTradeView)
                                    {
                                        //更新期货交易界面
                                        ((FutureTradeView) view).addFanShouFromIntent(cjHBIntent);
                                    }

                                    // A stock detail activity on top of the stack also receives
                                    // the intent.
                                    if (activity != null && activity instanceof MyStockDetail53Activity)
                                    {
                                        ((MyStockDetail53Activity) activity).forwardIntent(cjHBIntent);
                                    }

                                    // The broadcast is sent with an explicit component on
                                    // LocalReceiverCJHB through the activity, not through
                                    // LocalBroadcastManager. With no top activity, only a toast is
                                    // shown.
                                    if (activity != null)
                                    {
                                        //发送给成交回报接收器
                                        cjHBIntent.setComponent(new ComponentName(activity, LocalReceiverCJHB.class));
                                        activity.sendBroadcast(cjHBIntent);
                                    }
                                    else
                                    {
                                        Tool.showToast("activity 堆栈为空");
                                    }
                                }
                            }
                        }
                    };
                }
            }
        }

        if (loadBalanceConn == null)
        {
            connectTradeServer();
        }
        loadBalanceConn.addPushListener(matchListener);
    }

    /**
     * Removes every existing listener on the general connection before adding this one, unlike
     * addListener.
     */
    public static void attachPlainListener(NetworkListener listener)
    {
        plainConn.clearListeners();
        plainConn.addListener(listener);
    }

    /** 在行情连接上再加一个监听, 已有的监听保留. */
    public static void addListener(NetworkListener listener)
    {
        plainConn.addListener(listener);
    }

    public static void scheduleTask(TimerTask task)
    {
        ScheduledFactory.schedule(task);
    }

    /**
     * A null task is ignored.
     */
    public static void cancelTask(TimerTask task)
    {
        if (null != task)
        {
            ScheduledFactory.cancel(task);
        }
    }

    /**
     * Sends the balance address query over the general connection.
     */
    public static void queryBalanceAddress(Handler handler)
    {
        MacsBalanceAddressPacket packet = new MacsBalanceAddressPacket();
        sendBizPacket(packet, handler);
    }

    /**
     * Treats only a return code of exactly 0 as success.
     */
    public static boolean isSuccess(INetworkEvent event)
    {
        return event.getReturnCode() == 0;
    }

    /**
     * Bytes sent and received on both connections since the last reset; a missing connection counts as 0.
     */
    public static int getQueueSize()
    {
        int retVal = 0;
        if (plainConn != null)
        {
            // Each long total is cast to int before it is added, so very large totals wrap around.
            retVal += (int) plainConn.getTotalBytes();
        }
        if (loadBalanceConn != null)
        {
            retVal += (int) loadBalanceConn.getTotalBytes();
        }
        return retVal;
    }

    /**
     * Only resets the byte counters on whichever connections exist; parked events and sends are
     * left alone.
     */
    public static void clearQueues()
    {
        if (plainConn != null)
        {
            plainConn.resetCounters();
        }
        if (loadBalanceConn != null)
        {
            loadBalanceConn.resetCounters();
        }
    }

    /**
     * A null or empty value stops sendTradePacket from attaching a token.
     */
    public static void setToken(String token)
    {
        MacsNetManager.token = token;
    }

    public static void setLoggingOut(boolean loggingOut)
    {
        MacsNetManager.loggingOut = loggingOut;
    }

    /**
     * 发送登录报文
     */
    static void sendLoginPacket(String fundAccount, String password, String tradeServer)
    {
        // Builds the login packet from the saved account, password, formatted server address, MAC
        // address and local IP.
        TablePacket loginPacket = new TablePacket(111, 60000);

        loginPacket.putString("fund_account", fundAccount);
        loginPacket.putString("password", password);
        loginPacket.putString("trade_server", Tool.formatServerAddress(tradeServer));
        //mac 地址
        loginPacket.putString("mac_addr", Tool.getMacAddress());
        //内网ip
        loginPacket.putString("internal_ip", Tool.getLocalIpAddress());
        // Sent through sendTradePacket. When called from onConnected, its reply goes to the parked
        // request's handler, which at that point is not yet wrapped.
        MacsNetManager.sendTradePacket(loginPacket, pendingHandler, false);
    }


    /**
     * Runs on the looper of the handler it wraps, checks each trade reply for token and session
     * errors, then passes a copy of the message to the wrapped handler.
     */
    static class TradeTokenHandler extends Handler
    {
        private Handler targetHandler;

        public TradeTokenHandler(Handler targetHandler, Looper looper)
        {
            super(looper);
            this.targetHandler = targetHandler;
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Messages whose obj is not an INetworkEvent are neither checked nor forwarded.
            if (msg != null && msg.obj != null && msg.obj instanceof INetworkEvent)
            {
                final INetworkEvent event = (INetworkEvent) msg.obj;
                //当返回值不为0 且 token 过期
                if (event.getReturnCode() != 0 && TOKEN_EXPIRED_CODE.equals(event.getErrorNo()))
                {
                    //不在个股详情与行情主界面时
                    if (!(WinnerApplication.getAppContext() instanceof MyStockDetail53Activity) &&
                            !(UiManager.getInstance().getCurrentView() instanceof MainMarketView))
                    {
                        FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(),
                                FutureTradeDialog.TYPE_TIP_WHITE,
                                "连接断开\n" + event.getErrorInfo());
                    }
                    else
                    {
                        FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(),
                                FutureTradeDialog.TYPE_TIP,
                                "连接断开\n" + event.getErrorInfo());
                    }
                    FutureTradeDialog.getInstance().disableCancelable();
                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            //设置登录的 flag = TRUE
                            LoginActivity.setLoginFlag(true);
                            FutureTradeDialog.getInstance().hide();
                            returnToLogin();
                        }
                    });
                    FutureTradeDialog.getInstance().show();

                }
                else if (event.getReturnCode() != 0
                        && (RELOGIN_CODE_A.equals(event.getErrorNo()) || RELOGIN_CODE_B.equals(event.getErrorNo())))
                {
                    // 确保只有一个注销请求
                    if (!loggingOut)
                    {
                        loggingOut = true;
                        logoutToHome();
                        Tool.showToast(event.getErrorInfo());
                        return;
                    }
                }
                else
                {
                    // Reached for success replies and for errors other than the three codes. Any
                    // non-empty token on the reply replaces the stored one.
                    String newToken = event.getToken();
                    if (!Tool.isEmpty((CharSequence) newToken))
                    {
                        MacsNetManager.setToken(newToken);
                    }
                }
                if (targetHandler != null)
                {
                    // copyFrom fills a message taken from the target's pool, so the target gets
                    // the same what and obj while the original message stays with this looper.
                    Message m = targetHandler.obtainMessage();
                    m.copyFrom(msg);
                    targetHandler.sendMessage(m);
                }

            }
        }

        /**
         * 清除token
         * 切换界面并跳转到交易登录
         * 关闭LockActivity
         * 清除交易信息
         */
        final void returnToLogin()
        {
            // The token is cleared first and the trade sessions last, after the view switches to
            // "1-4" and login screen "1-21-1" opens.
            MacsNetManager.setToken(null);
            UiManager.getInstance().changeView("1-4", null);
            ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-21-1");
            if (WinnerApplication.getAppContext() instanceof LockActivity)
            {
                ((LockActivity) WinnerApplication.getAppContext()).finish();
            }
            WinnerApplication.getInstance().getTradeInfoConfig().clearSessions();
        }

        /**
         * 清除token
         * 切换界面并从栈顶Activity跳转到交易登录
         * 关闭LockActivity与交易相关的Activity
         * 清除交易信息
         */
        private void logoutToHome()
        {
            // Opens the login screen from the top activity and finishes it unless it is the main
            // activity. It also finishes LockActivity and all trade activities before clearing the
            // sessions.
            MacsNetManager.setToken(null);
            UiManager.getInstance().changeView("1-4", null);
            Activity activity = WinnerApplication.getInstance().getTopActivity();
            if (activity != null)
            {
                ForwardUtils.toActivityById(activity, "1-21-1");
                if (!(activity instanceof HsMainActivity)) activity.finish();
            }
            if (WinnerApplication.getAppContext() instanceof LockActivity)
            {
                ((LockActivity) WinnerApplication.getAppContext()).finish();
            }
            WinnerApplication.getInstance().finishTradeActivities();
            WinnerApplication.getInstance().getTradeInfoConfig().clearSessions();

        }
    }

}
