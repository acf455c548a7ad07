/*
 * Implements the shared part of a client session: outgoing messages are wrapped with a protocol
 * header, recorded in messageQueue for timeout and reply matching, and written to the
 * NetworkConnection. Received messages arrive through connectResponse and go to the dispatcher
 * thread. There they are matched to the pending request and passed to its INetworkResponse, or to
 * the push listener when they come on the push channel. HsSessionTimer calls onTick, which, while
 * the status is INITIATED, expires pending requests and sends heartbeats. The constructor
 * registers the network receiver and the timer and starts the worker threads; destroy undoes these
 * and removes the session from HsSessionManager.
 */
package com.wellebex.message.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.wellebex.message.HSMessageFoctory;
import com.wellebex.message.HsCommMessage;
import com.wellebex.message.HsProtoHeader;
import com.wellebex.message.HsSdkMessage;
import com.wellebex.message.interfaces.IH5Session;
import com.wellebex.message.interfaces.IH5SessionSettings;
import com.wellebex.message.interfaces.INetworkResponse;
import com.wellebex.message.interfaces.INetworkServerPush;
import com.wellebex.message.interfaces.IOnSessionEvent;
import com.wellebex.message.template.TemplateParser;
import com.wellebex.message.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base session: sends messages over the connection, matches responses to pending
 * requests, delivers server pushes, checks request timeouts and sends heartbeats.
 */
abstract class HsH5SessionBase extends HSMessageFoctory implements IH5Session,HsSessionTimer.ITimerCallback{
    /** maximum retry count */
    protected static final int RETRY_COUNT = 3;
    
    /** Template version prefix */
    protected static final String TEMPLATE_VERSION_PREFIX = "template_version_";
    
    /** Template CRC prefix */
    protected static final String TEMPLATE_CRC_PREFIX = "template_crc_";
    
    /** Session's Proto Login message number */
    public static final int CODE_LOGIN = 1001;
    
    public static final int CODE_SUBSCRIBE = 1002;
    
    /** Session's Proto heart beat message number */
    public static final int CODE_HEARTBEAT = 1003;
    
    public static final int CODE_RESERVED = 1007;
    
    /** User kicked off by the server message */
    public static final int CODE_USER_KICK_OFF = 1008;
    
    /**
     * Value passed as the third argument of newMessage when building heartbeats.
     */
    public static final int FLAG_UNSET = 0;
    
    public static final int FLAG_SET = 1;
    
    /** Channel number of server push messages */
    public static final int MSG_TYPE_SERVER_PUSH = 4;
    
    /** Template name */
    public static final String TEMPLATE_NAME = "h5_protocol_template";
    
    /** Session id */
    protected String sessionId;
    
    /** Extra header data attached to outgoing messages */
    protected byte[] extraBytes;
    /** Network connection */
    protected NetworkConnection connection;
    /** Index of the current server address */
    protected int addressIndex;
    
    /**
     * Receives kick-off, network and reconnect alarms; set by initiate and may be null, in which
     * case those alarms are dropped.
     */
    protected IOnSessionEvent sessionEventListener;
    /**
     * Receives replies that arrive on MSG_TYPE_SERVER_PUSH; when null, pushes are dropped.
     */
    protected INetworkServerPush serverPushListener;
    /**
     * Started in the constructor and stopped, then nulled, by closeThreads; enqueueMessage and the
     * receive path check for null, so they do nothing after destroy.
     */
    protected HsMessageThread senderThread;
    protected HsMessageThread dispatcherThread;

    // 连接是否断开了
    protected boolean connectionClosed;

    /**
     * Sequence number of the last received comm message; handleConnectClosed reads it to report a
     * kick-off that arrived just before the connection closed.
     */
    protected int lastCode;

	/**
	 * Runs the asynchronous work of sendMessage and sendMessageWithData; null after closeThreads,
	 * and then those methods drop the message. reconnect creates a new one.
	 */
	protected HsThreadPool threadPool;
	/** Time of the last heartbeat, -1 when unset */
	protected long lastHeartbeatTime = -1;
	/**
	 * Received messages are only queued here and are processed later on the dispatcher thread.
	 */
	protected NetworkConnection.IConnectResponse connectResponse = new NetworkConnection.IConnectResponse() {
		
		private int  retryCount = 0;
		@Override
		public void handleConnected() {
			retryCount = 0;
		}
		
		@Override
		public void handleMessageReceived(HsSdkMessage sendObj) {
	
			if (dispatcherThread != null) {
				// Queued before the kick-off check, so a kick-off message is still dispatched like
				// any other message.
				dispatcherThread.enqueue(sendObj);

				if (sendObj.getCommMessage() != null) {
					lastCode = sendObj.getCommMessage().getSequenceNo();

					// User kicked off by the server
					if (lastCode == CODE_USER_KICK_OFF) {
						if (sessionEventListener != null) {
							sessionEventListener.onAlarmed(SessionEvents.USER_KICK_OFF, null, HsH5SessionBase.this);
						}
					}
				}
			}
		}
		
		@Override
		public void handleMessageSent(HsSdkMessage sendObj) {
		}
		@Override
		public void handleConnectClosed() {
			System.out.println(  LogUtils.getInstance().formatNow() + " HsH5Session handleConnectClosed  "+status );
			
			// After destroy a close is ignored; otherwise the close is recorded, which limits
			// dispatchMessage to login messages, and connect is called again.
			if (status != SessionStatus.DESTROY) {
				connectionClosed = true;
				connect();
				
				// User kicked off by the server
				if (lastCode == CODE_USER_KICK_OFF) {
					if (sessionEventListener != null) {
						sessionEventListener.onAlarmed(SessionEvents.USER_KICK_OFF, null, HsH5SessionBase.this);
					}
				}
			}
		}
	};
	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo info = cm.getActiveNetworkInfo();			
			// Network lost: only an alarm is raised; pending requests stay queued and expire
			// through checkTimeouts.
			if (info == null || !info.isAvailable()) {
				if (sessionEventListener != null) {
					sessionEventListener.onAlarmed(SessionEvents.NETWORK_UNAVAILABLE, null, HsH5SessionBase.this);
				}
			} else {
				// Network back with no live connection: initiate runs on a new thread so onReceive
				// returns at once, and RE_CONNECETED is raised without waiting for it; with no
				// event listener nothing happens.
				if (connection == null || !connection.isConnected()) {					
					if (sessionEventListener != null) {
						new Thread() {

							@Override
							public void run() {		
								initiate(sessionEventListener);

							}						
						}.start();						
						sessionEventListener.onAlarmed(SessionEvents.RE_CONNECETED, null, HsH5SessionBase.this);
					}
				}
			}
		}
	};
	
    private final HsMessageThread.Callback senderCallback;
    private final HsMessageThread.Callback dispatcherCallback;

    /**
     * The callbacks must be assigned before ensureLoaded starts the threads that call them. Field
     * initializers such as status, settings and messageQueue have already run when this body
     * executes.
     */
    protected HsH5SessionBase() {	
    	
    	H5Application.getInstance().registerNetworkReceiver(networkReceiver);
        
        senderCallback = new HsMessageThread.Callback() {
            // send queued messages over the connection

            @Override
            public boolean handle(HsSdkMessage message) {
                if (message == null) {
                    return false;
                }

                // With the connection down the message is discarded, not requeued, and true is
                // still returned.
                if (connection != null && connection.isConnected()) {
                	
                    dispatchMessage(message);
                }

                return true;
            }
        };

        dispatcherCallback = new HsMessageThread.Callback() {
            // handle response
            
            @Override
            public boolean handle(HsSdkMessage responded) {
            	   
                if (responded == null) {
                    return false;
                }
                // Looked up for every message, so a matching request is removed from messageQueue
                // even when the reply is a signal; with no match, findQueuedMessage returns the
                // received message itself.
                HsSdkMessage pending = findQueuedMessage(responded);
                
                
                
                if (responded.isMessage()) {
                    if (pending != null) {
                        handleResponse(responded, pending);
                    }
                } else if (responded.isSignal()) {
                    // Signals go to onDispatch, which does nothing in this class.
                    onDispatch(responded);
                }                
               
                return true;
            }
        };
        
        HsSessionTimer.register(this);
        
        ensureLoaded();        
    }
    
    static class TempCls {
    	public HsCommMessage message;
    }
    
    protected SessionStatus status = SessionStatus.NEW;
    protected SessionSettings settings = new SessionSettings();
    /**
     * Shares one monitor with the session: code here synchronizes on messageQueue, and the queue's
     * own methods synchronize on this.
     */
    protected final HsSdkMessageQueue messageQueue = new HsSdkMessageQueue(this);

    /**
     * Formats the current local time as month/day, a non-breaking space and the time to
     * milliseconds, plus a trailing space; a formatter is built per call, so no SimpleDateFormat
     * is shared across threads.
     */
    public String getLogTimestamp() {
    	Date date = new Date();
    	SimpleDateFormat formatter = new SimpleDateFormat("MM/dd\u00a0HH:mm:ss.SSS");
    	return formatter.format(date) + " ";
    }
    
    @Override
    public void loadTemplates() {
        // The parser key combines account, TEMPLATE_NAME and the current server address.
        TemplateParser _parser = new TemplateParser(buildTemplateKey());
        bizHandlers = _parser.getBizMap();
    }
    
    // IH5Session methods
    @Override
    public IH5SessionSettings getSettings() {
        return settings;
    }

    @Override
    public void initiate(IOnSessionEvent handler) {
        // Only stores the listener here; reconnect, sendMessageWithTimeout and the network
        // receiver all go through this method.
        this.sessionEventListener = handler;
    }

    private void ensureLoaded() {
        threadPool = new HsThreadPool();

        senderThread = new HsMessageThread("sender", senderCallback);
        senderThread.start();

        dispatcherThread = new HsMessageThread("Dispatcher", dispatcherCallback);
        dispatcherThread.start();
    }

    /**
     * Instance-synchronized so two callers cannot stop the same worker at once; each field is
     * nulled, so later sends and receives are skipped.
     */
    protected synchronized void closeThreads() {
        if (threadPool != null) {
            threadPool.shutdown();
            threadPool = null;
        }
        if (senderThread != null) {
            senderThread.stop();
            senderThread = null;
        }
        if (dispatcherThread != null) {
            dispatcherThread.stop();
            dispatcherThread = null;
        }      
    }

	@Override
	public SessionErrors connect() {
        // Reports success without opening anything; handleConnectClosed calls it after an
        // unexpected close.
        return SessionErrors.SUCCESS;
    }

    @Override
    public SessionErrors reconnect() {
        // Back in NEW, sendMessageWithTimeout stops tracking new requests in messageQueue until
        // the status advances; a pool is recreated if closeThreads removed it.
        status = SessionStatus.NEW;

        if (threadPool == null) {
            threadPool = new HsThreadPool();
        }

        try {
            initiate(sessionEventListener);
        } catch (Exception e) {
            e.printStackTrace();
            return SessionErrors.CONNECT_FAILED;
        }
        return SessionErrors.SUCCESS;
    }

    @Override
    public SessionErrors destroy() {
        // Locks the class, so destroys of different sessions run one at a time.
        synchronized (HsH5SessionBase.class) {
            closeThreads();
            if (connection != null) {
                connection.close();
                connection = null;
            }
		
            HsSessionTimer.unregister(this);
            H5Application.getInstance().unregisterNetworkReceiver(networkReceiver);
            
            this.status = SessionStatus.DESTROY;
            HsSessionManager.removeSession(this.sessionId);
                   
            return SessionErrors.SUCCESS;
        }
    }

	/**
	 * The channel argument becomes the header sequence number and the encryption type is fixed at
	 * 1; body must not be null.
	 */
	protected HsProtoHeader buildHeader(byte type, int channel, byte[] body) {
		HsProtoHeader header = new HsProtoHeader();
		header.setType(type);
		header.setBodyLength(body.length);
		header.setEncryptType((short) 1);
		header.setSequenceNo(channel);
		return header;
	}

	protected HsSdkMessage buildSdkMessage(byte[] data, HsProtoHeader header) {
        HsSdkMessage message = new HsSdkMessage(this);
        message.setProtoHeader(header);
        message.setPayload(data);
        return message;
    }
	
	/**
	 * The header body length comes from serializing the message at this call, so it reflects the
	 * message as it is now.
	 */
	protected HsSdkMessage wrapMessage(HsCommMessage message) {
		HsSdkMessage wrappedMsg = new HsSdkMessage(this);
		HsProtoHeader header = buildHeader(HsSdkMessage.TYPE_MESSAGE, message.getSequenceNo(), message.serialize());
		wrappedMsg.setProtoHeader(header);
		wrappedMsg.setCommMessage(message);
		return wrappedMsg;
	}

    protected void onDispatch(HsSdkMessage responded) {
    }
    
    protected void handleResponse(HsSdkMessage responded, HsSdkMessage pending) {
        try {
            HsCommMessage realMessage = responded.getCommMessage();
            if (realMessage != null) {
            	// The channel picks the target: MSG_TYPE_SERVER_PUSH goes to the push listener,
            	// anything else to the listener of the matched request.
            	int channel = realMessage.getChannelNo();
            	// The result is carried in the timestamp field: Integer.MIN_VALUE yields
            	// MSG_SUCCESS; any other value, e.g. 0 or -1, is logged with the request key and
            	// delivered as MSG_PARSE_FAIL, still together with the message.
            	long resultCode = realMessage.getTimestamp(); 
            	if(resultCode != Integer.MIN_VALUE)
            	{
                    System.out.println(LogUtils.getInstance().formatNow() + String.format(" ErrorNo: %d  , ErrorInfo: %s" , resultCode, realMessage.getRequestKey()));

	                if(MSG_TYPE_SERVER_PUSH == channel)
					{
	                	if (serverPushListener != null) {
	                    	serverPushListener.onPush(MessageErrors.MSG_PARSE_FAIL, realMessage, this);
	                    }
					}
	            	else
					{
		                // Response to a pending request
						if (pending != null && pending.responseListener != null) {
									pending.responseListener.onResponse(MessageErrors.MSG_PARSE_FAIL,realMessage);
						}
					}
            	}	
            	else
            	{
		            if(MSG_TYPE_SERVER_PUSH == channel)
			        {
			        	if (serverPushListener != null) {
			            	serverPushListener.onPush(MessageErrors.MSG_SUCCESS,realMessage, this);
			            }
				    }
		        	else
			        {
			            // Response to a pending request
		        		if (pending != null && pending.responseListener != null) {
		        			pending.responseListener.onResponse(MessageErrors.MSG_SUCCESS,realMessage);
		                }
			        }
            	}
            }
        } catch (Exception e) {       	
            // Listener exceptions are printed and swallowed, so the dispatcher thread keeps
            // running.
            e.printStackTrace();
        }
    }
    
    /**
     * Returns null for null input, the queued request with the same sequence id when there is one,
     * and otherwise the received message itself, so any non-null input gives a non-null result.
     */
    protected HsSdkMessage findQueuedMessage(HsSdkMessage dispatched) {
        HsSdkMessage pendding = dispatched;
        if (pendding == null) {
            pendding = null;
        } else {
            synchronized (messageQueue) {
                HsSdkMessage removed = messageQueue.removeMatching(pendding);
                if (removed != null) {
                	pendding = removed;
                }
            }
        }
        
        return pendding;
    }
    
    @Override
    public void sendMessage(HsCommMessage message,  INetworkResponse listener) {
    	// The work passes through the pool twice, here and in sendMessageWithData, and ends in
    	// sendMessageWithTimeout with a 20 second timeout and result code 0; with no pool the
    	// message is dropped and the listener is never called.
    	if (threadPool != null) {
        	Runnable work = new Runnable() {

				@Override
				public void run() {
					HsH5SessionBase.this.sendMessageWithData(message, listener, null);
					
				}
        		
        	};
        	threadPool.getExecutor().execute(work);
    	}
    }
    
    @Override
    public void sendMessageWithData(HsCommMessage message,  INetworkResponse listener, final Object attachment)
    {
    	if (threadPool != null) {
        	Runnable work = new Runnable() {

				@Override
				public void run() {
					HsH5SessionBase.this.sendMessageWithTimeout(message, listener, attachment, 20,0);
					
				}
        		
        	};
        	threadPool.getExecutor().execute(work);
    	}
    }
    
    @Override
    public void sendMessageWithTimeout(HsCommMessage message,  INetworkResponse listener
            , final Object attachment, int timeoutInSec, int resultCode)
    {
    	message.getHeader().setBytes(8, extraBytes);
    	
			HsSdkMessage sdkMessage = wrapMessage(message);
			sdkMessage.attachment =  attachment;
			sdkMessage.resultCode = resultCode; 
			// priority holds the timeout in milliseconds, which checkTimeouts compares with the
			// elapsed time; e.g. 20 s gives 20000.
			sdkMessage.priority = timeoutInSec*1000;
			sdkMessage.responseListener = listener;
			sdkMessage.setCreateTime(System.currentTimeMillis());
			
        // A missing or dead connection first goes through initiate; the dispatch below is still
        // attempted on this same thread.
        if (connection == null || !connection.isConnected()) {
            initiate(sessionEventListener);
        }
        // The message is queued before it is sent, so that a fast answer finds it. It is tracked for
        // timeout and response matching only when the status is neither NEW nor DESTROY.
        synchronized (messageQueue) {
	        if (status != SessionStatus.NEW && status != SessionStatus.DESTROY && messageQueue != null)
	        {
	            messageQueue.add(sdkMessage);            
	        }
        }
        dispatchMessage(sdkMessage); 
    }
    
    private void dispatchMessage(HsSdkMessage message) {
        
        if (connection != null && connection.isConnected()) {
        	
            // Login messages (1001) always go out; any other message only when the status is not
            // INITIATING and no close has been recorded. Example: with connectionClosed true, a
            // request with sequence number 2000 is logged as not yet logged in and not sent, but
            // stays in messageQueue if it was queued.
            if(message.getCommMessage().getSequenceNo() == 1001
            		   || (status == SessionStatus.INITIATING 
            		   || connectionClosed)==false) {
                connection.send(message.encode());

                // Counts how often this message was written; refreshTimestamps resets it to 0.
                message.timeout++;
            }else{
            	
            	System.out.println("not yet logined");
            }
        } else {
        	
        	System.out.println("tcp unconnected");
        }
    }
    
    
	/**
	 * Blocks the caller for up to timeoutInSec seconds; with 0, Object.wait waits without limit.
	 * On timeout the result holds MSG_TIMEOUT and the request message itself. Replies are
	 * delivered on the dispatcher thread, so calling this there always waits the full timeout.
	 */
	public HsSyncMessage sendMessageSync(HsCommMessage message, Object attachment, int timeoutInSec, int resultCode) {
    	
		final HsSyncMessage syncMsg = new HsSyncMessage();
        INetworkResponse listener = new INetworkResponse() {
			@Override
			public void onResponse(IH5Session.MessageErrors code, HsCommMessage responseMessage) {
				synchronized (syncMsg) {
					if (code == IH5Session.MessageErrors.MSG_SUCCESS) {
						syncMsg.setMessage(responseMessage);
					} else {
						syncMsg.setError(code);
						syncMsg.setMessage(responseMessage);
					}
					syncMsg.notify(); // 唤醒等待的线程
				}
        	}			
		};

        sendMessageWithTimeout(message, listener, attachment, timeoutInSec, resultCode);  
        // 同步等待返回结果
        try {
        	synchronized (syncMsg) {
        		syncMsg.wait(timeoutInSec*1000); 
        		// Any reply, error or success, sets the message, so only the absence of a reply
        		// counts as a timeout.
        		if (syncMsg.getMessage() == null) {
        			syncMsg.setError(MessageErrors.MSG_TIMEOUT);
        			syncMsg.setMessage(message);
        		}
        	}

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
        return syncMsg;
    }

	protected void enqueueMessage(HsSdkMessage message) {
        if (senderThread != null) {
            senderThread.enqueue(message);
        }
    }

    @Override
    public SessionStatus getStatus() {
        return status;
    }

    @Override
    public boolean setServerPushListener(INetworkServerPush pushListener) {
        this.serverPushListener = pushListener;
        return true;
    }    
    
    @Override
    public void onTick() {
    	// Runs on the timer thread each period; nothing happens before the status reaches
    	// INITIATED.
    	if(status == SessionStatus.INITIATED)
    	{
    		messageQueue.checkTimeouts();
    		sendHeartbeat(false);
    	}
    }
    
	void notifyTimeout(HsSdkMessage message) {
        if (message != null && message.responseListener != null)
        {
        	// Called by the queue with its lock held; the listener receives the original request
        	// as the message.
        	message.responseListener.onResponse(MessageErrors.MSG_TIMEOUT,message.getCommMessage());        	
        }
    }
    
    void notifyError(HsSdkMessage message) {
    	message.getSequenceId();
    }

    protected String getAddressKey() {
    	String address = "";
        // Host and port are joined with no separator, e.g. host a and port 9 give a9; an index
        // past the end of the address list gives an empty string.
        if (settings.getAddresses().size() > addressIndex) {
            final NetworkAddr addr = settings.getAddress(addressIndex);
            address = addr.getHost()+ addr.getPort();
        }
        return address;
    }
    
    private String buildTemplateKey() {
    	// Null when settings is null; otherwise account, TEMPLATE_NAME and the address key joined.
    	String authKey = null;
    	if(settings != null)
    	{
    		String address = getAddressKey();
    		authKey = settings.getAccount() + TEMPLATE_NAME + address;
    	}
        return authKey;
    }
    /**
     * @return the sessionId
     */
    public  String getSessionId() {
        return sessionId;
    }
    /**
     * @param sessionId the sessionId to set
     */
    public  void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    
    /**
     * 发送心跳包
     * @param mustSend 是否必须发包
     */
	public void sendHeartbeat(boolean mustSend) {
		// Nothing is sent or checked while disconnected.
		if (connection != null && connection.isConnected()) {
			long now  = System.currentTimeMillis();
			long interval = now -lastHeartbeatTime;
			// By Java precedence: send when no heartbeat is recorded, or mustSend is set, or
			// settings exists and the gap since the last one lies between settings.getTimeout()
			// and 60 seconds. Example with a timeout of 15000: a gap of 20000 ms sends, 10000 ms
			// does nothing, and 70000 ms takes the branch below and closes the connection.
			if (lastHeartbeatTime == -1 || settings != null 
				&& interval >= settings.getTimeout()
				&& interval <= 60 * 1000 || mustSend)
			{

				INetworkResponse listener = new INetworkResponse() {

					@Override
					public void onResponse(MessageErrors code,
							HsCommMessage responseMessage) {
						
						// Only a timeout counts as failure; the reply itself is ignored. Clearing
						// lastHeartbeatTime makes the next connected tick send at once.
						if(code  == MessageErrors.MSG_TIMEOUT)
						{
							System.out.println( LogUtils.getInstance().formatNow() + " sendHeartbeatMessage,heart beat timeout!");
							
							lastHeartbeatTime = -1;
							
							connection.close();
						}

					}

				};

				int hsMsgID = CODE_HEARTBEAT;
				int timeout = 60;
				int resultCode = 1;
				// Sent with a 60 second timeout and result code 1; lastHeartbeatTime is set before
				// sending, so later ticks measure the gap from this send.
				HsCommMessage message = newMessage(3, hsMsgID, FLAG_UNSET);
				lastHeartbeatTime = now;
				sendMessageWithTimeout(message, listener, null, timeout ,resultCode);
			}
			else  if (lastHeartbeatTime != -1 && interval > 60 * 1000)
			{
				 System.out.println(  LogUtils.getInstance().formatNow() + " sendHeartbeatMessage,heart beat timeout!");
				
				lastHeartbeatTime = -1;
								
				connection.close();
			}
		}
	}	
}
