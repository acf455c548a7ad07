package com.wellebex.winner.application.base.viewImpl.MyStockView;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a row shows when swiped to the left, in the order they were added (the index the
 * click listener gets).
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    /**
     * Returns the list itself, not a copy; a button's index here is the index the click listener
     * receives.
     */
    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    public SwipeMenuItem getMenuItem(int index) {
        return items.get(index);
    }
}
