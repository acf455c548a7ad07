/*
 * Base for a connection to a single InetSocketAddress. Subclasses implement connecting,
 * disconnecting, sending and the state check, and report connect, receive, send and close events
 * to the IConnectResponse handler. That handler can be replaced, or set to null, at any time.
 * close simply calls disconnect unless a subclass overrides it.
 */
package com.wellebex.message.net;

import com.wellebex.message.HSMessageFoctory;
import com.wellebex.message.HsProtoHeader;
import com.wellebex.message.HsSdkMessage;

import java.net.InetSocketAddress;

/** 网络连接：收到的每个消息和连接状态交给handler */
public abstract class NetworkConnection {

    public interface IConnectResponse {
        void handleConnected();

        void handleMessageReceived(HsSdkMessage message);

        void handleMessageSent(HsSdkMessage message);

        void handleConnectClosed();
    }

    protected final HSMessageFoctory factory;
    protected IConnectResponse handler;
    protected int connectTimeout = 10000;
    protected final int headerLength = HsProtoHeader.LENGTH;

    protected NetworkConnection(HSMessageFoctory factory) {
        this.factory = factory;
    }

    public void setHandler(IConnectResponse handler) {
        this.handler = handler;
    }

    public abstract boolean connect();

    public abstract boolean disconnect();

    public abstract boolean reconnect();

    public abstract boolean isConnected();

    public abstract void setAddress(InetSocketAddress address);

    public abstract InetSocketAddress getAddress();

    public abstract void send(byte[] data);

    public void close() {
        disconnect();
    }
}
