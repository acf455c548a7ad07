/*
 * Callback for a component that reloads its data on request.
 */
package com.wellebex.winner.application.hsactivity.home.components;

public interface PullRefresh {

    /**
     * 刷新数据
     */
    void refresh();
}
