/*
 * Grid adapter for one icon group. A tap in edit mode calls onRemove in a removable grid and onAdd
 * in any other grid, while a tap outside edit mode calls onOpen. In a removable grid in edit mode,
 * a move that comes more than longPressMillis after touch-down starts an ItemTouchHelper drag, and
 * onItemMove then reorders the list in place. Binding checks each icon against myIconData to show
 * whether it is already added. setItems keeps the caller's list without copying it, so a reorder
 * changes the group data itself.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.winner.R;

import java.util.ArrayList;
import java.util.List;

public class ControlHomeIconSettingGridRecyclerAdapter extends RecyclerView.Adapter implements OnItemMoveListener {
  /**
   * Example: with touch-down at 0 ms, a move at 150 ms starts a drag, while a move at 80 ms does
   * not.
   */
  private static final long longPressMillis = 100;
  private LayoutInflater inflater;
  private Context context;
  List<CenterControlData> items;
  ItemTouchHelper itemTouchHelper;
  boolean editMode;
  boolean removable;
  /**
   * Time of the last touch-down, reset to 0 on up or cancel.
   */
  long lastTouchTime;
  ControlHomeIconSettingListListener listener;
  private ControlHomeIconData myIconData;
  
  public void setListListener(ControlHomeIconSettingListListener listener) {
    this.listener = listener;
  }
  

  public ControlHomeIconSettingGridRecyclerAdapter(Context context, ItemTouchHelper itemTouchHelper) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.itemTouchHelper = itemTouchHelper;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
    final MyViewHolder holder = new MyViewHolder(inflater.inflate(R.layout.control_home_icon_more_setting_item, parent, false));
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The position is read at click time because items can move after the holder was created.
        int position = holder.getAdapterPosition();
        if (editMode) {
          if (removable) {
            removeItem(holder);
          } else {
           addItem(holder);
          }
        } else {
          if (listener != null) {
            listener.onOpen(items.get(position));
          }
        }
      }
    });
    
    
    holder.itemView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        if (editMode && removable) {
          switch (MotionEventCompat.getActionMasked(motionEvent)) {
            case MotionEvent.ACTION_DOWN:
              lastTouchTime = System.currentTimeMillis();
              break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
              lastTouchTime = 0;
              break;
            case MotionEvent.ACTION_MOVE: {
              if (System.currentTimeMillis() - lastTouchTime > longPressMillis) {
                itemTouchHelper.startDrag(holder);
              }
              break;
            }
          }
        }
        // Returning false leaves the event to the click listener, so taps still reach removeItem
        // and addItem.
        return false;
      }
    });
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    if (viewHolder instanceof MyViewHolder) {
      MyViewHolder holder = (MyViewHolder) viewHolder;
      ControlToolUtils.loadImageWithPlaceholder(items.get(position).getImg(), ((MyViewHolder) viewHolder).imageView,
              context, R.drawable.icon_home_default);
      holder.titleView.setText(items.get(position).getText());
      if (editMode) {
        holder.itemView.setBackgroundResource(R.color._f5f5fa);
        holder.editIcon.setVisibility(View.VISIBLE);
        // Non-removable grids call containsIcon, which reads myIconData, so setMyIconData must be
        // called before these grids are bound in edit mode.
        if (!removable) {
          if (containsIcon(items.get(position))) {
            holder.editIcon.setImageResource(R.drawable.icon_home_added);
            holder.addable = false ;
          } else {
            holder.editIcon.setImageResource(R.drawable.icon_home_add);
            holder.addable = true ;
          }
        }
      } else {
        holder.itemView.setBackgroundResource(R.color.transparent);
        // INVISIBLE keeps the icon's space, so the cell layout does not shift between modes.
        holder.editIcon.setVisibility(View.INVISIBLE);
      }
    }
  }
  
  /**
   * Matches icons by serial number with a linear scan of the own group's list.
   */
  private boolean containsIcon (CenterControlData data){
    ArrayList<CenterControlData> groupData = myIconData.getmIconList();
    boolean hadContains = false;
    for (int i=0;i<groupData.size();i++){
      if (data.getSerialNo().equals(groupData.get(i).getSerialNo())){
        hadContains = true;
        break;
      }
    }
    return hadContains;
  }

  @Override
  public int getItemCount() {
    // A null list is treated as empty.
    return items == null ? 0 : items.size();
  }

  private void removeItem(MyViewHolder holder) {
    int position = holder.getAdapterPosition();
    // Positions past the end of the list are ignored.
    if (position <= items.size() - 1) {
      CenterControlData item = items.get(position);
      if (listener != null) {
        listener.onRemove(item);
      }
    }
  }
  
  private void addItem(MyViewHolder holder) {
    int position = holder.getAdapterPosition();
    if (position <= items.size() - 1) {
      CenterControlData item = items.get(position);
      if (listener != null) {
        listener.onAdd(item);
      }
    }
  }

  /**
   * Caches the cell's views; it also stores an addable flag set during binding, and its drag
   * callbacks do nothing.
   */
  class MyViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {

    private ImageView imageView, editIcon;
    private TextView titleView;
    private View itemView;
    private boolean addable = true ;

    public MyViewHolder(View view) {
      super(view);
      itemView = view;
      imageView = (ImageView)view.findViewById(R.id.image_view);
      editIcon = (ImageView)view.findViewById(R.id.img_edit);
      titleView = (TextView)view.findViewById(R.id.text_view);
    }

    @Override
    public void onDragStart() {
    }

    @Override
    public void onDragEnd() {
    }
  }


  @Override
  public void onItemMove(int fromPosition, int toPosition) {
    // Example: [A,B,C] moved from 0 to 2 becomes [B,C] after the remove, then [B,C,A] after the
    // insert; notifyItemMoved animates the change.
    CenterControlData prev = items.get(fromPosition);
    items.remove(fromPosition);
    items.add(toPosition, prev);
    notifyItemMoved(fromPosition, toPosition);

  }

  public List<CenterControlData> getItems() {
    return items;
  }


  /**
   * Stores the reference, so later changes to the list by either side are shared.
   */
  public void setItems(List<CenterControlData> items) {
    this.items = items;
  }

  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
  }

  public void setRemovable(boolean removable) {
    this.removable = removable;
  }


  public ControlHomeIconData getMyIconData() {
    return myIconData;
  }


  public void setMyIconData(ControlHomeIconData myIconData) {
    this.myIconData = myIconData;
  }
}
