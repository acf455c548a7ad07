package com.wellebex.hybrid.update;

/** 网络客户端状态变化 */
public interface HsNetClientListener {
    void onChanged(int status);

    /**
     * Same change as the status-only form, with an extra object attached.
     */
    void onChanged(int status, Object msg);
}
