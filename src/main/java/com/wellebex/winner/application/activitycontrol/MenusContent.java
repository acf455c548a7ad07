/*
 * Carries six menu item array slots (main, top, bottom, side, extra, tail) from MenuFactory to
 * whatever displays them. Each setter stores the given array reference as is and each getter
 * returns it. A slot is therefore null until set, and an array passed to several slots is the same
 * object in each. MenuFactory leaves the side slot null for every type and the tail slot null for
 * the default type.
 */
package com.wellebex.winner.application.activitycontrol;

import com.wellebex.winner.model.MenuItem;

public class MenusContent {

    private MenuItem[] mainItems;

    private MenuItem[] topItems;

    private MenuItem[] bottomItems;

    private MenuItem[] sideItems;

    private MenuItem[] extraItems;

    private MenuItem[] tailItems;

    public void setMainItems(MenuItem[] menuItems) {
        this.mainItems = menuItems;
    }

    public MenuItem[] getMainItems() {
        return mainItems;
    }

    public void setTopItems(MenuItem[] topItems) {
        this.topItems = topItems;
    }

    public MenuItem[] getTopItems() {
        return topItems;
    }

    public void setBottomItems(MenuItem[] bottomItems) {
        this.bottomItems = bottomItems;
    }

    public MenuItem[] getBottomItems() {
        return bottomItems;
    }

    public void setSideItems(MenuItem[] sideItems) {
        this.sideItems = sideItems;
    }

    public MenuItem[] getSideItems() {
        return sideItems;
    }

    public void setExtraItems(MenuItem[] extraItems) {
        this.extraItems = extraItems;
    }

    public MenuItem[] getExtraItems() {
        return extraItems;
    }

    public void setTailItems(MenuItem[] tailItems) {
        this.tailItems = tailItems;
    }

    public MenuItem[] getTailItems() {
        return tailItems;
    }

}
