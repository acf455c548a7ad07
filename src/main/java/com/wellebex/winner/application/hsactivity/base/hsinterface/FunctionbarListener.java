/*
 * Callback for a tap on a function bar button, receiving the tapped view.
 */
package com.wellebex.winner.application.hsactivity.base.hsinterface;

import android.view.View;

public interface FunctionbarListener
{
    boolean onFunctionSelected(View v);
}
