/*
 * Listener notified when a web page starts and when it finishes.
 */
package com.wellebex.gmubase.Interface;

public interface IWebGMUCallback {
    void onPageFinish();

    void onPageStart();
}
