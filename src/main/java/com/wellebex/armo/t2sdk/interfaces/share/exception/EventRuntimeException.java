/*
 * Unchecked exception for event errors, built from an error code and optional arguments.
 */
package com.wellebex.armo.t2sdk.interfaces.share.exception;

import java.util.Arrays;

/**
 * 事件运行时异常：错误码加上出错时的参数。
 */
public class EventRuntimeException extends RuntimeException {

	private final String errorCode;

	public EventRuntimeException(String errorCode, Object... args) {
		// The message is the code, then a space and the arguments in brackets, e.g. "12 [x, 3]";
		// with no arguments it is only the code.
		super(errorCode + (args.length == 0 ? "" : " " + Arrays.toString(args)));
		this.errorCode = errorCode;
	}
}
