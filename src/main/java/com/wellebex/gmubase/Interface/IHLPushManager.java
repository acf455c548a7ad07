/*
 * Contract for a push service: set up with a Context (optionally plus an int), attach receive and
 * register callbacks, bind an alias or tag set, read the register id, and pause, resume or query
 * it.
 */
package com.wellebex.gmubase.Interface;

import android.content.Context;

import java.util.Set;

public interface IHLPushManager {
    void bindAlias(String alias, HLPushReceiveCallBack callBack);

    void bindTags(Set<String> tags, HLPushReceiveCallBack callBack);

    String getRegisterId();

    void init(Context context);

    void init(Context context, int i);

    boolean isEnabled();

    void pause();

    void resume();

    void setReceiveCallBack(HLPushReceiveCallBack callBack);

    void setRegisterCallBack(HLPushRegisterCallBack callBack);
}
