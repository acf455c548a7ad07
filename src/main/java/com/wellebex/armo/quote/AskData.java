/*
 * Builds a request packet: a 16-byte head, a little-endian count, a little-endian subType, then
 * each request's bytes in list order. The count follows added requests until computeCount or
 * setLengthComputed(true) freezes it.
 */
package com.wellebex.armo.quote;

import java.util.ArrayList;

public class AskData {
	private DataHead head;
	private boolean lengthComputed = false;
	private short count = 0;
	private short subType;
	private ArrayList<IQuoteRequest> requests = new ArrayList<IQuoteRequest>();

	public void setHead(DataHead newValue) {
		this.head = newValue;
	}

	public DataHead getHead() {
		return head;
	}

	public void computeCount() {
		lengthComputed = true;
		// Body length excludes the 20 header bytes; with three CodeInfo requests it is 24, giving
		// count 3, while seqNo 3082 takes the byte count itself. A non-zero count is left alone.
		int bodyLength = getLength() - 20;
		if (count == 0) {
			if (head.getSeqNo() == 3082) {
				count = (short) bodyLength;
			} else {
				count = (short) Math.ceil(bodyLength / (double) CodeInfo.LENGTH);
			}
		}
	}

	public void addRequest(IQuoteRequest newValue) {
		if (!lengthComputed) {
			count++;
		}

		requests.add(newValue);
	}

	public void setRequests(ArrayList<IQuoteRequest> newValue) {
		this.requests = newValue;
		if (!lengthComputed) {
			count = (short) requests.size();
		}
	}

	public byte[] toByteArray() throws Exception {
		check();
		byte[] dst = new byte[this.getLength()];
		byte[] b = null;
		int offset = 0;

		b = head.toByteArray();
		System.arraycopy(b, 0, dst, offset, 16);
		offset += 16;

		dst[offset++] = (byte) (count & 0xFF);
		dst[offset++] = (byte) ((count >> 8) & 0xFF);

		dst[offset++] = (byte) (subType & 0xFF);
		dst[offset++] = (byte) ((subType >> 8) & 0xFF);

		if (requests != null) {
			for (int i = 0; i < requests.size(); i++) {
				IQuoteRequest req = requests.get(i);

				b = req.toByteArray();
				// Copies getLength bytes from each request's array, so that array must be at least
				// that long.
				System.arraycopy(b, 0, dst, offset, req.getLength());
				offset += req.getLength();
			}
		}

		return dst;
	}

	public void check() throws Exception {

	}

	public int getLength() {
		// Head, count and subType make 20 bytes before any request.
		int vlen = 16 + 2 + 2;
		if (this.requests != null) {
			for (int i = 0; i < requests.size(); i++) {
				IQuoteRequest v = requests.get(i);
				vlen += v.getLength();
			}
		}

		return vlen;
	}

	public short getCount() {
		return count;
	}

	public void setCount(short count) {
		this.count = count;
	}

	public short getSubType() {
		return subType;
	}

	public void setSubType(short subType) {
		this.subType = subType;
	}

	public void setLengthComputed(boolean lengthComputed) {
		this.lengthComputed = lengthComputed;
	}

}
