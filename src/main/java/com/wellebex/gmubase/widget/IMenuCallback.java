/*
 * Single-method callback with no arguments or result; implementations must capture any context
 * themselves.
 */
package com.wellebex.gmubase.widget;

/**
 * 菜单回调
 *
 */
public interface IMenuCallback {
    public void onMenuSelected();
}
