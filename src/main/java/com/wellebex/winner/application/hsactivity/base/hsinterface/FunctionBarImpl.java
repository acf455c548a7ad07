/*
 * Supplies a bottom function bar: the container that holds it, the button names, the listener for
 * taps and the event ids of the buttons.
 */
package com.wellebex.winner.application.hsactivity.base.hsinterface;

import android.view.ViewGroup;

import java.util.ArrayList;

public interface FunctionBarImpl
{
    ViewGroup getContainer();

    /**
     * 底部操作按钮的名称定义
     * 
     * @return 按钮的名称
     */
    String[] getFunctionNames();

    /**
     * 底部操作按钮的事件定义
     * 
     * @return 按钮的事件对象
     */
    FunctionbarListener getFunctionbarListener();

    /**
     * 底部操作按钮的事件标示
     * 
     * @return 按钮的事件ID
     */
    ArrayList<Integer> getFunctionIds();

}
