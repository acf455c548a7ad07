package com.wellebex.hybrid.update;

/** 检查与下载更新的结果 */
public interface HsCheckUpdateServiceListener {
    void onSuccess(Object result);

    void onError(HsCheckUpdateException exception);

    void onProgress(long bytesRead, long contentLength);
}
