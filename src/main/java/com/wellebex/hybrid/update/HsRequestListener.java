package com.wellebex.hybrid.update;

import org.apache.http.Header;

/** 一个HTTP请求的数据、进度、错误与响应头 */
public interface HsRequestListener {
    void onData(byte[] data);

    /**
     * Reports bytes written so far against the total byte count.
     */
    void onProgress(long written, long total);

    void onError(Object error);

    void onHeaderData(Header[] headers);
}
