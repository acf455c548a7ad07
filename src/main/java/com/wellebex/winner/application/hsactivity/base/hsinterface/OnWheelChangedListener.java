/*
 * Callback reporting a WheelView's value change from oldValue to newValue.
 */
package com.wellebex.winner.application.hsactivity.base.hsinterface;

import com.wellebex.winner.application.hsactivity.base.items.WheelView;

public interface OnWheelChangedListener {
  void onChanged(WheelView wheel, int oldValue, int newValue);
}
