package com.wellebex.message.interfaces;

import com.wellebex.message.HsCommMessage;

import java.util.HashMap;

/** Client Session interface */
public interface IH5Session {
	
	/** Message error codes */
	public static enum MessageErrors {
		/**
		 * Passed with every successful push or response, which handleResponse uses when the result
		 * code is Integer.MIN_VALUE.
		 */
		MSG_SUCCESS, // Success
		/**
		 * Delivered when a queued request outlives its timeout, and returned by sendMessageSync
		 * when no reply arrives in time.
		 */
		MSG_TIMEOUT, // Timed out
		MSG_SERIALIZE_FAIL, // Failed to serialize the message
		/**
		 * handleResponse passes this for any result code other than Integer.MIN_VALUE, together
		 * with the received message.
		 */
		MSG_PARSE_FAIL, // Failed to parse the message
		MSG_TOO_LONG, // Message is too long
		MSG_QUEUE_FULL // Message queue is full
	}

	/** Client message session manager object configuration interface */
	public IH5SessionSettings getSettings();
	
	/**
	 * Send message to server.
	 * 
	 * Note: In order to get the server's return information, you need to set the INetworkResponse object as a callback function.
	 * If you do not need the server to return information, you can set the INetworkResponse object to null.
	 * 
	 * @param message to send message
	 * @param responseListener return information processor
	 */
	public void sendMessage(HsCommMessage message, INetworkResponse responseListener);

	/**
	 * Send message to server with an attachment object.
	 * 
	 * @param message to send message
	 * @param responseListener return information processor
	 * @param attachment attachment object
	 */
	public void sendMessageWithData(HsCommMessage message,
                                    INetworkResponse responseListener, Object attachment);

	/**
	 * Sends a message to the server with a client-side timeout.
	 * 
	 * @param message to send message
	 * @param responseListener return information processor
	 * @param attachment attachment object
	 * @param timeout Timeout value in seconds
	 * @param resultCode resultCode
	 */
    public void sendMessageWithTimeout(HsCommMessage message,
                                       INetworkResponse responseListener, Object attachment, int timeout,
                                       int resultCode);
	
	/**
	 * Logs in with an account and a password.
	 * 
	 * @param account userName
	 * @param password password
	 * @param callback call back
	 */
	public void login(String account, String password, IUserOperationCallback callback);
	
	/**
	 * Login and submit additional user-defined key and value pairs.
	 * 
	 * @param account userName
	 * @param password password
	 * @param extras userDefined
	 * @param callback call back
	 */
	public void loginWithExtras(String account, String password, HashMap<String, String> extras, IUserOperationCallback callback);
   
	/**
	 * Submit additional user-defined key-value pairs.
	 * 
	 * @param keyValues UserDefined
	 */
	public void sendUserParams(HashMap<String, String> keyValues, IUserOperationCallback kickOffHandler);

	/**
	 * Cancel the message response.
	 * 
	 * @param message response listener to cancel
	 */
	public boolean cancelResponse(INetworkResponse message);

	/**
	 * Set the push message listener.
	 * 
	 * If this object is not set, received push messages are discarded.
	 * 
	 * @param pushListener push message listener
	 */
	public boolean setServerPushListener(INetworkServerPush pushListener);

	/**
	 * Create HsCommMessage
	 * 
	 * @return The object that encapsulates the communication message.
	 */
	public HsCommMessage newMessage(int messageNo, int result, int timestamp);

	/**
	 * Registers a new user with an account and a password.
	 * 
	 * @param account userName
	 * @param password password
	 * @param callback call back
	 */
	public void registerUser(String account, String password, IUserOperationCallback callback);
	
	/** Session state definition list */
	public enum SessionStatus {
        /**
         * HsH5SessionBase does not track messages sent in NEW or DESTROY, so they never get a
         * timeout notification.
         */
        NEW,        // Initial state
        /**
         * While INITIATING, dispatchMessage lets only the login message out.
         */
        INITIATING, // initialization
        /**
         * The only state in which the session timer checks request timeouts and sends heartbeats.
         */
        INITIATED,  // Initialized
        /**
         * Set by destroy, after which a closed connection no longer triggers connect.
         */
        DESTROY     // Destructed
    }

	/**
	 * Get session state
	 * 
	 * @return Status value
	 */
	public SessionStatus getStatus();
	
	/** Session error codes */
	public enum SessionErrors {
        SUCCESS,                    // Connected successfully
        CONNECT_FAILED,             // Connect failed
        NETWORK_UNAVAILABLE,        // Network is not available
        FILE_PERMISSION_DENIED,     // File read and write without permission
        NET_PERMISSION_DENIED,      // Network no permission
        TEMPLATE_SYNC_FAILED,       // Template synchronization failed
        LOGIN_FAILED                // Login Failed
	}
	
	/**
	 * Connects to the server.
	 */
	public SessionErrors connect();
	
	/**
	 * In HsH5SessionBase this sets the status back to NEW, recreates a missing thread pool and
	 * re-runs initiate with the stored listener. It returns CONNECT_FAILED only if initiate
	 * throws.
	 */
	public SessionErrors reconnect();

	/**
	 * Destroys this session, closing its connection and worker threads.
	 */
	public SessionErrors destroy();

	/**
	 * Resets the session.
	 */
	public void reset();

	/**
	 * Initialize the session.
	 * 
	 * @param handler session event listener
	 */
	public void initiate(IOnSessionEvent handler);
}
