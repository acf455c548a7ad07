/*
 * Single-method callback through which the update flow reports an integer result code.
 */
package com.wellebex.onlineupdate;

public interface IOnlineUpdateCallback {
    void onResult(int code);
}
