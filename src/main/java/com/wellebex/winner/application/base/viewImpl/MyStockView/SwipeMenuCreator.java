package com.wellebex.winner.application.base.viewImpl.MyStockView;

/**
 * Fills the swipe menu of a row (called once per row view).
 */
public interface SwipeMenuCreator {

    /**
     * Called once from each new row's constructor, so recycled rows keep the menu their row got
     * first.
     */
    void create(SwipeMenu menu);
}
