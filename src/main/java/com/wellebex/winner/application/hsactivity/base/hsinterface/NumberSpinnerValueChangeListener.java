/*
 * Callback fired when the value in a NumberSpinner's input box changes.
 */
package com.wellebex.winner.application.hsactivity.base.hsinterface;

import com.wellebex.winner.application.hsactivity.base.items.NumberSpinner;

public interface NumberSpinnerValueChangeListener
{

    /**
     * 数字控件的输入框中值改变时的事件
     *
     * @param spinner 数字控件
     */
    void onValueChanged(NumberSpinner spinner);
}
