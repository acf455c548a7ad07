// Stand-in for the Alibaba httpdns SDK's exception class g: a failure carrying the service's error code.
package com.alibaba.sdk.android.httpdns;

public class g extends Exception {
    private final int mErrorCode;

    public g(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
