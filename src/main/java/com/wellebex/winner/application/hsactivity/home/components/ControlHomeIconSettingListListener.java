/*
 * Callbacks that let a settings grid adapter request removing, adding or opening an icon.
 */
package com.wellebex.winner.application.hsactivity.home.components;

public interface ControlHomeIconSettingListListener {
  void onRemove(CenterControlData item);

  void onAdd(CenterControlData item);


  void onOpen(CenterControlData data);
}
