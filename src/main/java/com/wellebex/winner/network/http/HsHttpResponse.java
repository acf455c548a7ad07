package com.wellebex.winner.network.http;

/**
 * HTTP 应答 
 * <p>包括Http返回的应答报头（即返回码及流水号）和返回内容
 */
public class HsHttpResponse {
	/**
	 * 应答报头
	 */
	private HsHttpHead head;
	/**
	 * http应答内容
	 */
	private byte[] body;

	/**
	 * 构造器
	 * 
	 * @param head
	 *            应答报头
	 * @param body
	 *            应答内容
	 */
	public HsHttpResponse(HsHttpHead head, byte[] body) {
		this.head = head;
		// The bytes are copied in and out so callers cannot change the stored body. A null body
		// throws here, which execute turns into a null response.
		this.body = body.clone();
	}

	/**
	 * 获取应答的流水号
	 * 
	 * @return 流水号
	 */
	public int getSerial() {
		// Without a head, serial and code read as 0.
		return this.head != null ? this.head.getSerial() : 0;
	}

	/**
	 * 获取返回代码
	 * 
	 * @return 返回代码
	 */
	public int getCode() {
		return this.head != null ? this.head.getCode() : 0;
	}

	/**
	 * 获取返回的数据内容
	 * 
	 * @return 数据内容
	 */
	public Object getData() {
		return this.head != null ? this.head.getData() : null;
	}

	/**
	 * 返回应答的主体部分
	 * 
	 * @return body 应答主题部分
	 */
	public byte[] getBody() {
		return this.body.clone();
	}
}
