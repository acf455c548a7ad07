/*
 * Base for parsed answers: keeps the 16-byte DataHead read at an offset plus the whole source
 * buffer; when the buffer is null or too short both stay null.
 */
package com.wellebex.armo.quote;

public class AnswerData {
	protected DataHead head;
	protected byte[] rawBytes = null;

	public AnswerData() {
	}

	public AnswerData(int funcNo) {
		head = new DataHead();
		head.setSeqNo(funcNo);
	}

	public AnswerData(byte[] buffer, int offset) {
		// the 16-byte head must fit after the offset
		if (buffer != null && buffer.length >= offset + 16) {
			head = new DataHead(buffer, offset);
			rawBytes = buffer;
		}
	}

	public AnswerData(byte[] buffer) {
		this(buffer , 0);
	}

	public DataHead getHead() {
		return head;
	}

	public void setHead(DataHead head) {
		this.head = head;
	}
	
	public byte[] getRawBytes() {
		return rawBytes;
	}
}
