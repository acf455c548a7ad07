/*
 * Callback receiving a location and a change value on page change.
 */
package com.wellebex.winner.application.widget;

public interface SinglePagerListener {
    void onPageChanged(int location,int change);
}
