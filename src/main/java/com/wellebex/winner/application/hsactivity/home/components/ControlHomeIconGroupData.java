/*
 * Serializable descriptor of an icon group, holding its display name, serial number and order
 * number.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import java.io.Serializable;

public class ControlHomeIconGroupData implements Serializable {
  private static final long serialVersionUID = 8621421095213247280L;
  private String groupName;
  /**
   * The value "100" marks the user's own editable group in the settings screen.
   */
  private String serialNo;
  private int orderNum;

  public String getGroupName() {
    return groupName;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public String getSerialNo() {
    return serialNo;
  }

  public void setSerialNo(String serialNo) {
    this.serialNo = serialNo;
  }

  public int getOrderNum() {
    return orderNum;
  }

  public void setOrderNum(int orderNum) {
    this.orderNum = orderNum;
  }

}
