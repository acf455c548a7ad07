package com.wellebex.winner.network.http;

/**
 * HTTP 报头
 * 
 * 定义HTTP 报头，主要报文中包含流水号，返回代码，及上行及下行数据
 */
public class HsHttpHead {
	/**
	 * 请求流水号生成器
	 */
	private static int counter = 100;

	/**
	 * 请求流水号
	 * <p>
	 * 请求流水号是维护本次请求的唯一标示，并便于建立request 与 response 的一致关联
	 */
	private int serial;
	/**
	 * 返回代码
	 */
	private int code;
	/**
	 * 上行及下行数据域
	 */
	private Object data;

	/**
	 * 构造器
	 */
	public HsHttpHead() {
		/* 分配流水号 */
		this.serial = HsHttpHead.counter++;
		// Serials stay within 100 to 499. The one that would be 500 becomes 100 and the count
		// restarts there.
		if (this.serial >= 500) {
			counter = 100;
			this.serial = 100;
		}
	}

	/**
	 * 设置返回代码
	 * 
	 * @param code
	 *            返回代码
	 */
	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * 获取流水号
	 * 
	 * @return 流水号
	 */
	public int getSerial() {
		return this.serial;
	}

	/**
	 * 获取返回代码
	 * 
	 * @return 返回代码
	 */
	public int getCode() {
		return this.code;
	}

	/**
	 * 设置数据内容
	 * 
	 * @param data
	 *            数据
	 */
	public void setData(Object data) {
		this.data = data;
	}

	/**
	 * 获取数据内容
	 * 
	 * @return 数据内容
	 */
	public Object getData() {
		return this.data;
	}
}
