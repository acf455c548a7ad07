package com.wellebex.armo.t2sdk.common.share.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * A growable byte buffer. toByteArray copies, so its result is not affected by later writes or
 * reset.
 */
public class ByteArrayStream {
	/**
     * The buffer where data is stored.
     */
    protected byte buf[];

    /**
     * The number of valid bytes in the buffer.
     */
    protected int count;

    /**
     * Creates a new byte array output stream. The buffer capacity is
     * initially 32 bytes, though its size increases if necessary.
     */
    public ByteArrayStream() {
	this(32);
    }

    /**
     * Creates a new byte array output stream, with a buffer capacity of
     * the specified size, in bytes.
     *
     * @param   size   the initial size.
     * @exception  IllegalArgumentException if size is negative.
     */
    public ByteArrayStream(int size) {
	super();
	if (size < 0) {
	    throw new IllegalArgumentException("Negative initial size: "
					       + size);
	}
	buf = new byte[size];
    }

    /**
     * 向此数据流中写数据
     * @param value
     */
    public void writeByte(int value) {
        int newcount = count + 1;
        if (newcount > buf.length) {
            // Grows to double the capacity or to the exact need, whichever is larger. Writing 100
            // bytes into a full 32-byte buffer gives 132. A zero initial size also works, since
            // the doubled length is 0.
            byte newbuf[] = new byte[Math.max(buf.length << 1, newcount)];
            System.arraycopy(buf, 0, newbuf, 0, count);
            buf = newbuf;
        }
        buf[count] = (byte)value;
        count = newcount;
    }

    /**
     * 向此数据流中写数据
     * @param value
     */
    public void writeBytes(byte[] value) {
        writeBytes(value, 0, value.length);
    }

    /**
     * 向此数据流中写数据
     * @param b
     * @param off
     * @param len
     */
    public void writeBytes(byte b[], int off, int len) {
	// The (off + len) < 0 test catches int overflow of the sum.
	if ((off < 0) || (off > b.length) || (len < 0) ||
	    ((off + len) > b.length) || ((off + len) < 0)) {
	    throw new IndexOutOfBoundsException();
	} else if (len == 0) {
	    return;
	}
	int newcount = count + len;
	if (newcount > buf.length) {
	    byte newbuf[] = new byte[Math.max(buf.length << 1, newcount)];
	    System.arraycopy(buf, 0, newbuf, 0, count);
	    buf = newbuf;
	}
	System.arraycopy(b, off, buf, count, len);
	count = newcount;
    }

    /**
     * 将此数据流的数据写入指定的输出流。
     * @param out
     * @throws IOException
     */
    public void writeTo(OutputStream out) throws IOException {
	out.write(buf, 0, count);
    }

    /**
     *重设此输出流的缓冲区，抛弃所有已经累积的输出。
     */
    public void reset() {
	// Keeps the allocated buffer and clears only the count.
	count = 0;
    }

    /**
     * 返回此数据流的数据，它是一个新分配的字节数组。
     * @return
     */
    public byte[] toByteArray() {
	byte newbuf[] = new byte[count];
	System.arraycopy(buf, 0, newbuf, 0, count);
	return newbuf;
    }

    /**
     * 返回此数据流当前缓冲的有效字节数。
     * @return
     */
    public int size() {
	return count;
    }

    /**
     * 将缓冲区存的数据转换成String类型。
     * @return
     */
    public String toString() {
	// Uses the platform default charset. decode takes an explicit one.
	return new String(buf, 0, count);
    }
    /**
     * 按指定字符集将缓冲区存的数据转换成String类型。
     * @param charset
     * @return
     * @throws UnsupportedEncodingException
     */
    public String decode(String charset) throws UnsupportedEncodingException{
    	return new String(buf,0,count,charset);
    }

    /**
     * 刷缓冲（无操作）
     */
    public void flush() throws IOException{}
}
