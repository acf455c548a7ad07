package com.wellebex.gmubase.network;

/**
 * 网络环境切换回调
 */
public interface NetWorlStateCallBack {
    /**
     * 回调网络改变信息
     */
    void onNetStateChanged(String netType);

    /**
     * 出错
     */
    void onNetStateError(String message);

}
