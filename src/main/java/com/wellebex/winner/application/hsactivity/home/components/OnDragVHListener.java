package com.wellebex.winner.application.hsactivity.home.components;

/**
 * 拖拽状态回调
 */
public interface OnDragVHListener {

    /**
     * 拖拽开始
     */
    void onDragStart();

    /**
     * 拖拽结束
     */
    void onDragEnd();
}
