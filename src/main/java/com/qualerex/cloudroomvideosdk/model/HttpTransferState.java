/*
 * HTTP transfer states numbered by declaration position: 0 none, 1 queued, 2 transferring, 3
 * finished.
 */
package com.qualerex.cloudroomvideosdk.model;

public enum HttpTransferState {
    HTTPFS_NULL,                    ///没有传输任务
    HTTPFS_QUEUE,                ///排队等待中
    HTTPFS_TRANSFERING,            ///传输中
    HTTPFS_FINISHED;
    public int value() {
        return this.ordinal();
    }

    /**
     * Codes outside 0 to 3 fall back to HTTPFS_NULL.
     */
    protected static HttpTransferState valueOf(int value) {
        HttpTransferState enumVal = HttpTransferState.HTTPFS_NULL;
        for (HttpTransferState item : HttpTransferState.values()) {
            if (value == item.value()) {
                enumVal = item;
                break;
            }
        }

        return enumVal;
    }
}
