/*
 * Contract for fixed-size request records serialized to little-endian bytes.
 */
package com.wellebex.armo.quote;

/**
 * 行情请求记录：按小端字节序写出的定长结构。
 */
public interface IQuoteRequest {

	byte[] toByteArray() throws Exception;

	int getLength();

	void check() throws Exception;
}
