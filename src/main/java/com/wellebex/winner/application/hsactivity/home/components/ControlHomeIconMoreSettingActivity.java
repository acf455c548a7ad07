/*
 * Settings screen that shows the user's own icon group followed by every other cached icon group,
 * each as a four-column grid. The user can add icons to the own group or remove them from it.
 * loadIcons runs loadMyIcons before loadIconGroups, so myIconData is already set when the other
 * groups' adapters receive it. Every adapter is kept in one list, so any add or remove refreshes
 * all grids. The title button toggles edit mode, and leaving edit mode writes myIconData back to
 * the cache under "my_choice_home_icon".
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

public class ControlHomeIconMoreSettingActivity extends AbstractActivity {

  private LinearLayout contentLayout;
  /**
   * Starts false; each editFinish call flips it.
   */
  private boolean editing;
  private ArrayList<ControlHomeIconData> allIconData;
  /**
   * Shared by the own group's grid and by every other adapter, which read it to mark icons that
   * are already added.
   */
  ControlHomeIconData myIconData;
  /**
   * One adapter per group view, in the order the views were added.
   */
  List<ControlHomeIconSettingGridRecyclerAdapter> adapters = new ArrayList<ControlHomeIconSettingGridRecyclerAdapter>();
 
  private void loadIcons(){
    // Must run first so that myIconData exists before the other group adapters are built.
    loadMyIcons();
    loadIconGroups();
  }
  
  private void loadIconGroups() {
    Object sObject = WinnerApplication.getInstance().getDataManager().getCache().get(HomeControlToolUtils.getColumnIconName());
    if (sObject != null) {
      allIconData = (ArrayList<ControlHomeIconData>) sObject;
      // Only the list returned by removeMainGroup is shown here; the own group is added separately
      // by loadMyIcons.
      allIconData = HomeControlToolUtils.removeMainGroup(allIconData);
      for (int i=0;i<allIconData.size();i++){
       addGroupView(allIconData.get(i));
      }
    }
  }
  
  private void loadMyIcons() {
    // A saved choice takes precedence; otherwise the own group is extracted from the column icon
    // cache. If both are missing, myIconData stays null and addGroupView adds nothing.
    Object sObject = WinnerApplication.getInstance().getDataManager().getCache().get("my_choice_home_icon");
    if (sObject != null) {
      myIconData = (ControlHomeIconData) sObject;
    }else{
      Object ssObject = WinnerApplication.getInstance().getDataManager().getCache().get(HomeControlToolUtils.getColumnIconName());
      if (ssObject != null) {
        myIconData= HomeControlToolUtils.extractMainGroup((ArrayList<ControlHomeIconData>) ssObject);
      }
    }
    addGroupView(myIconData);
  }
  
  private void addGroupView(ControlHomeIconData iconData){
    if (iconData!=null){
      View contentView = LayoutInflater.from(this).inflate(R.layout.control_home_icon_setting_child_layout, null);
      RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
      TextView titleTextView = (TextView) contentView.findViewById(R.id.text_view);
      ArrayList<CenterControlData> items = iconData.getmIconList();
      
      titleTextView.setText(iconData.getmGroupData().getGroupName());
      // Four icons per row.
      recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
      ItemDragHelperCallback callback = new ItemDragHelperCallback();
      final ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
      touchHelper.attachToRecyclerView(recyclerView);

      final ControlHomeIconSettingGridRecyclerAdapter adapter = new ControlHomeIconSettingGridRecyclerAdapter(this, touchHelper);
      adapter.setItems(items);
      // Serial "100" identifies the own group, whose grid removes icons on tap and can be
      // reordered by drag. Every other grid gets myIconData so it can show the added or addable
      // mark and add icons on tap.
      if ("100".equals(iconData.getmGroupData().getSerialNo())){
        adapter.setRemovable(true);
      }else{
        adapter.setMyIconData(myIconData);
      }
      recyclerView.setAdapter(adapter);
      adapters.add(adapter);
      adapter.setListListener(new ControlHomeIconSettingListListener() {
        @Override
        public void onRemove(CenterControlData item) {
          // Removes the first element equal to the item, then refreshes every grid, because the
          // added marks in the other grids depend on myIconData.
          myIconData.getmIconList().remove(item);
          for (int i=0;i<adapters.size();i++){
            adapters.get(i).notifyDataSetChanged();
          }
        }

        @Override
        public void onAdd(CenterControlData item){
          // Duplicates are detected by serial number; a repeated icon only shows a toast and is
          // not added.
          for (int i=0;i<myIconData.getmIconList().size();i++){
            if (myIconData.getmIconList().get(i).getSerialNo().equals(item.getSerialNo())){
              Tool.showToast("我的应用里已添加过");
              return;
            }
          }
          myIconData.addIconData(item);
          for (int i=0;i<adapters.size();i++){
            adapters.get(i).notifyDataSetChanged();
          }
        }

        @Override
        public void onOpen(CenterControlData data) {
          // An icon opens only when its evt value is non-empty.
          if (data != null && !Tool.isEmpty(data.getEvt())) {
            CenterControlUtils.open(data, ControlHomeIconMoreSettingActivity.this);
          }
        }
      });
      contentLayout.addView(contentView);
    }
  }

  @Override
  public void onWellebexCreate(Bundle savedInstanceState) {
    setContentView(R.layout.control_home_icon_more_setting_activity);
    contentLayout = (LinearLayout)findViewById(R.id.activity_content_layout);
    loadIcons();
  }

  @Override
  protected void createTitleView() {
    super.createTitleView();
    // Makes the title button visible so it can act as the edit toggle.
    finfishTv.setVisibility(View.VISIBLE);
    finfishTv.setText("编辑");
  }

  @Override
  protected void editFinish() {
    super.editFinish();
    // The first tap enters edit mode, and the next tap leaves it and saves the own group to the
    // cache, setting sHomeIconLoaded.
    editing = !editing;
    if (editing) {
      finfishTv.setText("完成");
    } else {
      finfishTv.setText("编辑");
      WinnerApplication.getInstance().getDataManager().getCache().put("my_choice_home_icon", myIconData);
      HomeControlToolUtils.sHomeIconLoaded = true;
    }
    // Every grid switches mode together so each one shows or hides its edit icons.
    for (int i=0;i<adapters.size();i++){
      adapters.get(i).setEditMode(editing);
      adapters.get(i).notifyDataSetChanged();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
  
  @Override
  public String getActivityId() {
    return "1-4-1";
  }
  
}
