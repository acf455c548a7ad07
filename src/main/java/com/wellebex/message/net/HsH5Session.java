/*
 * Drives one TCP session. connect tries each configured address in turn, then sends a template
 * sync signal carrying the CRC32 of the local template file. The reply arrives through onDispatch,
 * which either overwrites that file with new XML or leaves it as it is. It then rebuilds
 * bizHandlers through loadTemplates and raises TEMPLATE_SYNC_SUCCESS or TEMPLATE_SYNC_FAILED.
 * Login, registration and user-parameter messages all pass through sendUserMessage, and only a
 * successful login moves the session to INITIATED. Every event in this class goes through alarm,
 * which does nothing while no listener is set.
 */
package com.wellebex.message.net;

import android.content.Context;

import com.wellebex.message.HsCommMessage;
import com.wellebex.message.HsSdkMessage;
import com.wellebex.message.interfaces.INetworkResponse;
import com.wellebex.message.interfaces.IOnSessionEvent;
import com.wellebex.message.interfaces.IUserOperationCallback;
import com.wellebex.message.template.TemplateParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * TCP会话。连接后发送模板同步信号（内容为本地模板的CRC），服务器以信号应答：负载为新模板XML，
 * 为空表示本地模板可用；模板就绪后通知TEMPLATE_SYNC_SUCCESS，由使用者登录。
 * 登录、注册、用户参数消息属系统功能3，用户名、密码和键值对（"k=v;k=v"）放在消息体的字段中，
 * 应答同样以键值对字段返回用户信息。
 */
public class HsH5Session extends HsH5SessionBase {
    /** 系统功能号 */
    public static final int SYSTEM_FUNCTION = 3;
    /**
     * Body field tags that carry the account, the password and the joined key-value string in
     * every user message.
     */
    public static final int TAG_ACCOUNT = 553;
    public static final int TAG_PASSWORD = 554;
    public static final int TAG_USER_PARAMS = 20018;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public void initiate(IOnSessionEvent handler) {
        super.initiate(handler);
        // Status is set before connecting, and connect never changes it, so it stays INITIATING
        // even if every address fails.
        status = SessionStatus.INITIATING;
        connect();
    }

    @Override
    public SessionErrors connect() {
        // With no addresses configured, the loop is skipped and CONNECTED_FAIL is raised at once.
        int count = settings.getAddresses().size();
        if (count > 0) {
            if (connection != null && connection.isConnected()) {
                // a second initiate on a live connection: it is closed quietly, so that its reader
                // ends with its socket instead of waiting on it while the new socket goes unread
                connection.setHandler(null);
                connection.disconnect();
                connection = null;
            }
            // A new connection is built on first use or after the close above; an existing
            // connection that is not connected is reused with its handler.
            if (connection == null) {
                connection = new TcpConnection(this);
                connection.setHandler(connectResponse);
            }
            // Each address gets retryCount attempts, at least one. For example, 3 addresses with
            // retryCount 2 give 6 tries, cycling 0,1,2,0,1,2 from the current addressIndex.
            int tries = Math.max(1, settings.getRetryCount()) * count;
            for (int i = 0; i < tries; i++) {
                // addressIndex is kept across calls, so a later connect starts at the address that
                // last succeeded, or at the one after the last failure.
                NetworkAddr addr = settings.getAddress(addressIndex % count);
                if (addr != null) {
                    connection.setAddress(new InetSocketAddress(addr.getHost(), addr.getPort()));
                    if (connection.connect()) {
                        alarm(SessionEvents.CONNECTED_SUCCESS, null);
                        // The sync signal goes out on the connection just opened, so it must
                        // follow a successful connect.
                        syncTemplate();
                        return SessionErrors.SUCCESS;
                    }
                }
                // A null address entry is skipped the same way as a failed connect.
                addressIndex = (addressIndex + 1) % count;
            }
        }
        alarm(SessionEvents.CONNECTED_FAIL, null);
        return SessionErrors.CONNECT_FAILED;
    }

    private void syncTemplate() {
        // The body is the prefix followed by the decimal CRC; a missing or unreadable template
        // file makes it carry 0.
        byte[] body = (TEMPLATE_CRC_PREFIX + templateCrc()).getBytes(UTF8);
        HsSdkMessage signal = buildSdkMessage(body, buildHeader(HsSdkMessage.TYPE_SIGNAL, 0, body));
        connection.send(signal.encode());
    }

    /** 模板同步的应答 */
    @Override
    protected void onDispatch(HsSdkMessage responded) {
        byte[] xml = responded.getPayload();
        // A null or empty payload leaves the local file as it is; either way the templates are
        // then reloaded from disk.
        if (xml != null && xml.length > 0) {
            try {
                FileOutputStream out = new FileOutputStream(templateFile());
                out.write(xml);
                out.close();
            } catch (IOException e) {
                alarm(SessionEvents.FILE_PERMISSION_DENIED, e.getMessage());
            }
        }
        // Success needs a non-empty handler map; a null or empty result is reported as
        // TEMPLATE_SYNC_FAILED.
        bizHandlers = null;
        loadTemplates();
        if (bizHandlers != null && !bizHandlers.isEmpty()) {
            alarm(SessionEvents.TEMPLATE_SYNC_SUCCESS, null);
        } else {
            alarm(SessionEvents.TEMPLATE_SYNC_FAILED, null);
        }
    }

    @Override
    public void loadTemplates() {
        bizHandlers = new TemplateParser(templateFile().getPath()).getBizMap();
    }

    private File templateFile() {
        // The name is account + TEMPLATE_NAME + address key, so each account and server pair has
        // its own file; without an app context the path is relative to the working directory.
        String name = settings.getAccount() + TEMPLATE_NAME + getAddressKey();
        Context context = H5Application.getInstance().getContext();
        return context == null ? new File(name) : new File(context.getFilesDir(), name);
    }

    private long templateCrc() {
        File f = templateFile();
        if (!f.exists()) {
            return 0;
        }
        // The CRC covers the whole file, read in 4096-byte chunks until read returns -1.
        CRC32 crc = new CRC32();
        try {
            FileInputStream in = new FileInputStream(f);
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                crc.update(buf, 0, n);
            }
            in.close();
        } catch (IOException e) {
            return 0;
        }
        return crc.getValue();
    }

    private void alarm(SessionEvents event, String info) {
        if (sessionEventListener != null) {
            sessionEventListener.onAlarmed(event, info, this);
        }
    }

    @Override
    public void login(String account, String password, IUserOperationCallback callback) {
        // Plain login is login with no extras, so the user-params field is set to null.
        loginWithExtras(account, password, null, callback);
    }

    @Override
    public void loginWithExtras(String account, String password, HashMap<String, String> extras,
                                IUserOperationCallback callback) {
        sendUserMessage(CODE_LOGIN, account, password, extras, callback, true);
    }

    @Override
    public void registerUser(String account, String password, IUserOperationCallback callback) {
        // Registration reuses CODE_LOGIN with "register=1" as the params string, and its success
        // is handled exactly like a login.
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put("register", "1");
        sendUserMessage(CODE_LOGIN, account, password, extras, callback, true);
    }

    @Override
    public void sendUserParams(HashMap<String, String> keyValues, IUserOperationCallback kickOffHandler) {
        // Uses CODE_RESERVED with no credentials and isLogin false, so success only calls the
        // handler and failure raises no event.
        sendUserMessage(CODE_RESERVED, null, null, keyValues, kickOffHandler, false);
    }

    private void sendUserMessage(int code, String account, String password, HashMap<String, String> extras,
                                 final IUserOperationCallback callback, final boolean isLogin) {
        HsCommMessage message = newMessage(SYSTEM_FUNCTION, code, FLAG_UNSET);
        message.getBody().setString(TAG_ACCOUNT, account);
        message.getBody().setString(TAG_PASSWORD, password);
        message.getBody().setString(TAG_USER_PARAMS, joinParams(extras));
        sendMessageWithTimeout(message, new INetworkResponse() {
            @Override
            public void onResponse(MessageErrors code, HsCommMessage response) {
                // Any code other than MSG_SUCCESS counts as failure; with no response message,
                // LOGIN_FAILED carries null info.
                if (code == MessageErrors.MSG_SUCCESS) {
                    if (isLogin) {
                        // On login success, the session is marked initiated, the closed flag is
                        // cleared and queued timestamps are refreshed, all before the listener and
                        // the callback run.
                        status = SessionStatus.INITIATED;
                        connectionClosed = false;
                        messageQueue.refreshTimestamps();
                        alarm(SessionEvents.LOGIN_SUCCESS, null);
                    }
                    if (callback != null) {
                        // A missing params field yields an empty map, never null.
                        callback.onResult(splitParams(response.getBody().getString(TAG_USER_PARAMS)),
                                HsH5Session.this);
                    }
                } else if (isLogin) {
                    alarm(SessionEvents.LOGIN_FAILED, response == null ? null : response.getRequestKey());
                }
            }
        }, null, 20, 0);
    }

    /**
     * A null or empty map gives null; otherwise entries are joined in map iteration order, e.g.
     * {a=1} gives "a=1", and a null value becomes "a=null".
     */
    static String joinParams(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /**
     * Each value is split at its first '='. Pairs without '=' or with an empty key are dropped,
     * and later duplicates overwrite earlier ones. For example, "a=1;x;=2;b=c=d" gives {a=1,
     * b=c=d}.
     */
    static HashMap<String, String> splitParams(String text) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (text != null) {
            for (String pair : text.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return map;
    }

    @Override
    public boolean cancelResponse(INetworkResponse listener) {
        return messageQueue.cancelResponse(listener);
    }

    @Override
    public void reset() {
        // Closes the connection and returns the session to NEW without reconnecting.
        if (connection != null) {
            connection.close();
        }
        status = SessionStatus.NEW;
        connectionClosed = false;
        lastHeartbeatTime = -1;
    }
}
