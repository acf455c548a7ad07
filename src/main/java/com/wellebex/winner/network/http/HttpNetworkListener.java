package com.wellebex.winner.network.http;

/**
 * HTTP应答回调接口
 * <p>
 * 须要接受HTTP返回的事件，实现该接口可得到通知
 */
public interface HttpNetworkListener {
	/**
	 * HTTP返回回调
	 * 
	 * @param response
	 *            HTTP应答
	 */
	public void onResponse(HsHttpResponse response);
}
