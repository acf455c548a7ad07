/*
 * Wraps one transport frame: a protocol header plus a payload, which for type 'M' frames is a
 * HsCommMessage built through the factory. Each instance takes the next value of a class-wide
 * counter as its sequence id. setCommMessage writes that id into the header request key as
 * "id#previous" and serializes the message into the payload, and getSequenceId reads the id back
 * from the key of a received message. encode writes the header, with its data length set to the
 * payload size, followed by the payload.
 */
package com.wellebex.message;

import com.wellebex.message.interfaces.INetworkResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class HsSdkMessage {
	public static byte TYPE_SIGNAL = 'S';
	public static byte TYPE_MESSAGE = 'M';

	public Object attachment;

	public int timeout;
	public int priority;
	public INetworkResponse responseListener;
	public int resultCode;
	private long createTime;
	private HSMessageFoctory factory;

	protected static long sequenceCounter;

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long timestamp) {
		createTime = timestamp;
	}

	/**
	 * createTime is 0 until setCreateTime is called, so until then the result is the current epoch
	 * time in milliseconds.
	 */
	public long getElapsedTime() {
		long current = System.currentTimeMillis();
		return current - createTime;
	}

	public HsSdkMessage(HSMessageFoctory factory) {
		this.factory = factory;
		sequenceId = nextSequenceId();
	}

	private HsProtoHeader protoHeader;

	public HsProtoHeader getProtoHeader() {
		return protoHeader;
	}

	public void setProtoHeader(HsProtoHeader protoHeader) {
		this.protoHeader = protoHeader;
	}

	private byte[] payload;
	private long sequenceId;

	public byte[] getPayload() {
		return payload;
	}

	public void setPayload(byte[] payload) {
		this.payload = payload;

		// Only message frames are parsed. A payload set before the header leaves commMessage unset
		// until getCommMessage builds it.
		if (protoHeader != null && this.payload != null) {
			if(protoHeader.getType() == TYPE_MESSAGE) {
				commMessage = new HsCommMessage(this.payload, factory);
				commMessage.messageId = sequenceId;
			}
		}
	}

	private HsCommMessage commMessage;

	public void setCommMessage(HsCommMessage msg) {
		this.commMessage = msg;

        if(commMessage != null) {
            String reserved = commMessage.getHeader().getRequestKey();
            if(reserved == null) {
                reserved = "";
            }
            // For example, sequence id 42 with an existing key "abc" gives "42#abc", and with no
            // key it gives "42#".
            String requestKey = sequenceId + "#" + reserved;
            commMessage.getHeader().setRequestKey(requestKey);
        }

		this.payload = commMessage == null ? null : commMessage.serialize();
	}
	
	public HsCommMessage getCommMessage(){
		if(commMessage == null 
				&& protoHeader != null
		        && payload != null){
			if(protoHeader.getType() == TYPE_MESSAGE) {
				commMessage = new HsCommMessage(payload, factory);
			}
		}
		
		return commMessage;
	}

	public boolean isSignal() {
		return protoHeader != null && protoHeader.getType() == TYPE_SIGNAL;
	}

	public boolean isMessage() {
		return protoHeader != null && protoHeader.getType() == TYPE_MESSAGE;
	}

	public byte[] encode() {

		ByteArrayOutputStream writer = new ByteArrayOutputStream();
		try {
			// Both protoHeader and payload must be set, and the header's length is refreshed on
			// every call.
			this.protoHeader.setDataLength(payload.length);
			writer.write(this.protoHeader.toBytes());
			writer.write(payload);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return writer.toByteArray();
	}

	public long getSequenceId(){
	    if(commMessage!=null){
			String reserved =commMessage.getHeader().getRequestKey();
			if (reserved!=null && reserved.contains("#")) {
			   // The text before the first '#' is used, so "42#abc" yields 42. A prefix that is
			   // not a number keeps the local id.
			   String prefix = reserved.split("#")[0];
			   try {
				   this.sequenceId = Long.parseLong(prefix);
			   } catch (NumberFormatException e) {
				   // keep the locally assigned sequence id
			   }
			}
		}
		return sequenceId;
	}

	protected static long nextSequenceId() {
		// clear when reach the MAX_VALUE
		if(sequenceCounter == Long.MAX_VALUE){
			sequenceCounter = 0L;
		}
		return ++sequenceCounter;
	}

}
