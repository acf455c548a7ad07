/*
 * Tracks sent requests still awaiting a reply, in send order in messageList and by sequence id in
 * messageById; both are changed together under this object's monitor. The session adds requests
 * when sending and removes the one matching a reply. On each timer tick, requests whose elapsed
 * time reached their timeout are expired and reported back through the session.
 */
package com.wellebex.message.net;

import com.wellebex.message.HsSdkMessage;
import com.wellebex.message.interfaces.INetworkResponse;
import com.wellebex.message.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class HsSdkMessageQueue {

	private static final int INITIAL_VERSION = 1; 

	private int maxSize = 30;
	private final HashMap<String, HsSdkMessage> messageById;
	private final LinkedList<HsSdkMessage> messageList;
	
	private int	pendingCount = 0;	
	private HsH5SessionBase session;
	
	public HsSdkMessageQueue(HsH5SessionBase session){
		this.session = session;
		messageList = new LinkedList<HsSdkMessage>();
		messageById = new HashMap<String, HsSdkMessage>();
	}

    public void add(HsSdkMessage message) {
        if (message != null) {
        	synchronized (this) {
        		String messageId = String.valueOf(message.getSequenceId());
        		// An id already present is ignored, so the first request keeps its slot. The check
        		// is size > maxSize, so the list holds up to 31: at 31 entries the oldest is
        		// evicted, without notification, before the new one is added.
        		if (!messageById.containsKey(messageId)) {
        			if(messageList.size() > maxSize){//队列超过上限时删除最早的一个
        				HsSdkMessage firstMessage = messageList.removeFirst();
   						String firstMessageId = String.valueOf(firstMessage.getSequenceId());
   						messageById.remove(firstMessageId);
        			}
        			messageList.add(message);
        			messageById.put(messageId, message);
        		}
        	}
        }
    }
 
	/**
	 * Restarts the clock of every pending request, so their timeouts count from now.
	 */
	public void refreshTimestamps() {
		synchronized (this) {
			int numberOfMessages = this.messageList.size();
			
			for (int i = 0; i < numberOfMessages; i++) {
				this.messageList.get(i).timeout = 0;
				this.messageList.get(i).setCreateTime(System.currentTimeMillis());
			}
		}	
	}

	public HsSdkMessage removeMatching(HsSdkMessage message) {
		HsSdkMessage matchedMessage = null;
		synchronized (this) {
			String id = String.valueOf(message.getSequenceId());
			if (messageById.containsKey(id)) {
				matchedMessage = messageById.get(id);	
				// Removed only when the reply has no comm message or its sequence number equals
				// the queued one; otherwise the entry stays queued but is still returned.
				if ( message.getCommMessage()==null || matchedMessage.getCommMessage().getSequenceNo() == message.getCommMessage().getSequenceNo()) {
					messageById.remove(id);
					messageList.remove(matchedMessage);
				}
			}
		}
		return matchedMessage;
	}

	public boolean isEmpty() {
		return messageList.isEmpty();
	}
	
	/**
	 * 检查并移除超时的消息
	 */
	protected void checkTimeouts() {
		synchronized (this) {
			if (this.messageList.isEmpty()) {
				return;
			}
		}
		
		ArrayList<HsSdkMessage> removeMesage = new ArrayList<HsSdkMessage>();// 已经超时的需要删除
		
		
		synchronized (this) {			
				session.getSettings();
				
				for (HsSdkMessage message : this.messageList) {
					
					// Heartbeats are never expired here. Example: with priority 20000 and 20500 ms
					// elapsed, the request times out; its listener is called on the timer thread
					// while this lock is held.
					if(message.getCommMessage().getSequenceNo() != HsH5SessionBase.CODE_HEARTBEAT &&(message.getElapsedTime() >= message.priority ))
                 	{ 
						System.out.println(LogUtils.getInstance().formatNow()+ " HsSdkMessageQueue 请求超时=>" + message.getCommMessage().getSequenceNo());
						
						if (message.isMessage())
						{
							session.notifyTimeout(message);
						}
						else if ((message.isSignal()))
						{
							session.notifyError(message);
						}
						removeMesage.add(message);
                 	}
				}								
			
			if (!removeMesage.isEmpty()) {
				// Removal happens after the loop, since removing during the for-each would throw
				// ConcurrentModificationException.
				this.messageList.removeAll(removeMesage);
				for (HsSdkMessage removed : removeMesage) {
					messageById.remove(String.valueOf(removed.getSequenceId()));
				}
			}
		}		
	}

	public HsSdkMessage getLast() {
		if (this.messageList == null || this.messageList.isEmpty()) {
			return null;
		}
		return this.messageList.getLast();
	}

	public void removeByType(int channel) {
		synchronized (this) {
			Iterator<HsSdkMessage> iterator = this.messageList.iterator();
			while (iterator.hasNext()) {
				HsSdkMessage next = iterator.next();
				// Every pending request on that channel is dropped without notifying its listener.
				int typeNo = next.getCommMessage().getChannelNo();
				if (typeNo == channel) {
					iterator.remove();
					messageById.remove(String.valueOf(next.getSequenceId()));
				}
			}
		}
	}

	public int size() {
		if (this.messageList == null) {
			return 0;
		}
		return this.messageList.size();
	}
	/**
	 * 取消应答：等待中的请求不再回调该监听者
	 */
	public boolean cancelResponse(INetworkResponse listener) {
		// Messages stay queued with a null listener, so they still expire but nobody is told; true
		// if at least one message used the listener.
		boolean found = false;
		synchronized (this) {
			for (HsSdkMessage message : messageList) {
				if (message.responseListener == listener) {
					message.responseListener = null;
					found = true;
				}
			}
		}
		return found;
	}

	public HsSdkMessage removeAt(int index) {
		return messageList == null ? null : messageList.remove(index);
	}

}
