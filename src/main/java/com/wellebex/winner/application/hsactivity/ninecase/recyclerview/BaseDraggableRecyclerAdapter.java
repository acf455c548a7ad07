/*
 * Lets the user reorder a list by dragging, but only while EditNineCaseActivity.editMode is set.
 * Both the start and drop checks return that flag, and onMoveItem checks it again. The drag
 * library calls onMoveItem with adapter positions. Depending on dragMode, the shared items list is
 * either shifted or has two entries exchanged, and the matching refresh is then sent.
 */
package com.wellebex.winner.application.hsactivity.ninecase.recyclerview;

import android.support.v7.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.wellebex.winner.application.hsactivity.ninecase.BaseRecyclerItem;
import com.wellebex.winner.application.hsactivity.ninecase.EditNineCaseActivity;

import java.util.Collections;
import java.util.List;

public abstract class BaseDraggableRecyclerAdapter<VH extends RecyclerView.ViewHolder, RI extends BaseRecyclerItem>
        extends BaseSimpleRecyclerAdapter<VH, RI> implements DraggableItemAdapter<VH> {
    static final int NO_POSITION = -1;
    // 0 moves the item, any other value swaps it with the drop target
    private int dragMode = 0;

    private int lastMovedPosition = NO_POSITION;
    private RecyclerView recyclerView;
    private RI draggedItem;

    /**
     * The RecyclerView is kept only so onMoveItem can post its full refresh through it.
     */
    public BaseDraggableRecyclerAdapter(List<RI> list, RecyclerView recyclerView) {
        super(list);
        this.recyclerView = recyclerView;
    }

    public int getDragMode() {
        return dragMode;
    }

    public void setDragMode(int dragMode) {
        this.dragMode = dragMode;
    }

    @Override
    public boolean onCheckCanStartDrag(VH holder, int position, int x, int y) {
        return EditNineCaseActivity.editMode;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (EditNineCaseActivity.editMode && fromPosition != toPosition) {
            // Move mode fires notifyItemMoved because remove-then-insert matches that animation.
            // Swap mode changes two positions at once, so the whole data set is refreshed on a
            // later main-loop pass.
            if (dragMode == 0) {
                moveItem(fromPosition, toPosition);
                notifyItemMoved(fromPosition, toPosition);
            } else {
                swapItem(fromPosition, toPosition);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });

            }
        }
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(VH holder, int position) {
        // no drag-sortable range specified
        return null;
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return EditNineCaseActivity.editMode;
    }

    //功能 - 改变item位置
    private void moveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        // Example: moving 0 to 2 in [A,B,C,D] gives [B,C,D] after the remove and [B,C,A,D] after
        // the insert, with every item in between shifting by one.
        final RI item = items.remove(fromPosition);
        items.add(toPosition, item);
        lastMovedPosition = NO_POSITION;
    }

    private void swapItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }

        // Example: swapping 0 and 2 in [A,B,C,D] gives [C,B,A,D]; only those two entries change.
        Collections.swap(items, toPosition, fromPosition);
        lastMovedPosition = NO_POSITION;
    }
}
