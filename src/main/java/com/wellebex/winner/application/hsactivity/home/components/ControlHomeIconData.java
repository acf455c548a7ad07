/*
 * Holds one icon group, made of its group descriptor and an ordered, mutable list of its icons,
 * and is serializable as a whole so it can be stored in the app cache.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import java.io.Serializable;
import java.util.ArrayList;

public class ControlHomeIconData implements Serializable {
  private static final long serialVersionUID = 3158410173303247291L;
  private ControlHomeIconGroupData mGroupData;
  /**
   * Starts empty and stays non-null unless the setter is given null; addIconData appends without
   * checking for duplicates.
   */
  private ArrayList<CenterControlData> mIconList = new ArrayList<CenterControlData>();
  
    public void addIconData(CenterControlData iconData) {
       this.mIconList.add(iconData);
    }
  
  
    public ControlHomeIconData (ControlHomeIconGroupData data){
      this.mGroupData = data ;
    }
  
  
  public ControlHomeIconGroupData getmGroupData() {
    return mGroupData;
  }


  public void setmGroupData(ControlHomeIconGroupData mGroupData) {
    this.mGroupData = mGroupData;
  }


  /**
   * Returns the live list, so callers that add, remove or reorder items change this group
   * directly.
   */
  public ArrayList<CenterControlData> getmIconList() {
    return mIconList;
  }

  public void setmIconList(ArrayList<CenterControlData> mIconList) {
    this.mIconList = mIconList;
  }
}
