/*
 * Maps local error numbers to Chinese user messages. Any unlisted number yields a generic text
 * that contains it, e.g. -5 gives 未知错误(-5).
 */
package com.wellebex.armo.sdk.interfaces.error;

/**
 * 本地错误号与提示。
 */
public class ErrorUtils {

	public static String getErrorMessage(int errorNo) {
		switch (errorNo) {
		case 0:
			return "成功";
		case -101:
			return "连接已断开";
		case -106:
			return "认证失败";
		case -10200:
			return "请求超时";
		case -10300:
			return "网络连接已断开";
		case -10400:
			return "网络不可用";
		case -10500:
			return "连接服务器失败";
		default:
			return "未知错误(" + errorNo + ")";
		}
	}

	/**
	 * Returns exactly the same text as getErrorMessage.
	 */
	public static String getErrorInfo(int errorNo) {
		return getErrorMessage(errorNo);
	}
}
