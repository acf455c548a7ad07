/*
 * Sets up ItemTouchHelper for drag-only reordering. getMovementFlags picks directions from the
 * layout manager and onMove forwards positions to the adapter. onSelectedChanged and clearView
 * bracket each drag with the holder's start and end callbacks.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 图标设置页的拖拽排序：表格里四向拖动，移动交给实现 OnItemMoveListener 的适配器，
 * 拖拽开始/结束告知实现 OnDragVHListener 的 ViewHolder。不支持滑动删除。
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // Swipe flags are 0, so no swipe starts and onSwiped has nothing to do. A grid gets four
        // drag directions and any other layout gets only up and down.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Moving over a holder of a different view type is refused, and the dragged item stays
        // where it is.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        if (recyclerView.getAdapter() instanceof OnItemMoveListener) {
            ((OnItemMoveListener) recyclerView.getAdapter()).onItemMove(source.getAdapterPosition(),
                    target.getAdapterPosition());
        }
        // Returning true tells ItemTouchHelper that the move took place, so it keeps tracking the
        // drag from the new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state counts as a drag start, because with swiping disabled that state can
        // only be a drag.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof OnDragVHListener) {
            ((OnDragVHListener) viewHolder).onDragStart();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // clearView runs when the held item is released, so the holder gets onDragEnd after its
        // onDragStart.
        if (viewHolder instanceof OnDragVHListener) {
            ((OnDragVHListener) viewHolder).onDragEnd();
        }
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // 由适配器在编辑状态下长按时调用 startDrag
        return false;
    }
}
