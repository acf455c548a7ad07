/*
 * Single-method callback handed one String, for push registration results.
 */
package com.wellebex.gmubase.Interface;

public interface HLPushRegisterCallBack {
    void onRegistered(String str);
}
