/*
 * Callback reporting that an item moved from one position to another.
 */
package com.wellebex.winner.application.hsactivity.home.components;

public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
