/*
 * Holds the code and message strings passed back through the JavaScript callback on failure or
 * success; each code constant is paired with a message constant of the same stem, codes are
 * decimal strings grouped by range, and several messages are format templates.
 */
package com.wellebex.JSAPI;

/**
 * Javascript回调接口错误码
 * <p>
 * 10000~10999 框架相关
 * 20000~20999 加密相关
 */
public class JSErrors {

    // 10000~10999 框架相关
    public static final String GENERIC_ERROR_CODE = "10000";
    public static final String GENERIC_ERROR_MESSAGE = "Error";

    public static final String SYSTEM_ERROR_CODE = "10001";
    public static final String SYSTEM_ERROR_MESSAGE = "System error";

    public static final String SERVICE_UNAVAILABLE_CODE = "10002";
    public static final String SERVICE_UNAVAILABLE_MESSAGE = "Service unavailable";

    public static final String REMOTE_ERROR_CODE = "10003";
    public static final String REMOTE_ERROR_MESSAGE = "Remote service error";

    public static final String NOT_LOGGED_IN_CODE = "10004";
    public static final String NOT_LOGGED_IN_MESSAGE = "User does not logged in";

    public static final String PARAM_ERROR_CODE = "10005";
    public static final String PARAM_ERROR_MESSAGE = "Param error, see doc for more info";

    public static final String BUSY_CODE = "10006";
    public static final String BUSY_MESSAGE = "Too many pending tasks, system is busy";

    public static final String JOB_EXPIRED_CODE = "10007";
    public static final String JOB_EXPIRED_MESSAGE = "Job expired";

    public static final String ILLEGAL_REQUEST_CODE = "10008";
    public static final String ILLEGAL_REQUEST_MESSAGE = "Illegal request";

    public static final String PERMISSION_DENIED_CODE = "10009";
    public static final String PERMISSION_DENIED_MESSAGE = "Insufficient app permissions";

    public static final String MISSING_PARAM_CODE = "10010";
    /**
     * Template with one %s, filled by String.format with the missing parameter's name.
     */
    public static final String MISSING_PARAM_MESSAGE = "Miss required parameter (%s) , see doc for more info";

    public static final String ERROR_PARAM_VALUE_INVALID_CODE = "10011";
    /**
     * Takes three %s values in order: parameter name, expected value, received value, e.g.
     * "Parameter (age)'s value invalid, expect (number) , but get (abc) ...".
     */
    public static final String PARAM_VALUE_INVALID_MESSAGE = "Parameter (%s)'s value invalid, expect (%s) , but get (%s) , see doc for more info";

    public static final String ERROR_BODY_TOO_LARGE_CODE = "10012";
    public static final String BODY_TOO_LARGE_MESSAGE = "Request body length over limit";

    public static final String ERROR_PARAM_EMPTY_CODE = "10013";
    /**
     * Starts with a space and holds no placeholder, so it is appended after a parameter name,
     * giving e.g. "token is  empty!".
     */
    public static final String PARAM_EMPTY_MESSAGE  = " is  empty!";

    // 20000~20999 加密相关
    public static final String ENCRYPT_FAILED_CODE = "20201";
    /**
     * Crypto codes start at 20201 inside their range rather than at its base.
     */
    public static final String ENCRYPT_FAILED_MESSAGE = "Encrypt failed";

    public static final String DECRYPT_FAILED_CODE = "20202";
    public static final String DECRYPT_FAILED_MESSAGE = "Decrypt failed";

    public static final String KEY_MISSING_CODE = "20203";
    public static final String KEY_MISSING_MESSAGE = "Key does not exists";

    public static final String EXCEPTION_CODE = "20204";
    public static final String EXCEPTION_MESSAGE = "Exception";

    // 其他错误码
    public static final String SUCCESS_CODE = "0";
    /**
     * Success and async-busy use single-digit codes outside both ranges, so "0" can be told apart
     * from every error code.
     */
    public static final String SUCCESS_MESSAGE = "success";

    public static final String ASYNC_BUSY_CODE = "1";
    public static final String ASYNC_BUSY_MESSAGE = "Please wait previous async call finished.";
}
